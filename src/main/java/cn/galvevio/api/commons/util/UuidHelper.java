package cn.galvevio.api.commons.util;

import java.util.Date;

/**
 * The layout of the ids the id generator hands out:
 * (seconds since ID_EPOCH_SECONDS) << 22 | idc id << 18 | sequence (18 bits).
 */
public class UuidHelper {

	/** Unix time (seconds) of id time 0. */
	public static final long ID_EPOCH_SECONDS = 767973063L;

	public static final long MIN_VALID_ID = 3000000000000000L;

	/** The layout's largest id: every time its 41 bits of seconds can hold. */
	public static final long MAX_VALID_ID = Long.MAX_VALUE;

	/** Comments before this id keep a base row and a mid row of their own. */
	public static final long COMMENT_MID_UPDATE_ID = MAX_VALID_ID;

	private static final int TIME_SHIFT = 22;

	private static final int IDC_SHIFT = 18;

	public static boolean isValidId(long id) {
		return id >= MIN_VALID_ID && id < MAX_VALID_ID;
	}

	/** The time part of an id, in id time units (seconds since ID_EPOCH_SECONDS). */
	public static long getTimeNumberFromId(long id) {
		return id >> TIME_SHIFT;
	}

	/** Unix time of the id, in seconds. */
	public static long getTimeFromId(long id) {
		return getTimeNumberFromId(id) + ID_EPOCH_SECONDS;
	}

	public static Date getDateFromId(long id) {
		return new Date(getTimeFromId(id) * 1000);
	}

	/** The smallest id of the second of the date. */
	public static long getIdByDate(Date date) {
		return (date.getTime() / 1000 - ID_EPOCH_SECONDS) << TIME_SHIFT;
	}

	public static long getIdcIdFromId(long id) {
		return (id >> IDC_SHIFT) & 0xF;
	}

	public static boolean isCommentMidAfterUpdate(long id) {
		return id >= COMMENT_MID_UPDATE_ID;
	}
}
