/*
 * Packs 2-bit privacy settings into one long, each constant owning two adjacent bits. The 1-based
 * position names the lower bit of the pair, so a slot covers bits position-1 and position. The
 * static get/set methods do the bit work for any position. The instance methods reuse them with
 * the constant's own position and its precomputed mask. The OpenApi variants add a 0/1 swap for
 * constants flagged needConvert.
 */
package cn.galvevio.api.commons.util;

public enum PrivacySettings {

	BlogPrivacy(31, false), /// 是否开放微博，2bit。
	                        // 当value=00(默认)时，表示开放微博；否则value为隐藏微博的原因
	CommentPrivacy(15, false), /// 是否允许评论，2bit。
	                           // 当value=00(默认)时，表示允许评论；否则value为拒绝评论的原因或特殊条件
	MessagePrivacy(17, true), /// 是否允许对方给我发私信，2bit。
							   // 当value=00(默认)时，表示允许私信；否则value为拒绝私信的原因或特殊条件
	RealnamePrivacy(19, false), /// 是否允许对方使用真实姓名找到我，2bit。
								// 当value=00(默认)时，表示允许；否则value为拒绝的原因或特殊条件
	GeoPrivacy(33, true), /// 是否允许我上传地点信息，2bit。
						   // 当value=00(默认)时，表示允许上传；否则value为拒绝的原因或特殊条件
	BadgePrivacy(41, true), /// 是否允许对方访问我所获得的勋章，2bit。
							 // 当value=00(默认)时，表示允许；否则value为拒绝的原因或特殊条件
	MobilePrivacy(49, true), /// 是否允许对方通过我的手机号搜索到我，2bit。
	                          // 当value=00(默认)时，表示允许；否则value为拒绝的原因或特殊条件
	IMPrivacy(55, true), /// 是否允许对方添加我为msn好友，2bit。
	                      // 当value=00(默认)时，表示允许；否则value为拒绝的原因或特殊条件
	FeedFilterPrivacy(59, false), /// 是否开启feed推荐，2bit。
	                               // 当value=00(默认)时，表示开启；否则value为关闭的原因或特殊条件
	WeihaoPrivacy(61, false); /// 是否开启个性域名，2bit。
							   // 当value=00(默认)时，表示不开启；否则value为开启的原因或特殊条件

	public final int position;
	/**
	 * The mask keeps every bit except this slot's two. For position 31 it is ~(3L << 30).
	 */
	private long mask;
	
	/**
	 * When true, values 0 and 1 are swapped between the stored form and the open API form. Values
	 * 2 and 3 pass through unchanged.
	 */
	private boolean needConvert;
	
	PrivacySettings(int position, boolean needConvert) {
		this.position = position;
		// Every bit but the two of this slot.
		this.mask = ~(3L << (position - 1));
		this.needConvert = needConvert;
	}

	// get privacy of item from privacy
	public static int getPrivacy(long privacy, int position) {
		// The slot is shifted down and its two bits are kept. For example, position 31 on a long
		// whose bits 30..31 are 0b10 returns 2.
		return (int) (privacy >> (position - 1)) & 0x03;
	}

	public int getPrivacy(long privacy) {
		return getPrivacy(privacy, position);
	}

	// set privacy of item from privacy
	public static long setPrivacy(long privacy, int position, int value) {
		long mask = ~(3L << (position - 1));
		return setPrivacy(privacy, position, value, mask);
	}

	public static long setPrivacy(long privacy, int position, int value,
			long mask) {
		// Only 0..3 fit in two bits, so anything else throws. A valid value is first cleared into
		// place with the mask and then ORed in. For example, setting 3 at position 31 on 0 gives
		// 3L << 30.
		if (value >= 0 && value < 4) {
			long v = ((long) value << (position - 1));
			return (privacy & mask) | v;
		} else throw new IllegalArgumentException("  0 <= value <=3 ");
	}

	public long setPrivacy(long privacy, int value) {
		return setPrivacy(privacy, position, value, mask);
	}
	
	public int getOpenApiPrivacy(long privacy){
		int value = getPrivacy(privacy);
		if(needConvert){
			value = convert(value);
		}
		return value;
	}
	
	/**
	 * The range is checked before conversion. Because convert is its own inverse,
	 * setOpenApiPrivacy followed by getOpenApiPrivacy returns the same value.
	 */
	public long setOpenApiPrivacy(long privacy, int value) {
		if (value >= 0 && value < 4) {
			if(needConvert){
				value = convert(value);
			}
			return setPrivacy(privacy, value);
		} else throw new IllegalArgumentException("  0 <= value <=3 ");
	}
	
	/**
	 * 0 -> 1
	 * 1 -> 0 
	 */
	private int convert(int value){
		if(value == 0){
			value = 1;
		} else if (value == 1){
			value = 0;
		}
		return value;
	}

}
