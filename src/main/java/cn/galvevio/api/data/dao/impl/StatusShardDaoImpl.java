/*
 * Serves three DAO contracts over a single JdbcTemplate, which setJdbcTemplate must set before any
 * query runs. Each method hashes the uid, status id, root id or mid through DaoUtil, and the
 * BaseStatusDao builders fill $db$ and $tsf$: mention rows and user timelines go to month tables
 * picked by a date, and everything else goes to hashed tables. The batch lookups share getByIds,
 * which groups the ids by table and merges the answers into one map. The two inserts that can hit
 * a duplicate key report it as false instead of throwing.
 */
package cn.galvevio.api.data.dao.impl;

import cn.galvevio.api.Status;
import cn.galvevio.api.Status.MentionType;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ApiUtil;
import cn.galvevio.api.data.dao.BaseStatusDao;
import cn.galvevio.api.data.dao.FeedShardDao;
import cn.galvevio.api.data.dao.MentionDao;
import cn.galvevio.api.data.dao.StatusShardDao;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.DaoUtil.ShardDbTblHash;
import cn.galvevio.api.data.dao.util.InvalidDBAccessException;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.model.ExcludedMention;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.model.MonthTableMentionSI;
import cn.galvevio.api.data.model.MonthTableWithSelfSI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.dao.DataAccessException;

/**
 * Sharded status storage: status_N holds the status index (status_base_T: mid, uid, state, feature
 * value and content; mid_id_T), the mention and status-timeline month counters (SI) and the excluded
 * mentions; status_timeline_N holds the month tables of users' timelines and of their mentions.
 * Statuses and users route by id/uid, mids by mid.
 */
public class StatusShardDaoImpl extends BaseStatusDao implements StatusShardDao, MentionDao, FeedShardDao {

	/**
	 * Placeholders in the order saveMention binds them: uid, status id, api state, mention type.
	 */
	private static final String SAVE_MENTION = "insert into $db$.mention_$tsf$ (uid, status_id, api_state, type) values (?, ?, ?, ?)";
	private static final String DELETE_MENTION = "delete from $db$.mention_$tsf$ where uid=? and status_id=?";
	private static final String UPDATE_MENTION_STATE = "update $db$.mention_$tsf$ set api_state=? where uid=? and status_id=?";
	/**
	 * Left open after "type in " so DaoUtil.createMutiGetSql can complete it from the number of
	 * types; getMentionsByMonth then adds the ordering after that list.
	 */
	private static final String GET_MENTIONS = "select status_id from $db$.mention_$tsf$ where uid=? and api_state=3 and type in ";
	/**
	 * The first seven placeholders seed a new month row; the last four are signed deltas that
	 * greatest(0, ...) keeps from going below zero. For example, a removal on a counter already at
	 * 0 leaves it at 0.
	 */
	private static final String UPDATE_MENTION_SI = "insert into $db$.mention_si_$tsf$ (uid, stat_date, min_status_id, count, count_by_friend, count_by_original, count_by_fri_and_ori) values (?, ?, ?, ?, ?, ?, ?) on duplicate key update count=greatest(0, count+?), count_by_friend=greatest(0, count_by_friend+?), count_by_original=greatest(0, count_by_original+?), count_by_fri_and_ori=greatest(0, count_by_fri_and_ori+?)";
	/**
	 * Same pattern as the mention counters, with a single count, plus a type column that is only
	 * written on insert.
	 */
	private static final String UPDATE_EXT_MENTION_SI = "insert into $db$.ext_mention_si_$tsf$ (uid, stat_date, min_status_id, count, type) values (?, ?, ?, ?, ?) on duplicate key update count=greatest(0, count+?)";
	private static final String GET_MENTION_SI = "select stat_date, min_status_id, count, count_by_friend, count_by_original, count_by_fri_and_ori from $db$.mention_si_$tsf$ where uid=? order by stat_date desc limit ?";
	private static final String GET_FEATURE = "select feature_value from $db$.status_base_$tsf$ where id=?";
	/**
	 * Every batch query names its key "id" and its value "v", so getByIds reads them all the same
	 * way.
	 */
	private static final String GET_FEATURES = "select id, feature_value as v from $db$.status_base_$tsf$ where id in ";
	private static final String GET_STATES = "select id, state as v from $db$.status_base_$tsf$ where id in ";
	private static final String GET_MIDS = "select id, mid as v from $db$.status_base_$tsf$ where id in ";
	private static final String GET_ID_BY_MID = "select id from $db$.mid_id_$tsf$ where mid=?";
	/**
	 * The mid is aliased as id, so getIdsByMids gets a map from mid to status id.
	 */
	private static final String GET_IDS_BY_MIDS = "select mid as id, id as v from $db$.mid_id_$tsf$ where mid in ";
	private static final String SAVE_EXCLUDED_MENTION = "insert into $db$.excluded_mention_$tsf$ (root_id, uid) values (?, ?)";
	private static final String GET_EXCLUDED_MENTION = "select uid from $db$.excluded_mention_$tsf$ where root_id=?";
	private static final String GET_TIMELINE_SI = "select stat_date, min_status_id, count, self_count from $db$.timeline_si_$tsf$ where uid=? order by stat_date desc limit ?";
	/**
	 * No limit: the whole month of the user's timeline is read.
	 */
	private static final String GET_TIMELINE = "select status_id, flag from $db$.timeline_$tsf$ where uid=? order by status_id desc";

	/**
	 * Shared by every method; all shard databases are reached through it, since the SQL itself
	 * names the database.
	 */
	private JdbcTemplate jdbcTemplate;

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	@Override
	public String getIdxDbName(int dbHash) {
		return "status_" + dbHash;
	}

	/**
	 * The ext index, ext and counter databases all resolve to status_N, so only the timeline
	 * builder reaches status_timeline_N.
	 */
	@Override
	public String getIdxExDbName(int dbHash) {
		return getIdxDbName(dbHash);
	}

	@Override
	public String getTimelineDbName(int dbHash) {
		return "status_timeline_" + dbHash;
	}

	@Override
	public String getExtDbName(int dbHash) {
		return getIdxDbName(dbHash);
	}

	@Override
	public String getSiDbName(int dbHash) {
		return getIdxDbName(dbHash);
	}

	@Override
	public boolean saveMention(long statusId, long uid, byte apiState, Date createdAt, MentionType mentionType) {
		// The row is routed by the mentioned user's db hash and the month of createdAt, so the
		// same date must be given to deleteMention and updateMentionState to find it again.
		String sql = buildSqlForTimelineTbl(SAVE_MENTION, DaoUtil.getShardDbHash(uid), createdAt);
		try {
			return jdbcTemplate.update(sql, uid, statusId, apiState, mentionType.value()) > 0;
		} catch (DataAccessException e) {
			// A repeated (uid, status) insert is logged and answered with false; any other failure
			// is rethrown to the caller.
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info("Duplicate insert mention, uid/statusId=" + uid + "/" + statusId);
				return false;
			}
			throw e;
		}
	}

	/**
	 * Moves the month's counters by one: count always; by friend for friend mentions, by original
	 * for mentions in original statuses, by both for friend mentions in original statuses.
	 */
	@Override
	public boolean updateMentionSI(long uid, Date createdAt, long statusId, MentionType mentionType, boolean isAdd)
			throws InvalidDBAccessException {
		// Checked before hashing, so a uid of 0 or less never reaches a shard table.
		if (uid <= 0) {
			throw new InvalidDBAccessException("bad uid for mention SI: " + uid);
		}
		int inc = isAdd ? 1 : -1;
		// Example: both_ori_fri with isAdd true gives friend 1, original 1, both 1;
		// both_ori_close_friend gives only original 1; only_friend_without_original gives only
		// friend 1. The count column always moves by inc.
		int friend = mentionType == MentionType.only_friend_without_original || mentionType == MentionType.both_ori_fri ? inc : 0;
		int original = mentionType == MentionType.only_original_without_friend || mentionType == MentionType.both_ori_fri
				|| mentionType == MentionType.both_ori_close_friend ? inc : 0;
		int both = mentionType == MentionType.both_ori_fri ? inc : 0;
		String sql = buildSqlForSiTbl(UPDATE_MENTION_SI, DaoUtil.getShardDbTblHash(uid));
		// The insert values are clamped with Math.max(0, ...), so a removal on a month with no row
		// yet creates a zeroed row instead of a negative one; the four update values stay signed.
		return jdbcTemplate.update(sql, uid, DaoUtil.toStatMonth(createdAt), statusId, Math.max(0, inc), Math.max(0, friend),
				Math.max(0, original), Math.max(0, both), inc, friend, original, both) > 0;
	}

	@Override
	public boolean updateExtMentionSI(long uid, Date createdAt, long statusId, int type, int incCount) {
		String sql = buildSqlForExtSiTbl(UPDATE_EXT_MENTION_SI, DaoUtil.getShardDbTblHash(uid));
		// incCount is clamped for a new row and added as is to an existing one.
		return jdbcTemplate.update(sql, uid, DaoUtil.toStatMonth(createdAt), statusId, Math.max(0, incCount), type, incCount) > 0;
	}

	@Override
	public boolean deleteMention(long uid, long statusId, Date createdAt) {
		// Needs the same createdAt as the save to pick the month table; a wrong month matches no
		// row and gives false.
		String sql = buildSqlForTimelineTbl(DELETE_MENTION, DaoUtil.getShardDbHash(uid), createdAt);
		return jdbcTemplate.update(sql, uid, statusId) > 0;
	}

	@Override
	public boolean updateMentionState(Status status, long mentionedUid) {
		// Routed by the mentioned user and the status's created_at month; the status's current
		// apiState is written.
		String sql = buildSqlForTimelineTbl(UPDATE_MENTION_STATE, DaoUtil.getShardDbHash(mentionedUid), status.created_at);
		return jdbcTemplate.update(sql, status.apiState, mentionedUid, status.id) > 0;
	}

	@Override
	public List<MonthTableMentionSI> getMentionSI(long uid, int count) {
		String sql = buildSqlForSiTbl(GET_MENTION_SI, DaoUtil.getShardDbTblHash(uid));
		// A count below 1 falls back to 120 month rows.
		return jdbcTemplate.query(sql, new Object[] { uid, count < 1 ? 120 : count },
				(rs, i) -> new MonthTableMentionSI(uid, rs.getDate("stat_date"), rs.getLong("min_status_id"), rs.getInt("count"),
						rs.getInt("count_by_friend"), rs.getInt("count_by_original"), rs.getInt("count_by_fri_and_ori")));
	}

	@Override
	public List<Long> getMentionsByMonth(long uid, Date month, MentionType queryType) {
		// Collects the stored types the query type covers. For example, by_friend_for_query yields
		// only_friend_without_original and both_ori_fri; types whose value is not below
		// all_for_query are left out.
		List<Byte> types = new ArrayList<Byte>();
		for (MentionType type : MentionType.values()) {
			if (type.value() < MentionType.all_for_query.value() && takes(queryType, type)) {
				types.add(type.value());
			}
		}
		// The order by is appended only after createMutiGetSql has filled in the placeholder list.
		String sql = DaoUtil.createMutiGetSql(buildSqlForTimelineTbl(GET_MENTIONS, DaoUtil.getShardDbHash(uid), month), types.size())
				+ " order by status_id desc";
		List<Object> args = new ArrayList<Object>();
		// uid goes first and the types follow, matching the placeholder order of the built SQL.
		args.add(uid);
		args.addAll(types);
		return jdbcTemplate.query(sql, args.toArray(), (rs, i) -> rs.getLong(1));
	}

	/** Whether a mention stored with type is one the query type asks for. */
	private static boolean takes(MentionType queryType, MentionType type) {
		// The grouped query types map onto the stored types they cover; any other query type
		// matches only itself.
		switch (queryType) {
		case all_for_query:
			return true;
		case by_friend_for_query:
			return type == MentionType.only_friend_without_original || type == MentionType.both_ori_fri;
		case by_original_for_query:
			return type == MentionType.only_original_without_friend || type == MentionType.both_ori_fri
					|| type == MentionType.both_ori_close_friend;
		case by_closeFriend_for_query:
			return type == MentionType.only_close_friend_without_origial || type == MentionType.both_ori_close_friend;
		default:
			return type == queryType;
		}
	}

	@Override
	public String getFeatureById(long id) {
		List<String> v = jdbcTemplate.query(buildSqlForIdxTbl(GET_FEATURE, DaoUtil.getShardDbTblHash(id)), new Object[] { id },
				(rs, i) -> rs.getString(1));
		// null when the status has no base row.
		return v.isEmpty() ? null : v.get(0);
	}

	@Override
	public Map<String, String> getFeatureValuesByMblogIds(String[] ids, String keySuffix) {
		// The string ids are turned into longs before they are grouped by table.
		return getByIds(GET_FEATURES, ApiUtil.toRawLongArr(ids), keySuffix);
	}

	@Override
	public Map<String, String> getStateFromIds(String[] ids, String keySuffix) {
		return getByIds(GET_STATES, ApiUtil.toRawLongArr(ids), keySuffix);
	}

	@Override
	public Map<String, String> getMidsByIds(long[] ids, String keySuffix) {
		return getByIds(GET_MIDS, ids, keySuffix);
	}

	@Override
	public String getIdByMid(String mid) {
		// The mid itself is hashed to find the table, so a non-numeric mid throws
		// NumberFormatException here.
		long m = Long.parseLong(mid);
		List<String> v = jdbcTemplate.query(buildSqlForIdxTbl(GET_ID_BY_MID, DaoUtil.getShardDbTblHash(m)), new Object[] { m },
				(rs, i) -> rs.getString(1));
		return v.isEmpty() ? null : v.get(0);
	}

	@Override
	public Map<String, String> getIdsByMids(String[] mids, String keySuffix) {
		// Routed by mid hash as well; the map's keys are mids plus keySuffix, and its values are
		// status ids.
		return getByIds(GET_IDS_BY_MIDS, ApiUtil.toRawLongArr(mids), keySuffix);
	}

	/** Runs the "id, v" query on each table of the ids; the result maps id + keySuffix to v. */
	private Map<String, String> getByIds(String rawSql, long[] ids, String keySuffix) {
		final Map<String, String> result = new HashMap<String, String>();
		// Runs one IN query per db/table group; ids that have no row in their table are simply
		// absent from the map.
		for (Map.Entry<ShardDbTblHash, Set<Long>> e : DaoUtil.getShardDbTblHashs(ids).entrySet()) {
			String sql = DaoUtil.createMutiGetSql(buildSqlForIdxTbl(rawSql, e.getKey()), e.getValue().size());
			// Each row is put into the shared map, so id 5 with suffix s gives the key "5s".
			jdbcTemplate.query(sql, e.getValue().toArray(), (rs, i) -> result.put(rs.getString("id") + keySuffix, rs.getString("v")));
		}
		return result;
	}

	@Override
	public boolean saveExcludedMention(ExcludedMention excludedMention) {
		// Hashed by root id; getUidByStatusId hashes the status id it is given the same way, so it
		// has to be passed that root id.
		String sql = buildSqlForIdxTbl(SAVE_EXCLUDED_MENTION, DaoUtil.getShardDbTblHash(excludedMention.getRootId()));
		try {
			return jdbcTemplate.update(sql, excludedMention.getRootId(), excludedMention.getUid()) > 0;
		} catch (DataAccessException e) {
			// A repeated (root id, uid) pair gives false; any other failure is rethrown.
			if (DaoUtil.isDuplicateInsert(e)) {
				return false;
			}
			throw e;
		}
	}

	@Override
	public List<Long> getUidByStatusId(long statusId) {
		return jdbcTemplate.query(buildSqlForIdxTbl(GET_EXCLUDED_MENTION, DaoUtil.getShardDbTblHash(statusId)),
				new Object[] { statusId }, (rs, i) -> rs.getLong(1));
	}

	@Override
	public List<MonthTableWithSelfSI> getTimelineSI(long uid, int monthCount) {
		String sql = buildSqlForSiTbl(GET_TIMELINE_SI, DaoUtil.getShardDbTblHash(uid));
		// A monthCount below 1 falls back to 120 months; each row is built with self_count given
		// ahead of count.
		return jdbcTemplate.query(sql, new Object[] { uid, monthCount < 1 ? 120 : monthCount },
				(rs, i) -> new MonthTableWithSelfSI(uid, rs.getDate("stat_date"), rs.getLong("min_status_id"), rs.getInt("self_count"),
						rs.getInt("count")));
	}

	@Override
	public List<IdFlag> getTimeline(long uid, Date month) {
		String sql = buildSqlForTimelineTbl(GET_TIMELINE, DaoUtil.getShardDbHash(uid), month);
		// The flag column is read as a long next to the status id.
		return jdbcTemplate.query(sql, new Object[] { uid }, (rs, i) -> new IdFlag(rs.getLong(1), rs.getLong(2)));
	}
}
