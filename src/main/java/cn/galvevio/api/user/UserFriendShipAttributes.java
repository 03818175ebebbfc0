package cn.galvevio.api.user;

/**
 * Kinds of ties between users.
 */
public class UserFriendShipAttributes {

	public enum FriendShipType {
		/** a close friend (strong tie) */
		close
	}
}
