package cn.galvevio.api.user.dao;

import java.util.List;
import java.util.Map;

import cn.galvevio.api.user.model.UserActivityPrivacy;

/**
 * Privacy of a user's activities per app (appkey), in the sharded activity_privacy tables.
 */
public interface UserActivityPrivacyDao {

	UserActivityPrivacy getActivityPrivacy(long uid, long appkey, String activityId);

	List<UserActivityPrivacy> getActivityPrivacyBatchByAppkey(long uid, long appkey, List<String> actIds);

	boolean setActivityPrivacy(long uid, long appkey, String activityId, UserActivityPrivacy userActivityPrivacy);

	/** app_action_ids are "appkey_activityid", index-aligned with the privacies. */
	boolean setActivityPrivacyBatch(long uid, String[] app_action_ids, List<UserActivityPrivacy> userActivityPrivacies);

	/** The stored value (JSON) of activity key under appkey, by uid. */
	Map<Long, String> getPrivacyBatchByUids(long[] uids, long appkey, String key);
}
