package cn.galvevio.api.data.dao.util;

import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.data.Constants;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One query run on the DB query pool, so several shards can be read at once. A query slower than
 * Constants.OP_DB_TIMEOUT is counted under timeoutStatName.
 */
public abstract class DbQueryTask<T> implements Callable<T> {

	/** The pool the DAO helpers submit their queries to. */
	public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(16, r -> {
		Thread t = new Thread(r, "db-query");
		t.setDaemon(true);
		return t;
	});

	private final JdbcTemplate jt;
	private final String sql;
	private final Object[] params;
	private final String timeoutStatName;

	public DbQueryTask(JdbcTemplate jt, String sql, Object[] params, String timeoutStatName) {
		this.jt = jt;
		this.sql = sql;
		this.params = params;
		this.timeoutStatName = timeoutStatName;
	}

	@Override
	public T call() throws Exception {
		long start = System.currentTimeMillis();
		T result = queryDb(jt, sql, params);
		if (System.currentTimeMillis() - start > Constants.OP_DB_TIMEOUT) {
			StatLog.inc(timeoutStatName);
		}
		return result;
	}

	protected abstract T queryDb(JdbcTemplate jt, String sql, Object[] params);
}
