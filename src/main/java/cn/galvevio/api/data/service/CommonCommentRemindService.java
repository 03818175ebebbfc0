package cn.galvevio.api.data.service;

/**
 * Reminds a user of new common comments on a status at most once a day.
 */
public interface CommonCommentRemindService {

	/** True when the user is to be reminded now (not yet reminded today of the status). */
	boolean remind(long uid, long statusId);
}
