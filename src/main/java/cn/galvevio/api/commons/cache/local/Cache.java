package cn.galvevio.api.commons.cache.local;

/**
 * An in-process cache of one name, backed by an ehcache region.
 */
public class Cache<K, V> {

	private final net.sf.ehcache.Ehcache cache;

	Cache(net.sf.ehcache.Ehcache cache) {
		this.cache = cache;
	}

	public void put(K key, V value) {
		cache.put(new net.sf.ehcache.Element(key, value));
	}
}
