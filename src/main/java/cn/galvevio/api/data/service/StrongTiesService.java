package cn.galvevio.api.data.service;

import cn.galvevio.api.user.UserFriendShipAttributes;

/**
 * Strong ties (close friends) between users.
 */
public interface StrongTiesService {

	/** True when uid holds friendUid in a tie of the type. */
	boolean checkTie(long uid, long friendUid, UserFriendShipAttributes.FriendShipType type);
}
