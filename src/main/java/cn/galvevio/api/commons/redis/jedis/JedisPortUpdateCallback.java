package cn.galvevio.api.commons.redis.jedis;

import redis.clients.jedis.Jedis;

/**
 * Work done on one pooled connection (JedisPort.callUpdate).
 */
public interface JedisPortUpdateCallback<V> {
	V call(Jedis jedis);
}
