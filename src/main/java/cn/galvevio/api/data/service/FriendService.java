package cn.galvevio.api.data.service;

/**
 * Who follows whom.
 */
public interface FriendService {

	/** True when uid follows friendUid. */
	boolean isFriend(long uid, long friendUid);
}
