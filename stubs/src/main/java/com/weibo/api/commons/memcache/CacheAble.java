/* Stand-in for the outside memcache library: a cache of values by key (the program's storages implement it). */
package com.weibo.api.commons.memcache;

import java.util.Date;
import java.util.Map;

public interface CacheAble<T> {

	T get(String key);

	/** Only hits are in the map. */
	Map<String, T> getMulti(String[] keys);

	boolean set(String key, T value);

	boolean set(String key, T value, Date expdate);

	boolean delete(String key);
}
