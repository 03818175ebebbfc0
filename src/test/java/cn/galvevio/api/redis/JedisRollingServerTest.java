/*
 * Checks JedisRollingServer on two DBs of one Redis server. The rollcfg.* keys written into both
 * DBs choose the first and second server and hold the since ids and the roll time. The server
 * reads them, writes to both DBs when double write is on, reads from the first, and moves to the
 * new first server after the configuration changes. The @After method deletes the keys and closes
 * the ports.
 */
package cn.galvevio.api.redis;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import cn.galvevio.api.commons.redis.jedis.CustomJedisConfig;
import cn.galvevio.api.commons.redis.jedis.JedisPort;
import cn.galvevio.api.commons.redis.jedis.JedisRollingServer;
import standin.StandInServers;

/** A rolling server over DBs 14 and 15 switches its first server when rollcfg.* say so. */
public class JedisRollingServerTest extends RedisTestBase {

	/**
	 * JUnit creates a new test instance for each test, so these ports are opened per test and
	 * closed in clean().
	 */
	final JedisPort db14 = port(REDIS + ":14"), db15 = port(REDIS + ":15");

	/**
	 * The same configuration is written into each DB so that the server sees the same settings
	 * whichever DB it reads; both entries point at the one Redis port and differ only by DB.
	 */
	private void config(JedisPort db, int first, int second) {
		String port = StandInServers.setting("redis.port");
		db.set(JedisRollingServer.FIRST_SERVER_KEY, port);
		db.set(JedisRollingServer.FIRST_SERVER_DB_KEY, String.valueOf(first));
		db.set(JedisRollingServer.SECOND_SERVER_KEY, port);
		db.set(JedisRollingServer.SECOND_SERVER_DB_KEY, String.valueOf(second));
		db.set(JedisRollingServer.SINCE_ID_KEY_HIGH, "12345");
		db.set(JedisRollingServer.SINCE_ID_KEY_LOW, "67890123");
		db.set(JedisRollingServer.LAST_SINCE_ID_KEY_HIGH, "1234");
		db.set(JedisRollingServer.LAST_SINCE_ID_KEY_LOW, "5678901");
		db.set(JedisRollingServer.ROLL_TIME_KEY, "1700000000000");
	}

	@Test
	public void rollsToTheConfiguredServer() throws Exception {
		config(db14, 14, 15);
		config(db15, 14, 15);
		db15.set("rdtest.roll.where", "15");
		JedisRollingServer server = new JedisRollingServer();
		server.setPoolConfig(new CustomJedisConfig());
		server.setServers(Arrays.asList(REDIS + ":14", REDIS + ":15"));
		server.setDoubleWrite(true);
		// The high and low parts are joined as digits: "12345" and "67890123" give 1234567890123,
		// and "1234" and "5678901" give 12345678901.
		assertEquals(Long.valueOf(1234567890123L), server.getSinceID());
		assertEquals(Long.valueOf(12345678901L), server.getLastSinceID());
		assertEquals(Long.valueOf(1700000000000L), server.getRollTime());
		assertEquals(Long.valueOf(1700000000000L), server.getLastRollTime());
		// With double write on, the value also reaches DB 15, the second server.
		assertTrue(server.set("rdtest.roll.both", "x"));
		assertEquals("x", db15.get("rdtest.roll.both"));
		// Reads go to the first server, DB 14, which has no "rdtest.roll.where".
		assertNull(server.get("rdtest.roll.where"));

		// The first and second DBs are swapped in both DBs, so the next reload makes DB 15 the
		// first server.
		config(db14, 15, 14);
		config(db15, 15, 14);
		// The last since id is set before the roll, and the assertion after the wait shows the
		// roll keeps it.
		server.setLastSinceID(4318230000000123L);
		server.setRollTimeRate(1);
		// The test relies on the server reloading its configuration within this 2.5-second wait
		// after setRollTimeRate(1).
		Thread.sleep(2500);
		assertEquals("15", server.get("rdtest.roll.where"));
		assertEquals(Long.valueOf(4318230000000123L), server.getLastSinceID());
		server.close();
	}

	/** The configured db is matched whole: db 1 is not taken for db 10. */
	@Test
	public void matchesTheWholeDbNumber() {
		JedisPort db10 = port(REDIS + ":10"), db1 = port(REDIS + ":1");
		try {
			config(db10, 1, 10);
			config(db1, 1, 10);
			db1.set("rdtest.roll.where", "1");
			JedisRollingServer server = new JedisRollingServer();
			server.setPoolConfig(new CustomJedisConfig());
			server.setServers(Arrays.asList(REDIS + ":10", REDIS + ":1"));
			// The first server is DB 1, which holds the key; a match on the text "1" inside ":10"
			// would read DB 10 and return null instead.
			assertEquals("1", server.get("rdtest.roll.where"));
			server.close();
		} finally {
			clean(db10, db1);
		}
	}

	@After
	public void clean() {
		clean(db14, db15);
	}

	private static void clean(JedisPort... dbs) {
		for (JedisPort db : dbs) {
			// The key names are written out here, so they must stay equal to the
			// JedisRollingServer constants that config uses, or the cleanup leaves those keys
			// behind.
			db.del("rollcfg.first", "rollcfg.first.db", "rollcfg.second", "rollcfg.second.db", "rollcfg.rolltime",
					"rollcfg.sinceid.h", "rollcfg.sinceid.l", "rollcfg.lastid.h", "rollcfg.lastid.l",
					"rdtest.roll.where", "rdtest.roll.both");
			db.close();
		}
	}
}
