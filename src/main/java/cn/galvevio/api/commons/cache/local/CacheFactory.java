package cn.galvevio.api.commons.cache.local;

import net.sf.ehcache.CacheManager;

/**
 * Hands out the in-process caches by name; a name asked for again gets the same region.
 */
public class CacheFactory {

	public static <K, V> Cache<K, V> createCache(String name) {
		CacheManager manager = CacheManager.getInstance();
		manager.addCacheIfAbsent(name);
		return new Cache<K, V>(manager.getEhcache(name));
	}
}
