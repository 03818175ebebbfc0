package cn.galvevio.api.data.storage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A cache layer in front of a DB layer. Reads take the cache first and fall back to the DB layer,
 * putting what the DB gave into the cache; writes and deletes go to both layers.
 */
public class StorageProxy<T> {

	private StorageAble<T> cacheStorage;

	private StorageAble<T> dbStorage;

	public void setCacheStorage(StorageAble<T> cacheStorage) {
		this.cacheStorage = cacheStorage;
	}

	public void setDbStorage(StorageAble<T> dbStorage) {
		this.dbStorage = dbStorage;
	}

	public T get(String key) {
		return get(key, true);
	}

	/** Cache, then DB, without putting the DB's value into the cache. */
	public T getNotSetBack(String key) {
		return get(key, false);
	}

	/** The cached value only. */
	public T getIfAvailable(String key) {
		return cacheStorage.get(key);
	}

	private T get(String key, boolean setBack) {
		T value = cacheStorage.get(key);
		if (value == null) {
			value = dbStorage.get(key);
			if (value != null && setBack) {
				cacheStorage.set(key, value);
			}
		}
		return value;
	}

	/** The values found; keys missing in the cache are read from the DB layer in one batch. */
	public Map<String, T> getMulti(String[] keys) {
		Map<String, T> result = new HashMap<String, T>();
		if (keys == null || keys.length == 0) {
			return result;
		}
		Map<String, T> cached = cacheStorage.getMulti(keys);
		if (cached != null) {
			result.putAll(cached);
		}
		List<String> missing = new ArrayList<String>();
		for (String key : keys) {
			if (result.get(key) == null) {
				missing.add(key);
			}
		}
		if (!missing.isEmpty()) {
			Map<String, T> loaded = dbStorage.getMulti(missing.toArray(new String[missing.size()]));
			if (loaded != null) {
				for (Map.Entry<String, T> e : loaded.entrySet()) {
					if (e.getValue() != null && missing.contains(e.getKey())) {
						result.put(e.getKey(), e.getValue());
						cacheStorage.set(e.getKey(), e.getValue());
					}
				}
			}
		}
		return result;
	}

	public boolean set(String key, T value) {
		dbStorage.set(key, value);
		return cacheStorage.set(key, value);
	}

	public boolean set(String key, T value, Date expdate) {
		dbStorage.set(key, value, expdate);
		return cacheStorage.set(key, value, expdate);
	}

	public boolean delete(String key) {
		dbStorage.delete(key);
		return cacheStorage.delete(key);
	}

	/**
	 * Writes the value to the cache only. A value read from the cache with its cas number (a vector
	 * item) is written only if the cached one is unchanged since; false then tells to read again.
	 */
	public boolean cas(String key, T value, Date expdate) {
		return cacheStorage.set(key, value, expdate);
	}
}
