/*
 * Runs the comment service, its DAO and its storages through the shared context, using users and a
 * status inserted once at class setup. Setup writes the user rows, the follow row and the status
 * rows straight through JDBC, and most tests then publish a comment with publish(). Because the
 * service does part of its writing on a pool task, publish() waits for a counter before any test
 * reads the data. The tests read counters before and after an action and compare the difference,
 * not absolute values, because all tests share the same status and uids. The statics that setup
 * fills (jt, service, dao, counters, statusId) are shared by every test.
 */
package cn.galvevio.api.comment;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.BeforeClass;
import org.junit.Test;

import cn.galvevio.api.SinaUser;
import cn.galvevio.api.Status;
import cn.galvevio.api.Status.MentionType;
import cn.galvevio.api.commons.collection.SortedObjectVector;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.dao.CommentShardDao;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.DaoUtil.ShardDbTblHash;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.maint.ServiceContainer;
import cn.galvevio.api.data.model.Comment;
import cn.galvevio.api.data.model.Comment.CommentType;
import cn.galvevio.api.data.model.DoubleLongitudeVectorItem;
import cn.galvevio.api.data.model.ExcludedMention;
import cn.galvevio.api.data.model.StatusPBUtil;
import cn.galvevio.api.data.model.VectorItem;
import cn.galvevio.api.data.service.CommonCommentRemindService;
import cn.galvevio.api.data.service.CounterService;
import cn.galvevio.api.data.service.MentionService;
import cn.galvevio.api.data.service.impl.CommentServiceImpl;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.user.dao.sharding.ShardingPolicy;
import standin.StandInServers;

import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

/**
 * The comment service and storages through the context: user B's status S is commented by A (B
 * follows A), mentioning M. Ids and uids are new each run.
 */
public class CommentJobsTest {

	/**
	 * A random multiple of ten above 6,600,000,000. The uids BASE+1 to BASE+9 used in this class
	 * then stay inside one block of ten. For example, a random 42 gives BASE 6,600,000,420, so A
	 * is 6,600,000,421.
	 */
	static final long BASE = 6_600_000_000L + ThreadLocalRandom.current().nextLong(100_000_000L) * 10;
	static final long A = BASE + 1, B = BASE + 2, M = BASE + 3;

	/**
	 * These statics are filled by setUp, which JUnit runs before any test, and the tests only read
	 * them.
	 */
	static JdbcTemplate jt;
	static CommentServiceImpl service;
	static CommentShardDao dao;
	static CounterService counters;
	static long statusId;

	@SuppressWarnings("unchecked")
	static <T> T bean(String name) {
		return (T) ServiceContainer.context.getBean(name);
	}

	static long idNow() {
		// An id for the current time plus a random offset below 2^18 (262,144), so ids made in the
		// same instant do not clash.
		return UuidHelper.getIdByDate(new Date()) + ThreadLocalRandom.current().nextInt(1 << 18);
	}

	@BeforeClass
	public static void setUp() throws Exception {
		StandInServers.startAll();
		assertTrue(ServiceContainer.init());
		jt = bean("jdbcTemplate");
		service = bean("commentService");
		dao = bean("commentShardDao");
		counters = bean("counterService");
		ShardingPolicy users = bean("newUserShardingPolicy_READ");
		for (long uid : new long[] { A, B, M }) {
			// A user row for each of A, B and M goes into the table its sharding policy picks for
			// that uid.
			jt.update("insert into " + users.getTableName(uid) + " (uid, nick) values (?, ?)", uid, ("cmt" + uid).getBytes());
		}
		// This row makes B a follower of A, so A's comments count toward B's to_me_by_friend lists
		// rather than the stranger lists.
		jt.update("insert into user_relation.friendship (uid, friend_uid) values (?, ?)", B, A);
		statusId = saveStatus(B);
	}

	/** A status of uid in the status store (content, mid map, the user's timeline and its month index). */
	static long saveStatus(long uid) {
		Status s = new Status();
		s.id = idNow();
		// The mid is the id plus 5. idMidMapping relies on this when it looks up statusId + 5.
		s.mid = String.valueOf(s.id + 5);
		s.uid_db = uid;
		s.text = "status of " + uid;
		s.created_at = new Date();
		// Shard hashes for the status id, the mid and the uid; each write below goes to the
		// database and table its own hash picks.
		ShardDbTblHash h = DaoUtil.getShardDbTblHash(s.id), hm = DaoUtil.getShardDbTblHash(s.id + 5), hu = DaoUtil.getShardDbTblHash(uid);
		jt.update("insert into status_" + h.getDbHash() + ".status_base_" + h.getTblHash() + " (id, mid, uid, content) values (?,?,?,?)",
				s.id, s.id + 5, uid, s.toDBJson());
		jt.update("insert into status_" + hm.getDbHash() + ".mid_id_" + hm.getTblHash() + " (mid, id) values (?,?)", s.id + 5, s.id);
		// The timeline row is written with flag 7, which vectorsAndTails later expects to read
		// back from the vector storages.
		jt.update("insert into status_timeline_" + hu.getDbHash() + ".timeline_" + DaoUtil.getMonthTableSuffix(s.created_at)
				+ " (uid, status_id, flag) values (?,?,7)", uid, s.id);
		// Upserts the month index of the timeline, so a second status of the same uid in the same
		// month adds to the count instead of failing.
		jt.update("insert into status_" + hu.getDbHash() + ".timeline_si_" + hu.getTblHash()
				+ " (uid, stat_date, min_status_id, count) values (?,?,?,1) on duplicate key update count=count+1", uid,
				DaoUtil.toStatMonth(s.created_at), s.id);
		return s.id;
	}

	/** A's comment on S mentioning M, published and its to_me writes waited for. */
	static Comment publish() throws Exception {
		Comment c = new Comment();
		c.id = idNow();
		c.mid = String.valueOf(c.id + 3);
		c.text = "comment " + c.id;
		c.author = new SinaUser();
		c.author.id = A;
		c.srcStatus = new Status();
		c.srcStatus.id = statusId;
		c.srcStatus.author = new SinaUser();
		c.srcStatus.author.id = B;
		c.created_at = new Date();
		c.isProcessedByV4 = true;
		c.mentions = Collections.singletonList(M);
		// Read before the insert, so the loop below can tell when the pool task has finished.
		int toMeByFriends = counters.getCommentToMeByFriendsCounter(B);
		assertEquals(1, service.insertComment(c));
		// the to_me row, its SI and counters are written by a pool task; its last step is this counter
		for (int i = 0; i < 100 && counters.getCommentToMeByFriendsCounter(B) == toMeByFriends; i++) {
			Thread.sleep(50);
		}
		return c;
	}

	@Test
	public void publishComment() throws Exception {
		int statusCount = counters.getCommentCounter(statusId), byMe = counters.getCommentByMeCounter(A);
		Comment c = publish();
		// The comment is expected in A's by_me timeline and in B's to_me_by_friend timeline for
		// its month.
		assertTrue(dao.getTimelineAll(A, c.created_at, CommentType.by_me, (byte) 3).contains(c.id));
		assertTrue(dao.getTimelineAll(B, c.created_at, CommentType.to_me_by_friend, (byte) 3).contains(c.id));
		assertTrue(dao.getStatusCmtByMonth(statusId, c.created_at).contains(c.id));
		assertEquals(c.mid, dao.getMidById(c.id));
		assertEquals(String.valueOf(c.id), dao.getIdByMid(c.mid));
		// Maps the comment id, as a string, to the author's uid.
		assertEquals(Long.valueOf(A), dao.getUidsByCommentIds(new String[] { String.valueOf(c.id) }).get(String.valueOf(c.id)));
		assertEquals(statusCount + 1, (int) counters.getCommentCounter(statusId));
		assertEquals(byMe + 1, (int) counters.getCommentByMeCounter(A));
		assertEquals(c.text, dao.getRawComment(c.id).text);
	}

	@Test
	public void publishRefusedWhenDegradedOrIncomplete() {
		Comment c = new Comment();
		c.id = idNow();
		c.author = new SinaUser();
		c.author.id = A;
		// A comment without a source status or creation time is refused with -1.
		assertEquals(-1, service.insertComment(c));
		// Registers the degrade switch if it is missing, starting closed.
		Switcher degradate = SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager()
				.registerSwitcher("feature.comment.db.degradate", false);
		degradate.open();
		try {
			// While the switch is open, both insert and state change report -2.
			assertEquals(-2, service.insertComment(c));
			assertEquals(-2, service.updateCommentState((byte) 3, c));
		} finally {
			// Closed in a finally so that later tests can write comments.
			degradate.close();
		}
		// Neither refused call stored a row, hidden or shown.
		assertNull(dao.getRawComment(c.id, true));
	}

	@Test
	public void changeStateAndPicScore() throws Exception {
		Comment c = publish();
		int byMe = service.getUserCmtsCount(A, CommentType.by_me), toMe = service.getUserCmtsCount(B, CommentType.to_me_by_friend);
		int statusCount = service.getCmtCountFromDb(statusId), mentions = service.getUserCmtMentionsCount(M);
		c.apiState = 1;
		// Writing state 3 with apiState 1 hides the comment: the plain read finds nothing, while
		// the read that includes hidden rows still finds it.
		assertEquals(1, service.updateCommentState((byte) 3, c));
		assertNull(dao.getRawComment(c.id));
		assertEquals(1, dao.getRawComment(c.id, true).apiState);
		// Each count that the published comment had raised drops by one.
		assertEquals(byMe - 1, service.getUserCmtsCount(A, CommentType.by_me));
		assertEquals(toMe - 1, service.getUserCmtsCount(B, CommentType.to_me_by_friend));
		assertEquals(statusCount - 1, service.getCmtCountFromDb(statusId));
		assertEquals(mentions - 1, service.getUserCmtMentionsCount(M));
		assertFalse(dao.getStatusCmtByMonth(statusId, c.created_at).contains(c.id));
		c.apiState = 3;
		// A state change back with apiState 3 brings the by_me count back to where it was before.
		assertEquals(1, service.updateCommentState((byte) 1, c));
		assertEquals(byMe, service.getUserCmtsCount(A, CommentType.by_me));
		c.text = "scored";
		assertEquals(1, service.updateCommentPicScore(c));
		assertEquals("scored", dao.getRawComment(c.id).text);
	}

	@Test
	public void commentOnObject() {
		long u1 = idNow(), u2 = u1 + 1;
		Comment c = new Comment();
		c.id = idNow();
		c.author = new SinaUser();
		c.author.id = A;
		c.target_type = 1;
		c.src_status_id_db = u1;
		c.created_at = new Date();
		// The comment is linked to both ids u1 and u2, and each of them gets its month list and
		// count.
		assertEquals(1, service.inserCommentToObject(c, Arrays.asList(u1, u2)));
		assertEquals(c.id, dao.getRawComment(c.id).id);
		assertEquals(Arrays.asList(c.id), dao.getStatusCmtByMonth(u2, c.created_at));
		assertEquals(1, service.getCmtCountFromDb(u1));
		// the same comment added again leaves the count as it is
		assertEquals(1, service.inserCommentToObject(c, Arrays.asList(u1, u2)));
		assertEquals(1, service.getCmtCountFromDb(u1));
		// Removes the comment from both ids, so both of their lists and counts are emptied.
		assertEquals(1, service.delCommentToObject(c, Arrays.asList(u1, u2)));
		assertTrue(dao.getStatusCmtByMonth(u1, c.created_at).isEmpty());
		assertEquals(0, service.getCmtCountFromDb(u2));
		// removed again, it takes nothing off another comment's count
		Comment d = new Comment();
		d.id = c.id + 1;
		d.author = c.author;
		d.src_status_id_db = u1;
		d.created_at = c.created_at;
		// d is a second comment on u1 alone, which gives u1 a count of 1 again.
		assertEquals(1, service.inserCommentToObject(d, Arrays.asList(u1)));
		// Removing the already removed comment c still returns 1 but must leave d's count
		// untouched.
		assertEquals(1, service.delCommentToObject(c, Arrays.asList(u1)));
		assertEquals(1, service.getCmtCountFromDb(u1));
	}

	@Test
	public void commonCommentInbox() {
		// r is a uid of this run's block that no other test uses.
		long cid = idNow(), r = BASE + 7;
		StorageAble<SortedObjectVector<?>> box = bean("commonCmtDBStorage");
		StorageAble<DoubleLongitudeVectorItem> vectors = bean("commonCmtVectorDBStorage");
		assertEquals(1, service.insertCommonCmt(cid, statusId, A, r));
		// A second insert of the same comment for the same receiver is refused with -1.
		assertEquals(-1, service.insertCommonCmt(cid, statusId, A, r));
		StorageAble<Integer> userCounters = bean("userCounterStorage");
		assertEquals(1, (int) userCounters.get(StorageAble.getCacheKey(r, StorageAble.Type.counter_user_commoncmt_to_me)));
		// The tail read with zero bounds and a count of 10 returns the new comment first.
		assertEquals(cid, service.getTailCommonCmtIds(r, 0, 0, 0, 10).get(0).getId());
		assertEquals(1, box.get(r + ".vcc").getLen());
		assertEquals(cid, vectors.get(r + ".vccd").getActualItems()[0][0]);
		assertEquals(1, vectors.getMulti(new String[] { r + ".vcc" }).size());
		assertEquals(1, service.deleteCommonCmt(r, cid));
		// A second delete finds nothing and returns -1.
		assertEquals(-1, service.deleteCommonCmt(r, cid));
		assertTrue(service.getTailCommonCmtIds(r, 0, 0, 0, 10).isEmpty());
	}

	@Test
	public void readComments() throws Exception {
		Comment c = publish();
		Comment read = service.getComment(c.id);
		assertEquals(c.text, read.text);
		assertEquals(A, read.author.id);
		assertEquals(statusId, read.srcStatus.id);
		assertEquals(B, read.srcStatus.author.id);
		// Asks for the comment and an id next to it; only the existing comment comes back.
		Map<Long, Comment> many = service.getComments(new long[] { c.id, c.id + 1 });
		assertEquals(new HashSet<Long>(Arrays.asList(c.id)), many.keySet());
		Comment state = new Comment();
		state.id = c.id;
		// A comment holding only its id gets its mentions filled in from storage.
		service.loadCommentStateAndMentions(state);
		assertEquals(Arrays.asList(M), state.mentions);
		c.apiState = 1;
		service.updateCommentState((byte) 3, c);
		// After hiding, the deleted-comment read still returns the comment with its author.
		assertEquals(A, service.getDeletedCommentFrmDB(c.id).author.id);
	}

	@Test
	public void countsFromDb() throws Exception {
		int byMe = service.getUserCmtsCount(A, CommentType.by_me), all = service.getUserCmtsCount(B, CommentType.to_me_all);
		int stranger = service.getUserCmtsCount(B, CommentType.to_me_by_stranger);
		int status = service.getCmtCountFromDb(statusId), mentions = service.getUserCmtMentionsCount(M);
		publish();
		assertEquals(byMe + 1, service.getUserCmtsCount(A, CommentType.by_me));
		assertEquals(all + 1, service.getUserCmtsCount(B, CommentType.to_me_all));
		// Since B follows A, A's comment must not change B's stranger count.
		assertEquals(stranger, service.getUserCmtsCount(B, CommentType.to_me_by_stranger));
		assertEquals(status + 1, service.getCmtCountFromDb(statusId));
		assertEquals(mentions + 1, service.getUserCmtMentionsCount(M));
	}

	@Test
	public void idMidMapping() throws Exception {
		Comment c = publish();
		StorageAble<String> mapping = bean("mappingDBStorage");
		assertEquals(c.mid, service.getMidById(c.id));
		assertEquals(c.id, service.getIdByMid(c.mid));
		// Only the existing id gets an entry in the mid map.
		assertEquals(c.mid, service.getMidsByIds(Arrays.asList(c.id, c.id + 1)).get(c.id));
		assertEquals(Long.valueOf(c.id), service.getIdsByMids(Arrays.asList(c.mid)).get(c.mid));
		// The approximate lookup must give back the same mid for a stored comment.
		assertEquals(c.mid, service.getApproachMidById(c.id, true));
		assertEquals(Long.valueOf(A), service.getUidsByCommentIds(new String[] { String.valueOf(c.id) }).get(String.valueOf(c.id)));
		assertEquals(String.valueOf(A), mapping.get(c.id + ".mi2uc"));
		// A status's mid is its id plus 5, as saveStatus writes it.
		assertEquals(String.valueOf(statusId + 5), mapping.get(statusId + ".mi2ms"));
		assertEquals(String.valueOf(statusId), mapping.get((statusId + 5) + ".mm2is"));
		assertEquals(String.valueOf(B), mapping.get(statusId + ".mi2us"));
		assertEquals("0", mapping.getMulti(new String[] { c.id + ".mi2fvc" }).get(c.id + ".mi2fvc"));
	}

	@Test
	public void vectorsAndTails() throws Exception {
		Comment c = publish();
		StorageAble<VectorItem> vectors = bean("vectorDBStorage");
		assertTrue(vectors.get(statusId + ".vsc").contains(c.id));
		assertTrue(vectors.get(B + ".vci").contains(c.id));
		assertTrue(vectors.get(B + ".svcf").contains(c.id));
		assertFalse(vectors.get(B + ".svcs").contains(c.id));
		assertTrue(vectors.get(A + ".vco").contains(c.id));
		assertTrue(vectors.get(M + ".vcm").contains(c.id));
		assertTrue(vectors.getMulti(new String[] { statusId + ".vsca" }).get(statusId + ".vsca").contains(c.id));
		// Each tail read with small bounds must include the new comment.
		assertTrue(service.getTailCommentIdsOfStatus(statusId, 0, c.id, 0, 5, false).contains(c.id));
		assertTrue(service.getTailCommenInIds(B, 0, 0, 0, 5, CommentType.to_me_all).contains(c.id));
		assertTrue(service.getTailCommenOutIds(A, 0, 0, 0, 5, false).contains(c.id));
		assertTrue(service.getTailCommentTimeline(B, 0, 0, 0, 5).contains(c.id));
		assertEquals(c.id, service.getTailCommentMention(M, 0, c.id, 0, 1)[0]);
		// All commenters of the status with ids up to c.id + 1 must include A.
		assertTrue(service.getStatusAllCmtUids(statusId, c.id + 1).contains(A));
		StorageAble<long[][]> uids = bean("commentUidDBStorage");
		// The stored pairs hold a comment id and its author uid.
		assertTrue(Arrays.stream(uids.get(statusId + ".mc2uc")).anyMatch(p -> p[0] == c.id && p[1] == A));
		StorageAble<DoubleLongitudeVectorItem> tail = bean("tailStatusCommentListVectorDBStorage");
		// The flag kept for the comment in the status's tail list is its author's uid.
		assertEquals(A, tail.get(statusId + ".tmcvsl").getFlag(c.id));
		StorageAble<DoubleLongitudeVectorItem> spec = bean("specVectorDBStorage");
		StorageAble<DoubleLongitudeVectorItem> tailSpec = bean("tailSpecVectorDBStorage");
		// Flag 7 is the flag that saveStatus wrote in the timeline row.
		assertEquals(7, spec.get(B + ".dlvl").getFlag(statusId));
		assertEquals(7, tailSpec.get(B + ".tdvsl").getFlag(statusId));
		assertTrue(vectors.get(B + ".vsl").contains(statusId));
	}

	@Test
	public void statusContentFallback() {
		StorageAble<byte[]> storage = bean("statusContentDBStorage");
		assertEquals(B, StatusPBUtil.parseFromPB(storage.get(statusId + ".csp")).uid_db);
		// Only the existing status comes back; statusId + 1 was never written.
		assertEquals(1, storage.getMulti(new String[] { statusId + ".csp", (statusId + 1) + ".csp" }).size());
		Status deleted = Status.generateDeletedStatus(idNow(), "1");
		ShardDbTblHash h = DaoUtil.getShardDbTblHash(deleted.id);
		jt.update("insert into status_" + h.getDbHash() + ".status_base_" + h.getTblHash() + " (id, mid, uid, content) values (?,?,?,?)",
				deleted.id, 1, B, deleted.toDBJson());
		// Content that parses to a deleted status reads back as null.
		assertNull(storage.get(deleted.id + ".csp"));
	}

	@Test
	public void timelineMonthIndex() {
		StorageAble<byte[]> storage = bean("timelineMonthDBStorage");
		assertNotNull(storage.get(String.valueOf(B)));
		// The cas read must also carry a value for B's index.
		assertNotNull(storage.getCas(String.valueOf(B)).getValue());
		// BASE + 8 never had a status, so its month index is empty.
		assertNull(storage.get(String.valueOf(BASE + 8)));
	}

	@Test
	public void mentions() {
		MentionService mentions = bean("mentionService");
		// s2 is a later status id, and x is a uid that will be excluded from mentions.
		long s2 = idNow(), x = BASE + 9;
		Date now = new Date();
		// Stores a mention of M in statusId and raises M's month index, so the DB counts below are
		// 1 for all and by-friend and 0 for original.
		assertTrue(mentions.saveMention(statusId, M, (byte) 3, now, MentionType.only_friend_without_original));
		assertTrue(mentions.updateMentionSI(M, now, statusId, MentionType.only_friend_without_original, true));
		assertEquals(1, mentions.getUserMentionCountFrmDb(M, MentionType.all_for_query));
		assertEquals(1, mentions.getUserMentionCountFrmDb(M, MentionType.by_friend_for_query));
		assertEquals(0, mentions.getUserMentionCountFrmDb(M, MentionType.by_original_for_query));
		String key = StorageAble.getCacheKey(M, StorageAble.Type.vector_uid_mentioned_status);
		assertArrayEquals(new long[] { statusId }, mentions.getMentionIds(M, false, StorageAble.Type.vector_uid_mentioned_status, key));
		assertTrue(mentions.updateMentionVector(M, s2, true).contains(s2));
		// s2 is newer than statusId, so it comes second in the ascending ids.
		assertArrayEquals(new long[] { statusId, s2 }, mentions.getMentionIds(M, false, StorageAble.Type.vector_uid_mentioned_status, key));
		assertTrue(mentions.getMentionByFriends(M).contains(statusId));
		mentions.updateMentionFriendVector(M, s2, true, false, false, true);
		assertTrue(mentions.getMentionByFriends(M).contains(s2));
		// The DB tail list holds only statusId; s2 was added only through the vector calls.
		assertArrayEquals(new long[] { statusId }, mentions.getTailMentionIdsFromDB(M, 0, 0, 0, 5, MentionType.by_friend_for_query));
		mentions.clearMention(String.valueOf(M), s2);
		assertFalse(mentions.getMentionByFriends(M).contains(s2));
		assertTrue(mentions.saveExcludedMention(new ExcludedMention(statusId, x)));
		assertEquals(Arrays.asList(x), mentions.getUidsByStatusId(statusId));
		// The excluded uid x is filtered out, which leaves only M.
		assertEquals(Arrays.asList(M), mentions.filterMentionuids(Arrays.asList(x, M), statusId));
		Status s = new Status();
		s.id = statusId;
		s.created_at = now;
		s.apiState = 1;
		// A status with apiState 1 hides M's mention, so the DB tail read returns nothing.
		assertTrue(mentions.updateMentionState(s, M));
		assertEquals(0, mentions.getTailMentionIdsFromDB(M, 0, 0, 0, 5, MentionType.all_for_query).length);
		assertTrue(mentions.deleteMention(M, statusId, now));
		// The index is lowered after the delete: M's count reads 0, while its index list still
		// holds one row.
		assertTrue(mentions.updateMentionSI(M, now, statusId, MentionType.only_friend_without_original, false));
		List<?> sis = mentions.getMentionSI(M, -1);
		assertEquals(0, mentions.getUserMentionCountFrmDb(M, MentionType.all_for_query));
		assertEquals(1, sis.size());
	}

	@Test
	public void remindOncePerDay() {
		CommonCommentRemindService remind = bean("commonCommentRemindService");
		assertTrue(remind.remind(A, statusId));
		// The same uid reminded again on the same status is refused, while another uid is still
		// reminded.
		assertFalse(remind.remind(A, statusId));
		assertTrue(remind.remind(B, statusId));
	}
}
