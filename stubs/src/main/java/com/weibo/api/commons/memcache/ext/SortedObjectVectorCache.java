/*
 * Stand-in for the outside memcache library's sorted-object-vector cache: SortedObjectVectors in
 * memcached under "<keyPrefix><id>.<suffix>", changed item by item with gets/cas.
 */
package com.weibo.api.commons.memcache.ext;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cn.galvevio.api.commons.cache.MemcacheClient;
import cn.galvevio.api.commons.collection.SortedObjectVector;
import cn.vika.memcached.CasValue;

public class SortedObjectVectorCache<T extends Comparable<T>> {

	private static final int CAS_TRIES = 3;

	private MemcacheClient cacheClient;

	/** Sets apart caches that share one memcached (another pool in the original). */
	private String keyPrefix = "";

	private Date expire;

	public void setCacheClient(MemcacheClient cacheClient) {
		this.cacheClient = cacheClient;
	}

	public void setKeyPrefix(String keyPrefix) {
		this.keyPrefix = keyPrefix;
	}

	/** Minutes; 0 keeps the vectors until memcached evicts them. */
	public void setExpire(long minutes) {
		this.expire = minutes > 0 ? new Date(minutes * 60 * 1000) : null;
	}

	private String key(long id, String suffix) {
		return keyPrefix + id + "." + suffix;
	}

	@SuppressWarnings("unchecked")
	public SortedObjectVector<T> get(long id, String suffix) {
		return (SortedObjectVector<T>) cacheClient.get(key(id, suffix));
	}

	/** The cached vectors by id; ids with none are left out. */
	@SuppressWarnings("unchecked")
	public Map<Long, SortedObjectVector<T>> gets(long[] ids, String suffix) {
		String[] keys = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			keys[i] = key(ids[i], suffix);
		}
		Map<String, Object> values = cacheClient.getMulti(keys);
		if (values == null) {
			return null;
		}
		Map<Long, SortedObjectVector<T>> result = new HashMap<Long, SortedObjectVector<T>>();
		for (int i = 0; i < ids.length; i++) {
			Object value = values.get(keys[i]);
			if (value != null) {
				result.put(ids[i], (SortedObjectVector<T>) value);
			}
		}
		return result;
	}

	public boolean set(long id, String suffix, SortedObjectVector<T> vector) {
		return cacheClient.set(key(id, suffix), vector, expire);
	}

	/** Adds the item to the cached vector; false when none is cached. */
	public boolean addTo(long id, String suffix, T item) {
		return update(id, suffix, item, true);
	}

	/** Removes the item from the cached vector; false when none is cached or it is not there. */
	public boolean deleteFrom(long id, String suffix, T item) {
		return update(id, suffix, item, false);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private boolean update(long id, String suffix, T item, boolean add) {
		String key = key(id, suffix);
		for (int i = 0; i < CAS_TRIES; i++) {
			CasValue cas = cacheClient.gets(key);
			if (cas == null || cas.getValue() == null) {
				return false;
			}
			SortedObjectVector<T> vector = (SortedObjectVector<T>) cas.getValue();
			if (!(add ? vector.add(item) : vector.remove(item))) {
				return false;
			}
			if (cacheClient.setCas(key, new CasValue<Object>(vector, cas.getCasUnique()), expire)) {
				return true;
			}
		}
		return false;
	}
}
