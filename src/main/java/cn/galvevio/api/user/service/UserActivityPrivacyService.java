package cn.galvevio.api.user.service;

import java.util.List;
import java.util.Map;

import cn.galvevio.api.user.model.UserActivityPrivacy;

/**
 * Privacy of a user's activities per app (appkey); activity "0" is the app-wide setting, which wins
 * over the per-activity ones.
 */
public interface UserActivityPrivacyService {

	UserActivityPrivacy getActivityPrivacy(long uid, long appkey, String activityId);

	/** Per appkey: {"appkey62": appkey, "privacy": the privacies of its activity ids}. */
	List<Map<String, Object>> getActivityPrivacyBatch(long uid, Map<Long, List<String>> appkey_actionId);

	boolean setActivityPrivacy(long uid, long appkey, String activityId, int visible, String list_id);

	boolean setActivitiPrivacyBatch(long uid, String[] app_action_ids, List<UserActivityPrivacy> userActivityPrivacies);

	/** Adds gid to the user's group-remind list. */
	boolean openGroupSwitch(long uid, long gid);

	/** Removes gid from the user's group-remind list. */
	boolean closeGroupSwitch(long uid, long gid);
}
