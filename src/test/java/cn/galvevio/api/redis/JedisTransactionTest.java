/*
 * Queues four commands on one Redis MULTI transaction through the JedisTransactionAdapterImpl
 * wrapper and runs them with exec inside the port's update callback. It then checks each queued
 * reply and the resulting keys through the same port.
 */
package cn.galvevio.api.redis;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.galvevio.api.commons.redis.jedis.JedisPort;
import cn.galvevio.api.commons.redis.jedis.JedisPortUpdateCallback;
import cn.galvevio.api.commons.redis.jedis.JedisTransaction;
import cn.galvevio.api.commons.redis.jedis.JedisTransactionAdapterImpl;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.Transaction;

/** Del, rpush, expire and sadd queued in one MULTI through JedisTransactionAdapterImpl. */
public class JedisTransactionTest extends RedisTestBase {

	@Test
	public void runsQueuedCommandsTogether() {
		JedisPort port = bean("jedisPort");
		port.set("rdtest.tx.list", "old");
		// The transaction has to be opened, filled and executed inside this callback, because
		// exec's reply list is what callUpdate hands back as its result.
		List<Object> replies = port.callUpdate(new JedisPortUpdateCallback<List<Object>>() {
			public List<Object> call(Jedis jedis) {
				Transaction transaction = jedis.multi();
				JedisTransaction tx = new JedisTransactionAdapterImpl(transaction);
				tx.del("rdtest.tx.list", "rdtest.tx.set");
				tx.rpush("rdtest.tx.list", "a", "b");
				tx.expire("rdtest.tx.list", 60);
				tx.sadd("rdtest.tx.set", "m");
				return transaction.exec();
			}
		});
		// Replies follow queue order. del gives 1 because only the list key existed, set to "old"
		// above. rpush gives the new length 2, expire gives 1 for an existing key, and sadd gives
		// 1 for a new member.
		assertEquals(Arrays.asList((Object) 1L, 2L, 1L, 1L), replies);
		assertEquals(Arrays.asList("a", "b"), port.lrange("rdtest.tx.list", 0, -1));
		assertTrue(port.ttl("rdtest.tx.list") > 0);
		assertTrue(port.sismember("rdtest.tx.set", "m"));
		port.del("rdtest.tx.list", "rdtest.tx.set");
	}
}
