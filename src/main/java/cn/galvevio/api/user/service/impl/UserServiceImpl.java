/*
 * Reads user profiles for batches of uids. readRows groups the uids by shard table, runs one IN
 * query per table and hands each row to a callback, which either builds a SinaUser with toSinaUser
 * or reads the online flag. The single-uid and watermark lookups go through getBareSinaUsers,
 * which puts the found users back into the order of the uids asked for. Screen-name lookups go to
 * the mapping DAO and turn its uid strings into longs. Both setters must be called before any
 * read, because readRows and the name lookups use the injected policy and DAO.
 */
package cn.galvevio.api.user.service.impl;

import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.jdbc.core.RowCallbackHandler;

import cn.galvevio.api.ObjectSinaUser;
import cn.galvevio.api.SinaUser;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.JsonWrapper;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.members.model.UserTypeRank;
import cn.galvevio.api.user.dao.UserMappingDao;
import cn.galvevio.api.user.dao.sharding.ShardingPolicy;
import cn.galvevio.api.user.model.ModifiedObjectUser;
import cn.galvevio.api.user.model.ModifiedWeiboUser;
import cn.galvevio.api.user.model.OUserExt;
import cn.galvevio.api.user.model.ObjectUser;
import cn.galvevio.api.user.model.UserExt;
import cn.galvevio.api.user.model.UserExtra;
import cn.galvevio.api.user.model.WeiboUser;
import cn.galvevio.api.user.service.UserService;

/**
 * Users from the sharded user table (the table UserMappingDaoImpl reads), names through
 * UserMappingDao. A user whose row is marked deleted is answered only when returnDeleted is
 * set. Counts are the counter service's and stay 0 here.
 */
public class UserServiceImpl implements UserService {

	/**
	 * The statement ends with "in" so that DaoUtil.createMutiGetSql can append the value list;
	 * $tableName$ is replaced with each shard's table before the query runs.
	 */
	private static final String GET_USERS_BY_UIDS = "select uid, nick, domain, type, level, privacy, extra, other, iconver, "
			+ "province, city, gender, description, url, verified_type, verified_level, verified_reason, lang, deleted, "
			+ "create_time from $tableName$ where uid in";

	/**
	 * Maps a uid to its table name and to the JdbcTemplate of its database; readRows needs both.
	 */
	private ShardingPolicy newUserShardingPolicy_READ;

	/**
	 * Resolves screen names to uid strings for the two name lookups.
	 */
	private UserMappingDao userMappingDao;

	@Override
	public SinaUser getSinaUser(long uid) {
		// Map.get gives null when the uid has no row or its row is marked deleted.
		return getSinaUsers(new long[] { uid }).get(uid);
	}

	@Override
	public Map<Long, SinaUser> getSinaUsers(long[] uids) {
		return getBareSinaUsers(uids, false);
	}

	@Override
	public long getUidByScreenName(String screenName) {
		// NumberUtils.toLong turns a null or non-numeric answer from the DAO into 0 instead of
		// throwing.
		return NumberUtils.toLong(userMappingDao.getUidByName(screenName));
	}

	/** The uids of the names found, in the order of the names. */
	@Override
	public List<Long> getUidsByScreenNames(String[] screenNames) {
		Map<String, String> uids = userMappingDao.getUidsByNames(screenNames, "");
		List<Long> result = new ArrayList<Long>();
		for (String name : screenNames) {
			// Names without a uid are dropped, so the list can be shorter than screenNames and its
			// positions then no longer match the names; a name given twice adds its uid twice.
			if (uids.get(name) != null) {
				result.add(NumberUtils.toLong(uids.get(name)));
			}
		}
		return result;
	}

	@Override
	public SinaUser getBareSinaUser(long uid) {
		return getBareSinaUser(uid, false);
	}

	@Override
	public SinaUser getBareSinaUser(long uid, boolean returnDeleted) {
		return getBareSinaUsers(new long[] { uid }, returnDeleted).get(uid);
	}

	/** The users found, in the order of uids. */
	@Override
	public Map<Long, SinaUser> getBareSinaUsers(long[] uids, final boolean returnDeleted) {
		// Filled in the order rows come back from the shards, which need not match uids.
		final Map<Long, SinaUser> found = new HashMap<Long, SinaUser>();
		readRows(uids, new RowCallbackHandler() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				// A non-zero deleted column drops the row unless returnDeleted is set.
				if (returnDeleted || rs.getInt("deleted") == 0) {
					found.put(rs.getLong("uid"), toSinaUser(rs));
				}
			}
		});
		// Rebuilds the map in request order. For example, uids {5, 3, 5, 9} with rows for 3 and 5
		// give {5, 3}: the repeated 5 keeps its first place, and 9, with no row, is absent. An
		// empty uids array runs no query and gives an empty map.
		Map<Long, SinaUser> result = new LinkedHashMap<Long, SinaUser>();
		for (long uid : uids) {
			if (found.containsKey(uid)) {
				result.put(uid, found.get(uid));
			}
		}
		return result;
	}

	/** 1 for a user marked online ("online" in the other column), 0 for the rest. */
	@Override
	public Map<Long, Integer> getOnlineStatus(List<Long> uids) {
		final Map<Long, Integer> result = new LinkedHashMap<Long, Integer>();
		// Every requested uid starts at 0, so a uid with no row still appears, in request order.
		for (Long uid : uids) {
			result.put(uid, 0);
		}
		// Rows marked deleted are not filtered here; their flag is read like any other row's.
		readRows(ArrayUtils.toPrimitive(uids.toArray(new Long[uids.size()])), new RowCallbackHandler() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				String online = null;
				try {
					// Any exception while decoding or parsing the column leaves online null.
					online = new JsonWrapper(utf8(rs.getBytes("other"))).get("online");
				} catch (Exception e) {
					// no other column: not online
				}
				// NumberUtils.toInt gives 0 for null or non-numeric text, so only a value that
				// parses to 1 counts; "2" or "yes" give 0.
				result.put(rs.getLong("uid"), NumberUtils.toInt(online) == 1 ? 1 : 0);
			}
		});
		return result;
	}

	/** "@" and the screen name, for the users found. */
	@Override
	public Map<Long, String> getSinaUserWatermark(long[] uids) {
		Map<Long, String> result = new LinkedHashMap<Long, String>();
		// Deleted and missing users are left out; the order follows uids, and a repeated uid
		// appears once.
		for (SinaUser user : getBareSinaUsers(uids, false).values()) {
			result.put(user.id, "@" + user.screen_name);
		}
		return result;
	}

	/** One query per table (the uids grouped the way UserMappingDaoImpl groups them). */
	private void readRows(long[] uids, RowCallbackHandler handler) {
		// Groups uids by table, with the tables in the order of their first uid. For example, if
		// 10, 11 and 20 map to tables t0, t1 and t0, this builds t0=[10, 20] and t1=[11] and runs
		// two queries.
		Map<String, List<Long>> byTable = new LinkedHashMap<String, List<Long>>();
		for (long uid : uids) {
			String table = newUserShardingPolicy_READ.getTableName(uid);
			if (!byTable.containsKey(table)) {
				byTable.put(table, new ArrayList<Long>());
			}
			byTable.get(table).add(uid);
		}
		for (Map.Entry<String, List<Long>> e : byTable.entrySet()) {
			List<Long> ids = e.getValue();
			// The database is picked from the group's first id, so all ids of one table are taken
			// to share its JdbcTemplate; the table name goes into the SQL text while the ids are
			// bound as parameters.
			newUserShardingPolicy_READ.getJdbcTemplateById(ids.get(0)).query(
					DaoUtil.createMutiGetSql(GET_USERS_BY_UIDS.replace("$tableName$", e.getKey()), ids.size()),
					ids.toArray(), handler);
		}
	}

	private static SinaUser toSinaUser(ResultSet rs) throws SQLException {
		SinaUser user = new SinaUser();
		user.id = rs.getLong("uid");
		user.screen_name = utf8(rs.getBytes("nick"));
		user.domain = utf8(rs.getBytes("domain"));
		user.user_type = rs.getInt("type");
		user.level = rs.getInt("level");
		user.privacy = rs.getLong("privacy");
		user.iconver = rs.getLong("iconver");
		// Packs province and city into one number: province 11 and city 8 give 11008. The two stay
		// apart only while city is below 1000.
		user.region = rs.getInt("province") * 1000L + rs.getInt("city");
		// Any value other than "m", null included, maps to female.
		user.gender = "m".equals(rs.getString("gender")) ? SinaUser.Gender.male : SinaUser.Gender.female;
		user.description = utf8(rs.getBytes("description"));
		user.url = rs.getString("url");
		user.verified_state = rs.getInt("verified_type");
		user.verified_level = rs.getInt("verified_level");
		user.verified_reason = utf8(rs.getBytes("verified_reason"));
		user.lang = rs.getInt("lang");
		user.created_at = rs.getTimestamp("create_time");
		String extra = utf8(rs.getBytes("extra"));
		// A null extra column leaves ulevel, mbtype and mbrank at the defaults of a new SinaUser.
		if (extra != null) {
			try {
				user.ulevel = NumberUtils.toInt(new JsonWrapper(extra).get("ulevel"));
				UserTypeRank member = new UserTypeRank(String.valueOf(user.id), new UserExtra(extra).getMbinfo());
				user.mbtype = member.getType();
				user.mbrank = member.getRank();
			} catch (Exception e) {
				// A parse failure keeps whatever was set before it, such as ulevel when only the
				// membership info fails, and the user is still returned.
				ApiLogger.warn("UserServiceImpl: unable to parse extra field for uid : " + user.id + ", extra=" + extra);
			}
		}
		return user;
	}

	private static String utf8(byte[] bytes) {
		try {
			// A null column stays null.
			return bytes == null ? null : new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset.
			return new String(bytes);
		}
	}

	public void setNewUserShardingPolicy_READ(ShardingPolicy newUserShardingPolicy_READ) {
		this.newUserShardingPolicy_READ = newUserShardingPolicy_READ;
	}

	public void setUserMappingDao(UserMappingDao userMappingDao) {
		this.userMappingDao = userMappingDao;
	}

	/**
	 * This method and every one after it throw UnsupportedOperationException, so callers can use
	 * only the reads above.
	 */
	@Override
	public SinaUser getSinaUser(long uid, boolean withInterests) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<Long, SinaUser> getSinaUsers(long[] uids, boolean withInterests) {
		throw new UnsupportedOperationException();
	}

	@Override
	public WeiboUser getWeiboUserFromMasterDb(long uid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public UserExt getUserExt(long uid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public WeiboUser getWeiboUserFromSlaveDb(long uid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addUserInfo(ModifiedWeiboUser modifieduser, String portrait, int isBar, long uid, String sourceFrom) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean updateUserPortrait(ModifiedWeiboUser wu, long uid, String sourceFrom, long type) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean modifyUserInfo(ModifiedWeiboUser modifieduser, long uid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addUserTags(ModifiedWeiboUser modifieduser, String tags, long uid, int balckAdd) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean delUserTags(ModifiedWeiboUser modifieduser, String tags, long uid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean processUserCacheByNewMyTriggerQ(long uid, String screenName, String desc, WeiboUser oldUser,
			WeiboUser newUser) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addObjectUserInfo(ModifiedObjectUser modifiedOUser, long uid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean modifyObjectUserInfo(ModifiedObjectUser modifiedOUser, long uid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ObjectUser getObjectUser(long uid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ObjectSinaUser getObjectSinaUser(long uid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public OUserExt getOUserExt(long uid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean updateObjectUserPortrait(ModifiedObjectUser wu, long uid, String portrait, long sourceFrom) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<Long, ObjectSinaUser> getObjectSinaUsers(long[] uids) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<Long, ObjectSinaUser> getObjectSinaUsers(long[] uids, boolean withInterests) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean updateObjectManager(long objectId, Set<Long> managerUids) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Long> getObjectManager(long objectId) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Long> getObjectByUid(long oid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean add(long uidInt, List<Long> objectIdList) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean deleteObjectManager(long objectId, long managerId, ModifiedObjectUser oobj) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean clearCache(long uid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getUserAttr(long uid, String column) {
		throw new UnsupportedOperationException();
	}
}
