/*
 * Describes another set of 2-bit settings packed into a long, addressed by slot index instead of
 * raw bit position. Each constant's index idx becomes position idx*2+1. Its pair of bits is
 * therefore 2*idx and 2*idx+1: index 0 uses bits 0..1, and index 30 uses bits 60..61. The get/set
 * arithmetic matches PrivacySettings: shift down and mask with 0x03 to read, clear with the mask
 * and OR to write, rejecting values outside 0..3. Each constant also carries two lookup tables
 * that translate a value between the API form and the internal form.
 */
package cn.galvevio.api.commons.util;

public enum UserPrivacyFactor {

	/** 是否允许我的邮件给我的好友以外的人查看，2bit，隐藏邮箱策略 */
	VISIBLE_EMAIL(0, new int[] { 1, 0, 2 }, new int[] { 1, 0, 2 }),

	/** 是否允许我的qq号给我的好友以外的人查看，2bit，隐藏qq号策略 */
	VISIBLE_QQ(1, new int[] { 1, 0, 2 }, new int[] { 1, 0, 2 }),

	/** 是否允许我的msn账号给我的好友以外的人查看，2bit，隐藏msn账号策略 */
	VISIBLE_MSN(2, new int[] { 1, 0, 2 }, new int[] { 1, 0, 2 }),

	/**
	 * 是否接收粉丝新增的站内邮件，2bit，200粉丝以上且不是别人好友的粉丝通知
	 */
	NOTICE_FANS(3, new int[] { 0, 1 }, new int[] { 0, 1 }),

	/** 是否接收评论的站内邮件，2bit，好友的评论, 对于非好友评论默认关闭 */
	NOTICE_CMT(4, new int[] { 0, 1 }, new int[] { 0, 1 }),

	/** 是否接收新私信的站内邮件，2bit，接收所有的私信 */
	NOTICE_MSG(5, new int[] { 0, 1 }, new int[] { 0, 1 }),

	/** 是否接收@提到我微博的站内邮件，2bit，接收所有的好友@提到 */
	NOTICE_AT(6, new int[] { 0, 1 }, new int[] { 0, 1 }),

	/** 是否接收微活动每隔几天新增评论微博列表的站内邮件，2bit， */
	ACT_CMT(7, new int[] { 0, 1 }, new int[] { 0, 1 }),

	/** 是否接收微活动每隔几天新增私信用户名单的站内邮件，2bit，接收所有的私信 */
	ACT_MSG(8, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/** 是否允许通过真实姓名把我搜索出来，2bit，允许就可以搜索 */
	SEARCH_BY_REALNAME(9, new int[] { 0, 1 }, new int[] { 0, 1 }),

	/** 是否允许我的真实姓名给我的好友以外的人查看，2bit，仍然不允许 */
	VISIBLE_REALNAME(10, new int[] { 0, 1, 2 }, new int[] { 0, 1, 2 }),

	/** 是否接收粉丝新增的icq邮件，2bit，默认打开 */
	EMAIL_FANS(11, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/** 是否接收评论的icq邮件，2bit，默认打开 */
	EMAIL_CMT(12, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/** 是否接收新私信的icq邮件，2bit，默认打开 */
	EMAIL_MSG(13, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/** 是否接收@提到我微博的icq邮件，2bit，默认打开 */
	EMAIL_AT(14, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/** 是否允许我的博客网址给我的好友以外的人查看，2bit，默认为不允许 */
	VISIBLE_BLOGADDR(15, new int[] { 2, 1, 0 }, new int[] { 2, 1, 0 }),

	/** 是否允许我所在地给我的好友以外的人查看，2bit，默认为允许 */
	VISIBLE_LOCATION(16, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/** 是否允许我的生日给我的好友以外的人查看，2bit，默认为不允许 */
	VISIBLE_BIRTHDAY(17, new int[] { 1, 2, 3, 0 }, new int[] { 3, 0, 1, 2 }),

	/** 是否允许我提到的新微博被非原作者以外的别人查看，2bit，默认允许 */
	AT_RELATION(18, new int[] { 0, 1 }, new int[] { 0, 1 }),

	/** 是否允许“my at”中显示微博，2bit, 默认只显示原创和评论内容 */
	AT_MBLOGTYPE(19, new int[] { 0, 1, 2 }, new int[] { 0, 1, 2 }),

	/** 是否允许我的勋章给我的好友以外的人查看，2bit，默认为允许 */
	VISIBLE_MEDAL(20, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/** 是否接收群组讨论，成员新增的站内邮件，2bit，默认打开 */
	NOTICE_MGROUP(21, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/** 是否接收群组新增讨论的icq邮件，2bit，默认关闭 */
	NOTICE_EMAIL(22, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/**
	 * 是否接收我分享的新鲜事，被别人转发、评论、赞的站内邮件，2bit。微授权新增，确认默认打开
	 */
	NOTICE_NEW(23, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/** 是否允许通过手机号搜索到我，2bit，允许就可以搜索到 */
	SEARCH_BY_MOBILE(24, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/** 是否接收新鲜事-》应用新增邀请，2bit，默认打开 */
	NOTICE_INVITE(26, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/** 聊天开关，2bit，默认打开 */
	TOOGLE_CHATTING(27, new int[] { 1, 0 }, new int[] { 1, 0 }),

	/** 是否接收照片的邮件，2bit，默认打开 */
	NOTICE_PHOTO_NEW(28, new int[] { 1, 0 }, new int[] { 1, 0 }),
	
	/** 是否开启feed 推荐，2bit，默认开启 **/
    TOOGLE_FEED_FILTER(29, new int[] { 0, 1 }, new int[] { 0, 1 }),
    
    /** 是否开启个性域名，2bit，默认不开启 **/
    TOOGLE_DOMAIN_WEIHAO(30, new int[] { 0, 1 }, new int[] { 0, 1 });
    

	/**
	 * The 31 matches slot indexes 0 through 30. No constant uses index 25.
	 */
	public static int USER_PRIVACY_TOTAL = 31;

	public final int position;

	private long mask;

	/**
	 * Each array is indexed by the incoming value and holds the translated value. For
	 * VISIBLE_BIRTHDAY, apiIndex {1,2,3,0} and iIndex {3,0,1,2} undo each other: API 2 maps to
	 * internal 3, and internal 3 maps back to API 2.
	 */
	int[] apiIndex;
	int[] iIndex;

	UserPrivacyFactor(int idx, int[] apiIndex, int[] iIndex) {
		// Doubling the index keeps the two-bit slots from overlapping. For example, idx 17 gives
		// position 35, which is bits 34..35.
		this.position = idx * 2 + 1;
		this.apiIndex = apiIndex;
		this.iIndex = iIndex;
		// Every bit but the two of this slot.
		this.mask = ~(3L << (position - 1));
	}

	public int getPrivacy(long privacy) {
		return getPrivacy(privacy, position);
	}

	/**
	 * The stored mask is reused, so the shift is not recomputed on every write. The value range
	 * check still happens in the four-argument setPrivacy.
	 */
	public long setPrivacy(long privacy, int value) {
		return setPrivacy(privacy, position, value, mask);
	}

	public static int getPrivacy(long privacy, int position) {
		return (int) (privacy >> (position - 1)) & 0x03;
	}

	public static long setPrivacy(long privacy, int position, int value) {
		long mask = ~(3L << (position - 1));
		return setPrivacy(privacy, position, value, mask);
	}

	public static long setPrivacy(long privacy, int position, int value,
			long mask) {
		// Shifting as a long lets positions above 31 reach the upper half of the word.
		if (value >= 0 && value < 4) {
			long v = ((long) value << (position - 1));
			return (privacy & mask) | v;
		} else throw new IllegalArgumentException("  0 <= value <=3 ");
	}

	/**
	 * Only the upper bound is checked. Any value at or past the table length is read as index 0.
	 * For example, NOTICE_FANS with table {0,1} maps 5 to 0.
	 */
	public int apiToI(int value) {
		if (value >= apiIndex.length) {
			value = 0;
		}
		return apiIndex[value];
	}

	/**
	 * Uses the same fallback to index 0 as apiToI, but reads the iIndex table instead.
	 */
	public int iToApi(int value) {
		if (value >= iIndex.length) {
			value = 0;
		}
		return iIndex[value];
	}
}
