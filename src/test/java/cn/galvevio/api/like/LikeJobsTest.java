package cn.galvevio.api.like;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import cn.galvevio.api.commons.redis.JedisClient;
import cn.galvevio.api.commons.util.UuidFactory;
import cn.galvevio.api.data.dao.AttitudeShardDao;
import cn.galvevio.api.data.maint.ServiceContainer;
import cn.galvevio.api.data.model.Attitude;
import cn.galvevio.api.data.model.CounterType;
import cn.galvevio.api.data.model.LikeType;
import cn.galvevio.api.data.service.CounterService;
import cn.galvevio.api.data.service.LikeService;
import cn.galvevio.api.data.service.impl.LikeServiceImpl.LikeByMeCacheItem;


import standin.StandInServers;

/** The like service from the context, on MariaDB, memcached, Redis and the extended-Redis stand-in. */
public class LikeJobsTest {

	static LikeService like;
	static AttitudeShardDao dao;
	static CounterService counter;
	static UuidFactory ids;
	/**
	 * Starts between 5,000,000,000 and 5,999,999,990 (nanoTime modulo 100,000,000, times 10); each
	 * test advances it with nextUid++.
	 */
	static long nextUid = System.nanoTime() % 100000000L * 10 + 5000000000L;

	@BeforeClass
	public static void start() throws Exception {
		StandInServers.startAll();
		assertTrue(ServiceContainer.init());
		like = bean("likeService");
		dao = bean("attitudeShardDao");
		counter = bean("counterService");
		ids = bean("uuidFactory");
	}

	@SuppressWarnings("unchecked")
	static <T> T bean(String name) {
		return (T) ServiceContainer.context.getBean(name);
	}

	static Attitude attitude(long uid, long objectId, int objectType) {
		Attitude a = new Attitude();
		a.id = ids.nextId();
		a.uid_db = uid;
		a.src_status_id_db = objectId;
		a.object_type = objectType;
		a.created_at = new java.util.Date();
		a.type = "heart";
		return a;
	}

	/**
	 * The database write comes first and must touch one row, then the cache update; the tests use
	 * this order throughout.
	 */
	static Attitude liked(long uid, long objectId, int objectType) {
		Attitude a = attitude(uid, objectId, objectType);
		assertEquals(1, like.like(a));
		like.likeCache(a);
		return a;
	}

	static int byMe(long uid) {
		return counter.getCounter(uid, CounterType.likeByMeCounter);
	}

	@Test
	public void likeThenUnlike() {
		// Two liked objects bring the counter to 2; mid is the one liked again and then unliked
		// below.
		long uid = nextUid++, mid = ids.nextId();
		liked(uid, ids.nextId(), 0);
		Attitude a = liked(uid, mid, 0);
		assertEquals(a.id, dao.getStatusAttitudeByUid(mid, uid));
		assertEquals(2, byMe(uid));
		// a second like on the same object replaces the first
		Attitude b = liked(uid, mid, 0);
		assertEquals(a.id, b.old_id);
		assertEquals(2, byMe(uid));
		assertEquals(Arrays.asList(uid), like.objectLikeList(mid, 1, 10));

		Attitude u = attitude(uid, mid, 0);
		// The unlike carries the id of the current like b.
		u.id = b.id;
		assertEquals(1, like.unlike(u));
		like.unlikeCache(u);
		// the unliked attitude is also in the old likes it deletes: the counter must fall once
		assertEquals(1, byMe(uid));
		assertEquals(1, (int) like.likeByMeCount(uid).get(0));
		assertTrue(dao.getStatusAttitudeUid(mid, 0, 10).isEmpty());
		assertTrue(like.objectLikeList(mid, 1, 10).isEmpty());
	}

	@Test
	public void likeStatusKeepsLikedByMe() {
		long uid = nextUid++, mid = ids.nextId();
		liked(uid, ids.nextId(), 0);
		// loads the user's vector into the cache; the flags come only with the cached likes
		assertTrue(like.getLikeStatusByMeCacheItem(uid, 1, 10, "3").isEmpty());
		Attitude a = attitude(uid, mid, 0);
		a.flag = 1L << 3;
		assertEquals(1, like.likeStatus(a));
		like.likeStatusCache(a);
		// the tail vector is the queue consumer's (switch feature.attitude.attitudeSecondaryMcq.enable is on)
		assertTrue(like.addToLikeTailCache(uid, new LikeByMeCacheItem(a.id, mid, 0, a.getFlag())));
		assertEquals(2, byMe(uid));
		assertEquals(a.id, dao.queryObjectLikeByMe(uid, 10).get(0).id);
		List<LikeByMeCacheItem> videos = like.getLikeStatusByMeCacheItem(uid, 1, 10, "3");
		assertEquals(mid, videos.get(0).getObjectId());

		Attitude b = attitude(uid, mid, 0);
		b.old_id = a.id;
		assertEquals(1, like.unlikeStatus(b));
		like.unlikeStatusCache(b);
		assertTrue(like.deleteFromLikeTailCache(uid, new LikeByMeCacheItem(a.id, mid, 0)));
		assertEquals(1, byMe(uid));
		assertEquals(1, dao.queryObjectLikeByMe(uid, 10).size());
		assertTrue(like.getLikeStatusByMeCacheItem(uid, 1, 10, "3").isEmpty());
	}

	@Test
	public void listsAndCounts() {
		long u1 = nextUid++, u2 = nextUid++, mid = ids.nextId(), cid = ids.nextId();
		liked(u1, mid, 0);
		Attitude c = liked(u1, cid, 100);
		// u2 likes through the three-argument call with both flags true and no separate cache
		// call, yet leads the lists below as the newest liker.
		assertEquals(1, like.like(attitude(u2, mid, 0), true, true));

		assertEquals(Arrays.asList(u2, u1), like.objectLikeList(mid, 1, 10));
		assertEquals(Arrays.asList(u2, u1), like.getObjectLikeIdsBatch(new long[] { mid }, 10).get(mid));
		assertEquals(2, like.getObjectLikeListBatch(new long[] { mid }).get(mid).size());

		Set<Integer> statuses = new HashSet<Integer>(Arrays.asList(0));
		Set<Integer> both = new HashSet<Integer>(Arrays.asList(0, 100));
		assertEquals(1, like.likeByMeList(u1, statuses, 1, 10).size());
		assertTrue(like.likeByMeList(u1, statuses, 1, 10).containsValue(mid));
		Map<Integer, Map<Long, Long>> mixed = like.likeByMeMixTimelineList(u1, both, 1, 10);
		assertEquals(cid, (long) mixed.get(100).get(c.id));
		assertEquals(cid, (long) like.latestlikesByMe(u1, 100).get(c.id));
		// Newest first: the comment like cid precedes the status like mid.
		assertEquals(Arrays.asList(cid, mid), like.getLikeByMeBatch(new long[] { u1 }, both, 10).get(u1));
		assertEquals(Arrays.asList(cid, mid), like.getLikeByMeIdsCache(u1, 255));
		List<TreeSet<LikeType>> types = like.likeByMeTypes(u1, both, 10);
		assertEquals(2, types.size());
		assertEquals(cid, types.get(0).first().object_id);

		Map<Integer, Integer> counts = like.likeByMeCount(u1);
		assertEquals(1, (int) counts.get(0));
		assertEquals(1, (int) counts.get(100));
		// the cached counts follow a further like
		liked(u1, ids.nextId(), 0);
		assertEquals(2, (int) like.likeByMeCount(u1).get(0));
	}

	@Test
	public void existsThroughTheBloomFilter() {
		long uid = nextUid++, mid = ids.nextId(), other = ids.nextId();
		Attitude a = liked(uid, mid, 0);
		// The attitude is written to the bloom filter explicitly before the check.
		like.writeLikesAndAttitudesToBloomFilter(a);
		Map<Long, Boolean> exists = like.checkLikeExists(uid, new ArrayList<Long>(Arrays.asList(mid, other)));
		assertEquals(Boolean.TRUE, exists.get(mid));
		assertEquals(Boolean.FALSE, exists.get(other));
	}

	@Test
	public void bloomFilterRepairWrites() {
		long uid = nextUid++, mid = ids.nextId();
		String key = like.getBloomFilterKeyFromUidAndMid(uid, mid);
		JedisClient bloom = bean("xredisPort");
		assertEquals(0L, (long) bloom.bfget(key));
		Map<Long, String> mids = new HashMap<Long, String>();
		// A null value is accepted for the mid in the repair map.
		mids.put(mid, null);
		assertTrue(like.writeLikesAndAttitudesToBloomFilterByUidAndMid(uid, mids));
		assertEquals(1L, (long) bloom.bfget(key));
		// For this uid with object id 12345 the key method returns null.
		assertNull(like.getBloomFilterKeyFromUidAndMid(uid, 12345L));
	}

	@Test
	public void likedVideoList() {
		long uid = nextUid++, mid = ids.nextId();
		Attitude v = attitude(uid, mid, 0);
		// Flag bit 3 (value 8) is set; the same like without it is refused below.
		v.flag = 1L << 3;
		assertTrue(like.setLikesVideoStatusRedisList(v));
		assertFalse(like.setLikesVideoStatusRedisList(attitude(uid, ids.nextId(), 0)));
		assertEquals(mid, (long) like.getStatusLikeFiter(uid, 1, 10, 0, 0, 0, "3").get(v.id));
		assertEquals(mid, (long) like.getStatusLikeFiter(uid, 1, 10, 0, v.id, 1, "3").get(v.id));
		// Filter "2" returns nothing for this like, while filter "3" returns it.
		assertTrue(like.getStatusLikeFiter(uid, 1, 10, 0, 0, 0, "2").isEmpty());
		assertEquals(1, like.getStatusLikeFiterTotalNumber(uid, "3"));
		assertTrue(like.deleteLikesVideoStatusRedisList(v));
		assertEquals(0, like.getStatusLikeFiterTotalNumber(uid, "3"));
	}
}
