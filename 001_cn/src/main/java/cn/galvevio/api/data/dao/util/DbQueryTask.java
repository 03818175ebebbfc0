package cn.galvevio.api.data.dao.util;

import java.util.concurrent.Callable;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.StatLog;

/**
 * One query of a batch read, run on a pool: queryDb does the reading. A failed query is logged and
 * counted under statName before the failure goes back to the waiting caller.
 */
public abstract class DbQueryTask<T> implements Callable<T> {

	private final JdbcTemplate jt;

	private final String sql;

	private final Object[] params;

	private final String statName;

	public DbQueryTask(JdbcTemplate jt, String sql, Object[] params, String statName) {
		this.jt = jt;
		this.sql = sql;
		this.params = params;
		this.statName = statName;
	}

	protected abstract T queryDb(JdbcTemplate jt, String sql, Object[] params);

	@Override
	public T call() throws Exception {
		try {
			return queryDb(jt, sql, params);
		} catch (RuntimeException e) {
			ApiLogger.warn("db query failed, sql=" + sql, e);
			StatLog.inc(statName);
			throw e;
		}
	}
}
