/*
 * Exercises comment-tree storage and its paging helpers, comment-block counters, the member
 * comment index, topic-feed complaints and status favorites against the services in the program's
 * context. Each test derives its ids from NOW_ID and UID, so rows land in the current month's
 * tables and keys stay apart from other runs. Each test cleans up in a finally block: Redis keys
 * through the jedisMSServer bean, plain rows through jdbcTemplate, and tree vectors with their
 * month tables through dropTree. start must run before any test, because every bean comes from
 * ServiceContainer.context.
 */
package cn.galvevio.api.tree;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import cn.galvevio.api.Status;
import cn.galvevio.api.commons.cache.MemcacheClient;
import cn.galvevio.api.commons.redis.balancer.JedisMSServer;
import cn.galvevio.api.commons.util.PageWrapper;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.maint.ServiceContainer;
import cn.galvevio.api.data.model.CmtTreeBean;
import cn.galvevio.api.data.util.CommentTreeUtil;

import com.weibo.api.data.comment.dao.CommentBlockDao;
import com.weibo.api.data.comment.dao.MemberCommentDao;
import com.weibo.api.data.comment.model.CommentBlockContext;
import com.weibo.api.data.comment.model.CommentBlockDurationContext;
import com.weibo.api.data.comment.model.MemberCommentIdx;
import com.weibo.api.data.comment.tree.dao.CommentTreeDao;
import com.weibo.api.data.comment.tree.service.impl.CommentTreeCacheService;
import com.weibo.api.data.comment.tree.service.impl.CommentTreeServiceImpl;
import com.weibo.api.data.complaint.service.TopicFeedComplaintService;
import com.weibo.api.favorite.dao.StatusFavoriteDao;
import com.weibo.api.favorite.service.StatusFavoriteService;

import standin.StandInServers;

/**
 * Comment trees and their paging helpers, comment blocks, the member comment index, topic feed
 * complaints and status favorites through the program's context, on ids of this run.
 */
public class TreeJobsTest {

	/** A fresh id of now (the month tables of the current month), unique to this run. */
	static final long NOW_ID = UuidHelper.getIdByDate(new Date()) + (System.nanoTime() % 100000) * 16;

	/**
	 * A base uid above 5100000000 that varies with the clock; each test adds its own offset of 1
	 * to 3, so its Redis keys differ from those of the other tests.
	 */
	static final long UID = 5100000000L + System.nanoTime() % 1000000;

	/**
	 * The servers start before the context is built; if init returns false, the class fails before
	 * any test runs.
	 */
	@BeforeClass
	public static void start() throws Exception {
		StandInServers.startAll();
		assertTrue(ServiceContainer.init());
	}

	/**
	 * Unchecked cast to whatever type the caller assigns; a wrong bean type surfaces as a
	 * ClassCastException at that assignment.
	 */
	static <T> T bean(String name) {
		@SuppressWarnings("unchecked")
		T t = (T) ServiceContainer.context.getBean(name);
		return t;
	}

	static JedisMSServer redis() {
		return bean("jedisMSServer");
	}

	static JdbcTemplate jdbc() {
		return bean("jdbcTemplate");
	}

	/**
	 * Flattens a page of tree beans into their child ids in page order, so assertions can compare
	 * plain arrays.
	 */
	static long[] childIds(PageWrapper<List<CmtTreeBean>> page) {
		long[] ids = new long[page.result.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = page.result.get(i).getChild_id();
		}
		return ids;
	}

	/** Removes the rows and vectors of a status / root comment written by a test. */
	static void dropTree(long id, boolean isMid) {
		// Both cached variants, flag false and flag true, are deleted so that no later read serves
		// a stale vector.
		CommentTreeCacheService cache = bean("commentTreeCache");
		String suffix = isMid ? CommentTreeServiceImpl.KEY_MID : CommentTreeServiceImpl.KEY_ROOTID;
		cache.delete(suffix, id, false);
		cache.delete(suffix, id, true);
		// The database is picked by the id's shard hash; rows sit in month-suffixed tables plus
		// one _si table.
		String db = "cmt_tree_" + DaoUtil.getShardDbHash(id) + ".";
		String table = isMid ? "mid_rootid" : "rootid_childid", col = isMid ? "mid" : "cmt_root_id";
		// m runs from -2 to 0, giving dates 62, 31 and 0 days before now, and the month table of
		// each of those dates is cleared.
		for (int m = -2; m <= 0; m++) {
			Date month = new Date(System.currentTimeMillis() + m * 31L * 86400000L);
			jdbc().update("delete from " + db + table + "_" + DaoUtil.getMonthTableSuffix(month) + " where " + col + "=?", id);
		}
		// The _si table has no month suffix, so one delete covers it.
		jdbc().update("delete from " + db + table + "_si where " + col + "=?", id);
	}

	@Test
	public void commentTreePaging() {
		// With ids 9, 7, 5, 3 and a count of 2, the first page is 9, 7. maxId 6 is one below the
		// last id returned, and sinceId 10 is one above the first.
		PageWrapper<long[]> page = CommentTreeUtil.paginatin(new long[] { 9, 7, 5, 3 }, 0, 0, 2, 4);
		assertArrayEquals(new long[] { 9, 7 }, page.result);
		assertEquals(6, page.maxId);
		assertEquals(10, page.sinceId);
		// Passing the earlier maxId of 6 returns the ids below it, 5 and 3, and maxId 0 marks that
		// no page follows.
		page = CommentTreeUtil.paginatin(new long[] { 9, 7, 5, 3 }, 0, page.maxId, 2, 4);
		assertArrayEquals(new long[] { 5, 3 }, page.result);
		assertEquals(0, page.maxId);
		List<CmtTreeBean> desc = Arrays.asList(new CmtTreeBean(50), new CmtTreeBean(40), new CmtTreeBean(30));
		// In the descending list 50, 40, 30, the value 35 falls after 40 and before 30, so its
		// position is index 2.
		assertEquals(2, CommentTreeUtil.getPosition(desc, 35, false));
		assertEquals(3000000000000000L, CommentTreeUtil.getSinceId(0));
		// compareDate returns 0 for the date decoded from NOW_ID and the current date, since
		// NOW_ID was built from now.
		assertEquals(0, CommentTreeUtil.compareDate(UuidHelper.getDateFromId(NOW_ID), new Date()));
	}

	@Test
	public void commentBlocks() {
		CommentBlockDao dao = bean("commentBlockDao");
		long uid = UID + 1;
		try {
			// Two increments and one decrement leave a count of 1.
			dao.incrBlockUserCount(uid);
			dao.incrBlockUserCount(uid);
			dao.decrBlockUserCount(uid);
			assertEquals(1, dao.getBlockUserCount(uid));
			CommentBlockDurationContext duration = new CommentBlockDurationContext();
			duration.setUid(uid);
			duration.setBlockDuration(3600000);
			// After a duration of 3600000 is stored, isBlocking reports true and the same duration
			// reads back.
			dao.setBlockDuration(duration);
			assertTrue(dao.isBlocking(uid));
			assertEquals(3600000, dao.getBlockDuration(uid).getBlockDuration());
			// the third author blocked inside 7 days turns all three records "ready" (state 2)
			for (int i = 1; i <= 3; i++) {
				CommentBlockContext block = new CommentBlockContext();
				block.setUid(uid);
				block.setMblogUid(uid + 100 + i);
				block.setMid(NOW_ID + i);
				block.setCid(NOW_ID + 10 + i);
				dao.setBlockInfo(block);
				// Traced: after records 1 and 2 the count is 0, and once record 3 is stored it
				// becomes 3.
				assertEquals(i < 3 ? 0 : 3, dao.getBlockCount(uid));
			}
			assertEquals(3, dao.getBlockInfo(uid).size());
			dao.setBlockState(uid, 4); // 2 -> 4 is not a transition
			assertEquals(3, dao.getBlockCount(uid));
			// Moving to state 3 drops the counted records to 0, and the first record then reports
			// op state 3.
			dao.setBlockState(uid, 3);
			assertEquals(0, dao.getBlockCount(uid));
			assertEquals(3, dao.getBlockInfo(uid).get(0).getOpState());
		} finally {
			// Removes the three per-uid keys the block calls wrote, even when an assertion failed.
			redis().del(uid + ".bkutct", uid + ".bkdn", uid + ".bkif");
		}
	}

	@Test
	public void memberCommentIndex() {
		MemberCommentDao dao = bean("memberCommentDao");
		long statusId = NOW_ID + 1;
		try {
			// A status id without a stored index gives an empty array, not null.
			assertArrayEquals(new long[0], dao.getCmtIdsById(statusId));
			assertTrue(dao.saveMemberComments(new MemberCommentIdx(statusId, 0, new long[] { 3, 2, 1 })));
			assertArrayEquals(new long[] { 3, 2, 1 }, dao.getCmtIdsById(statusId));
			// This update is accepted and raises the stored version to 1, so the next call, still
			// carrying version 0, is refused.
			assertTrue(dao.updateMemberComments(new MemberCommentIdx(statusId, 0, new long[] { 4, 3, 2, 1 })));
			// a stale version updates nothing
			assertFalse(dao.updateMemberComments(new MemberCommentIdx(statusId, 0, new long[] { 9 })));
			MemberCommentIdx idx = dao.getMemberCommentIdx(statusId);
			// One save and one accepted update leave version 1, and the ids read back comma-joined
			// in stored order.
			assertEquals(1, idx.getVersion());
			assertEquals("4,3,2,1", idx.getFormatedCmtIds());
		} finally {
			// The row sits in the shard database chosen by the status id, in a table named by the
			// yyMM of the date decoded from that id.
			jdbc().update("delete from cmt_member_" + DaoUtil.getShardDbHash(statusId) + ".status_cmt_"
					+ new java.text.SimpleDateFormat("yyMM").format(UuidHelper.getDateFromId(statusId)) + " where status_id=?", statusId);
		}
	}

	@Test
	public void commentTreeWrites() {
		CommentTreeServiceImpl service = bean("commentTreeService");
		long statusId = NOW_ID + 2, rootId = NOW_ID + 3, childId = NOW_ID + 4;
		try {
			// Each add reports one row written.
			assertEquals(1, service.addMidRootId(new CmtTreeBean(statusId, rootId, 0, 0)));
			assertEquals(1, service.addRootIDChildId(new CmtTreeBean(rootId, childId, 0, 0)));
			// A vflag of 7 with a count change of -1 is applied first to the child, then to the
			// root.
			assertEquals(1, service.updateRootIdChildId(new CmtTreeBean(rootId, childId, 7, 0), -1));
			assertEquals(1, service.updateMidRootId(new CmtTreeBean(statusId, rootId, 7, 0), -1));
			String db = "cmt_tree_" + DaoUtil.getShardDbHash(statusId) + ".";
			// The vflag is stored in the current month's mid_rootid table of the status id's
			// shard, while the count in its _si table falls back to 0.
			assertEquals(7, jdbc().queryForInt("select vflag from " + db + "mid_rootid_"
					+ DaoUtil.getMonthTableSuffix(new Date()) + " where mid=? and cmt_root_id=?", statusId, rootId));
			assertEquals(0, jdbc().queryForInt("select count from " + db + "mid_rootid_si where mid=?", statusId));
			db = "cmt_tree_" + DaoUtil.getShardDbHash(rootId) + ".";
			// Child counts are summed over every row of the root, since a root may have count rows
			// for several months.
			assertEquals(0, jdbc().queryForInt("select sum(count) from " + db + "rootid_childid_si where cmt_root_id=?", rootId));
			// the deleted root comment is left out of the pages
			assertTrue(service.getRootCmtIdsByMId(statusId, 0, 0, 10, false).result.isEmpty());
		} finally {
			dropTree(statusId, true);
			dropTree(rootId, false);
		}
	}

	@Test
	public void commentTreePages() {
		CommentTreeServiceImpl service = bean("commentTreeService");
		long statusId = NOW_ID + 5, r1 = NOW_ID + 6, r2 = NOW_ID + 7, r3 = NOW_ID + 8, c1 = NOW_ID + 9;
		try {
			for (long r : new long[] { r1, r2, r3 }) {
				assertEquals(1, service.addMidRootId(new CmtTreeBean(statusId, r, 0, 0)));
			}
			service.addRootIDChildId(new CmtTreeBean(r1, c1, 0, 0));
			// first read loads the vector from the database and caches it
			PageWrapper<List<CmtTreeBean>> page = service.getRootCmtIdsByMId(statusId, 0, 0, 2, false);
			// Pages run newest first. The roots rise with their NOW_ID offsets, so r3 and r2 come
			// before r1, and maxId is r2 - 1.
			assertArrayEquals(new long[] { r3, r2 }, childIds(page));
			assertEquals(r2 - 1, page.maxId);
			assertNotNull(((CommentTreeCacheService) bean("commentTreeCache")).get(CommentTreeServiceImpl.KEY_MID, statusId, false));
			// Continuing from that maxId returns the remaining root r1, with maxId 0 because
			// nothing is left.
			page = service.getFirstLevelCommentIds(statusId, 0, page.maxId, 2, false);
			assertArrayEquals(new long[] { r1 }, childIds(page));
			assertEquals(0, page.maxId);
			// a deletion patches the cached vector
			service.updateMidRootId(new CmtTreeBean(statusId, r2, 7, 0), -1);
			// The flag true gives ascending order and false gives descending order; r2 is missing
			// from both after its deletion.
			assertArrayEquals(new long[] { r1, r3 }, childIds(service.getRootCmtIdsByMId(statusId, 0, 0, 5, true)));
			assertArrayEquals(new long[] { r3, r1 }, childIds(service.getRootCmtIdsByMId(statusId, 0, 0, 5, false)));
			assertArrayEquals(new long[] { c1 }, childIds(service.getChildCmtIdsByRootCmtId(r1, 0, 0, 5, false)));
			// The vector itself still holds three feed items, although r2 is left out of the pages
			// above.
			assertEquals(3, service.getVector(statusId, true, false).getFeedItems().size());
			// The map is keyed by id and holds one vector each for the status and for r1.
			Map<Long, ?> vectors = service.getFeedVectors(new long[] { statusId, r1 }, true, false);
			assertEquals(2, vectors.size());
			assertEquals(200, service.getVectorSizeLimit());
		} finally {
			dropTree(statusId, true);
			dropTree(r1, false);
		}
	}

	/** Ascending database pages past the oldest month, and the month index of a child's update. */
	@Test
	public void commentTreeAcrossMonths() {
		CommentTreeServiceImpl service = bean("commentTreeService");
		CommentTreeDao dao = bean("commentTreeDao");
		// An id dated 35 days before now, so it belongs to an earlier month table than NOW_ID; the
		// NOW_ID-derived offset keeps it unique to this run.
		long old = UuidHelper.getIdByDate(new Date(System.currentTimeMillis() - 35L * 86400000L)) + NOW_ID % 100000;
		long statusId = NOW_ID + 10, r1 = NOW_ID + 11, c1 = NOW_ID + 12;
		try {
			// a root comment of last month and one of this month
			dao.saveRootCmtId(statusId, old, 0, 0);
			dao.saveRootCmtId(statusId, r1, 0, 0);
			assertArrayEquals(new long[] { r1, old }, childIds(service.getRootCmtIdsByMId(statusId, 0, 0, 5, false)));
			// Between the bounds r1 - 1 and 4500000000000000L only r1 fits, because old lies below
			// the lower bound.
			List<CmtTreeBean> page = dao.getRootCmtIdsByStatusId(statusId, r1 - 1, 4500000000000000L, 5, true);
			assertEquals(1, page.size());
			assertEquals(r1, page.get(0).getChild_id());
			// a child of this month under last month's root: its deletion takes the count of this month
			dao.saveChildCmtId(old, c1, 0, 0);
			assertEquals(1, service.updateRootIdChildId(new CmtTreeBean(old, c1, 7, 0), -1));
			// The count row checked is keyed by the current stat month, not by the root's own
			// month.
			assertEquals(0, jdbc().queryForInt("select count from cmt_tree_" + DaoUtil.getShardDbHash(old)
					+ ".rootid_childid_si where cmt_root_id=? and create_date=?", old, DaoUtil.toStatMonth(new Date())));
		} finally {
			dropTree(statusId, true);
			dropTree(old, false);
		}
	}

	@Test
	public void topicFeedComplaints() {
		TopicFeedComplaintService service = bean("topicFeedComplaintService");
		long uid = UID + 2, m1 = NOW_ID + 13, m2 = NOW_ID + 14;
		try {
			// The first complaint by uid on m1 is accepted and a repeat is refused; a single
			// complaint does not yet block uid.
			assertTrue(service.checkAndProcessComplaint(uid, m1, uid + 1));
			assertFalse(service.checkAndProcessComplaint(uid, m1, uid + 1));
			assertFalse(service.checkUserBlock(uid));
			// After a second accepted complaint by uid, on m2 against another author,
			// checkUserBlock(uid) turns true.
			assertTrue(service.checkAndProcessComplaint(uid, m2, uid + 2));
			assertTrue(service.checkUserBlock(uid));
			// The TreeMap orders by uid so that the string form is fixed; uid + 3 never complained
			// and reads false.
			assertEquals("{" + uid + "=true, " + (uid + 3) + "=false}",
					new java.util.TreeMap<Long, Boolean>(service.checkUserBlockBatch(Arrays.asList(uid, uid + 3))).toString());
			// A null entry in the batch does not keep uid from being answered.
			assertEquals(Boolean.TRUE, service.checkUserBlockBatch(Arrays.asList(null, uid)).get(uid));
			assertTrue(service.removeUserBlock(uid));
			assertFalse(service.checkUserBlock(uid));
			assertTrue(service.addUserBlock(uid));
			assertTrue(service.checkUserBlock(uid));
			assertEquals(1, service.saveComplaintWhiteListBatch(new long[] { uid }, true));
			assertTrue(service.checkComplaintUserInWhiteList(uid));
			assertEquals(Boolean.FALSE, service.checkComplaintUserInWhiteListBatch(new long[] { uid, uid + 3 }).get(uid + 3));
			// The expire block added with last argument 1 is found for 1 but not for 2, and
			// removeSassBlock with 1 clears it.
			assertTrue(service.addSassUserExpireBlock(uid, 3, 1));
			assertTrue(service.checkUserInExpireBlockList(uid, 1));
			assertFalse(service.checkUserInExpireBlockList(uid, 2));
			assertTrue(service.removeSassBlock(uid, 1));
			assertFalse(service.checkUserInExpireBlockList(uid, 1));
			// The returned message is a JSON object of uid and mid, and the loop below expects the
			// same text on the queue.
			String msg = service.saveComlaintMsg(uid, m1);
			assertEquals("{\"uid\":" + uid + ",\"mid\":" + m1 + "}", msg);
			MemcacheClient queue = bean("mcqClient");
			Object taken;
			// Takes entries until this message appears or the queue runs empty, skipping messages
			// of other runs; an empty queue leaves taken null, and the assert fails.
			while ((taken = queue.get(StandInServers.setting("mcq.key.complaint"))) != null && !msg.equals(taken)) {
			}
			assertEquals(msg, taken);
		} finally {
			// Besides the uid's own keys, the flag keys are rebuilt from the ids. The first two
			// pack uid and the author into two 31-bit halves of one long. The last two pack the
			// mid's time number shifted by 33, the mid modulo 8192 shifted by 20, and uid modulo
			// 2^20.
			redis().del(uid + ".flag", TopicFeedComplaintService.getComplaintWhiteListKey(uid),
					TopicFeedComplaintService.getUserExpireBlockKey(uid, 1),
					(((uid & 0x7fffffffL) << 31) | ((uid + 1) & 0x7fffffffL)) + ".flag",
					(((uid & 0x7fffffffL) << 31) | ((uid + 2) & 0x7fffffffL)) + ".flag",
					((UuidHelper.getTimeNumberFromId(m1) << 33) + ((m1 % 8192) << 20) + uid % (1 << 20)) + ".flag",
					((UuidHelper.getTimeNumberFromId(m2) << 33) + ((m2 % 8192) << 20) + uid % (1 << 20)) + ".flag");
		}
	}

	@Test
	public void statusFavorites() throws Exception {
		StatusFavoriteService service = bean("statusFavoriteService");
		long uid = UID + 3, s1 = NOW_ID + 15, s2 = NOW_ID + 16;
		try {
			assertTrue(service.saveFavorite(uid, s1));
			Status a = new Status(), b = new Status();
			a.id = s1;
			b.id = s2;
			// checkFavoritedBatch sets favorited on each Status in place, and only s1 was saved.
			service.checkFavoritedBatch(uid, Arrays.asList(a, b));
			assertTrue(a.favorited);
			assertFalse(b.favorited);
			assertTrue(service.deleteFavorite(uid, s1));
			// The future completes with TRUE within one second and, after the delete, has reset
			// a.favorited to false.
			assertEquals(Boolean.TRUE, service.getStatusFavoriteStateFuture(uid, Arrays.asList(a, b)).get(1, TimeUnit.SECONDS));
			assertFalse(a.favorited);
			service.saveFavorite(uid, s2);
			StatusFavoriteDao dao = bean("statusFavoriteDao");
			// The DAO batch runs on the service's pool and is unwrapped by getFutureResult; the
			// TreeMap orders by status id so that the string is fixed.
			assertEquals("{" + s1 + "=false, " + s2 + "=true}", new java.util.TreeMap<Long, Boolean>(service.getFutureResult(
					StatusFavoriteService.GET_STATUS_FAVORITE_STATE_POOL.submit(() -> dao.checkFavoritedBatch(uid, new long[] { s1, s2 })))).toString());
		} finally {
			// Favorite-state keys are uid_statusId.sfs; both are removed whether or not the test
			// passed.
			redis().del(uid + "_" + s1 + ".sfs", uid + "_" + s2 + ".sfs");
		}
	}
}
