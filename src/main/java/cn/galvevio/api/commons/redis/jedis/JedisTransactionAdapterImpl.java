/*
 * Adapts a Jedis Transaction to JedisTransaction by passing each call straight to it. Each command
 * is only queued on the transaction; running or discarding it is left to whoever holds the
 * Transaction.
 */
package cn.galvevio.api.commons.redis.jedis;

import redis.clients.jedis.Transaction;

public class JedisTransactionAdapterImpl implements JedisTransaction {
	Transaction transaction;
	
	public JedisTransactionAdapterImpl(Transaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void del(String... keys) {
		transaction.del(keys);
	}

	@Override
	public void rpush(String key, String... values) {
		transaction.rpush(key, values);
	}

	@Override
	public void expire(String key, int seconds) {
		transaction.expire(key, seconds);
	}

	@Override
	public void sadd(String key, String hashValue) {
		transaction.sadd(key, hashValue);
	}
}
