package cn.galvevio.api.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Helpers of the like (attitude) services: the debug switch of their timing logs and the cache keys of
 * the "did this user like this object" flags ("<uid>_<objectId>.le").
 */
public class AttitudeUtil {

	/** Log every timed step of the like services. */
	public static boolean isDebug = false;

	/** Calls slower than this (ms) get their steps logged. */
	public static int debugLimit = 100;

	private static final String LIKE_EXIST_SUFFIX = ".le";

	public static String getLikeExistKey(long uid, long objectId) {
		return uid + "_" + objectId + LIKE_EXIST_SUFFIX;
	}

	public static String[] getLikeExistKeys(long uid, long[] objectIds) {
		String[] keys = new String[objectIds.length];
		for (int i = 0; i < objectIds.length; i++) {
			keys[i] = getLikeExistKey(uid, objectIds[i]);
		}
		return keys;
	}

	/** The object id of a like-exist key. */
	public static long getIdByExistKey(String key) {
		return Long.parseLong(key.substring(key.indexOf('_') + 1, key.length() - LIKE_EXIST_SUFFIX.length()));
	}

	public static long[] getIdsByExistKeys(String[] keys) {
		long[] ids = new long[keys.length];
		for (int i = 0; i < keys.length; i++) {
			ids[i] = getIdByExistKey(keys[i]);
		}
		return ids;
	}

	public static Set<Long> convertSet(Collection<Long> ids) {
		return ids == null ? new HashSet<Long>() : new HashSet<Long>(ids);
	}
}
