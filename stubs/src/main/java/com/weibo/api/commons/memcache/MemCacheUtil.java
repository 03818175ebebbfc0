/* Stand-in for the outside memcache library: builds a cache key "<id>.<suffix>". */
package com.weibo.api.commons.memcache;

public class MemCacheUtil {

	public static String toKey(String id, String suffix) {
		return id + "." + suffix;
	}
}
