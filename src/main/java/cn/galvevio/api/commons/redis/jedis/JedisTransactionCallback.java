/*
 * Callback given a JedisTransaction on which to queue transactional commands.
 */
package cn.galvevio.api.commons.redis.jedis;

public interface JedisTransactionCallback {

	/**
     * 通过JedisTransaction可以进行事务操作
     * @param jedisTransaction
     */
	public void call(JedisTransaction jedisTransaction);
}
