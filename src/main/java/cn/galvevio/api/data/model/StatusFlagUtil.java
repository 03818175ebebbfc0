package cn.galvevio.api.data.model;

/**
 * Bits of a status's flag (the feature column): bits 0-15 hold the content features
 * (FeaturePosition), bits 16-18 the visibility filters (FilterPosition), and the bits below the
 * other visibility and source marks. vflag is the visibility code of the index rows (BaseStatus
 * VFLAG_*), from which the api state is worked out.
 */
public class StatusFlagUtil {

	public enum FeaturePosition {
		POSITION_ORIGIN(1), POSITION_PIC(2), POSITION_VIDEO(3), POSITION_MUSIC(4), POSITION_HAPPY(9), POSITION_LONGBLOG(10);

		private final int position;

		FeaturePosition(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}

	public enum FilterPosition {
		filter_visibility_self(16), filter_closefriends(17), filter_visibility_group(18);

		private final int position;

		FilterPosition(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}

	public static final int SGROUP_BIT = 19;
	public static final int BILATERAL_BIT = 20;
	public static final int PAGE_GROUP_BIT = 21;
	public static final int FOREIGN_BIT = 22;
	public static final int SOURCE_LIMIT_BIT = 23;
	public static final int FORBID_FEED_BIT = 24;

	/** Every bit that narrows who may see a status. */
	private static final long NOT_PUBLIC_MASK = (7L << 16) | (1L << SGROUP_BIT) | (1L << BILATERAL_BIT) | (1L << PAGE_GROUP_BIT);

	private static boolean has(long flag, int bit) {
		return ((flag >>> bit) & 1L) == 1L;
	}

	public static boolean containsFeaturePos(long flag, FilterPosition pos) {
		return has(flag, pos.position);
	}

	public static boolean containsFeaturePos(long flag, FeaturePosition pos) {
		return has(flag, pos.position);
	}

	public static boolean isSGroupStatus(long flag) {
		return has(flag, SGROUP_BIT);
	}

	public static boolean isBilateralStatus(long flag) {
		return has(flag, BILATERAL_BIT);
	}

	public static boolean isPageGroupStatus(long flag) {
		return has(flag, PAGE_GROUP_BIT);
	}

	public static boolean isFromForeign(long flag) {
		return has(flag, FOREIGN_BIT);
	}

	public static boolean isSourceLimit(long flag) {
		return has(flag, SOURCE_LIMIT_BIT);
	}

	public static boolean isForbidFeed(long flag) {
		return has(flag, FORBID_FEED_BIT);
	}

	/** Visible to everyone: no visibility bit is set. */
	public static boolean isVisiablePublicType(long flag) {
		return (flag & NOT_PUBLIC_MASK) == 0;
	}

	public static boolean isCloseFriend(long flag) {
		return containsFeaturePos(flag, FilterPosition.filter_closefriends);
	}

	public static boolean isCloseFriendsStatus(long flag) {
		return isCloseFriend(flag);
	}

	public static boolean isGroupStatus(long flag) {
		return containsFeaturePos(flag, FilterPosition.filter_visibility_group);
	}

	/** Deleted rows are hidden (1), self-only rows show to the author (2), the rest show (3). */
	public static byte getApiStateByVflagForStatus(byte vflag) {
		if (vflag == BaseStatus.VFLAG_DEL) {
			return BaseStatus.STATE_NOT_SHOW;
		} else if (vflag == BaseStatus.VFLAG_SELF || vflag == BaseStatus.VFLAG_SOURCE_LIMIT_SELF) {
			return BaseStatus.STATE_SHOW_SELF;
		}
		return BaseStatus.STATE_SHOW;
	}

	public static byte getApiStateByVflagForComment(byte vflag) {
		return getApiStateByVflagForStatus(vflag);
	}

	/** The inverse for comments: 1 gives VFLAG_DEL, 2 VFLAG_SELF, others VFLAG_SHOW. */
	public static byte getVflagByApiStateForComment(byte apiState) {
		if (apiState == BaseStatus.STATE_NOT_SHOW) {
			return BaseStatus.VFLAG_DEL;
		} else if (apiState == BaseStatus.STATE_SHOW_SELF) {
			return BaseStatus.VFLAG_SELF;
		}
		return BaseStatus.VFLAG_SHOW;
	}
}
