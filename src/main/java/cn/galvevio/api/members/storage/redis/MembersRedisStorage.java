package cn.galvevio.api.members.storage.redis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.galvevio.api.commons.redis.jedis.JedisPort;

/**
 * Membership values in Redis, one string per uid under keyPrefix + uid. Redis failures come out as
 * JedisException when the port throws them.
 */
public class MembersRedisStorage<T> {

	private JedisPort jedisPort;

	private String keyPrefix = "";

	@SuppressWarnings("unchecked")
	public T get(String uid) {
		return (T) jedisPort.get(keyPrefix + uid);
	}

	/** The value of every uid, null for a uid with none; null when Redis did not answer. */
	@SuppressWarnings("unchecked")
	public Map<String, T> getMulti(String[] uids) {
		List<String> keys = new ArrayList<String>(uids.length);
		for (String uid : uids) {
			keys.add(keyPrefix + uid);
		}
		List<String> values = jedisPort.mget(keys);
		if (values == null) {
			return null;
		}
		Map<String, T> result = new HashMap<String, T>();
		for (int i = 0; i < uids.length; i++) {
			result.put(uids[i], (T) values.get(i));
		}
		return result;
	}

	public boolean set(String uid, T value) {
		return jedisPort.set(keyPrefix + uid, String.valueOf(value));
	}

	public void setJedisPort(JedisPort jedisPort) {
		this.jedisPort = jedisPort;
	}

	public void setKeyPrefix(String keyPrefix) {
		this.keyPrefix = keyPrefix;
	}
}
