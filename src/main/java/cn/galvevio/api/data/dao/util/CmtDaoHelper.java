package cn.galvevio.api.data.dao.util;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.model.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Comment content reads of one content database, run on the DB query pool.
 */
public class CmtDaoHelper {

	private static final String TIMEOUT_QUERY_CMT = "timeout_cmt_content_db";

	/** Runs sql (select id, content ... where id in (...)) with the ids; rows parse like getRawComment. */
	public static Future<List<Comment>> getCmtQueryFuture(JdbcTemplate jt, String sql, Object[] ids) {
		return DbQueryTask.EXECUTOR.submit(new DbQueryTask<List<Comment>>(jt, sql, ids, TIMEOUT_QUERY_CMT) {
			@Override
			protected List<Comment> queryDb(JdbcTemplate jt, String sql, Object[] params) {
				final List<Comment> comments = new ArrayList<Comment>(params.length);
				jt.query(sql, params, (rs, rowNum) -> {
					Comment comment = Comment.parseJson(DaoUtil.unicode2string(Util.toStr(rs.getBytes("content"))), false);
					if (comment != null) {
						comment.id = rs.getLong("id");
						comments.add(comment);
					}
					return null;
				});
				return comments;
			}
		});
	}

	/** The comments of the query, or null when it failed or took longer than DB_TIMEOUT_CONTENT. */
	public static List<Comment> getCmtsFromFuture(Future<List<Comment>> future) {
		try {
			return future.get(Constants.DB_TIMEOUT_CONTENT, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			ApiLogger.warn("Warn - load comment content from db failed", e);
			StatLog.inc(TIMEOUT_QUERY_CMT);
			return null;
		}
	}
}
