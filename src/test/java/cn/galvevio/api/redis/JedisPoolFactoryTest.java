/*
 * Checks that JedisPoolFactory caches one CustomJedisPool per server string: a repeated getPool
 * returns the same pool until that pool is destroyed or removePool is called, after which a new
 * pool is created.
 */
package cn.galvevio.api.redis;

import static org.junit.Assert.*;

import org.junit.Test;

import cn.galvevio.api.commons.redis.jedis.CustomJedisConfig;
import cn.galvevio.api.commons.redis.jedis.CustomJedisPool;
import cn.galvevio.api.commons.redis.jedis.JedisPoolFactory;
import redis.clients.jedis.Jedis;

/** One pool per server, replaced once closed or removed. */
public class JedisPoolFactoryTest extends RedisTestBase {

	@Test
	public void sharesAndReplacesPools() {
		// The ":14" suffix selects DB 14, which the getDB check confirms on a borrowed connection.
		String server = REDIS + ":14";
		CustomJedisConfig config = new CustomJedisConfig();
		CustomJedisPool pool = JedisPoolFactory.getPool(config, server);
		assertSame(pool, JedisPoolFactory.getPool(config, server));
		Jedis jedis = pool.getResource();
		assertEquals(Long.valueOf(14), jedis.getDB());
		assertEquals("PONG", jedis.ping());
		pool.returnResource(jedis);

		// Destroying the cached pool makes the next getPool build a new one for the same server.
		pool.destroy();
		CustomJedisPool second = JedisPoolFactory.getPool(config, server);
		assertNotSame(pool, second);
		// removePool forces a new pool even though second is still alive, so the test destroys
		// second itself; the pool created last stays in the factory.
		JedisPoolFactory.removePool(server);
		assertNotSame(second, JedisPoolFactory.getPool(config, server));
		second.destroy();
	}
}
