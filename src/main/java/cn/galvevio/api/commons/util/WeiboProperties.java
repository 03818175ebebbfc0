package cn.galvevio.api.commons.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runtime properties of the API tier: the Redis hosts to leave out of health checks.
 */
public class WeiboProperties {

	public static final Set<String> redisIgnoredHosts = ConcurrentHashMap.newKeySet();

	public static boolean isRedisIgnored(String host) {
		return host != null && redisIgnoredHosts.contains(host);
	}
}
