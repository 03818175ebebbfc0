/*
 * Stores integer counters in Redis through a JedisClient that must be set before any call. Reads
 * parse the stored strings back to Integer, incr and decr use Redis's atomic INCR and DECR, and
 * the CAS operations are not supported.
 */
package cn.galvevio.api.data.storage.redis;

import cn.galvevio.api.commons.redis.JedisClient;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Integer counters in Redis, one decimal string per key, so that INCR and DECR work on them.
 */
public class UserCounterRedisStorage<T> extends StorageAble<T> {

	protected JedisClient jedisClient;

	public void setJedisClient(JedisClient jedisClient) {
		this.jedisClient = jedisClient;
	}

	@SuppressWarnings("unchecked")
	private T toValue(String value) {
		// A missing key gives null; a stored string that is not an int makes Integer.valueOf throw
		// NumberFormatException.
		return value == null ? null : (T) Integer.valueOf(value);
	}

	@SuppressWarnings("unchecked")
	private T toValue(Long value) {
		// INCR and DECR answer with a long, which intValue narrows to an int.
		return value == null ? null : (T) Integer.valueOf(value.intValue());
	}

	@Override
	public T get(String key) {
		return toValue(jedisClient.get(key));
	}

	/** Every asked key is in the map, with null for a missing counter. */
	@Override
	public Map<String, T> getMulti(String[] keys) {
		Map<String, T> result = new HashMap<String, T>();
		// Returns early because Redis MGET needs at least one key.
		if (keys.length == 0) {
			return result;
		}
		List<String> values = jedisClient.mget(keys);
		for (int i = 0; i < keys.length; i++) {
			// MGET answers by position, so values.get(i) belongs to keys[i]. A null reply maps
			// every key to null.
			result.put(keys[i], values == null ? null : toValue(values.get(i)));
		}
		return result;
	}

	public T incr(String key) {
		// Redis counts a missing key from 0, so the first incr gives 1 and the first decr gives
		// -1.
		return toValue(jedisClient.incr(key));
	}

	public T decr(String key) {
		return toValue(jedisClient.decr(key));
	}

	@Override
	public boolean set(String key, T value) {
		// A null reply counts as failure.
		return Boolean.TRUE.equals(jedisClient.set(key, String.valueOf(value)));
	}

	@Override
	public boolean set(String key, T value, Date expdate) {
		// expireAt takes seconds since the epoch, so 90500 ms becomes 90. The expiry is set only
		// after a successful set, and a null expdate throws.
		return set(key, value) && jedisClient.expireAt(key, expdate.getTime() / 1000);
	}

	@Override
	public boolean delete(String key) {
		Long deleted = jedisClient.del(key);
		// DEL answers with the number of keys removed, so a missing key (0) still returns true;
		// only a null reply gives false.
		return deleted != null && deleted >= 0;
	}

	@Override
	public CasValue<T> getCas(String key) {
		// These counters keep no cas numbers, so all three CAS methods throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean setCas(String key, CasValue<T> value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean setCas(String key, CasValue<T> value, Date expdate) {
		throw new UnsupportedOperationException();
	}
}
