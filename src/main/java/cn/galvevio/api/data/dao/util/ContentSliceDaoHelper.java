package cn.galvevio.api.data.dao.util;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.model.SliceContent;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Long-text slice reads of one table, run on the DB query pool.
 */
public class ContentSliceDaoHelper {

	private static final String TIMEOUT_QUERY_SLICE = "timeout_content_slice_db";

	/** Runs sql (mid, total, offset, longtext columns) with the mids. */
	public static Future<List<SliceContent>> getSliceContentQueryFuture(JdbcTemplate jt, String sql, Object[] mids) {
		return DbQueryTask.EXECUTOR.submit(new DbQueryTask<List<SliceContent>>(jt, sql, mids, TIMEOUT_QUERY_SLICE) {
			@Override
			protected List<SliceContent> queryDb(JdbcTemplate jt, String sql, Object[] params) {
				return jt.query(sql, params,
						(rs, rowNum) -> new SliceContent(rs.getLong(1), rs.getInt(2), rs.getInt(3), rs.getBytes(4)));
			}
		});
	}

	/** The slices of the query, or null when it failed or took longer than DB_TIMEOUT_CONTENT. */
	public static List<SliceContent> getSliceContentFromFuture(Future<List<SliceContent>> future) {
		try {
			return future.get(Constants.DB_TIMEOUT_CONTENT, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			ApiLogger.warn("Warn - load content slices from db failed", e);
			StatLog.inc(TIMEOUT_QUERY_SLICE);
			return null;
		}
	}
}
