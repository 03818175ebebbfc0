package cn.galvevio.api.data;

/**
 * Filters of the "likes to me" timelines. The mask is the relationship bit an attitude_to_me row
 * carries in its type column, and the type of the per-month index row counting such likes; NONE
 * (mask 0) is the index row that counts every like on the user's statuses.
 */
public enum AttitudeFilter {

	NONE(0), FRIENDS(1), STRANGER(2), CLOSE_FRIENDS(4), COMMENT(8), OBJECT(16), ALL(31);

	private final int mask;

	AttitudeFilter(int mask) {
		this.mask = mask;
	}

	public int getMask() {
		return mask;
	}
}
