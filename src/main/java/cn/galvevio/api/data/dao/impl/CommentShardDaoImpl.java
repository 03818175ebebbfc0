/*
 * Persists and reads comment data across sharded databases. Each operation derives a db hash, and
 * often a table suffix, from one key: the comment id, mid, uid, source status id or created date.
 * It substitutes them into a SQL template's $db$ and $tsf$ placeholders and runs the result on a
 * JdbcTemplate obtained from clusterDaoSupporter. Saving one comment is a set of independent
 * writes (base map, mid map, JSON content, timelines, status list, mentions), and each write
 * tolerates duplicate keys, so a save can be repeated. Monthly counters move by signed deltas, and
 * a failed negative delta falls back to recounting rows through the matching read method. Both
 * injected fields are used without null checks, so the setters must run before any data method.
 */
package cn.galvevio.api.data.dao.impl;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ApiUtil;
import cn.galvevio.api.commons.util.UseTimeStasticsMonitor;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.dao.BaseStatusDao;
import cn.galvevio.api.data.dao.CommentShardDao;
import cn.galvevio.api.data.dao.util.CmtDaoHelper;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.DaoUtil.ShardDbTblHash;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.model.BaseStatus;
import cn.galvevio.api.data.model.Comment;
import cn.galvevio.api.data.model.Comment.CommentType;
import cn.galvevio.api.data.model.CommentMeta;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.model.MonthTableCmtToMeSI;
import cn.galvevio.api.data.model.MonthTableExtSI;
import cn.galvevio.api.data.model.MonthTableSI;
import cn.galvevio.api.data.model.MonthTableWithSelfSI;
import cn.galvevio.api.data.model.VectorItem;
import cn.galvevio.api.util.LongTailOptimiser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.apache.commons.lang.text.StrBuilder;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;

/**
 * Sharded storage for comments: the id/mid map, JSON content, per-user timelines, per-status
 * lists, mentions, monthly counters and feature values. Most reads filter on api_state 3.
 */
public class CommentShardDaoImpl extends BaseStatusDao implements CommentShardDao {

	/**
	 * Only the id and mid columns live here; the comment body is stored separately by SAVE_CONTENT
	 * in the comment table.
	 */
	private static final String SAVE_COMMENT_MAIN = "insert into $db$.cmt_base_$tsf$ (id, mid) values(?, ?)";

	/**
	 * Column order is (mid, id), so saveMid binds comment.mid first and comment.id second.
	 */
	private static final String SAVE_COMMENT_MID_IDX = "insert into $db$.mid_id_$tsf$ (mid, id) values(?, ?)";
	/**
	 * type holds CommentType.value(), while state and api_state are stored exactly as the caller
	 * passes them; every read below filters on api_state.
	 */
	private static final String SAVE_TIMELINE = "insert into $db$.timeline_$tsf$ (uid, cmt_id, type, state, api_state) values(?, ?, ?, ?, ?)";
	/**
	 * One row per (status, comment) pair. Its api_state is later changed in place by
	 * UPDATE_STATUS_CMT_STATE.
	 */
	private static final String SAVE_STATUS_CMT = "insert into $db$.status_cmt_$tsf$ (status_id, cmt_id, api_state) values(?, ?, ?)";

	/**
	 * Reads the stored type as raw text so isFromFriendCmt can convert it and compare it with
	 * to_me_by_friend.
	 */
	private static final String GET_CMT_TYPE = "select type from $db$.timeline_$tsf$ where uid=? and cmt_id=?";
	
	/**
	 * Rows are keyed by the mentioned uid, which is bound first, then the comment id.
	 */
	private static final String SAVE_METION = "insert into $db$.cmt_mention_$tsf$ (m_uid, cmt_id) values(?, ?)";
	/**
	 * Removes one (m_uid, cmt_id) pair. deleteCmtMentions shards exactly as saveCmtMentions does,
	 * so the delete reaches the table that received the insert.
	 */
	private static final String DELETE_MENTIONS = "delete from $db$.cmt_mention_$tsf$ where m_uid=? and cmt_id=?";
	/**
	 * $id_range$ is replaced by optional cmt_id bounds before the query runs. The limit binds
	 * offset, then count.
	 */
	private static final String GET_MENTIONS_BY_UID1 = "select cmt_id from $db$.cmt_mention_$tsf$ where m_uid=? $id_range$ order by cmt_id desc limit ?, ? ";
	/**
	 * Counts every mention row of the uid, with no cmt_id range applied.
	 */
	private static final String GET_MENTIONS_COUNT = "select count(*) from $db$.cmt_mention_$tsf$ where m_uid=?";
	
	/**
	 * The comment table has no $tsf$ placeholder: the content database name alone decides where
	 * the row lives.
	 */
	private static final String SAVE_CONTENT = "insert into $db$.comment (id, content) values(?, ?)";

	/**
	 * Inserts create a (key, stat_date) row with the first counts and min_cmt_id. On an existing
	 * row only the counters move, by the deltas bound last, and never below zero. For example, a
	 * stored count of 2 with a delta of -5 becomes greatest(0, -3) = 0, and min_cmt_id stays as
	 * first written.
	 */
	private static final String UPDATE_CMT_BY_ME_SI = "insert into $db$.by_me_si_$tsf$ (uid, stat_date, min_cmt_id, count, self_count) values(?, ?, ?, ?, ?) on duplicate key update count=greatest(0, count+?), self_count=greatest(0, self_count+?)";

	/**
	 * Same upsert shape as the by-me counter, with count_by_friend in place of self_count. Seven
	 * parameters are bound: five insert values, then the two deltas.
	 */
	private static final String UPDATE_CMT_TO_ME_SI = "insert into $db$.to_me_si_$tsf$ (uid, stat_date, min_cmt_id, count, count_by_friend) values(?, ?, ?, ?, ?) on duplicate key update count=greatest(0, count+?), count_by_friend=greatest(0, count_by_friend+?)";

	/**
	 * A single counter, so five parameters are bound: status id, month, min id, first count and
	 * delta.
	 */
	private static final String UPDATE_STATUS_CMT_SI = "insert into $db$.status_cmt_si_$tsf$ (status_id, stat_date, min_cmt_id, count) values(?, ?, ?, ?) on duplicate key update count=greatest(0, count+?)";

	/**
	 * Unlike the update form, the duplicate branch sets count to an absolute value and leaves
	 * self_count as stored. Six parameters are bound, the last being the new count.
	 */
	private static final String RESET_CMT_BY_ME_SI = "insert into $db$.by_me_si_$tsf$ (uid, stat_date, min_cmt_id, count, self_count) values(?, ?, ?, ?, ?) on duplicate key update count=?";

	/**
	 * Absolute reset of count only; when the row exists, count_by_friend keeps its stored value.
	 */
	private static final String RESET_CMT_TO_ME_SI = "insert into $db$.to_me_si_$tsf$ (uid, stat_date, min_cmt_id, count, count_by_friend) values(?, ?, ?, ?, ?) on duplicate key update count=?";

	/**
	 * Absolute reset of one status's month count, with five parameters, the last being the new
	 * count.
	 */
	private static final String RESET_STATUS_CMT_SI = "insert into $db$.status_cmt_si_$tsf$ (status_id, stat_date, min_cmt_id, count) values(?, ?, ?, ?) on duplicate key update count=?";
	
	/**
	 * Keyed by the status author's uid. The type is bound among the insert values, and only count
	 * moves on a duplicate.
	 */
	private static final String UPDATE_EXT_CMT_SI = "insert into $db$.ext_cmt_si_$tsf$ (uid, stat_date, min_cmt_id, count, type) values(?, ?, ?, ?, ?) on duplicate key update count=greatest(0, count+?)";
	
	/**
	 * Selects the id as well, so getRawComment can set the parsed comment's id from the database
	 * row.
	 */
	private static final String GET_CONTENT = "select id, content from $db$.comment where id=?";
	/**
	 * Ends with "in " so that DaoUtil.createMutiGetSql can append a parameter list sized to the id
	 * group.
	 */
	private static final String GET_CONTENTS = "select id, content from $db$.comment where id in ";

	/**
	 * Returns the comment id for one mid. getIdByMid reads that id as a string.
	 */
	private static final String GET_COMMENT_ID_BY_MID = "select id from $db$.mid_id_$tsf$ where mid=?";
	/**
	 * Returns the mid alongside each id so that batch results can be keyed back by mid.
	 */
	private static final String GET_COMMENT_IDS_BY_MIDS = "select id, mid from $db$.mid_id_$tsf$ where mid in";

	/**
	 * Reverse lookup, found in the cmt_base shard of the comment id.
	 */
	private static final String GET_COMMENT_MID_BY_ID = "select mid from $db$.cmt_base_$tsf$ where id=?";
	/**
	 * Batch form; the id column is selected so each mid can be keyed by its id.
	 */
	private static final String GET_COMMENT_MIDS_BY_IDS = "select id, mid from $db$.cmt_base_$tsf$ where id in";

	//非法id全局逼近
	private static final String GET_COMMENT_APPROACH_MID_BY_ID_ASC = "select mid from $db$.cmt_base_$tsf$ where id >= ? order by id asc limit 1";
	/**
	 * Mirror of the ascending query: it returns the mid of the nearest id at or below the given
	 * one.
	 */
	private static final String GET_COMMENT_APPROACH_MID_BY_ID_DESC = "select mid from $db$.cmt_base_$tsf$ where id <= ? order by id desc limit 1";
	
	/**
	 * Bind order is uid, api_state, offset, count; no type filter is applied.
	 */
	private static final String GET_TIMELINE = "select cmt_id from $db$.timeline_$tsf$ where uid=? and api_state=? order by cmt_id desc limit ?,?";
	/**
	 * Exact type match. Bind order is uid, type, api_state, offset, count.
	 */
	private static final String GET_TIMELINE_BY_TYPE  = "select cmt_id from $db$.timeline_$tsf$ where uid=? and type=? and api_state=? order by cmt_id desc limit ?,?";
	/**
	 * Has no order and no limit, so it returns every matching id of the table. The SI resets only
	 * use its size.
	 */
	private static final String GET_TIMELINE_BY_TYPE_ALL  = "select cmt_id from $db$.timeline_$tsf$ where uid=? and type=? and api_state=?";
	/**
	 * Has no offset: the next page starts from the last id returned, and that id comes back again
	 * because the bound is inclusive.
	 */
	private static final String GET_TIMELINE_BY_TYPE_BY_CURSOR  = "select cmt_id from $db$.timeline_$tsf$ where uid=? and type=? and api_state=? and cmt_id<=? order by cmt_id desc limit ?";
	/**
	 * to_me_all is bound as an upper limit (type<=?), so these to-me queries take every type whose
	 * value does not exceed to_me_all's value. The by-type queries use an exact match.
	 */
	private static final String GET_TIMELINE_TO_ME  = "select cmt_id from $db$.timeline_$tsf$ where uid=? and type<=? and api_state=? order by cmt_id desc limit ?,?";
	/**
	 * Unpaged to-me form, used by resetTimelineToMeSI through getTimelineAll.
	 */
	private static final String GET_TIMELINE_ALL_TO_ME  = "select cmt_id from $db$.timeline_$tsf$ where uid=? and type<=? and api_state=?";
	private static final String GET_TIMELINE_BY_CURSOR_TO_ME  = "select cmt_id from $db$.timeline_$tsf$ where uid=? and type<=? and api_state=? and cmt_id<=? order by cmt_id desc limit ?";
	/**
	 * Counts newer rows of one exact type. getCmtPosInTl picks it for any type other than
	 * to_me_all.
	 */
	private static final String GET_CMT_POS_IN_TO_ME_TL_BY_TYPE = "select count(*) from $db$.timeline_$tsf$ where uid=? and type=? and api_state=? and cmt_id>?";
	/**
	 * Same count over the type<= range, used when the type is to_me_all.
	 */
	private static final String GET_CMT_POS_IN_TO_ME_TL = "select count(*) from $db$.timeline_$tsf$ where uid=? and type<=? and api_state=? and cmt_id>?";
	
	/**
	 * Newest month first; the limit is the number of months wanted.
	 */
	private static final String GET_COMMENT_BY_ME_SI = "select stat_date, min_cmt_id, count, self_count from $db$.by_me_si_$tsf$ where uid=? order by stat_date desc limit ?";
	private static final String GET_COMMENT_TO_ME_SI = "select stat_date, min_cmt_id, count, count_by_friend from $db$.to_me_si_$tsf$ where uid=? order by stat_date desc limit ?";
	
	/**
	 * Bind order is uid, type, then the month limit.
	 */
	private static final String GET_EXT_CMT_SI = "select stat_date, min_cmt_id, count from $db$.ext_cmt_si_$tsf$ where uid=? and type =? order by stat_date desc limit ?";
	
	/**
	 * One page of a status's comments in one table, newest first. The long tail optimiser may
	 * replace both this text and the offset before the query runs.
	 */
	private static final String GET_STATUS_COMMENT_IN_MONTH = "select cmt_id from $db$.status_cmt_$tsf$ where status_id=? and api_state=? order by cmt_id desc limit ?,?";
	/**
	 * Oldest-first twin, used when getStatusCmtByMonthHelp receives isAsc true.
	 */
	private static final String GET_STATUS_COMMENT_IN_MONTH_ASC = "select cmt_id from $db$.status_cmt_$tsf$ where status_id=? and api_state=? order by cmt_id asc limit ?,?";
	/**
	 * Unpaged list of visible comments, used by resetStatusCmtSI for its recount.
	 */
	private static final String GET_STATUS_COMMENT_ALL_IN_MONTH = "select cmt_id from $db$.status_cmt_$tsf$ where status_id=? and api_state=?";
	private static final String GET_STATUS_COMMENT_IN_MONTH_BY_CURSOR = "select cmt_id from $db$.status_cmt_$tsf$ where status_id=? and api_state=? and cmt_id<=? order by cmt_id desc limit ?";
	/**
	 * Monthly counters for one status, newest month first.
	 */
	private static final String GET_STATUS_COMMENT_SI = "select stat_date, min_cmt_id, count from $db$.status_cmt_si_$tsf$ where status_id=? order by stat_date desc limit ?";
	/**
	 * Counts visible comments newer than cmtId, which gives cmtId's zero-based position in the
	 * descending list.
	 */
	private static final String GET_STATUS_COMMENT_POS = "select count(*) from $db$.status_cmt_$tsf$ where status_id=? and api_state=? and cmt_id>?";
	
	/**
	 * Changes only api_state; type and state keep their saved values.
	 */
	private static final String UPDATE_TIMELINE_STATE = "update $db$.timeline_$tsf$ set api_state=? where uid=? and cmt_id=?";
	/**
	 * Status-list counterpart of UPDATE_TIMELINE_STATE, keyed by status id and comment id.
	 */
	private static final String UPDATE_STATUS_CMT_STATE = "update $db$.status_cmt_$tsf$ set api_state=? where status_id=? and cmt_id=?";

	/**
	 * getStatusCmtState uses only the first row this returns.
	 */
	private static final String GET_STATUS_CMT_STATE = "select api_state from $db$.status_cmt_$tsf$ where status_id=? and cmt_id=?";
	/**
	 * Replaces the whole JSON document. updateContentState binds the content first, then the id.
	 */
	private static final String UPDATE_CONTENT = "update $db$.comment set content=? where id=?";
	
	/**
	 * The feature tables have no month suffix: only $db$ is replaced, with a name from
	 * getFeatureDBName.
	 */
	private static final String GET_UID_ID_HASH_BY_CIDS = "select id,uid from $db$.feature_value_by_cid where id in ";
	private static final String GET_FEATURE_VALUE_ID_HASH_BY_CIDS = "select id,feature_value from $db$.feature_value_by_cid where id in ";
	/**
	 * One row per comment id. A second insert of the same id hits the duplicate path in
	 * saveFeatureValueById.
	 */
	private static final String SAVE_FEATURE_VALUE_BY_CID = "insert into $db$.feature_value_by_cid (id, uid, feature_value) values(?, ?, ?)";
	
	/**
	 * One row per receiving uid and comment id, storing the status id and the sender's uid with
	 * it.
	 */
	private static final String SAVE_COMMON_CMT_TIMELINE = "insert into $db$.common_cmt_timeline_$tsf$ (uid, cid, status_id, s_uid) values(?, ?, ?, ?)";
	/**
	 * The delete is keyed by receiving uid and cid, and the shard is chosen from that same uid.
	 */
	private static final String DELETE_COMMON_CMT_TIMELINE = "delete from $db$.common_cmt_timeline_$tsf$ where uid = ? and cid = ?";
	/**
	 * Both bounds are exclusive here, unlike the mention query, whose maxId is inclusive. For
	 * example, sinceId 10 and maxId 20 make ids 11 to 19 eligible. Bind order is uid, since, max,
	 * offset, count.
	 */
	private static final String GET_COMMON_CMT_TIMELINE = "select cid from $db$.common_cmt_timeline_$tsf$ where uid=? and cid > ? and cid < ? order by cid desc limit ?,?";
	/**
	 * Name of the UseTimeStasticsMonitor instance that times feature inserts.
	 */
	private static final String STAT_COMMENT_FEATURE = "db_feature";
	
	/**
	 * Supplies every JdbcTemplate and the content, feature and mblog database names. It is set
	 * through setClusterDaoSupporter.
	 */
	protected MblogClusterDaoSupporter clusterDaoSupporter;

	
	/**
	 * Used only by getStatusCmtByMonthHelp. There it may rewrite the page query and its offset,
	 * and afterwards it receives the first id read.
	 */
	private LongTailOptimiser longTailOptimiser;

	/**
	 * Does nothing. Both setters must run before any data method, because no field is checked for
	 * null.
	 */
	public CommentShardDaoImpl() {
	}

	/**
	 * For example, dbHash 5 gives "cmt_5". The SI tables use this same db name.
	 */
	public String getIdxDbName(int dbHash) {
		return "cmt_" + dbHash;
	}

	/**
	 * For example, dbHash 5 gives "cmt_filter_5".
	 */
	public String getIdxExDbName(int dbHash) {
		return "cmt_filter_" + dbHash;
	}

	/**
	 * The template depends on both id and dbHash. Only saveCommentBase, getMidById and
	 * getApproachMidById pass a real comment id; every other caller passes the fixed constant, so
	 * only dbHash varies for them.
	 */
	public JdbcTemplate getIdxJt(long id, int dbHash) {
		return clusterDaoSupporter.getShardIdxJt(BaseStatus.Type.comment, id, dbHash);
	}
	
	/**
	 * Template for the common_cmt databases, chosen by dbHash alone with no id.
	 */
	protected JdbcTemplate getCommentCmtJt(int dbHash) {
		return clusterDaoSupporter.getCommentCmtJt(dbHash);
	}
	
	/**
	 * Performs the same lookup as the public getFeatureJt. saveFeatureValueById uses this one, and
	 * the two batch feature reads use the public one.
	 */
	protected JdbcTemplate getFetureJt(long id) {
		return clusterDaoSupporter.getFeatureJt(id);
	}
	
	public String getSiDbName(int dbHash) {
		return getIdxDbName(dbHash);
	}

	/**
	 * SI and ext tables go through the index template, so a change to getIdxJt moves all three.
	 */
	public JdbcTemplate getSiJt(long id, int dbHash) {
		return getIdxJt(id, dbHash);
	}

	/**
	 * For example, dbHash 5 gives "cmt_timeline_5".
	 */
	public String getTimelineDbName(int dbHash) {
		return "cmt_timeline_" + dbHash;
	}

	/**
	 * One template per content shard, picked from the comment id. getRawComments groups its ids by
	 * template instead of calling this.
	 */
	public JdbcTemplate getContentJt(long id) {
		return clusterDaoSupporter.getContentJt(id);
	}

	/**
	 * For example, dbHash 5 gives "cmt_ext_5". The mention methods use this name with the ext
	 * template, which is the index template.
	 */
	public String getExtDbName(int dbHash) {
		return "cmt_ext_" + dbHash;
	}

	public JdbcTemplate getExtJt(long id, int dbHash) {
		return getIdxJt(id, dbHash);
	}

	/**
	 * The template depends on both the shard and the date, so rows saved under different dates may
	 * be on different templates. Readers must pass the date that was used when saving.
	 */
	public JdbcTemplate getTimelineJt(int dbHash, Date queryDate) {
		return clusterDaoSupporter.getShardTimelineJt(BaseStatus.Type.comment, dbHash,
				queryDate);
	}
	
	@Override
	public void saveCommentBase(Comment comment) {
		// cmt_base is sharded by comment id, and mid_id (saveMid) by mid, so each direction can be
		// looked up from its own key.
		ShardDbTblHash shardHash = DaoUtil.getShardDbTblHash(comment.id);
		// The one shard hash supplies both the database and the table suffix for the row.
		String sql = buildSqlForIdxTbl(SAVE_COMMENT_MAIN, shardHash);
		try {
			getIdxJt(comment.id,shardHash.getDbHash()).update(sql, comment.id, comment.mid);
		} catch (DataAccessException e) {
			// A duplicate key means the row already exists; it is logged and ignored, so repeating
			// a save is harmless. Other errors propagate.
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info(new StringBuilder(128).append(
						"Duplicate insert cmt_base, id/mid=").append(comment.id)
						.append("/").append(comment.mid));
			} else {
				throw e;
			}
		}
	}
	
	@Override
	public void saveContent(Comment comment) {
		// The content db and template are both chosen from the comment id.
		String sql = SAVE_CONTENT.replace("$db$", clusterDaoSupporter.getMblogContentDBName(comment.id));
		try {
			getContentJt(comment.id).update(sql, comment.id, comment.toDBJson());
		} catch(DataAccessException e) {
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info(new StringBuilder(128).append(
						"Duplicate insert cmt_content, id/mid=").append(comment.id).append("/").append(comment.mid));
			} else {
				String eMsg = e.getMessage();
				// "Incorrect string value" is the MySQL error for characters the column charset
				// cannot hold. The escaped retry runs only when SAVE_INVALID_CONTENT_AS_UNICODE is
				// on. Any other error, or a failing retry, is rethrown.
				if(SAVE_INVALID_CONTENT_AS_UNICODE && eMsg != null && eMsg.indexOf("Incorrect string value") >= 0) {
					//特殊字符保存失败时转unicode重试
					try {
						// The escaped JSON is stored under the same id, and getRawComment turns it
						// back with unicode2string before parsing.
						String dbJsonUnicode = DaoUtil.string2unicode(comment.toDBJson());
						getContentJt(comment.id).update(sql, comment.id, dbJsonUnicode);
					} catch(DataAccessException e1) {
						ApiLogger.error("Error: retry save content false, cmt:"+comment.toDBJson(), e1);
						throw e1;
					}
				} else {
				    throw e;
				}
			}
		}
	}
	
	@Override
	public void saveMid(Comment comment) {
		// Long.parseLong throws NumberFormatException for a non-numeric mid before any database
		// work.
		ShardDbTblHash shardHash = DaoUtil.getShardDbTblHash(
				Long.parseLong(comment.mid));
		String sql = buildSqlForIdxTbl(SAVE_COMMENT_MID_IDX, shardHash);
		
		try {
			// The fixed id is passed rather than comment.id. The database comes from the mid's
			// dbHash, which is the same hash getIdByMid uses to read the row back.
			getIdxJt(9223372036854775806L,shardHash.getDbHash()).update(sql, comment.mid, comment.id);
		} catch (DataAccessException e) {
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info(new StringBuilder(128).append(
						"Duplicate insert cmt_mid, id/mid=").append(comment.id).append("/").append(comment.mid));
			} else {
				throw e;
			}
		}
	}
	
	@Override
	public boolean saveTimeline(long cmtId, long uid, Date createdTime, 
			CommentType commentType, byte state, byte apiState) {
		// Sharded by uid and tabled by createdTime. Reads, state updates and isFromFriendCmt must
		// use the same uid and createdTime to reach the row.
		int dbHash = DaoUtil.getShardDbHash(uid);
		// createdTime chooses both the table here and the template below; the dbHash comes from
		// uid alone.
		String sql = buildSqlForTimelineTbl(SAVE_TIMELINE, dbHash, createdTime);
		boolean result = false;
		try {
			// True only when a row was inserted; a duplicate returns false.
			result = getTimelineJt(dbHash,createdTime).update(sql, uid, cmtId, commentType.value(), state, apiState) > 0;
		} catch (DataAccessException e) {
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info(new StringBuilder(128).append(
						"Duplicate insert cmt_tl, id/uid/type=").append(cmtId).append("/").append(uid).append("/").append(commentType));
			} else {
				throw e;
			}
		}
		return result;
	}
	
	@Override
	public boolean saveStatusCmt(Comment comment) {
		// Sharded by source status id and tabled by the comment's created_at. The
		// getStatusCmtByMonth variants and updateStatusCmtState must use the same pair.
		ShardDbTblHash shardHash = DaoUtil.getShardDbTblHash(comment.srcStatus.id);
		String sql = buildSqlForTimelineTbl(SAVE_STATUS_CMT, shardHash.getDbHash(), comment.created_at);
		boolean result = false;
		try {
			// comment.srcStatus must be non-null: its id is the shard key and also the first bound
			// value.
			result = getTimelineJt(shardHash.getDbHash(), comment.created_at).update(sql, 
					comment.srcStatus.id, comment.id, comment.apiState) > 0;
		} catch (DataAccessException e) {
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info(new StringBuilder(128).append(
						"Duplicate insert cmt_show, id/mid").append(comment.id).append("/").append(comment.mid));
			} else {
				throw e;
			}
		}
		return result;
	}
	
	@Override
	public boolean saveCmtMentions(long cmtId, long mentionUid) {
		// Sharded by the mentioned user, so getCmtMentions by that uid reads the same table.
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(mentionUid);
		String sql = buildSqlForExtTbl(SAVE_METION, dbTblHash);
		JdbcTemplate jt = getExtJt(9223372036854775806L, dbTblHash.getDbHash());
		boolean result = false;
		try {
			result = jt.update(sql, mentionUid, cmtId) > 0;
		} catch (DataAccessException e) {
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info(new StringBuilder(128).append(
						"Duplicate insert cmt_mention, id/mentionUid").append(cmtId).append("/").append(mentionUid));
			} else {
				throw e;
			}
		}
		return result;
	}
	
	@Override
	public void updateTimelineToMeSI(long toUid, long cmtId, Date createdTime, int count, int countByFriend) {
		// The counter row is keyed by toUid and DaoUtil.toStatMonth(createdTime), so all comments
		// that map to the same stat_date add to a single row.
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(toUid);
		String sql = buildSqlForSiTbl(UPDATE_CMT_TO_ME_SI, dbTblHash);
		JdbcTemplate jt = getSiJt(9223372036854775806L, dbTblHash.getDbHash());
		// Non-negative deltas serve both as the first values of a new row and as increments of an
		// existing one.
		if (count >= 0 && countByFriend >= 0) {
			jt.update(sql, 
					toUid, DaoUtil.toStatMonth(createdTime), cmtId, count, countByFriend, count, countByFriend);
		} else {
			// A negative delta inserts zeros as the first values, so a new row never starts below
			// zero. For example, count -1 stores 0 on a missing row and turns a stored 4 into 3.
			try {
				jt.update(sql, 
						toUid, DaoUtil.toStatMonth(createdTime), cmtId, 0, 0, count, countByFriend);
			} catch (Exception e) {
				// A failed negative update is repaired by recounting this month's to-me rows from
				// the timeline. Positive updates are not caught here.
				if (count < 0) {
					resetTimelineToMeSI(toUid, cmtId, createdTime);
				}
				// The warning is logged whether or not a reset ran, and after it.
				ApiLogger.warn(new StrBuilder(64).append("warn: in updateTimelineToMeSI, toUid=").append(toUid)
						.append(",cmtId").append(cmtId).append(",ctime=").append(createdTime).append(",count=").append(count)
						.append(",countByFri=").append(countByFriend).append(", count_db=0"));
			}
		}
	}
	
	private void resetTimelineToMeSI(long toUid, long cmtId, Date createdTime) {
		// The recount reads every to-me row of the month with api_state 3 and replaces the stored
		// count with its size, so it cannot reset again. An empty timeline writes nothing.
		List<Long> toMeIds = getTimelineAll(toUid, createdTime, CommentType.to_me_all, BaseStatus.STATE_SHOW);
		if (toMeIds != null && toMeIds.size() > 0) {
			ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(toUid);
			String sql = buildSqlForSiTbl(RESET_CMT_TO_ME_SI, dbTblHash);
			getSiJt(9223372036854775806L, dbTblHash.getDbHash()).update(sql,
					toUid, DaoUtil.toStatMonth(createdTime), cmtId, toMeIds.size(), 0, toMeIds.size());
		}
	}
	
	@Override
	public void updateTimelineByMeSI(long byUid, long cmtId, Date createdTime, int countInc, int selfInc) {
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(byUid);
		String sql = buildSqlForSiTbl(UPDATE_CMT_BY_ME_SI, dbTblHash);
		JdbcTemplate jt = getSiJt(9223372036854775806L, dbTblHash.getDbHash());
		// Both increments must be non-negative to take the plain path. A mixed pair such as (1,
		// -1) goes through the guarded path, with zeros as the insert values.
		if (countInc >= 0 && selfInc >= 0) {
			jt.update(sql, byUid, DaoUtil.toStatMonth(createdTime), cmtId, countInc, selfInc, countInc, selfInc);
		} else {
			try {
				jt.update(sql, byUid, DaoUtil.toStatMonth(createdTime), cmtId, 0, 0, countInc, selfInc);
			} catch(Exception e) {
				// Here the warning is written before the reset, the reverse of the order in
				// updateTimelineToMeSI.
				ApiLogger.warn(new StrBuilder(64).append("byUid=").append(byUid).append(", cmtId=")
						.append(cmtId).append(", ctime=").append(createdTime).append(",countInc=")
						.append(countInc).append(", selfInc=").append(selfInc).append(", count/selfCount_db=0"));
				if (countInc < 0) {
					resetTimelineByMeSI(byUid, cmtId, createdTime);
				}
			}
		}
	}
	
	private void resetTimelineByMeSI(long byUid, long cmtId, Date createdTime) {
		// Same recount as resetTimelineToMeSI, over by_me rows. The stored count is replaced,
		// so the reset path is not entered again.
		List<Long> byMeIds = getTimelineAll(byUid, createdTime, CommentType.by_me, BaseStatus.STATE_SHOW);
		if (byMeIds != null && byMeIds.size() > 0) {
			ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(byUid);
			String sql = buildSqlForSiTbl(RESET_CMT_BY_ME_SI, dbTblHash);
			// The recount, 0 and cmtId as min_cmt_id are used only when the month has no row yet;
			// otherwise only count is overwritten.
			getSiJt(9223372036854775806L, dbTblHash.getDbHash()).update(sql,
					byUid, DaoUtil.toStatMonth(createdTime), cmtId, byMeIds.size(), 0, byMeIds.size());
		}
	}
	
	@Override
	public void updateStatusCmtSI(Comment comment, int count) {
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(comment.srcStatus.id);
		String sql = buildSqlForSiTbl(UPDATE_STATUS_CMT_SI, dbTblHash);
		JdbcTemplate jt = getSiJt(9223372036854775806L, dbTblHash.getDbHash());
		// For example, a count of 1 inserts 1 on a missing row and turns a stored 7 into 8.
		if (count >= 0) {
			jt.update(sql, comment.srcStatus.id, DaoUtil.toStatMonth(comment.created_at), 
					comment.id, count, count);
		} else {
			try {
				jt.update(sql, comment.srcStatus.id, DaoUtil.toStatMonth(comment.created_at), 
						comment.id, 0, count);
			} catch (Exception e) {
				ApiLogger.warn(new StringBuilder(128).append("when updateStatusCmtSI, comment=").append(
						comment.toDBJson()).append(", count=").append(count).append("count_db=0"));
				// Only negative counts reach this branch, so any failure here triggers the rebuild
				// from the status comment list.
				resetStatusCmtSI(comment);
			}
		}
	}
	
	@Override
	public void updateExtCmtSI(Comment comment, int count, int type) {
		
		// The counter is keyed by the source status author's uid. A missing comment, status or
		// author only logs and writes nothing.
		if(comment != null && comment.srcStatus != null && comment.srcStatus.author != null ) {
			long uid = comment.srcStatus.author.id;
			ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(uid);
			String sql = buildSqlForExtSiTbl(UPDATE_EXT_CMT_SI, dbTblHash);
			JdbcTemplate jt = getSiJt(9223372036854775806L, dbTblHash.getDbHash());
			if (count >= 0) {
				jt.update(sql, uid, DaoUtil.toStatMonth(comment.created_at), 
						comment.id, count,type, count);
			} else {
				// A failed negative update is only logged here; no count is rebuilt for this
				// table, unlike the other SI updates.
				try {
					jt.update(sql, uid, DaoUtil.toStatMonth(comment.created_at), 
							comment.id, 0,type, count);
				} catch (Exception e) {
					ApiLogger.warn(new StringBuilder(128).append("when updateExtCmtSI, comment=").append(
							comment.toDBJson()).append(", count=").append(count).append("count_db=0"));
				}
			}
		} else {
			ApiLogger.warn(new StringBuilder(64).append("when updateExtCmtSI, comment is null or srcstatus author is null"));
		}
	}
	
	private void resetStatusCmtSI(Comment comment) {
		// Counts every api_state 3 comment of the status in the table chosen by its created_at.
		// Nothing is written when the list is empty.
		List<Long> ids = getStatusCmtByMonth(comment.srcStatus.id, comment.created_at);
		if (ids != null && ids.size() > 0) {
			ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(comment.srcStatus.id);
			String sql = buildSqlForSiTbl(RESET_STATUS_CMT_SI, dbTblHash);
			getSiJt(9223372036854775806L, dbTblHash.getDbHash()).update(sql, comment.srcStatus.id,
					DaoUtil.toStatMonth(comment.created_at), comment.id, ids.size(), ids.size());
		}
	}

	@Override
	public Comment getRawComment(long id) {
		// Delegates with returnDeleted set to false.
		return getRawComment(id, false);
	}
	
	@Override
	public Comment getRawComment(long id, boolean returnDeleted) {
		// Ids below 1 return null without touching the database.
		if (id < 1) {
			ApiLogger.debug("found negative ig in getRawComment, id=" + id);
			return null;
		}
		// The content db name and the template both derive from the id, matching where saveContent
		// wrote the row.
		String sql = GET_CONTENT.replace("$db$", clusterDaoSupporter.getMblogContentDBName(id));
		Comment comment = (Comment) getContentJt(id).query(sql, new Long[] {id},
				new ResultSetExtractor() {
					@Override
					public Comment extractData(ResultSet rs) throws SQLException,
							DataAccessException {
						if (rs.next()) {
							// Content is read as bytes, then passed through unicode2string so rows
							// written by the escaped retry parse like plain ones.
							String content = Util.toStr(rs.getBytes("content"));
							content = DaoUtil.unicode2string(content);
							// returnDeleted is passed through to Comment.parseJson. A null parse
							// gives null, and the id is taken from the row, not from the JSON.
							Comment comment = Comment.parseJson(content, returnDeleted);
							if(comment != null) {
								comment.id = rs.getLong("id");
								return comment;
							}
						}
						return null;
					}
				});
		return comment;
	}
	
	@Override
	public List<Comment> getRawComments(long[] commentIds) {
		List<Comment> comments = new ArrayList<Comment>();
		// Ids are grouped by template, then by content db. Each db gets one IN query submitted as
		// a future, and all are awaited only after every query is submitted, so the queries
		// overlap.
		Map<JdbcTemplate, Map<Integer, List<Long>>> jts = clusterDaoSupporter.getContentJtsByIds(commentIds);
		// Collected in submission order; the loop below waits on each future in turn.
		List<Future<List<Comment>>> futures = new ArrayList<Future<List<Comment>>>();
		Iterator<Map.Entry<JdbcTemplate,Map<Integer, List<Long>>>> it = jts.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<JdbcTemplate,Map<Integer, List<Long>>> entry = it.next();
			// Templates with no ids are skipped, so no empty IN list is ever built.
			if(entry.getValue() == null || entry.getValue().size() == 0) {
				continue;
			}
			Iterator<Map.Entry<Integer, List<Long>>> idsInDbs = entry.getValue().entrySet().iterator();
			while(idsInDbs.hasNext()) {
                Map.Entry<Integer, List<Long>> idsInSameDB = idsInDbs.next();
                // The group key is passed to getMblogContentDBName to name the database for that
                // group's query.
                String sql = GET_CONTENTS.replace("$db$", clusterDaoSupporter.getMblogContentDBName(idsInSameDB.getKey()));
				sql = DaoUtil.createMutiGetSql(sql, idsInSameDB.getValue().size());
                
				// CmtDaoHelper runs the query and parses the rows; this method only gathers the
				// futures.
				Future<List<Comment>> future = CmtDaoHelper.getCmtQueryFuture(entry.getKey(), 
						sql, idsInSameDB.getValue().toArray());
				futures.add(future);
            }
		}
		// Result order follows the futures, not commentIds. Ids without a row are simply absent,
		// and an empty input gives an empty list.
		for(Future<List<Comment>> future : futures) {
            // A null result from a future is skipped in the same way as an empty list.
            List<Comment> cmts = CmtDaoHelper.getCmtsFromFuture(future);
            if(cmts != null && cmts.size() > 0)
                comments.addAll(cmts);
        }
		return comments;
	}

	@Override
	public String getIdByMid(String mid) {
		// The mid must parse as a long to pick the shard, but the query below binds the original
		// string.
		ShardDbTblHash shardHash = DaoUtil.getShardDbTblHash(
				Long.parseLong(mid));
		String sql = buildSqlForIdxTbl(GET_COMMENT_ID_BY_MID, shardHash);
		return (String) getIdxJt(9223372036854775806L,shardHash.getDbHash()).
		query(sql, new String[] { mid }, new ResultSetExtractor() {
			@Override
			public Object extractData(ResultSet rs) throws SQLException,
					DataAccessException {
				// Null when the mid has no row; the id is returned as text, not as a long.
				return rs.next() ? rs.getString("id") : null;
			}
		});
	}

	@Override
	public String getMidById(long id) {
		// Unlike getIdByMid, the real id is passed to getIdxJt.
		ShardDbTblHash shardHash = DaoUtil.getShardDbTblHash(id);
		String sql = buildSqlForIdxTbl(GET_COMMENT_MID_BY_ID, shardHash);
		return (String) getIdxJt(id,shardHash.getDbHash()).query(
				sql, new Long[] { id }, new ResultSetExtractor() {
					@Override
					public Object extractData(ResultSet rs) throws SQLException,
							DataAccessException {
						return rs.next() ? rs.getString("mid") : null;
					}
				});
	}
	
	@Override
	public Map<String, String> getIdsByMids(String[] mids, String keySuffix) {
		final Map<String, String> results = new HashMap<String, String>();
		long time1 = System.currentTimeMillis();
		// Results are keyed by mid plus keySuffix, with the id as a string. Mids without a row are
		// absent.
		long[] midsLong = ApiUtil.toRawLongArr(mids);
		// Ids that fall in the same db and table form one group, so one IN query runs per shard
		// table.
		Map<ShardDbTblHash, Set<Long>> dbHashs = DaoUtil.getShardDbTblHashs(midsLong);
		Iterator<Map.Entry<ShardDbTblHash, Set<Long>>> it = dbHashs.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<ShardDbTblHash, Set<Long>> entry = it.next();
			if(entry.getValue().size() == 0) {
				continue;
			}
			ShardDbTblHash shardHash = entry.getKey();
			Set<Long> sameTableIds = entry.getValue();
			String sql = buildSqlForIdxTbl(GET_COMMENT_IDS_BY_MIDS, shardHash);
			sql = DaoUtil.createMutiGetSql(sql, sameTableIds.size());
			// Mids are bound as strings. The mapper fills the shared map and returns null, so the
			// query's own result list is discarded.
			getIdxJt(9223372036854775806L,shardHash.getDbHash()).query(sql, DaoUtil.toStringArr(sameTableIds), new RowMapper() {
				@Override
				public Object mapRow(ResultSet rs, int i) throws SQLException {
					results.put(rs.getString("mid") + keySuffix, rs.getString("id"));
					return null;
				}
			});
		}
		long time2 = System.currentTimeMillis();
		// Warns above 1000 ms; getMidsByIds warns above 200 ms.
		if(time2 - time1 > 1000) {
			ApiLogger.warn(new StringBuilder(64).append("commentDao.getIdsByMids too slow, t=")
					.append(time2 - time1).append(", ids.size:").append(mids.length));
		}
		return results;
	}
	
	@Override
	public Map<String, String> getMidsByIds(long[] ids, String keySuffix) {
		final Map<String, String> results = new HashMap<String, String>();
		long time1 = System.currentTimeMillis();
		// These are comment ids, grouped by the same shard hash that saveCommentBase used to write
		// them.
		Map<ShardDbTblHash, Set<Long>> dbHashs = DaoUtil.getShardDbTblHashs(ids);
		Iterator<Map.Entry<ShardDbTblHash, Set<Long>>> it = dbHashs.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<ShardDbTblHash, Set<Long>> entry = it.next();
			if(entry.getValue().size() == 0) {
				continue;
			}
			ShardDbTblHash shardHash = entry.getKey();
			Set<Long> sameTableId = entry.getValue();
			String sql = buildSqlForIdxTbl(GET_COMMENT_MIDS_BY_IDS, shardHash);
			sql = DaoUtil.createMutiGetSql(sql, sameTableId.size());
			// Unlike getIdsByMids, the Long values are bound directly.
			getIdxJt(9223372036854775806L, shardHash.getDbHash()).query(sql, sameTableId.toArray(),
			new RowMapper() {
				@Override
				public Object mapRow(ResultSet rs, int i) throws SQLException {
					// String concatenation turns a null keySuffix into the text "null", so id 42
					// would be keyed "42null".
					results.put(rs.getString("id") + keySuffix , rs.getString("mid"));
					return null;
				}
			});
		}
		long time2 = System.currentTimeMillis();
		if (time2 - time1 > 200) {
			ApiLogger.warn(new StringBuilder(128).append("commentDao.getMidsByIds too slow, t=")
					.append(time2 - time1).append(", ids.size:").append(ids.length));
		}
		return results;
	}
	
	@Override
	public List<Long> getTimeline(long uid, Date createdTime, int offset, int count) {
		final List<Long> ids = new ArrayList<Long>();
		// The shard comes from uid only; createdTime selects the table and the template.
		int dbHash = DaoUtil.getShardDbHash(uid);
		// This variant always uses api_state 3 and applies no type filter.
		String sql = GET_TIMELINE;
		sql = buildSqlForTimelineTbl(sql, dbHash, createdTime);
		getTimelineJt(dbHash,createdTime).query(
				sql, new Object[] {uid, BaseStatus.STATE_SHOW, offset, count}, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						ids.add(rs.getLong("cmt_id"));
						return null;
					}
				});
		return ids;
	}
	
	@Override
	public List<Long> getTimeline(long uid, Date createdTime,
			CommentType cmtType, byte apiState, int offset, int count) {
		final List<Long> ids = new ArrayList<Long>();
		int dbHash = DaoUtil.getShardDbHash(uid);
		String sql = (CommentType.to_me_all==cmtType)?GET_TIMELINE_TO_ME:GET_TIMELINE_BY_TYPE;
		sql = buildSqlForTimelineTbl(sql, dbHash, createdTime);
		getTimelineJt(dbHash,createdTime).query(
				sql, new Object[] {uid, cmtType.value(), apiState, offset, count}, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						ids.add(rs.getLong("cmt_id"));
						return null;
					}
				});
		return ids;
	}
	
	@Override
	public List<Long> getTimelineAll(long uid, Date createdTime,
			CommentType cmtType, byte apiState) {
		int dbHash = DaoUtil.getShardDbHash(uid);
		// Returns every matching id in no guaranteed order, because the query has no ORDER BY.
		String sql = (CommentType.to_me_all==cmtType)?GET_TIMELINE_ALL_TO_ME:GET_TIMELINE_BY_TYPE_ALL;
		sql = buildSqlForTimelineTbl(sql, dbHash, createdTime);
		final List<Long> ids = new ArrayList<Long>();
		getTimelineJt(dbHash,createdTime).query(
				sql, new Object[] {uid, cmtType.value(), apiState}, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						ids.add(rs.getLong("cmt_id"));
						return null;
					}
				});
		return ids;
	}
	
	@Override
	public int getCmtPosInTl(long uid, long cmtId, Date createdTime,
			CommentType cmtType, byte apiState) {
		int dbHash = DaoUtil.getShardDbHash(uid);
		// The count of newer rows is the zero-based index of cmtId in the descending list. For
		// example, with rows 9, 7 and 5 and cmtId 5, the result is 2.
		String sql = (CommentType.to_me_all==cmtType)?GET_CMT_POS_IN_TO_ME_TL:GET_CMT_POS_IN_TO_ME_TL_BY_TYPE;
		sql = buildSqlForTimelineTbl(sql, dbHash, createdTime);
		// A missing cmtId is not detected: the number of rows above its value is returned either
		// way.
		return getTimelineJt(dbHash,createdTime).queryForInt(
				sql, new Object[] {uid, cmtType.value(), apiState, cmtId});
	}
	
	@Override
	public List<Long> getTimelineByCursor(long uid, long maxId, long count,
			Date createdTime, CommentType cmtType, byte apiState) {
		// count is a long and is bound as the limit.
		int dbHash  = DaoUtil.getShardDbHash(uid);
		// The cursor is inclusive: the row equal to maxId is returned.
		String sql = (CommentType.to_me_all==cmtType)?GET_TIMELINE_BY_CURSOR_TO_ME:GET_TIMELINE_BY_TYPE_BY_CURSOR;
		sql = buildSqlForTimelineTbl(sql, dbHash, createdTime);
		final List<Long> ids = new ArrayList<Long>();
		getTimelineJt(dbHash,createdTime).query(
				sql, new Object[] {uid, cmtType.value(), apiState, maxId, count}, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						ids.add(rs.getLong("cmt_id"));
						return null;
					}
				});
		return ids;
	}
	
	@Override
	public List<MonthTableCmtToMeSI> getTimelineToMeSI(long uid, int count) {
		// A count below 1 falls back to 120 rows, newest stat_date first.
		if (count < 1) 
			count = 120;
		// The LinkedList keeps rows in query order, newest month first.
		final List<MonthTableCmtToMeSI> statCounters = new LinkedList<MonthTableCmtToMeSI>();
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(uid);
		String sql = null;
		sql = buildSqlForSiTbl(GET_COMMENT_TO_ME_SI, dbTblHash);
		getSiJt(9223372036854775806L, dbTblHash.getDbHash()).query(
				sql, new Object[] {uid, count}, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						MonthTableCmtToMeSI si = new MonthTableCmtToMeSI();
						// uid is not a selected column; it is copied from the argument into every
						// row.
						si.setToUid(uid);
						si.setStatDate(rs.getDate("stat_date"));
						si.setMinStatId(rs.getLong("min_cmt_id"));
						si.setCount(rs.getInt("count"));
						si.setCountByFriend(rs.getInt("count_by_friend"));
						statCounters.add(si);
						return null;
					}
				});
		return statCounters;
	}
	
	@Override
	public List<MonthTableExtSI> getExtCmtSI(long uid, int count, int type) {
		if (count < 1) 
			count = 120;
		final List<MonthTableExtSI> statCounters = new LinkedList<MonthTableExtSI>();
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(uid);
		String sql = null;
		sql = buildSqlForExtSiTbl(GET_EXT_CMT_SI, dbTblHash);
		getSiJt(9223372036854775806L, dbTblHash.getDbHash()).query(
				sql, new Object[] { uid, type, count }, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						MonthTableExtSI si = new MonthTableExtSI();
						// Every row is tagged with EXT_CMT_SI and the requested type, and neither
						// value is read from the row.
						si.setExtName(MonthTableExtSI.EXT_CMT_SI);
						si.setIdShard(uid);
						si.setStatDate(rs.getDate("stat_date"));
						si.setMinStatId(rs.getLong("min_cmt_id"));
						si.setCount(rs.getInt("count"));
						si.setType(type);
						statCounters.add(si);
						return null;
					}
				});
		return statCounters;
	}
	
	@Override
	public List<MonthTableWithSelfSI> getTimelineByMeSI(long uid, int count) {
		if (count < 1)
			count = 120;
		// An ArrayList here and a LinkedList in getTimelineToMeSI; both keep query order, newest
		// first.
		final List<MonthTableWithSelfSI> statCounters = new ArrayList<MonthTableWithSelfSI>();
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(uid);
		String sql = buildSqlForSiTbl(GET_COMMENT_BY_ME_SI, dbTblHash);
		getSiJt(9223372036854775806L, dbTblHash.getDbHash()).query(
				sql, new Object[]{uid, count}, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						MonthTableWithSelfSI si = new MonthTableWithSelfSI();
						si.setIdShard(uid);
						si.setStatDate(rs.getDate("stat_date"));
						si.setMinStatId(rs.getLong("min_cmt_id"));
						si.setSelfCount(rs.getInt("self_count"));
						si.setCount(rs.getInt("count"));
						statCounters.add(si);
						return null;
					}
				});
		return statCounters;
	}
	
	@Override
	public List<Long> getStatusCmtByMonth(long statusId, Date createdDate,
			int offset, int count) {
		return getStatusCmtByMonthHelp(statusId, createdDate, offset, count, false);
	}
	
	@Override
	public List<Long> getStatusCmtByMonthAsc(long statusId, Date createdDate,
			int offset, int count) {
		return getStatusCmtByMonthHelp(statusId, createdDate, offset, count, true);
	}
	
	private List<Long> getStatusCmtByMonthHelp(long statusId, Date createdDate,
			int offset, int count, boolean isAsc) {
		final List<Long> cmtIds = new ArrayList<Long>();
		int dbHash = DaoUtil.getShardDbHash(statusId);
		String orderSql = isAsc ? GET_STATUS_COMMENT_IN_MONTH_ASC : GET_STATUS_COMMENT_IN_MONTH;
		String sql = buildSqlForTimelineTbl(orderSql, dbHash, createdDate);
		//根据longTailOptimiser配置，根据需要进行offset修正优化
		String prefix = "cmt_" + statusId + "_" + 3 
			+ "_" + DateFormatUtils.format(createdDate, "yyyyMMdd");
		// Descending order is passed as !isAsc. The optimiser may rewrite both the SQL and the
		// offset, so the query below binds query.getOffset(), not offset.
		LongTailOptimiser.Query query = new LongTailOptimiser.Query(sql, offset, "cmt_id", prefix, !isAsc);
		longTailOptimiser.optimise(query);
		getTimelineJt(dbHash, createdDate).query(query.getSql(), 
				new Object[]{statusId, BaseStatus.STATE_SHOW, query.getOffset(), count},
				new RowMapper(){
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						cmtIds.add(rs.getLong("cmt_id"));
						return null;
					}
				});
		//根据优化策略刷output
		if (cmtIds.size() > 0)
			longTailOptimiser.flush(query, cmtIds.get(0));
		return cmtIds;
	}

	@Override
	public List<Long> getStatusCmtByMonth(long statusId, Date createdDate) {
		// Unpaged. resetStatusCmtSI depends only on the size of this list.
		final List<Long> cmtIds = new ArrayList<Long>();
		int dbHash = DaoUtil.getShardDbHash(statusId);
		String sql = buildSqlForTimelineTbl(GET_STATUS_COMMENT_ALL_IN_MONTH, dbHash, createdDate);
		getTimelineJt(dbHash, createdDate).query(sql, 
				new Object[]{statusId, BaseStatus.STATE_SHOW},
				new RowMapper(){
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						cmtIds.add(rs.getLong("cmt_id"));
						return null;
					}
				});
		return cmtIds;
	}

	@Override
	public int getStatusCmtPos(long statusId, long cmtId, Date createdDate) {
		int dbHash = DaoUtil.getShardDbHash(statusId);
		String sql = buildSqlForTimelineTbl(GET_STATUS_COMMENT_POS, dbHash, createdDate);
		// Uses the varargs form of queryForInt. For example, the newest visible comment yields 0.
		return getTimelineJt(dbHash, createdDate).queryForInt(
				sql, statusId, BaseStatus.STATE_SHOW, cmtId);
	}

	@Override
	public List<Long> getStatusCmtByMonth(long statusId, Date createdDate,
			long maxCmtId, int count) {
		// Unlike the paged form, this read skips the long tail optimiser and binds count directly
		// as the limit.
		int dbHash = DaoUtil.getShardDbHash(statusId);
		String sql = buildSqlForTimelineTbl(GET_STATUS_COMMENT_IN_MONTH_BY_CURSOR, dbHash, createdDate);
		final List<Long> cmtIds = new ArrayList<Long>();
		// Inclusive cursor: maxCmtId itself is part of the page.
		getTimelineJt(dbHash, createdDate).query(sql, new Object[]{statusId,
				BaseStatus.STATE_SHOW, maxCmtId, count}, new RowMapper(){
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						cmtIds.add(rs.getLong("cmt_id"));
						return null;
					}
		});
		return cmtIds;
	}
	
	@Override
	public List<MonthTableSI> getStatusCmtSI(long statusId, int count) {
		if (count < 1)
			count = 120;
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(statusId);
		String sql = buildSqlForSiTbl(GET_STATUS_COMMENT_SI, dbTblHash);
		final List<MonthTableSI> statCounters = new ArrayList<MonthTableSI>();
		// uid-style shard keys are not involved: both the db and the table suffix come from
		// statusId.
		getSiJt(9223372036854775806L, dbTblHash.getDbHash()).query(
				sql, new Object[]{statusId, count}, new RowMapper(){
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						MonthTableSI si = new MonthTableSI();
						si.setIdShard(statusId);
						si.setStatDate(rs.getDate("stat_date"));
						si.setMinStatId(rs.getLong("min_cmt_id"));
						si.setCount(rs.getInt("count"));
						statCounters.add(si);
						return null;
					}
				});
		return statCounters;
	}

	@Override
	public VectorItem getCmtMentions(long uid, int offset, int count) {
		// Passing 0 for both bounds adds no cmt_id range.
		return getCmtMentions(uid, 0, 0, offset, count);
	}

	@Override
	public VectorItem getCmtMentions(long uid, long sinceId, long maxId,
			int offset, int count) {
		final List<Long> ids = new ArrayList<Long>();
		// A uid of 0 or less only logs and returns an empty result.
		if (uid > 0) {
			ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(uid);
			String sql = buildSqlForExtTbl(GET_MENTIONS_BY_UID1, dbTblHash);
			StringBuilder cmtIdRange = new StringBuilder(64);
			// sinceId is exclusive and maxId inclusive; a value of 0 or less adds no bound. Both
			// are longs appended to the SQL text.
			if (sinceId > 0)
				cmtIdRange.append(" and cmt_id>").append(sinceId).append(" ");
			if (maxId > 0)
				cmtIdRange.append(" and cmt_id<=").append(maxId).append(" ");
			// For example, sinceId 100 and maxId 0 turn the placeholder into " and cmt_id>100 ".
			// With neither bound set it becomes empty, and only uid filters the rows.
			sql = sql.replace("$id_range$", cmtIdRange.toString());
			JdbcTemplate jt = getExtJt(9223372036854775806L, dbTblHash.getDbHash());
			jt.query(sql, new Object[] { uid, offset, count }, new RowMapper() {
				@Override
				public Object mapRow(ResultSet rs, int i) throws SQLException {
					ids.add(rs.getLong("cmt_id"));
					return null;
				}
			});
		} else {
			ApiLogger.warn(new StringBuilder(32).append("Wrong uid in getCmtMentions, uid=").append(uid));
		}
		// The descending id list is converted by DaoUtil.toReverseVectorItem.
		return DaoUtil.toReverseVectorItem(ids);
	}

	@Override
	public int getCmtMentionsCount(long uid) {
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(uid);
		String sql = buildSqlForExtTbl(GET_MENTIONS_COUNT, dbTblHash);
		JdbcTemplate jt = getExtJt(9223372036854775806L, dbTblHash.getDbHash());
		// No uid check here, unlike getCmtMentions, so a uid of 0 or less still runs a query.
		return jt.queryForInt(sql, new Long[]{uid});
	}
	
	@Override
	public boolean deleteCmtMentions(long cmtId, long mentionUid) {
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(mentionUid);
		String sql = buildSqlForExtTbl(DELETE_MENTIONS, dbTblHash);
		JdbcTemplate jt = getExtJt(9223372036854775806L, dbTblHash.getDbHash());
		// False when no row matched the pair.
		return jt.update(sql, mentionUid, cmtId) > 0;
	}

	@Override
	public boolean updateTimelineState(long cmtId, byte apiState, long uid, Date createdTime) {
		// uid and createdTime must match those given to saveTimeline, or the update matches
		// nothing and returns false.
		int dbHash = DaoUtil.getShardDbHash(uid);
		String sql = buildSqlForTimelineTbl(UPDATE_TIMELINE_STATE, dbHash, createdTime);
		// True when the update reports at least one affected row.
		return getTimelineJt(dbHash, createdTime).update(sql, apiState, uid, cmtId) > 0;
	}
	
	@Override
	public boolean updateStatusCmtState(Comment comment) {
		int dbHash = DaoUtil.getShardDbHash(comment.srcStatus.id);
		String sql = buildSqlForTimelineTbl(UPDATE_STATUS_CMT_STATE, dbHash, comment.created_at);
		// Writes comment.apiState into the row found by source status id and comment id, in the
		// table chosen by created_at.
		return getTimelineJt(dbHash, comment.created_at).update(sql, comment.apiState, comment.srcStatus.id, comment.id) > 0;
	}

	@Override
	public Byte getStatusCmtState(Comment comment) {
		int dbHash = DaoUtil.getShardDbHash(comment.srcStatus.id);
		String sql = buildSqlForTimelineTbl(GET_STATUS_CMT_STATE, dbHash, comment.created_at);
		List<Byte> states = getTimelineJt(dbHash, comment.created_at).queryForList(sql, Byte.class,
				comment.srcStatus.id, comment.id);
		// Null distinguishes a missing row from any stored state.
		return states.isEmpty() ? null : states.get(0);
	}
	
	@Override
	public boolean updateContentState(Comment comment) {
		String sql = UPDATE_CONTENT.replace("$db$", clusterDaoSupporter.getMblogContentDBName(comment.id));
		boolean rs = false;
		try {
			// The whole JSON is rewritten, so every field held by the comment object is persisted,
			// not only its state.
			rs =  getContentJt(comment.id).update(sql, comment.toDBJson(), comment.id) > 0;
		} catch(DataAccessException e) {
			String eMsg = e.getMessage();
			// Same escaped retry as saveContent. An update has no duplicate-key case, so every
			// other error is rethrown.
			if(SAVE_INVALID_CONTENT_AS_UNICODE && eMsg != null && eMsg.indexOf("Incorrect string value") >= 0) {
				//特殊字符保存失败时转unicode重试
				try {
					String dbJsonUnicode = DaoUtil.string2unicode(comment.toDBJson());
					rs = getContentJt(comment.id).update(sql, dbJsonUnicode, comment.id) > 0;
				} catch(DataAccessException e1) {
					ApiLogger.error("Error: retry update content false, cmt:"+comment.toDBJson(), e1);
					throw e1;
				}
			} else {
				throw e;
			}
		}
		return rs;
	}
	
	@Override
	public boolean saveFeatureValueById(long cmtId, long uid, long featureValue) {
		UseTimeStasticsMonitor dbMonitor = UseTimeStasticsMonitor.getInstance(STAT_COMMENT_FEATURE);
		// The timing is ended only when no exception leaves the insert; a duplicate still counts
		// as an ended call.
		LinkedList<Long> stamps = dbMonitor.start(null, false);
		String sql = SAVE_FEATURE_VALUE_BY_CID.replace("$db$", clusterDaoSupporter.getFeatureDBName(cmtId));
		boolean result = false;
		try {
			// The template comes from getFetureJt and the db name from getFeatureDBName, and both
			// are keyed by cmtId.
			result = getFetureJt(cmtId).update(sql, cmtId, uid, featureValue) > 0;
		} catch (DataAccessException e) {
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info(new StringBuilder(128).append(
						"Duplicate insert cmt_feature, id/uid/flag").append(cmtId).
						append("/").append(uid).append("/").append(featureValue));
			} else {
				throw e;
			}
		}
		dbMonitor.end(stamps, sql, false, false, Constants.OP_DB_TIMEOUT);
		return result;
	}

	@Override
	public boolean isFromFriendCmt(long toUid, long cmtId, Date createdAt) {
		int dbHash = DaoUtil.getShardDbHash(toUid);
		String sql = buildSqlForTimelineTbl(GET_CMT_TYPE, dbHash, createdAt);
		String cmtType = (String) getTimelineJt(dbHash, createdAt).query(
				sql, new Object[]{toUid, cmtId}, new ResultSetExtractor() {
					@Override
					public String extractData(ResultSet rs) throws SQLException,
							DataAccessException {
						return rs.next() ? rs.getString("type") : null;
					}
				});
		// Returns false when the timeline has no row for this uid and cmtId. The type column is
		// read as a string and converted.
		if (cmtType != null) {
			// The stored text is converted to an int, narrowed to a byte, then parsed back into a
			// CommentType for the comparison.
			byte cmtTypeValue = (byte)Util.convertInt(cmtType);
			return CommentType.to_me_by_friend == CommentType.parse(cmtTypeValue);
		}
		return false;
	}

	@Override
	public Map<String, String> getFeatureValuesByCommentIds(String[] ids,
			String keySuffix) {
		
		// Ids are grouped by feature db name, and each group gets one IN query.
		Map<String, Set<Long>> dbNameIdsMap = getFeatureValueDBMap(ids);
		
		Iterator<Map.Entry<String, Set<Long>>> it = dbNameIdsMap.entrySet().iterator();
		Map<String, String> result = new HashMap<String, String>();
		
		Map.Entry<String, Set<Long>> entry = null;
		
		// The results of each db are merged. Each id belongs to only one group, so putAll never
		// overwrites an entry.
		while(it.hasNext()) {
			entry = it.next();
			result.putAll(getFeatureValuesByCommentIds(entry.getKey(), entry.getValue()));
		}
		return result;
		
	}
	
	private Map<String, String> getFeatureValuesByCommentIds(String dbName, Set<Long> ids) {
		
		String sql = GET_FEATURE_VALUE_ID_HASH_BY_CIDS.replace("$db$", dbName);
		ApiLogger.debug("!!!! getFeatureValuesByCommentIds sql:" + sql);
		Object[] params = ids.toArray();
		final Map<String, String> featureValueMap = new HashMap<String, String>();
		// The first id picks the template. Every id in the set maps to the same feature db name,
		// and a set is only created together with its first id, so params[0] always exists.
		getFeatureJt(Long.valueOf(params[0].toString())).query(DaoUtil.createMutiGetSql(sql, ids.size()), params, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				// Keys are the id followed by the fixed ".mi2fvc", whatever keySuffix the public
				// method received.
				featureValueMap.put(rs.getString("id")+".mi2fvc", rs.getString("feature_value"));
				return null;
			}
		});
		return featureValueMap;
		
	}
	
	private Map<String, Set<Long>> getFeatureValueDBMap(String[] idStrs) {
		
		Map<String, Set<Long>> result = new HashMap<String, Set<Long>>();
		long id = 0;
		String dbName = null;
		Set<Long> idsInSameDb = null;
		
		for(String idStr : idStrs) {
			
			// The HashSet drops repeated ids, so each id is queried once per db.
			id = Util.convertLong(idStr);
			// Only the db name groups the ids; the template is looked up later from one id of each
			// group.
			dbName = clusterDaoSupporter.getFeatureDBName(id);
			
			if(result.containsKey(dbName)) {
				idsInSameDb = result.get(dbName);
			} else {
				idsInSameDb = new HashSet<Long>();
				result.put(dbName, idsInSameDb);
			}
			idsInSameDb.add(id);
			
		}
		
		return result;
	}

	@Override
	public Map<String, Long> getUidsByCommentIds(String[] ids) {

		Map<String, Set<Long>> dbNameIdsMap = getFeatureValueDBMap(ids);
		
		Iterator<Map.Entry<String, Set<Long>>> it = dbNameIdsMap.entrySet().iterator();
		Map<String, Long> result = new HashMap<String, Long>();
		
		Map.Entry<String, Set<Long>> entry = null;
		
		while(it.hasNext()) {
			entry = it.next();
			// Keys are the plain id strings with no suffix, and values are the uid column read as
			// a long.
			result.putAll(getUidsByCommentIds(entry.getKey(), entry.getValue()));
		}

		return result;
	}
	
	private Map<String, Long> getUidsByCommentIds(String dbName, Set<Long> ids) {
		
		String sql = GET_UID_ID_HASH_BY_CIDS.replace("$db$", dbName);
		ApiLogger.debug("!!!! getUidsByCommentIds sql:" + sql);
		Object [] params = ids.toArray();
		final Map<String, Long> uidMap = new HashMap<String, Long>();
		// Same rule as the feature value lookup: the first id picks the template for the whole
		// group.
		getFeatureJt(Long.valueOf(params[0].toString())).query(DaoUtil.createMutiGetSql(sql, ids.size()), params, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				uidMap.put(rs.getString("id"), rs.getLong("uid"));
				return null;
			}
		});
		return uidMap;
		
	}
	
	

	@Override
	public String getApproachMidById(long id, boolean isAsc) {
		// Finds the nearest id only within the shard table of the given id: >= when isAsc, <=
		// otherwise, with an exact match included. Returns null when the table has no such row.
		ShardDbTblHash shardHash = DaoUtil.getShardDbTblHash(id);
		String sql = null;
		if (isAsc) {
			sql = buildSqlForIdxTbl(GET_COMMENT_APPROACH_MID_BY_ID_ASC, shardHash);
		} else {
			sql = buildSqlForIdxTbl(GET_COMMENT_APPROACH_MID_BY_ID_DESC, shardHash);
		}
		// A real id is passed to getIdxJt here, as in getMidById.
		return (String) getIdxJt(id, shardHash.getDbHash()).query(
				sql, new Long[] { id }, new ResultSetExtractor() {
					@Override
					public Object extractData(ResultSet rs) throws SQLException,
							DataAccessException {
						return rs.next() ? rs.getString("mid") : null;
					}
				});
	}
	
	@Override
	public boolean saveCommonCmtTimeline(long cmtId, long statusId, long senduid, long uid) {
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(uid);
		String sql = buildSqlForCommonCmtTbl(SAVE_COMMON_CMT_TIMELINE, dbTblHash);
		// The SQL text is built into the log line only when debug is enabled.
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug("==== sql:" + sql);
		}
		boolean result = false;
		try {
			// Sharded by the receiving uid; the db name comes from buildSqlForCommonCmtTbl.
			result = getCommentCmtJt(dbTblHash.getDbHash()).update(sql, uid, cmtId, statusId, senduid) > 0;
		} catch (DataAccessException e) {
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info(new StringBuilder(128).append(
						"Duplicate insert commonCmtTl, rUid/cmtId/statusId/sUid=").append(uid).append("/").append(cmtId).append("/").append(statusId).append("/").append(senduid));
			} else {
				throw e;
			}
		}
		return result;
	}
	
	@Override
	public boolean deleteCommonCmtTimeline(long uid, long cmtId) {
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(uid);
		String sql = buildSqlForCommonCmtTbl(DELETE_COMMON_CMT_TIMELINE, dbTblHash);
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug("==== sql:" + sql);
		}
		// Returns false when no row matched.
		return getCommentCmtJt(dbTblHash.getDbHash()).update(sql, uid, cmtId) > 0;
	}
	
	@Override
	public List<IdFlag> getCommonCmtCids(long uid, long sinceId, long maxId,int offset, int count) {
		final List<IdFlag> result = new ArrayList<IdFlag>();
		ShardDbTblHash dbTblHash = DaoUtil.getShardDbTblHash(uid);
		getCommentCmtJt(dbTblHash.getDbHash()).query(buildSqlForCommonCmtTbl(GET_COMMON_CMT_TIMELINE, dbTblHash),
				new Object[] { uid, sinceId, maxId, offset, count }, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						// The flag is always 0; only the id comes from the row.
						result.add(new IdFlag(rs.getLong("cid"), 0));
						return null;
					}
				});
		return result;
	}
	
	/**
	 * For example, dbHash 3 and tblHash 12 give common_cmt_3.common_cmt_timeline_12.
	 */
	private String buildSqlForCommonCmtTbl(String rawSql, ShardDbTblHash dbTblHash) {
		String sql = rawSql.replace("$db$", "common_cmt_"+dbTblHash.getDbHash());
		sql = sql.replace("$tsf$", String.valueOf(dbTblHash.getTblHash()));
		return sql;
	}
	
	/**
	 * Must run before any data method, because every template and database name lookup goes
	 * through this field.
	 */
	public void setClusterDaoSupporter(MblogClusterDaoSupporter clusterDaoSupporter) {
		this.clusterDaoSupporter = clusterDaoSupporter;
	}
	
	/**
	 * Public twin of getFetureJt, used by both batch feature reads.
	 */
	public JdbcTemplate getFeatureJt(long id) {
		return clusterDaoSupporter.getFeatureJt(id);
	}

	/**
	 * Needed only by the paged status comment reads; other methods run without it.
	 */
	public void setLongTailOptimiser(LongTailOptimiser longTailOptimiser) {
		this.longTailOptimiser = longTailOptimiser;
	}

	@Override
	public List<Long> getStatusCmtByMonth(long statusId, Date createdDate,
			int offset, int count, byte commentFlag) {
		// Returns null for every input; commentFlag and the other arguments are not read.
		return null;
	}

	@Override
	public List<Long> getStatusCmtByMonthAsc(long statusId,
			Date createdDate, int offset, int count, byte commentFlag) {
		// Returns null for every input, exactly as the descending flag overload does.
		return null;
	}

	@Override
	public List<CommentMeta> getStatusCmtMetasByMonth(long statusId,
			Date createdDate, long maxCmt_id) {
		// Returns null whatever the arguments, so callers get no list.
		return null;
	}

	@Override
	public List<CommentMeta> getStatusCmtMetasByMonthAsc(long statusId, Date createdDate, int offset,
			int count, long maxCmt_id, long minCmt_id) {
		// Returns null whatever the arguments, like the descending meta read.
		return null;
	}

}
