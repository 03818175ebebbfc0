package cn.galvevio.api.data.dao;

import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.DaoUtil.ShardDbTblHash;

import java.util.Date;

/**
 * Base of the sharded status-like DAOs. Their SQL names the database as $db$ and the table suffix
 * as $tsf$: the table index for hashed tables, the yyyyMM month for month (timeline) tables.
 */
public abstract class BaseStatusDao {

	/** Content that the column charset refuses is saved again with the odd characters escaped. */
	public static boolean SAVE_INVALID_CONTENT_AS_UNICODE = true;

	public abstract String getIdxDbName(int dbHash);

	public abstract String getIdxExDbName(int dbHash);

	public abstract String getTimelineDbName(int dbHash);

	public abstract String getExtDbName(int dbHash);

	public abstract String getSiDbName(int dbHash);

	protected String buildSqlForIdxTbl(String rawSql, ShardDbTblHash hash) {
		return build(rawSql, getIdxDbName(hash.getDbHash()), String.valueOf(hash.getTblHash()));
	}

	protected String buildSqlForTimelineTbl(String rawSql, int dbHash, Date date) {
		return build(rawSql, getTimelineDbName(dbHash), DaoUtil.getMonthTableSuffix(date));
	}

	protected String buildSqlForExtTbl(String rawSql, ShardDbTblHash hash) {
		return build(rawSql, getExtDbName(hash.getDbHash()), String.valueOf(hash.getTblHash()));
	}

	protected String buildSqlForSiTbl(String rawSql, ShardDbTblHash hash) {
		return build(rawSql, getSiDbName(hash.getDbHash()), String.valueOf(hash.getTblHash()));
	}

	protected String buildSqlForExtSiTbl(String rawSql, ShardDbTblHash hash) {
		return build(rawSql, getIdxExDbName(hash.getDbHash()), String.valueOf(hash.getTblHash()));
	}

	private static String build(String rawSql, String db, String tableSuffix) {
		return rawSql.replace("$db$", db).replace("$tsf$", tableSuffix);
	}
}
