/*
 * Checks that UnitedJedisClient spreads keys between two Redis databases and puts split pipeline
 * replies back in call order. The first test writes through a pipeline and reads every key
 * directly from the context's two ports to see where it landed. It then reads the keys back with
 * mget and a mixed read pipeline. The second test builds a client of its own with a CRC32
 * selection strategy and expects a multi-key read to throw.
 */
package cn.galvevio.api.redis;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import redis.clients.jedis.exceptions.JedisException;

import cn.galvevio.api.commons.redis.JedisClient;
import cn.galvevio.api.commons.redis.jedis.Crc32SelectionStrategy;
import cn.galvevio.api.commons.redis.jedis.JedisPipelineReadCallback;
import cn.galvevio.api.commons.redis.jedis.JedisPipelineWriteCallback;
import cn.galvevio.api.commons.redis.jedis.JedisPort;
import cn.galvevio.api.commons.redis.jedis.JedisReadPipeline;
import cn.galvevio.api.commons.redis.jedis.JedisWritePipeline;
import cn.galvevio.api.commons.redis.jedis.UnitedJedisClient;
import standin.StandInServers;

/** The context's UnitedJedisClient spreads keys over two DBs and reassembles split pipelines. */
public class UnitedJedisClientTest extends RedisTestBase {

	@Test
	public void routesAndReassembles() {
		UnitedJedisClient united = bean("unitedJedisClient");
		JedisPort db0 = bean("jedisPort"), db1 = bean("jedisPortSecondDb");
		final String[] keys = new String[8];
		for (int i = 0; i < keys.length; i++)
			keys[i] = (917000100 + i) + ".rdtest";
		// Clearing first keeps leftovers of an earlier run from changing incrBy's result or the
		// final del count.
		united.del(keys);
		united.del(keys[0] + "c");
		List<Object> written = united.pipeline(new JedisPipelineWriteCallback() {
			public void call(JedisWritePipeline pipeline) {
				for (String key : keys)
					pipeline.set(key, key);
				pipeline.incrBy(keys[0] + "c", 5);
			}
		});
		// There are eight set replies plus one incrBy reply. The counter was just deleted, so
		// incrBy of 5 starts from zero and yields 5 at index 8, which shows the replies keep call
		// order.
		assertEquals(9, written.size());
		assertEquals(5L, written.get(8));
		int onDb0 = 0, onDb1 = 0;
		for (String key : keys) {
			onDb0 += key.equals(db0.get(key)) ? 1 : 0;
			onDb1 += key.equals(db1.get(key)) ? 1 : 0;
		}
		assertEquals(keys.length, onDb0 + onDb1);
		// The sum of 8 means every key was found on one of the two databases, and both databases
		// must have received some of them.
		assertTrue(onDb0 > 0 && onDb1 > 0);

		assertEquals(Arrays.asList(keys), united.mget(keys));
		assertEquals(Arrays.asList(keys[3]), united.mget(keys[3]));
		List<Object> read = united.pipeline(new JedisPipelineReadCallback() {
			public void call(JedisReadPipeline pipeline) {
				pipeline.get(keys[1]);
				pipeline.mget(keys[2], keys[5]);
				pipeline.exists(keys[0] + "none");
			}
		});
		// The reassembled list keeps call order, and the inner mget keeps its own key order as a
		// nested list.
		assertEquals(Arrays.asList((Object) keys[1], Arrays.asList(keys[2], keys[5]), false), read);
		assertEquals(Long.valueOf(keys.length), united.del(keys));
		united.del(keys[0] + "c");
	}

	/** Keys on a server that does not answer fail the call, and are not read as absent. */
	@Test
	public void aFailingClientFailsTheCall() {
		UnitedJedisClient united = new UnitedJedisClient();
		// The second client is a port of its own, built from a "host:port:db" string with port 1
		// and database 0.
		united.setClients(Arrays.asList((JedisClient) bean("jedisPort"), port(StandInServers.setting("redis.host") + ":1:0")));
		united.setSelectionStrategy(new Crc32SelectionStrategy());
		String[] keys = new String[8];
		for (int i = 0; i < keys.length; i++)
			keys[i] = (917000300 + i) + ".rdtest";
		try {
			// fail sits inside the try, so a JedisException thrown by mget skips it; a list that
			// does come back ends up in the failure message.
			fail("mget gave " + united.mget(keys));
		} catch (JedisException expected) {
		}
	}
}
