/*
 * Limits transactional work to delete, list push, expiry and set add commands.
 */
package cn.galvevio.api.commons.redis.jedis;

/**
 * 用于进行事务操作
 */
public interface JedisTransaction {

	public void del(String... keys);

	public void rpush(String key, String... values);

	public void expire(String key, int seconds);

	public void sadd(String key, String hashValue);
}
