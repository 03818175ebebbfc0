/*
 * Exercises the counter services from the application context built by ServiceContainer.init,
 * writing to Redis and the counter tables and reading back through single, batch, extension and
 * aggregate calls. Each test draws fresh ids through uid or statusId, which record them in the
 * shared ids list. After all tests, cleanUp uses that list to delete every per-type cache key and
 * the counter rows for those ids. start must run first, because every test relies on the static
 * beans it assigns. The last test runs the maintenance console that rebuilds status counters from
 * monthly user timeline tables, then polls Redis until the rebuilt values appear.
 */
package cn.galvevio.api.counter;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cn.galvevio.api.commons.redis.JedisClient;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.maint.ServiceContainer;
import cn.galvevio.api.data.maint.StatusCounterMaintConsoleFromUserTimeline;
import cn.galvevio.api.data.model.CounterType;
import cn.galvevio.api.data.service.AggregateCounterService;
import cn.galvevio.api.data.service.CounterExtService;
import cn.galvevio.api.data.service.impl.CounterServiceImpl;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.redis.StatusCounterRedisStorage;

/** The counter services through the program's context, on ids of this run; everything written is removed after. */
public class CounterJobsTest {

	/**
	 * Unseeded, so runs normally draw different ids.
	 */
	static final Random RND = new Random();
	static final List<Long> ids = new ArrayList<Long>();
	/**
	 * Fetched by bean name with the implementation class as the required type, so start fails if
	 * the counterService bean is of another type.
	 */
	static CounterServiceImpl counters;
	/**
	 * The tests use this service to set and read the values the main service returns for statuses
	 * below the since id, and to check that updates reach that store.
	 */
	static CounterExtService ext;
	static JedisClient redis;
	static JdbcTemplate jt;

	@BeforeClass
	public static void start() {
		// init must succeed before any lookup, since every bean comes from the static
		// ServiceContainer.context.
		assertTrue(ServiceContainer.init());
		counters = ServiceContainer.context.getBean("counterService", CounterServiceImpl.class);
		ext = ServiceContainer.context.getBean(CounterExtService.class);
		redis = ServiceContainer.context.getBean("jedisPort", JedisClient.class);
		jt = ServiceContainer.context.getBean("jdbcTemplate", JdbcTemplate.class);
	}

	/** A new uid (below the node ids) or status id (a valid id of now) of this run. */
	static long uid() {
		// Range 10,000,000,000 to 10,999,999,999, far below the 1,000,000,000,000,000,000 base of
		// the node id in aggregateRoutesUsersAndNodes.
		return remember(10_000_000_000L + RND.nextInt(1_000_000_000));
	}

	static long statusId() {
		// Adds 0 to 4,194,303 (1 << 22 values) to the id UuidHelper gives for the current date, so
		// two calls in the same instant rarely collide.
		return remember(UuidHelper.getIdByDate(new Date()) + RND.nextInt(1 << 22));
	}

	static long remember(long id) {
		ids.add(id);
		return id;
	}

	@AfterClass
	public static void cleanUp() {
		// Keys are gathered across all ids and removed in a single del call after the row deletes.
		List<String> keys = new ArrayList<String>();
		for (long id : ids) {
			// Every storage type is covered, not only those a test touched, for both the plain id
			// and the id with a ".1" suffix.
			for (StorageAble.Type type : StorageAble.Type.values()) {
				keys.add(StorageAble.getCacheKey(id, type));
				keys.add(StorageAble.getCacheKey(id + ".1", type));
			}
			// Both tables are cleared for every id, whether it served as a status id or a uid; a
			// delete that matches no row changes nothing.
			jt.update("delete from counter.status_counter where status_id=?", id);
			jt.update("delete from counter.user_counter where uid=?", id);
		}
		redis.del(keys.toArray(new String[0]));
	}

	@Test
	public void statusCountersKeepRedisAndTheDatabaseStore() {
		// For id, two increments and one decrement leave RT at 1 and one comment increment gives
		// 1, hence [1, 1]; other is set directly to RT 4, comments 6.
		long id = statusId(), other = statusId();
		counters.incrRTCounter(id);
		counters.incrRTCounter(id);
		counters.decrRTCounter(id);
		counters.incrCommentCounter(id);
		counters.setRTCommentCounter(other, Arrays.asList(4, 6));
		assertEquals(Arrays.asList(1, 1), counters.getRTCommentCounter(id));
		// The extension service must report the same pair, so the increments also reached the
		// store it reads.
		assertEquals(Arrays.asList(1, 1), ext.getStatusRTCommentCounter(id));
		assertEquals(Integer.valueOf(4), counters.getRTCounters(new long[] { id, other }).get(other));
		assertEquals(Arrays.asList(4, 6), counters.getRTCommentCounters(new long[] { id, other }).get(other));
		assertTrue(counters.delCommentCounter(other));
		// After deletion the Redis batch read yields 0 for other instead of leaving it out.
		assertEquals(Integer.valueOf(0), counters.getCommentCountersFromRedis(new long[] { other }).get(other));
	}

	@Test
	public void statusesBelowTheSinceIdAreReadFromTheDatabaseStore() {
		long id = statusId();
		// The same status gets 2 through the main service and 42 through the extension, so the
		// value read shows which store answered.
		counters.setRTCounter(id, 2);
		ext.setRTCounter(id, 42);
		try {
			// Moving the since id to id + 1 puts this status below it; the service then returns
			// the 42, answers an increment with statusCounterDefaultValue and leaves 43 (42 + 1)
			// in the extension store.
			assertTrue(counters.setStatusCounterSinceID(id + 1));
			assertEquals(Long.valueOf(id + 1), counters.getStatusCounterSinceID());
			assertEquals(Integer.valueOf(42), counters.getRTCounter(id));
			assertEquals(Integer.valueOf(CounterServiceImpl.statusCounterDefaultValue), counters.incrRTCounter(id));
			assertEquals(Integer.valueOf(43), ext.getStatusRTCounter(id));
		} finally {
			// Resets both the static since id and its Redis key, even when an assertion above
			// fails, so later tests see the default boundary.
			StatusCounterRedisStorage.setSinceID(UuidHelper.MIN_VALID_ID);
			redis.del("status_counter.since_id");
		}
		// With the boundary restored, the read returns the 2 kept in Redis, unchanged by the
		// increment above.
		assertEquals(Integer.valueOf(2), counters.getRTCounter(id));
	}

	@Test
	public void aLostRedisCounterIsReloadedFromTheDatabaseStoreOnIncrement() {
		long id = statusId();
		counters.setRTCounter(id, 5);
		counters.setCommentCounter(id, 8);
		// Removes both Redis entries while the values set above remain in the other store.
		redis.del(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_rt),
				StorageAble.getCacheKey(id, StorageAble.Type.counter_status_comment));
		counters.incrRTCounter(id);
		// Expects RT 6 (5 reloaded plus the increment) and comment 8, returned although its key
		// was deleted and it was not incremented.
		assertEquals(Arrays.asList(6, 8), counters.getRTCommentCounter(id));
	}

	@Test
	public void userCountersSingleAndBatch() {
		long uid = uid();
		counters.setApiStatusCounterWithoutSourceLimit(uid, 12);
		counters.setApiFollowersCounter(uid, 30);
		counters.setApiFollowingsCounter(uid, 4500);
		counters.incrBiFollowersCounter(uid);
		counters.incrUserFavCounter(uid);
		counters.setAttentionSecretCounter(uid, -3);
		counters.setCommentToMeCounter(uid, 10);
		counters.setCommentToMeByFriendsCounter(uid, 4);
		counters.setPageAttentionCount(uid, 7);
		// The single read returns six values, with the 4500 followings as set.
		assertEquals(Arrays.asList(12, 30, 4500, 1, 1, 7), counters.getUserCounters(uid));
		// The batch read returns nine values and reports 3000 where the single read gave 4500.
		assertEquals(Arrays.asList(12, 30, 3000, 1, 1, 0, 10, 0, 7), counters.getMultiUserCounters(new long[] { uid }).get(uid));
		assertEquals(Arrays.asList(12, 30, 3000, 7), counters.getMultiUserCounts(new long[] { uid }).get(uid));
		// 6 equals the 10 set for comments to me less the 4 set for comments by friends.
		assertEquals(Integer.valueOf(6), counters.getCommentToMeByOthersCounter(uid));
		assertEquals(Integer.valueOf(10), counters.getCommentTimelineCounter(uid));
	}

	@Test
	public void followerBatchWithTheAdjustedUidLeavesItOut() {
		long uid = uid();
		counters.setApiFollowersCounter(uid, 9);
		// The fixed uid given first must be absent from the result map, not mapped to a count.
		Map<Long, Integer> followers = counters.getApiFollowersCounters(new long[] { 2635463635L, uid });
		assertEquals(Integer.valueOf(9), followers.get(uid));
		assertFalse(followers.containsKey(2635463635L));
	}

	@Test
	public void userCountsFromTheUserInformationStore() {
		long uid = uid(), missing = uid();
		// The row goes straight into counter.user_counter, bypassing the services, so only the
		// read path is tested.
		jt.update("insert into counter.user_counter (uid, status_count, fav_count, friends_count, followers_count) values(?, 5, 2, 40, 700)", uid);
		Map<Long, List<Integer>> counts = counters.getMultiUserCountersFromIT(new long[] { uid, missing });
		// Result order differs from the insert's column order (status 5, followers 700, friends
		// 40, a 0, favourites 2), and the uid with no row gets five zeros instead of no entry.
		assertEquals(Arrays.asList(5, 700, 40, 0, 2), counts.get(uid));
		assertEquals(Arrays.asList(0, 0, 0, 0, 0), counts.get(missing));
	}

	@Test
	public void groupCounters() {
		long gid = uid(), uid = uid();
		counters.incrGroupLikeCounter(gid);
		counters.setGroupMemberCounter(gid, 20);
		// 20 set, then one decrement, gives the 19 read below.
		counters.decrGroupMemberCounter(gid);
		counters.setGroupMemberReverseCounter(uid, 1, 3);
		counters.incrGroupMemberReverseCounter(uid, 1);
		counters.incrCommonCmtToMeCounter(uid);
		assertEquals(Integer.valueOf(1), counters.getGroupLikeCounter(gid));
		assertEquals(Integer.valueOf(19), counters.getGroupMemberCounters(new long[] { gid }).get(gid));
		assertEquals(Integer.valueOf(4), counters.getGroupMemberReverseCounter(uid, 1));
		// Reverse counters are keyed by uid plus an int; key 2 was never written and reads 0.
		assertEquals(Integer.valueOf(0), counters.getGroupMemberReverseCounter(uid, 2));
		assertEquals(Integer.valueOf(1), counters.getCommonCmtToMeCounters(new long[] { uid }).get(uid));
	}

	@Test
	public void attitudeCounters() {
		long uid = uid(), id = statusId();
		counters.incrAttitudeToMeCounter(uid);
		counters.setAttitudeToMeOrderByStatusCounter(uid, 5);
		counters.incrStatusAttitudeCounter(id);
		counters.incrStatusAttitudeCounter(id);
		assertEquals(Integer.valueOf(1), counters.getAttitudeToMeCounter(uid));
		assertEquals(Integer.valueOf(5), counters.getAttitudeToMeOrderByStatusCounters(new long[] { uid }).get(uid));
		assertEquals(Integer.valueOf(2), counters.getStatusAttitudeCounters(new long[] { id }).get(id));
	}

	@Test
	public void closeFriendCounters() {
		long uid = uid();
		counters.incrCloseFriendCommentToMeCounter(uid);
		counters.setCloseFriendDirectCounter(uid, 3);
		counters.decrCloseFriendDirectCounter(uid);
		counters.incrCloseFriendMentionToMeCounter(uid);
		assertEquals(Integer.valueOf(1), counters.getCloseFriendCommentToMeCounter(uid));
		assertEquals(Integer.valueOf(2), counters.getCloseFriendDirectCounters(new long[] { uid }).get(uid));
		assertEquals(Integer.valueOf(1), counters.getCloseFriendMentionToMeCounter(uid));
		// Never written, so 0; unset counters read as 0 throughout these tests.
		assertEquals(Integer.valueOf(0), counters.getCloseFriendOriginMentionToMeCounter(uid));
	}

	@Test
	public void countersByType() {
		long uid = uid();
		counters.incrCounter(uid, CounterType.likeByMeCounter);
		counters.incrCounter(uid, CounterType.likeByMeCounter);
		// Decrementing a never-set counter gives the -1 read below, so it is not floored at zero.
		counters.decrCounter(uid, CounterType.apiUserDiffFollower);
		counters.setCounter(uid, 8, CounterType.statusAttitudeByFriends);
		assertEquals(Integer.valueOf(2), counters.getCounter(uid, CounterType.likeByMeCounter));
		assertEquals(Integer.valueOf(-1), counters.getCounters(new long[] { uid }, CounterType.apiUserDiffFollower).get(uid));
		assertEquals(Integer.valueOf(8), counters.getCounter(uid, CounterType.statusAttitudeByFriends));
		assertTrue(counters.delCounter(uid, CounterType.statusAttitudeByFriends));
		assertEquals(Integer.valueOf(0), counters.getCounter(uid, CounterType.statusAttitudeByFriends));
	}

	@Test
	public void microContactsAndPageCounters() {
		long uid = uid();
		counters.incrMicroContactsTaskCounter(uid);
		counters.setPageFansCount(uid, 11);
		counters.incrPageAttentionCounter(uid);
		assertEquals(Integer.valueOf(1), counters.getMicroContactsTaskCount(uid));
		assertEquals(Integer.valueOf(11), counters.getPageFansCount(uid));
		// This batch result is keyed by cache key string, not by uid.
		assertEquals(Integer.valueOf(1), counters.getMultiPageAttentionCount(new long[] { uid })
				.get(StorageAble.getCacheKey(uid, StorageAble.Type.counter_page_att)));
		assertEquals(Integer.valueOf(0), counters.getPickCounter(uid));
	}

	@Test
	public void aggregateRoutesUsersAndNodes() {
		AggregateCounterService aggregate = ServiceContainer.context.getBean(AggregateCounterService.class);
		// Node id of 1,000,000,000,000,000,000 plus up to 999,999,999, registered for cleanup like
		// the rest.
		long uid = uid(), node = remember(1_000_000_000_000_000L + RND.nextInt(1_000_000_000));
		aggregate.setApiFollowersCounter(uid, 3);
		aggregate.setApiFollowersCounter(node, 5);
		aggregate.incrApiStatusCounterWithoutSourceLimit(node);
		Map<Long, Integer> followers = aggregate.getApiFollowersCounters(new long[] { uid, node });
		assertEquals(Integer.valueOf(3), followers.get(uid));
		assertEquals(Integer.valueOf(5), followers.get(node));
		// For the node: status count 1 from the increment, followers 5, then zeros; the six-value
		// single read and getStatusCounter agree.
		assertEquals(Arrays.asList(1, 5, 0, 0), aggregate.getMultiUserCounts(new long[] { uid, node }).get(node));
		assertEquals(Arrays.asList(1, 5, 0, 0, 0, 0), aggregate.getUserCounters(node));
		assertEquals(Integer.valueOf(1), aggregate.getStatusCounter(node));
	}

	@Test(timeout = 60000)
	public void consoleRebuildsStatusCountersFromUserTimelines() throws Exception {
		File uidsFile = new File("uids.txt");
		// The file is relative to the working directory, and the assertion refuses to overwrite
		// one that already exists.
		assertFalse("uids.txt of someone else in " + new File(".").getAbsolutePath(), uidsFile.exists());
		// thisMonth and lastMonth are both ids of now; only the timeline table each is inserted
		// into places one in last month.
		long uid = uid(), thisMonth = statusId(), lastMonth = statusId();
		Calendar last = Calendar.getInstance(), noTable = Calendar.getInstance();
		last.add(Calendar.MONTH, -1);
		noTable.add(Calendar.MONTH, -30); // the schema's timelines start 24 months back
		// Table names combine the uid's shard database with a monthly suffix, for the current and
		// the previous month.
		String db = "status_timeline_" + DaoUtil.getShardDbHash(uid) + ".timeline_";
		String thisTable = db + DaoUtil.getMonthTableSuffix(new Date()), lastTable = db + DaoUtil.getMonthTableSuffix(last.getTime());
		ext.setRTCounter(thisMonth, 7);
		ext.setCommentCounter(thisMonth, 3);
		ext.setCommentCounter(lastMonth, 5);
		// A stale Redis RT of 99 that the rebuild must replace with the 7 set above.
		redis.set(StorageAble.getCacheKey(thisMonth, StorageAble.Type.counter_status_rt), "99");
		try {
			jt.update("insert into " + thisTable + " (uid, status_id) values(?, ?)", uid, thisMonth);
			jt.update("insert into " + lastTable + " (uid, status_id) values(?, ?)", uid, lastMonth);
			// The file holds a non-numeric line followed by the uid.
			Files.write(uidsFile.toPath(), ("x\n" + uid + "\n").getBytes());
			// The month range runs from 30 months back to the current month, each as year-month,
			// with %<t reusing the previous argument.
			String[] args = { "FIX", "all", "db", "redis", "1", String.format("%tY-%<tm", noTable), String.format("%tY-%<tm", new Date()) };
			StatusCounterMaintConsoleFromUserTimeline.main(args);
			// Order: thisMonth RT, thisMonth comments, lastMonth RT, lastMonth comments.
			List<Integer> expected = Arrays.asList(7, 3, 0, 5);
			List<Integer> rebuilt = null;
			// Polls every 200 ms until the Redis values match; the 60-second test timeout ends the
			// loop if they never do.
			while (!expected.equals(rebuilt)) {
				Thread.sleep(200);
				Map<Long, List<Integer>> redisCounts = counters.getRTCommentCounters1(new long[] { thisMonth, lastMonth });
				rebuilt = new ArrayList<Integer>(redisCounts.get(thisMonth));
				rebuilt.addAll(redisCounts.get(lastMonth));
			}
		} finally {
			// Removes the uids file and timeline rows; counter keys and rows go in cleanUp.
			uidsFile.delete();
			jt.update("delete from " + thisTable + " where uid=?", uid);
			jt.update("delete from " + lastTable + " where uid=?", uid);
		}
	}
}
