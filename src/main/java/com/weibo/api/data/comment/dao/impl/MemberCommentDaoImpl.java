/*
 * Stores each status's comment ids as a comma-separated string in a sharded relational table, with
 * a version column that guards updates. buildSql takes the database name from a DaoUtil hash of
 * the status id and the table name from the yyMM form of the date that UuidHelper derives from the
 * id. getIdxJt picks the JdbcTemplate by DaoUtil's shard database hash. Reads return the first
 * matching row as a MemberCommentIdx or null, and updates succeed only when the stored version
 * equals the caller's.
 */
package com.weibo.api.data.comment.dao.impl;

import cn.galvevio.api.commons.CommonConst;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.util.ClusterJtUtil;

import com.weibo.api.data.comment.dao.MemberCommentDao;
import com.weibo.api.data.comment.model.MemberCommentIdx;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;

public class MemberCommentDaoImpl implements MemberCommentDao {
	
	private static final String TABLE_PATTERN = "yyMM";

	private static final String DATABASE_NAME_PREFIX = "cmt_member_";
	
	private static final String TABLE_NAME_PREFIX = "status_cmt_";

	private static final String SAVE_TIMELINE =
		"insert into $dbTable$(status_id, version, cmt_ids) values(?, ?, ?)";
	
	private static final String UPDATE_TIMELINE =
		"update $dbTable$ set version=version+1, cmt_ids=? where status_id=? and version=?";
	
	private static final String GET_TIMELINE_IN_MONTH =
		"select * from $dbTable$ where status_id=? order by status_id desc";
	
	/**
	 * Keyed by shard database hash, and filled only through setIdJts, which converts the
	 * configured String-keyed map with ClusterJtUtil.parseJts.
	 */
	private Map<Integer, JdbcTemplate> idJts; 
	
	public Map<Integer, JdbcTemplate> getIdJts() {
		return idJts;
	}

	public void setIdJts(Map<String, JdbcTemplate> idJts){
		this.idJts = ClusterJtUtil.parseJts(idJts);
	}
	
	private String buildSql(String rawSql, long id) {
		String dbName = getTimelineDbName(DaoUtil.getShardDbHash(id));
		String tableName = getTimelineTableName(UuidHelper.getDateFromId(id));
		return DaoUtil.buildSql(rawSql, dbName, tableName);
	}
	
	private String getTimelineDbName(int dbHash) {
		return new StringBuilder().append(DATABASE_NAME_PREFIX).append(dbHash).toString();
	}
	
	/**
	 * yyMM is a two-digit year followed by a two-digit month, so the ids of each month go to their
	 * own table.
	 */
	private String getTimelineTableName(Date date) {
		return new StringBuilder().append(TABLE_NAME_PREFIX).append(DateFormatUtils.format(date,
				TABLE_PATTERN)).toString();
	}
	
	/**
	 * The database name in the SQL comes from DaoUtil.getShardDbHash, while this template comes
	 * from DaoUtil.getShardDbTblHash; both must point to the same shard for the statement to find
	 * its table.
	 */
	private JdbcTemplate getIdxJt(long id) {
		DaoUtil.ShardDbTblHash shardDbTblHash = DaoUtil.getShardDbTblHash(id);
		int index = shardDbTblHash.getDbHash();
		return idJts.get(index);
	}

	@Override
	public long[] getCmtIdsById(long id) {
		MemberCommentIdx mcIdx = getMemberCommentIdx(id);
		// A status with no row yields the shared empty array, not null.
		return mcIdx == null ? CommonConst.EMPTY_LONG_ARRAY : mcIdx.getCmtIds();
	}

	@Override
	public boolean saveMemberComments(MemberCommentIdx mcIdx) {
		long id = mcIdx.getStatusId();
		String sql = buildSql(SAVE_TIMELINE, id);
		return getIdxJt(id).update(sql, new Object[] { mcIdx.getStatusId(), mcIdx.getVersion(),
				mcIdx.getFormatedCmtIds() }) > 0;
	}

	@Override
	public boolean updateMemberComments(MemberCommentIdx mcIdx) {
		long id = mcIdx.getStatusId();
		String sql = buildSql(UPDATE_TIMELINE, id);
		// Optimistic update: the parameters follow the SQL order cmt_ids, status_id, version, so
		// the row changes only if its version still equals mcIdx's, and the SQL then raises
		// version by one. False means no row matched, either because the version was stale or the
		// status has no row.
		return getIdxJt(id).update(sql, new Object[] { mcIdx.getFormatedCmtIds(), mcIdx.getStatusId(),
				mcIdx.getVersion() }) > 0;
	}

	@Override
	public MemberCommentIdx getMemberCommentIdx(long id) {
		String sql = buildSql(GET_TIMELINE_IN_MONTH, id);
		MemberCommentIdx mcIdx = (MemberCommentIdx)getIdxJt(id).query(sql, new Long[] { id },
			new ResultSetExtractor() {
				@Override
				public Object extractData(ResultSet rs) throws SQLException,
						DataAccessException {
					// Only the first row is read and no row gives null; cmt_ids is split on commas
					// and converted to a long array.
					if (rs.next()) {
						long statusId = rs.getLong("status_id");
						int version = rs.getInt("version");
						String cmt_ids = rs.getString("cmt_ids");
						long[] cmtIds = ArrayUtil.toRawLongArr(StringUtils.split(cmt_ids, ","));
						MemberCommentIdx mcIdx = new MemberCommentIdx(statusId, version, cmtIds);
						return mcIdx;
					}
					return null;
				}
			});
		return mcIdx;
	}

}
