/*
 * Checks JedisPort against one Redis backend: plain commands, the read-only mode, and RESP
 * commands sent over a pooled connection with jedis' pipeline used on it afterwards. It also
 * checks that get returns null after the server has killed the pooled connection, and that a pool
 * whose backend does not answer fails at once. Each test removes its keys and closes the ports it
 * created.
 */
package cn.galvevio.api.redis;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.galvevio.api.commons.redis.jedis.CustomJedisConfig;
import cn.galvevio.api.commons.redis.jedis.CustomJedisFactory;
import cn.galvevio.api.commons.redis.jedis.CustomJedisPool;
import cn.galvevio.api.commons.redis.jedis.JedisPipelineReadCallback;
import cn.galvevio.api.commons.redis.jedis.JedisPort;
import cn.galvevio.api.commons.redis.jedis.JedisReadPipeline;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisConnectionException;
import standin.StandInServers;

/** One Redis backend through the context's JedisPort, and the pool rules it rests on. */
public class JedisPortTest extends RedisTestBase {

	@Test
	public void stringsHashesCountersAndPipelines() {
		JedisPort port = bean("jedisPort");
		String key = "rdtest.port.h";
		// The keys are removed first so leftovers from an earlier run cannot change the counter or
		// the hash results.
		port.del(key, "rdtest.port.s", "rdtest.port.c");
		assertTrue(port.set("rdtest.port.s", "v1"));
		assertEquals(Arrays.asList("v1", null), port.mget("rdtest.port.s", "rdtest.port.none"));
		assertEquals(Long.valueOf(2), port.incrBy("rdtest.port.c", 2));
		port.hset(key, "a", "1");
		port.hset(key, "b", "2");
		// hmgetPipeline takes [key, field] pairs and returns the values in the same order, with
		// null for a missing field.
		assertEquals(Arrays.asList("1", "2", null), port.hmgetPipeline(Arrays.asList(
				Arrays.asList(key, "a"), Arrays.asList(key, "b"), Arrays.asList(key, "c"))));
		assertEquals(Arrays.asList(true, false), port.hmexists(key, Arrays.asList("a", "c")));
		// hmdelete returns the count removed per field: 1 for "a", 0 for the missing "c".
		assertEquals(Arrays.asList(1L, 0L), port.hmdelete(key, Arrays.asList("a", "c")));
		assertTrue(port.hdel(key, "b"));
		// hdel and del return whether something was removed, so a second call on the same key
		// gives false.
		assertFalse(port.hdel(key, "b"));
		assertTrue(port.del("rdtest.port.s"));
		assertFalse(port.del("rdtest.port.s"));
		port.del("rdtest.port.c");
	}

	/** A read-only port writes nothing, a flush of its DB included. */
	@Test
	public void readOnlyPortLeavesTheData() {
		JedisPort port = port(REDIS + ":12");
		port.set("rdtest.port.ro", "v");
		port.setReadOnly(true);
		// flush returns false when the port is read-only, so the data stays.
		assertFalse(port.flush());
		// getset returns null on a read-only port, and the later get shows the value is unchanged.
		assertNull(port.getset("rdtest.port.ro", "w"));
		port.setReadOnly(false);
		assertEquals("v", port.get("rdtest.port.ro"));
		port.del("rdtest.port.ro");
		port.close();
	}

	/** Commands jedis 2.2.1 cannot send go as RESP; jedis' own pipeline still works on that connection after. */
	@Test
	public void rawCommandsKeepTheConnectionUsable() {
		CustomJedisConfig config = new CustomJedisConfig();
		// With at most one active connection, the raw commands, hmgetPipeline and the jedis
		// pipeline all share one connection, so any reply left unread would show up in the later
		// results.
		config.setMaxActive(1);
		JedisPort port = new JedisPort(config, -1, -1);
		port.setServer(REDIS);
		port.del("rdtest.port.hll", "rdtest.port.bits", "rdtest.port.h2");
		// pfadd returns 1 because the structure changed; the duplicate "a" leaves 2 distinct
		// elements.
		assertEquals(Long.valueOf(1), port.pfadd("rdtest.port.hll", "a", "b", "a"));
		assertEquals(Long.valueOf(2), port.pfcount("rdtest.port.hll"));
		port.setbit("rdtest.port.bits", 3, true);
		// Only bit 3 is set, so the first set bit is at position 3.
		assertEquals(Long.valueOf(3), port.bitpos("rdtest.port.bits", true));
		// "set u8 8 100" returns the old value 0 at bit offset 8, and "get u8 8" then reads 100.
		assertEquals(Arrays.asList(0L, 100L), port.bitfield(false, "rdtest.port.bits", "set u8 8 100", "get u8 8"));
		port.hset("rdtest.port.h2", "f", "x");
		assertEquals(Arrays.asList("x"), port.hmgetPipeline(Arrays.asList(Arrays.asList("rdtest.port.h2", "f"))));
		List<Object> replies = port.pipeline(new JedisPipelineReadCallback() {
			public void call(JedisReadPipeline pipeline) {
				pipeline.hget("rdtest.port.h2", "f");
				pipeline.pfcount("rdtest.port.hll");
				pipeline.exists("rdtest.port.none");
			}
		});
		// The pipeline replies keep the type of each command: a string for hget, a long for
		// pfcount, a boolean for exists.
		assertEquals(Arrays.asList((Object) "x", 2L, false), replies);
		port.del("rdtest.port.hll", "rdtest.port.bits", "rdtest.port.h2");
		port.close();
	}

	/** After an outage (the server closed the pooled connection) get answers null, as on other errors. */
	@Test
	public void getAfterOutage() {
		JedisPort port = port(REDIS);
		port.set("rdtest.port.o", "v");
		port.expire("rdtest.port.o", 60);
		// A connection is borrowed only to learn its local address and then returned, so the next
		// get reuses that same connection.
		Jedis pooled = port.getCustomPool().getResource();
		Socket local = pooled.getClient().getSocket();
		port.getCustomPool().returnResource(pooled);
		Jedis admin = new Jedis(StandInServers.setting("redis.host"), Integer.parseInt(StandInServers.setting("redis.port")));
		// CLIENT KILL with the pooled connection's host:port closes it on the server side, and the
		// pool does not see it.
		admin.clientKill(local.getLocalAddress().getHostAddress() + ":" + local.getLocalPort());
		admin.disconnect();
		// The get on the killed connection returns null rather than throwing.
		assertNull(port.get("rdtest.port.o"));
		port.close();
	}

	/** A backend that does not answer marks the checked pool unhealthy: borrowing fails fast. */
	@Test
	public void unhealthyPoolFailsFast() throws Exception {
		CustomJedisConfig config = new CustomJedisConfig();
		config.setMinIdle(1);
		config.setTestWhileIdle(true);
		// Binding port 0 and closing the socket gives a port with no listener, so connections to
		// it fail.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		String host = StandInServers.setting("redis.host");
		// The factory's server string is host:port:db, here DB 0.
		CustomJedisPool pool = new CustomJedisPool(config, new CustomJedisFactory(host + ":" + closed.getLocalPort() + ":0"));
		pool.initPool();
		// After initPool, with one idle connection required and idle testing on, the pool reports
		// itself not alive.
		assertFalse(pool.isAlive());
		try {
			pool.getResource();
			fail();
		} catch (JedisConnectionException e) {
			// The failure must carry the pool's "status check fail" message.
			assertTrue(e.getMessage().contains("status check fail"));
		}
		pool.destroy();
	}
}
