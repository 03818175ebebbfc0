package cn.galvevio.api.data.storage.redis;

import cn.galvevio.api.commons.redis.JedisClient;

/**
 * Repost and comment counters of statuses in Redis, and the since-ID: statuses below it keep their
 * counters in the database store (CounterExtService) only. The since-ID is kept in Redis and held
 * in memory from the time the storage is wired.
 */
public class StatusCounterRedisStorage<T> extends UserCounterRedisStorage<T> {

	static final String SINCE_ID_KEY = "status_counter.since_id";

	private static volatile JedisClient sinceIdClient;

	private static volatile Long sinceId;

	@Override
	public void setJedisClient(JedisClient jedisClient) {
		super.setJedisClient(jedisClient);
		sinceIdClient = jedisClient;
		String stored = jedisClient.get(SINCE_ID_KEY);
		sinceId = stored == null ? null : Long.valueOf(stored);
	}

	/** null while no since-ID was ever set. */
	public static Long getSinceID() {
		return sinceId;
	}

	public static boolean setSinceID(long id) {
		if (sinceIdClient == null || !Boolean.TRUE.equals(sinceIdClient.set(SINCE_ID_KEY, String.valueOf(id)))) {
			return false;
		}
		sinceId = id;
		return true;
	}
}
