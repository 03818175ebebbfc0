/*
 * Runs the user services, DAOs and models in the program's context against rows the class writes
 * itself. setUp must run first: it starts the servers and builds the context. It then writes index
 * and shard rows for U1, with extra and other JSON, a deleted U2 and object user N1. It also
 * deletes the cache keys the tests read, so cached values of an earlier run cannot hide the new
 * rows. The model tests at the end round-trip School, Career and OUserOther through protobuf or
 * JSON without touching the database.
 */
package cn.galvevio.api.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import cn.galvevio.api.SinaUser;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.maint.ServiceContainer;
import cn.galvevio.api.data.protobuf.CareerWrap;
import cn.galvevio.api.data.service.SinaUserService;
import cn.galvevio.api.members.model.UserTypeRank;
import cn.galvevio.api.members.service.MembersService;
import cn.galvevio.api.user.dao.ObjectUserMappingDao;
import cn.galvevio.api.user.dao.UserMappingDao;
import cn.galvevio.api.user.dao.sharding.ShardingPolicy;
import cn.galvevio.api.user.model.Career;
import cn.galvevio.api.user.model.OUserOther;
import cn.galvevio.api.user.model.ReceAddrModel;
import cn.galvevio.api.user.model.School;
import cn.galvevio.api.user.model.UserActivityPrivacy;
import cn.galvevio.api.user.service.AccountShipService;
import cn.galvevio.api.user.service.SinaUserMappingService;
import cn.galvevio.api.user.service.UserActivityPrivacyService;
import cn.galvevio.api.util.PullOnOffController;

import com.weibo.api.commons.memcache.CacheAble;

import standin.LoginService;
import standin.StandInServers;

/**
 * The user services, DAOs and models through the context, on rows of uids 7700000001/7700000002
 * (two shards) and object user 7700000003.
 */
public class UserJobsTest {

	static final long U1 = 7700000001L, U2 = 7700000002L, N1 = 7700000003L;

	/**
	 * JDBC template on the user databases, assigned in setUp; rows() and every test that reads
	 * tables rely on setUp having run.
	 */
	static JdbcTemplate jt;

	/**
	 * The cache the user services read and fill; setUp clears its keys, and tests inspect entries
	 * in it directly.
	 */
	static CacheAble<String> cache;

	@SuppressWarnings("unchecked")
	static <T> T bean(String name) {
		return (T) ServiceContainer.context.getBean(name);
	}

	@BeforeClass
	public static void setUp() throws Exception {
		StandInServers.startAll();
		assertTrue(ServiceContainer.init());
		jt = bean("jdbcTemplateUser");
		cache = bean("cacheServiceStorage");
		ShardingPolicy users = bean("newUserShardingPolicy_READ");
		ShardingPolicy objects = bean("objectUserShardingPolicy_READ");
		// Deleting before each insert lets the class run again on the same database without
		// duplicate rows.
		jt.update("delete from user_idx.user_idx where uid in (?,?)", U1, U2);
		// Index columns take byte arrays, and the non-ASCII nick is encoded as UTF-8.
		jt.update("insert into user_idx.user_idx values (?,?,?,?),(?,?,?,?)", U1, "用户甲77".getBytes("UTF-8"),
				"ua77".getBytes(), "770001".getBytes(), U2, "userb77".getBytes(), "ub77".getBytes(), "770002".getBytes());
		for (long uid : new long[] { U1, U2 }) {
			// Table and database names come from the read sharding policy per uid, so the two uids
			// can target different shards.
			jt.update("delete from " + users.getTableName(uid) + " where uid=?", uid);
			jt.update("delete from " + users.getDBName(uid) + ".activity_privacy_" + users.getTableSuffix(uid) + " where uid=?", uid);
		}
		// U1's row carries type 3, level 2, privacy 5, settings s1, province 11, city 2, gender f
		// and verified type 1. It also carries extra and other JSON, which the mapping and user
		// tests read back.
		jt.update("insert into " + users.getTableName(U1) + " (uid, nick, domain, type, level, privacy, settings, extra, other, "
				+ "province, city, gender, verified_type) values (?,?,?,3,2,5,'s1',?,?,11,2,'f',1)", U1, "用户甲77".getBytes("UTF-8"),
				"ua77".getBytes(), "{\"sign\":\"1\",\"tag\":\"t1,t2\",\"ulevel\":\"4\",\"mblockwords\":\"w\",\"mbinfo\":\"1|6\"}".getBytes(),
				"{\"top_mid\":\"123\",\"top_mid_updatetime\":\"99\",\"online\":1}".getBytes());
		// U2 is written with deleted=1, which the user-service test relies on when it expects U2
		// to be left out.
		jt.update("insert into " + users.getTableName(U2) + " (uid, nick, deleted) values (?,?,1)", U2, "userb77".getBytes());
		jt.update("delete from objectuser_idx.objectuser_idx where nid=?", N1);
		jt.update("insert into objectuser_idx.objectuser_idx values (?,?,?)", N1, "对象77".getBytes("UTF-8"), "oa77".getBytes());
		jt.update("delete from " + objects.getTableNameByNid(N1) + " where nid=?", N1);
		jt.update("insert into " + objects.getTableNameByNid(N1) + " (nid, level, type, privacy, settings, extra) values (?,6,7,8,'os',?)",
				N1, "{\"ulevel\":\"9\"}".getBytes());
		// For example, the nick followed by .unu holds the uid found for that nick, as
		// userMappingService checks after its lookup.
		for (String key : new String[] { "用户甲77.unu", "userb77.unu", "ua77.udu", "770001.uwu", U1 + ".uwh", U1 + ".utp",
				U1 + ".ulv", U1 + ".umb", "mail77@example.org.ulu", U1 + ".uadr" }) {
			cache.delete(key);
		}
		// Activity-privacy cache keys take the form uid_appkey_activity.uap, and both uids are
		// cleared for every combination the tests use.
		for (String act : new String[] { "77_0", "77_a1", "77_a2", "77_g1", "78_a1", "0_GroupRemindType" }) {
			cache.delete(U1 + "_" + act + ".uap");
			cache.delete(U2 + "_" + act + ".uap");
		}
	}

	/**
	 * Counts activity-privacy rows of one uid and appkey straight from the shard table, bypassing
	 * the cache.
	 */
	static int rows(long uid, long appkey) {
		ShardingPolicy p = bean("newUserShardingPolicy_READ");
		return jt.queryForInt("select count(*) from " + p.getDBName(uid) + ".activity_privacy_" + p.getTableSuffix(uid)
				+ " where uid=? and appkey=?", uid, appkey);
	}

	/** Per-activity privacy, the unified "0" that wins, batch writes and reads. */
	@Test
	public void activityPrivacy() {
		UserActivityPrivacyService s = bean("userActivityPrivacyService");
		// a1 is stored with list L1, while a2 was never set and reads back visible 0.
		assertTrue(s.setActivityPrivacy(U1, 77, "a1", 2, "L1"));
		assertEquals("L1", s.getActivityPrivacy(U1, 77, "a1").getList_id());
		assertEquals(0, s.getActivityPrivacy(U1, 77, "a2").getVisible());
		// a unified "0" in a batch leaves only that row for the appkey, whatever the other ids look like
		assertTrue(s.setActivitiPrivacyBatch(U1, new String[] { "77_g1", "77_0" },
				Arrays.asList(new UserActivityPrivacy("g1", 1, ""), new UserActivityPrivacy("0", 3, "all"))));
		assertEquals(1, rows(U1, 77));
		// a1 was set with 2 earlier and now reads 3, the value carried by the unified row.
		assertEquals(3, s.getActivityPrivacy(U1, 77, "a1").getVisible());
		List<Map<String, Object>> batch = s.getActivityPrivacyBatch(U1,
				Collections.singletonMap(77L, Arrays.asList("a1", "a2")));
		// The first entry of the batch answer holds one privacy element per requested activity,
		// two here.
		assertEquals(2, ((java.util.Collection<?>) batch.get(0).get("privacy")).size());
		s.setActivityPrivacy(U2, 78, "a1", 1, "");
		// The cast reaches a method only the implementation class has; U1 has nothing under appkey
		// 78, so the map holds U2 alone.
		Map<Long, UserActivityPrivacy> byUid = ((cn.galvevio.api.user.service.impl.UserActivityPrivacyServiceImpl) s)
				.getPrivacyBatchByUids(new long[] { U1, U2 }, 78, "a1");
		assertEquals(1, byUid.size());
		assertEquals(1, byUid.get(U2).getVisible());
	}

	/** The group-remind list. */
	@Test
	public void groupSwitch() {
		UserActivityPrivacyService s = bean("userActivityPrivacyService");
		s.openGroupSwitch(U1, 12);
		s.openGroupSwitch(U1, 345);
		// Opening 12 a second time adds no duplicate, so the list under appkey 0 and
		// GroupRemindType stays 12,345.
		s.openGroupSwitch(U1, 12);
		assertEquals("12,345", s.getActivityPrivacy(U1, 0, "GroupRemindType").getList_id());
		// Closing removes just that id from the comma list.
		s.closeGroupSwitch(U1, 12);
		assertEquals("345", s.getActivityPrivacy(U1, 0, "GroupRemindType").getList_id());
	}

	/** Shipping address through the DB and the cache. */
	@Test
	public void shippingAddress() {
		AccountShipService s = bean("accountShipService");
		ReceAddrModel m = new ReceAddrModel();
		m.setUid(U1);
		m.setRealName("张三");
		m.setAddress("北京市海淀区 1号");
		m.setZipcode(100080);
		m.setMobile("13800000000");
		// After a write and a read, the uid.uadr cache entry holds a string that toModel parses
		// back.
		assertTrue(s.modifyReceAddrInfo(U1, m));
		ReceAddrModel read = s.getAddrById(U1);
		assertEquals("张三", read.getRealName());
		assertEquals("北京市海淀区 1号", read.getAddress());
		assertEquals(100080, read.getZipcode());
		assertEquals("张三", ReceAddrModel.toModel(cache.get(U1 + ".uadr")).getRealName());
	}

	/** Nick/domain/weihao to uid and per-user columns. */
	@Test
	public void userMappingDao() {
		UserMappingDao d = bean("userMappingDao");
		assertEquals(String.valueOf(U1), d.getUidByName("用户甲77"));
		// The domain lookup matches ua77 even when asked in upper case.
		assertEquals(String.valueOf(U1), d.getUidByDomain("UA77"));
		// An unknown number gives the string "0", not null.
		assertEquals("0", d.getUidByWeinum("779999"));
		// Batch results are keyed by the lookup value plus the given suffix, here 770002.x.
		assertEquals(String.valueOf(U2), d.getUidsByWeinums(new String[] { "770002" }, ".x").get("770002.x"));
		assertEquals("770001", d.getWeinum(U1));
		long[] uids = { U1 };
		// Values come back as strings keyed by uid plus suffix; 3, 2, 5 and s1 are the type,
		// level, privacy and settings columns written in setUp.
		assertEquals("3", d.getUserTypes(uids, ".t").get(U1 + ".t"));
		assertEquals("2", d.getUserLevels(uids, ".t").get(U1 + ".t"));
		assertEquals("5", d.getUserPrivacys(uids, ".t").get(U1 + ".t"));
		assertEquals("s1", d.getUserSettings(uids, ".t").get(U1 + ".t"));
		// The filter, tag, ulevel, block-word and member-info values that follow match fields of
		// the extra JSON written for U1.
		assertEquals("1", d.getUserFilters(uids, ".t").get(U1 + ".t"));
		assertEquals("t1,t2", d.getUserTagIds(uids, ".t").get(U1 + ".t"));
		assertEquals("4", d.getUsersULevels(uids, ".t").get(U1 + ".t"));
		assertEquals("w", d.getUsersMblockWords(uids, ".t").get(U1 + ".t"));
		assertEquals("1|6", d.getUserMemberInfo(new long[] { U1, U2 }, ".t").get(U1 + ".t"));
		// The top status mid is the top_mid of U1's other JSON.
		assertEquals("123", d.getUserTopStatus(U1).getMid());
	}

	/** Object users. */
	@Test
	public void objectUserMappingDao() {
		ObjectUserMappingDao d = bean("objectUserMappingDao");
		assertEquals(String.valueOf(N1), d.getNidByName("对象77"));
		assertEquals(String.valueOf(N1), d.getNidsByDomains(new String[] { "oa77" }, ".o").get("oa77.o"));
		long[] nids = { N1 };
		// 6, 7, 8 and os are the level, type, privacy and settings columns of N1's row, and 9 is
		// ulevel from its extra JSON.
		assertEquals("6", d.getObjectUserLevels(nids, ".o").get(N1 + ".o"));
		assertEquals("7", d.getObjectUserTypes(nids, ".o").get(N1 + ".o"));
		assertEquals("8", d.getObjectUserPrivacys(nids, ".o").get(N1 + ".o"));
		assertEquals("os", d.getObjectUserSettings(nids, ".o").get(N1 + ".o"));
		assertEquals("9", d.getObjectUsersULevels(nids, ".o").get(N1 + ".o"));
	}

	/** The mapping facade, cached, and login names through the login service. */
	@Test
	public void userMappingService() {
		SinaUserMappingService s = bean("sinaUserMappingService");
		// The result follows input order and skips the unknown nobody77, giving U2 and then U1.
		assertEquals(Arrays.asList(U2, U1), s.getUidsByNames(new String[] { "userb77", "nobody77", "用户甲77" }));
		// The lookup also cached U1 under the nick followed by .unu.
		assertEquals(String.valueOf(U1), cache.get("用户甲77.unu"));
		// A domain and a number each resolve to U1 through these two lookups.
		assertEquals(U1, s.getUidByWeinumAndDomain("ua77"));
		assertEquals(U1, s.getUidByWeinumAndName("770001"));
		assertEquals("770001", s.getUserWeiNum(U1));
		assertEquals(Integer.valueOf(3), s.getUserTypes(Arrays.asList(U1)).get(U1));
		assertEquals(Integer.valueOf(2), s.getUserLevels(Arrays.asList(U1)).get(U1));
		assertEquals(Integer.valueOf(1), s.getUserVerifiedTypes(Arrays.asList(U1, U2)).get(U1));
		LoginService login = bean("loginService");
		// Registering the login name with the login service lets the lookup resolve it to U1;
		// after setLoginName2Uid2Cache writes U2, the batch lookup returns U2.
		login.register("mail77@example.org", U1);
		assertEquals(U1, s.getUidByLoginNameByILogin("mail77@example.org"));
		assertEquals(Long.valueOf(U1), s.getUidsByLoginNames(new String[] { "mail77@example.org" }).get("mail77@example.org"));
		assertTrue(s.setLoginName2Uid2Cache("mail77@example.org", U2));
		assertEquals(Long.valueOf(U2), s.getUidsByLoginNames(new String[] { "mail77@example.org" }).get("mail77@example.org"));
	}

	/** Users for the data layer; deleted ones only when asked for. */
	@Test
	public void sinaUserService() {
		SinaUserService s = bean("sinaUserService");
		SinaUser u = s.getSinaUser(U1);
		assertEquals("用户甲77", u.screen_name);
		// region 11002 is province 11 times 1000 plus city 2 from U1's row.
		assertEquals(11002, u.region);
		// ulevel 4 comes from extra, mbtype 1 and mbrank 6 match the two parts of mbinfo 1|6, and
		// gender f reads as female.
		assertEquals(4, u.ulevel);
		assertEquals(1, u.mbtype);
		assertEquals(6, u.mbrank);
		assertEquals(SinaUser.Gender.female, u.gender);
		// U2 is deleted, so the bare read without the flag gives null; the batch with true
		// includes it (2), and the default batch leaves it out (1).
		assertNull(s.getBareSinaUser(U2, false));
		assertEquals(2, s.getBareSinaUsers(new long[] { U1, U2 }, true).size());
		assertEquals(1, s.getBareSinaUsers(new long[] { U1, U2 }).size());
		assertEquals(Arrays.asList(U1), s.getUidsByScreenNames(new String[] { "用户甲77" }));
		// Online 1 comes from U1's other JSON; U2 has no such field and reads 0.
		assertEquals(Integer.valueOf(1), s.getOnlineStatus(Arrays.asList(U1, U2)).get(U1));
		assertEquals(Integer.valueOf(0), s.getOnlineStatus(Arrays.asList(U1, U2)).get(U2));
		// The watermark is @ followed by the nick.
		assertEquals("@用户甲77", s.getSinaUserWatermark(new long[] { U1 }).get(U1));
	}

	/** Membership in Redis, or from the user table when the switch says so. */
	@Test
	public void members() {
		MembersService s = bean("membersService");
		String uid = String.valueOf(U2);
		// Type 0 with rank 0 is not a member.
		assertTrue(s.setUserTypeRank(uid, 0, 0));
		assertFalse(s.isMember(uid));
		assertTrue(s.setUserTypeRank(uid, UserTypeRank.TYPE_MEMBER, 3));
		assertTrue(s.isMember(uid));
		assertTrue(s.isTopComment(uid)); // becoming a member turns top comments on
		s.setTopComments(uid, 0);
		assertFalse(s.isTopComment(uid));
		s.setUserTypeRank(uid, UserTypeRank.TYPE_EXPECTANT_MEMBER, 1);
		assertFalse(s.isMember(uid));
		assertTrue(s.isExceptantMember(uid));
		// The unknown uid 7700000099 reads FALSE.
		Map<String, Boolean> batch = s.isMemberBatch(new String[] { uid, "7700000099" });
		assertEquals(Boolean.TRUE, batch.get(uid));
		assertEquals(Boolean.FALSE, batch.get("7700000099"));
		// With the switch on, membership comes from U1's user row, whose member info gives rank 6;
		// the finally block turns the switch off so other tests go back to Redis.
		PullOnOffController.GET_MEMBERS_INFO_FROM_USER.set(true);
		try {
			assertEquals(6, s.getMultiUserTypeRank(new String[] { String.valueOf(U1) }).get(0).getRank());
			assertTrue(s.isMember(String.valueOf(U1)));
		} finally {
			PullOnOffController.GET_MEMBERS_INFO_FROM_USER.set(false);
		}
	}

	/** School protobuf and JSON. */
	@Test
	public void school() {
		School school = new School();
		school.setId(7);
		school.setName("第一\"中学\"");
		school.setCity(2);
		// The create time survives the protobuf round trip to the millisecond.
		school.setCreateTime(new Date(1300000000000L));
		School back = School.parseFromPB(school.toPB());
		assertEquals("第一\"中学\"", back.getName());
		assertEquals(1300000000000L, back.getCreateTime().getTime());
		// The JSON escapes the inner quotes of the name with backslashes.
		assertTrue(back.toJson().contains("\"name\":\"第一\\\"中学\\\"\","));
	}

	/** Career protobuf, the visibility stored in the other coding. */
	@Test
	public void career() throws Exception {
		Career c = new Career();
		c.setUid(U1);
		c.setCompany("公司");
		c.setDepartment("部");
		c.setVisible(0);
		// Visible 0 is written to protobuf as 2 and read back as 0, while -1 passes through
		// unchanged.
		assertEquals(2, CareerWrap.Career.parseFrom(c.toPB()).getVisible());
		Career back = Career.parseFromPB(c.toPB());
		assertEquals(0, back.getVisible());
		assertEquals(c, back);
		c.setVisible(-1);
		assertEquals(-1, Career.parseFromPB(c.toPB()).getVisible());
	}

	/** Object-user "other" JSON. */
	@Test
	public void oUserOther() throws Exception {
		OUserOther o = new OUserOther("{\"desc\":\"a &amp; b\nc\",\"lang\":\"2\",\"manager3_uid\":\"77\"}");
		// getDesc turns &amp; into &, and toHtmlEscapeJson escapes it again, with the newline
		// written as \n.
		assertEquals("a & b\nc", o.getDesc());
		assertTrue(o.toHtmlEscapeJson().contains("\"desc\":\"a &amp; b\\nc\""));
		// Manager uids are parsed into longs keyed by field name.
		assertEquals(Collections.singletonMap("manager3_uid", 77L), o.getObjectManagers());
		Map<OUserOther.OUserOtherField, String> change = new HashMap<OUserOther.OUserOtherField, String>();
		change.put(OUserOther.OUserOtherField.name, "n");
		// setNewValue records each changed field in getModified.
		assertEquals("n", o.setNewValue(change).getModified().get(OUserOther.OUserOtherField.name));
		// A default object from getOUserOther has lang 1 in its JSON and leaves originalString out
		// of toString.
		assertTrue(OUserOther.getOUserOther().toJson().contains("\"lang\":\"1\""));
		assertFalse(OUserOther.getOUserOther().toString().contains("originalString"));
	}
}
