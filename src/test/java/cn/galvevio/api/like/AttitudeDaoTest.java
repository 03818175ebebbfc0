package cn.galvevio.api.like;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import cn.galvevio.api.SinaUser;
import cn.galvevio.api.Status;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.AttitudeFilter;
import cn.galvevio.api.data.dao.AttitudeShardDao;
import cn.galvevio.api.data.maint.ServiceContainer;
import standin.StandInServers;
import cn.galvevio.api.data.model.Attitude;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.model.AttitudePBUtil;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.storage.db.AttitudeContentDBStorage;
import cn.galvevio.api.data.storage.db.AttitudeSpecVectorDBStorage;
import cn.galvevio.api.data.storage.db.AttitudeVectorDBStorage;

/** The attitude DAO on the attitude tables. */
public class AttitudeDaoTest {

	/**
	 * Cast from an untyped bean lookup, so a bean of another type makes start fail with
	 * ClassCastException.
	 */
	static AttitudeShardDao dao;

	@BeforeClass
	public static void start() throws Exception {
		StandInServers.startAll();
		assertTrue(ServiceContainer.init());
		dao = (AttitudeShardDao) ServiceContainer.context.getBean("attitudeShardDao");
	}

	/** A fresh id of this moment (the id layout of UuidHelper), unique to this run. */
	static long newId() {
		// Adds the low 18 bits of nanoTime (0 to 262,143) to the id for the current date, so
		// successive calls usually differ.
		return UuidHelper.getIdByDate(new Date()) + (System.nanoTime() & 0x3FFFFL);
	}

	static Attitude attitude(long id, long uid, long statusId) {
		Attitude a = new Attitude();
		a.id = id;
		a.uid_db = uid;
		a.src_status_id_db = statusId;
		// The creation time is derived from the id, so it matches the date UuidHelper reads from
		// it.
		a.created_at = UuidHelper.getDateFromId(id);
		a.type = "heart";
		return a;
	}

	@Test
	public void contentStore() {
		long id = newId();
		Attitude a = attitude(id, 1000001L, newId());
		assertTrue(dao.saveAttitude(a));
		// A second save of the same attitude returns false.
		assertFalse(dao.saveAttitude(a));
		Attitude back = dao.getRawAttitude(id);
		assertEquals(a.src_status_id_db, back.src_status_id_db);
		// The never-saved id is left out instead of returned as null, giving size 1.
		assertEquals(1, dao.getRawAttitudes(new long[] { id, newId() }).size());
		assertEquals(1, dao.deleteAttitude(id));
		assertNull(dao.getRawAttitude(id));
	}

	@Test
	public void likesOnAStatus() {
		long statusId = newId();
		Attitude a1 = attitude(newId(), 1000002L, statusId);
		// a2 is one id above a1, so it sorts as the newer like.
		Attitude a2 = attitude(a1.id + 1, 1000003L, statusId);
		assertEquals(1, dao.saveStatusAttitude(a1, 0));
		assertEquals(1, dao.saveStatusAttitude(a2, 0));
		// Saving the same status like again inserts nothing.
		assertEquals(0, dao.saveStatusAttitude(a2, 0));
		List<IdFlag> uids = dao.getStatusAttitudeUid(statusId, 0, 10);
		assertEquals(2, uids.size());
		// Newest first: a2 leads, with the liker's uid as its flag.
		assertEquals(a2.id, uids.get(0).getId());
		assertEquals(1000003L, uids.get(0).getFlag());
		assertEquals(1, dao.getStatusAttitude(statusId, a1.id, a2.id, 0, 10).size());
		assertEquals(1, dao.getStatusAttitudeMetas(statusId, a1.id, 0, 10, 0).size());
		assertEquals(a1.id, dao.getStatusAttitudeByUid(statusId, 1000002L));
		// The uid's existing row comes back with old_id set to its id, the form
		// deleteStatusAttitude is given below.
		List<Attitude> old = dao.queryOldLike(statusId, 1000003L);
		assertEquals(a2.id, old.get(0).old_id);
		assertEquals(1, dao.deleteStatusAttitude(old.get(0)));
		// a1 is put in the same form, old_id equal to its own id, before deletion.
		a1.old_id = a1.id;
		assertEquals(1, dao.deleteStatusAttitude(a1));
		assertTrue(dao.getStatusAttitudeUid(statusId, 0, 10).isEmpty());
	}

	@Test
	public void likesToMe() {
		// Owner uid from 1,000,000 to 1,099,999, picked by nanoTime so runs rarely share index
		// rows.
		long owner = 1000000L + (System.nanoTime() % 100000L);
		Attitude a = attitude(newId(), 1000004L, newId());
		a.srcStatus = new Status();
		a.srcStatus.id = a.src_status_id_db;
		a.srcStatus.author = new SinaUser();
		a.srcStatus.author.id = owner;
		// Saved with the friends mask, so the FRIENDS query finds it and the COMMENT query does
		// not.
		int friends = AttitudeFilter.FRIENDS.getMask();
		assertTrue(dao.saveTimelineExt(a, friends) > 0);
		assertEquals(1, dao.getTimelineSI(owner, AttitudeFilter.NONE).get(0).getCount());
		assertEquals(a.id, dao.getTimelineExt(owner, AttitudeFilter.NONE, 0, 0, 0, 10).get(0).getId());
		assertEquals(1, dao.getTimelineExt(owner, AttitudeFilter.FRIENDS, 0, 0, 0, 10).size());
		assertTrue(dao.getTimelineExt(owner, AttitudeFilter.COMMENT, 0, 0, 0, 10).isEmpty());
		assertEquals(1, dao.saveTimeline(a));
		assertEquals(a.id, (long) dao.getTimeline(owner, 0, 10).get(0));
		assertEquals(1, dao.saveTimelineByStatus(a));
		assertEquals(a.src_status_id_db, dao.getTimelineOrderByStatusId(owner, 10).get(0).getFlag());
		// the relationship is read before the row goes, so both index rows fall back to 0
		assertEquals(3, dao.deleteTimelineExt(a));
		assertEquals(0, dao.getTimelineSI(owner, AttitudeFilter.FRIENDS).get(0).getCount());
		assertTrue(dao.getTimelineExt(owner, AttitudeFilter.NONE, 0, 0, 0, 10).isEmpty());
		assertEquals(1, dao.deleteTimeLineByStatus(a));
	}

	/** The content loader fills in the liked status from the status service. */
	@Test
	public void contentLoader() {
		AttitudeContentDBStorage content = (AttitudeContentDBStorage) ServiceContainer.context.getBean("attitudeContentDBStorage");
		JdbcTemplate jt = (JdbcTemplate) ServiceContainer.context.getBean("jdbcTemplate");
		Status s = new Status();
		s.id = newId();
		s.mid = String.valueOf(s.id);
		s.uid_db = 1000006L;
		s.text = "liked status";
		s.created_at = new Date();
		String base = "status_" + DaoUtil.getShardDbHash(s.id) + ".status_base_" + DaoUtil.getShardDbTblHash(s.id).getTblHash();
		// The liked status is written straight into its shard table, with the database chosen by
		// the id's shard hash and the table by its table hash, so the content storage can load it.
		jt.update("insert into " + base + " (id, mid, uid, content) values (?,?,?,?)", s.id, s.id, s.uid_db, s.toDBJson());
		Attitude a = attitude(newId(), 1000007L, s.id);
		dao.saveAttitude(a);
		// Keys here are the attitude id plus ".cap"; the stored protobuf parses into an Attitude
		// with the status attached.
		Attitude loaded = AttitudePBUtil.parseFromPB(content.get(a.id + ".cap"));
		assertEquals(a.id, loaded.id);
		assertEquals(s.id, loaded.srcStatus.id);
		assertEquals("liked status", loaded.srcStatus.text);
		// The unknown key is left out of getMulti, so one entry.
		assertEquals(1, content.getMulti(new String[] { a.id + ".cap", newId() + ".cap" }).size());
		dao.deleteAttitude(a.id);
		jt.update("delete from " + base + " where id=?", s.id);
	}

	/** The database loaders behind the attitude vector caches. */
	@Test
	public void vectorLoaders() {
		AttitudeVectorDBStorage vectors = (AttitudeVectorDBStorage) ServiceContainer.context.getBean("attitudeVectorDBStorage");
		AttitudeSpecVectorDBStorage specs = (AttitudeSpecVectorDBStorage) ServiceContainer.context.getBean("attitudeSpecVectorDBStorage");
		long owner = 2000000L + (System.nanoTime() % 100000L);
		Attitude a = attitude(newId(), 1000005L, newId());
		a.srcStatus = new Status();
		a.srcStatus.id = a.src_status_id_db;
		a.srcStatus.author = new SinaUser();
		a.srcStatus.author.id = owner;
		// One attitude is saved to the timeline (close-friends mask), the status like rows and the
		// by-status timeline, so each loader below finds one row.
		dao.saveTimelineExt(a, AttitudeFilter.CLOSE_FRIENDS.getMask());
		dao.saveStatusAttitude(a, 0);
		dao.saveTimelineByStatus(a);
		assertArrayEquals(new long[] { a.id }, vectors.get(owner + ".vaix").getActualItems());
		assertArrayEquals(new long[] { a.id }, vectors.get(owner + ".vai").getActualItems());
		// This key yields an empty vector, while the key for owner 0 below yields null.
		assertEquals(0, vectors.get(owner + ".vca").getLen());
		assertArrayEquals(new long[] { a.id }, vectors.getMulti(new String[] { a.src_status_id_db + ".vsa" })
				.get(a.src_status_id_db + ".vsa").getActualItems());
		// Spec vectors hold pairs: attitude id with liker uid under the status key, attitude id
		// with status id under the owner key.
		assertArrayEquals(new long[] { a.id, 1000005L }, specs.get(a.src_status_id_db + ".vsau").getActualItems()[0]);
		assertArrayEquals(new long[] { a.id, a.src_status_id_db }, specs.getMulti(new String[] { owner + ".vais" })
				.get(owner + ".vais").getActualItems()[0]);
		assertNull(vectors.get("0.vaix"));
		dao.deleteTimelineExt(a);
		a.old_id = a.id;
		dao.deleteStatusAttitude(a);
		dao.deleteTimeLineByStatus(a);
	}
}
