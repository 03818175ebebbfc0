/*
 * Checks JedisL1Template's long sets, with the main server from the context bean and an L1 copy in
 * DB 15 of the same extended Redis. The test expects reads to fill L1, writes to drop the L1 copy
 * instead of updating it, and hdelAll to remove the key.
 */
package cn.galvevio.api.redis;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

import cn.galvevio.api.commons.redis.jedis.JedisL1Template;
import cn.galvevio.api.commons.redis.jedis.JedisPort;
import standin.StandInServers;

/** Long sets on the extended Redis (stand-in) with a per-group L1 copy in DB 15. */
public class JedisL1TemplateTest extends RedisTestBase {

	@Test
	public void readsFillL1AndWritesDropIt() {
		// The host and port of the extended Redis come from the test settings; the ":15" added
		// below selects DB 15 for the L1 port.
		String xredis = StandInServers.setting("stub.host") + ":" + StandInServers.setting("stub.xredis.port");
		JedisPort main = bean("xredisPort");
		JedisPort l1 = port(xredis + ":15");
		JedisL1Template template = new JedisL1Template();
		template.setServers(Arrays.asList(main));
		template.setL1Servers(Collections.singletonList(Arrays.asList(l1)));
		String key = "917000001.rdtestls";

		assertTrue(template.lsset(key, new long[] { 1, 2, 3 }, 60));
		// A write goes only to the main server: the L1 copy does not exist yet.
		assertNull(l1.lsgetall(key));
		assertEquals(new HashSet<Long>(Arrays.asList(1L, 2L, 3L)), template.lsgetall(key));
		// The read through the template copied the set into L1.
		assertEquals(new HashSet<Long>(Arrays.asList(1L, 2L, 3L)), l1.lsgetall(key));
		// lsmexists returns only the members that are in the set: 2 is present, 9 is not.
		assertEquals(new HashSet<Long>(Arrays.asList(2L)), template.lsmexists(key, 2, 9));
		assertTrue(template.lsput(key, new long[] { 4 }, 60));
		// lsput removed the L1 copy rather than updating it; lslen returns -1 for a missing key.
		assertEquals(-1, l1.lslen(key));
		assertEquals(4, template.lslen(key));
		assertTrue(template.lsdel(key, new long[] { 1 }, 60));
		assertEquals(3, template.lslen(key));
		// The 60-second expiry passed to lsdel leaves the main key with a positive TTL.
		assertTrue(main.ttl(key) > 0);
		template.hdelAll(key);
		assertEquals(-1, template.lslen(key));
		// Only the L1 port is closed here; the main port comes from the context bean.
		l1.close();
	}
}
