package cn.galvevio.api.redis;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import cn.galvevio.api.commons.redis.JedisClient;
import cn.galvevio.api.commons.redis.balancer.JedisMSServer;
import cn.galvevio.api.commons.redis.balancer.JedisPort;

import com.weibo.api.commons.shard.ShardingSupport;

/** The clients the 001_cn storages take from the context: shardings over JedisMSServer and the bloom filter. */
public class RedisBeansTest extends RedisTestBase {

	@Test
	public void shardedServersAndBloomFilter() {
		ShardingSupport<JedisMSServer> blocks = bean("commentBlockSupport");
		JedisMSServer server = blocks.getClient("917000200.bkutct");
		assertTrue(server.set("917000200.rdtest", Long.valueOf(34)));
		assertEquals("34", server.get("917000200.rdtest"));
		assertEquals(Arrays.asList("34", null), server.mget("917000200.rdtest", "917000200.rdtestnone"));
		assertTrue(server.del("917000200.rdtest"));
		ShardingSupport<JedisPort> favorites = bean("statusFavoriteShardingSupport");
		assertNotNull(favorites.getClient(917000200L).mgetMap("917000200_1.sfs"));

		ShardingSupport<JedisClient> bloom = bean("likesAndAttitudesBloomFilterShardingSupport");
		JedisClient filter = bloom.getClient(917000200L);
		String member = String.valueOf((10L << 51) | 917000200L);
		filter.bfset(member);
		assertEquals(Arrays.asList(1L, 0L, -2L), filter.bfmget(member, String.valueOf((10L << 51) | 917000201L), "x"));
		assertEquals(Long.valueOf(1), filter.bfget(member));
		((JedisClient) bean("jedisPort")).srem("xredis.bloomfilter", member);
	}
}
