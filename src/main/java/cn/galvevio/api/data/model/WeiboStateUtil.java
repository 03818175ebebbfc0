/*
 * Packs status values into the upper 32 bits of a 64-bit weiboState long and reads them back. The
 * constants are bit positions from 32 upward, tested one at a time by check, while the rumor value
 * takes bits 32 to 47 and the main-site state spans the whole upper half. setRumor keeps the lower
 * 32 bits and discards every bit above them before writing.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.Status;

/**
 * 关于weiboState bit位的使用定义及一些基本操作;
 *         见以下定义.
 */
public class WeiboStateUtil {

	//各种标志位的定义.
	/**
	 * 主站状态
	 */
	public static final int MAINSITE_STATE = 32;
	
	/**
	 * 是否是谣言
	 */
	public static final int RUMOR_BIT = 33;
	
	/** 是否禁止转发, 0为否, 1为是 */
	public static final int FORBID_REPOST_BIT = 34;
	
	/** 1为转发前审核 */
	public static final int REPOST_AUDIT_BEFORE_BIT = 35;
	
	/** 1为转发后审核 */
	public static final int REPOST_AUDIT_AFTER_BIT = 36;
	
	/** 是否禁止评论, 0为否, 1为是 */
	public static final int FORBID_COMMENT_BIT = 37;
	
	/** 1为评论前审核 */
	public static final int COMMENT_AUDIT_BEFORE_BIT = 38;
	
	/** 1为评论后审核 */
	public static final int COMMENT_AUDIT_AFTER_BIT = 39;
	
	/** 是否禁止删除, 0为否, 1为是 */
	public static final int FORBID_STATUS_DELETE_BIT = 40;
	
	/** 是否禁止广告评论, 0为否, 1为是 */
	public static final int FORBID_AD_COMMENT = 41;
	
	/** 是否禁止点赞, 0为否, 1为是 */
	public static final int FORBID_ATTITUDE = 42;
	
	/** 是否绿标, 0为否, 1为是 */
	public static final int GREEN_TAG = 43;
	
	/** 谣言值的最大有效值(16位) */
	public static final int MLEVEL_MAX_VALUE = 65535;
	
	/**
	 * 设置微博主站状态的值
	 */
	public static long setWeiboState(long weiboState, int mainSiteState){
		// ORs the value into bits 32 to 63 without clearing them first, so bits already set there
		// stay set.
		return weiboState | ((long)mainSiteState << 32);
	}
	
	/**
	 * 得到微博主站状态的值
	 */
	public static int getMainSiteState(long weiboState){
		// Arithmetic shift then int cast returns the whole upper half, including any flag or rumor
		// bits set there.
		return (int) (weiboState >> 32);
	}
	
	/**
	 * 得到微博谣言状态的值
	 */
	public static int getRumor(long weiboState){
		// Takes bits 32 to 47: setRumor(12, 40) followed by getRumor returns 40.
		int rumorValue = ((int)(weiboState>>32) & 0xFFFF);
		return rumorValue;
	}
	
	public static boolean isDeleteForbid(long weiboState){
		return check(weiboState, FORBID_STATUS_DELETE_BIT);
	}
	
	/**
	 * 设置微博谣言状态的值
	 */
	public static long setRumor(long weiboState, int rumor){
		// Values above 65535 keep only their low 16 bits; e.g. 65537 becomes 1.
		if (rumor > MLEVEL_MAX_VALUE) { //有效位只有16位
			rumor &= 0XFFFF;
		}
		long rumorValue = ((long)(rumor) << 32);
		// & binds tighter than |, so the low 32 bits are kept, the old upper half is dropped and
		// the rumor takes its place.
		return weiboState & 0XFFFFFFFFL | rumorValue ;
	}
	
	/**
	 * 检查某一位的值, 1表示true; bitSite为位的位置.
	 */
	public static boolean check(long weiboState, int bitSite){
		// Shifts the wanted bit to position 0 and masks it; e.g. check(1L << 40,
		// FORBID_STATUS_DELETE_BIT) is true.
		int bitValue = (int)(weiboState >> bitSite) &1;
		return bitValue == 1;
	}
	
	/**
	 * 检查是否禁止点赞
	 */
	public static boolean isForbidAttitude(Status status) {
		return check(status.weiboState, FORBID_ATTITUDE);
	}
	
	/**
	 * Manual check that prints rumor values and bit checks after a series of setRumor calls.
	 */
	public static void main(String[] args) {
		long state = 0;
		System.out.println("get Rumor :" + getRumor(state));
		System.out.println("first :" + Long.toBinaryString(state));
		state = setRumor(state, 40);
		System.out.println("get Rumor1:" + getRumor(state));
		System.out.println("second :" + Long.toBinaryString(state));
		System.out.println("check:" + check(state, FORBID_COMMENT_BIT));
		state = setRumor(state, 0);
		System.out.println("get Rumor0:" + getRumor(state));
		System.out.println("third :" + Long.toBinaryString(state));
		
		System.out.println("test extend rumor..");
		
		state = 12L;
		
		state = setRumor(state, 2);
		System.out.println("get Rumor 2:" + getRumor(state));
		state = setRumor(state, 4);
		System.out.println("get Rumor 4:" + getRumor(state));
		state = setRumor(state, 8);
		System.out.println("get Rumor 8:" + getRumor(state));
		state = setRumor(state, 16);
		System.out.println("get Rumor 16:" + getRumor(state));
		System.out.println("get Rumor 0:" + check(state, REPOST_AUDIT_AFTER_BIT));
		state = setRumor(state, 32);
		System.out.println("get Rumor 32:" + getRumor(state));
		System.out.println("get Rumor 0:" + check(state, FORBID_COMMENT_BIT));
		state = setRumor(state, 64);
		System.out.println("get Rumor 64:" + getRumor(state) );
		System.out.println("get Rumor 64:" + Long.toBinaryString(getRumor(state)) );
		state = setRumor(state, 1);
		System.out.println("get Rumor 0:" + getRumor(state) );
		System.out.println("isDeletable:" + isDeleteForbid(state));
		state = setRumor(state, 40);
		System.out.println("get Rumor 0:" + getRumor(state) );
		System.out.println("get Rumor 0:" + check(state, FORBID_COMMENT_BIT));
		state = setRumor(state, 37);
		System.out.println("get Rumor 0:" + getRumor(state) );
		System.out.println("isDeletable:" + state);
		
		
		
	}
	
}
