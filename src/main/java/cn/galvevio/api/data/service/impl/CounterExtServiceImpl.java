/*
 * Reads every counter through getStatusRTCommentCounters: one IN query over all ids that starts
 * each id at [0, 0] and lets found rows overwrite it. Writes put the column name into one of three
 * statement templates and report whether the database counted any affected row.
 */
package cn.galvevio.api.data.service.impl;

import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.service.CounterExtService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Status repost and comment counters in MariaDB, one row per status in counter.status_counter. A
 * status without a row has 0 reposts and 0 comments; a count never goes below 0.
 */
public class CounterExtServiceImpl implements CounterExtService {

	/**
	 * Ends with "in " so DaoUtil.createMutiGetSql can complete it for the given number of ids,
	 * whose values are bound as args.
	 */
	private static final String GET_COUNTERS = "select status_id, rt_count, cmt_count from counter.status_counter where status_id in ";
	/**
	 * Inserts a row with count 1 for a new status and adds 1 to an existing row; $col$ becomes
	 * rt_count or cmt_count before use.
	 */
	private static final String INCR = "insert into counter.status_counter (status_id, $col$) values(?, 1) on duplicate key update $col$=$col$+1";
	/**
	 * greatest keeps the count at 0 or above, so decrementing 0 stays 0; a status without a row is
	 * not touched.
	 */
	private static final String DECR = "update counter.status_counter set $col$=greatest(0, $col$-1) where status_id=?";
	/**
	 * values($col$) refers to the value given for the insert, so an existing row takes the new
	 * count.
	 */
	private static final String SET = "insert into counter.status_counter (status_id, $col$) values(?, ?) on duplicate key update $col$=values($col$)";
	private static final String RT = "rt_count";
	private static final String CMT = "cmt_count";

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public Map<Long, List<Integer>> getStatusRTCommentCounters(long[] ids) {
		final Map<Long, List<Integer>> result = new HashMap<Long, List<Integer>>();
		// An empty id array returns at once, before any SQL with an empty IN list is built.
		if (ids.length == 0) {
			return result;
		}
		Object[] args = new Object[ids.length];
		for (int i = 0; i < ids.length; i++) {
			args[i] = ids[i];
			// Prefilling with [0, 0] gives statuses without a row their zero counts, and ensures
			// every asked id has an entry.
			result.put(ids[i], Arrays.asList(0, 0));
		}
		jdbcTemplate.query(DaoUtil.createMutiGetSql(GET_COUNTERS, ids.length), rs -> {
			// A found row replaces the prefilled pair for its status id.
			result.put(rs.getLong("status_id"), Arrays.asList(rs.getInt("rt_count"), rs.getInt("cmt_count")));
		}, args);
		return result;
	}

	@Override
	public List<Integer> getStatusRTCommentCounter(long id) {
		// The batch result always holds the asked id, so get(id) here is not null.
		return getStatusRTCommentCounters(new long[] { id }).get(id);
	}

	/**
	 * index 0 is the repost count and 1 the comment count, the order of the pairs built above.
	 */
	private Map<Long, Integer> pick(long[] ids, int index) {
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (Map.Entry<Long, List<Integer>> e : getStatusRTCommentCounters(ids).entrySet()) {
			result.put(e.getKey(), e.getValue().get(index));
		}
		return result;
	}

	@Override
	public Integer getStatusRTCounter(long id) {
		return getStatusRTCommentCounter(id).get(0);
	}

	@Override
	public Map<Long, Integer> getStatusRTCounters(long[] ids) {
		return pick(ids, 0);
	}

	@Override
	public Integer getStatusCommentCounter(long id) {
		return getStatusRTCommentCounter(id).get(1);
	}

	@Override
	public Map<Long, Integer> getStatusCommentCounters(long[] ids) {
		return pick(ids, 1);
	}

	@Override
	public boolean incrRTCounter(long id) {
		// MariaDB reports 1 affected row when this upsert inserts and 2 when it updates, so both
		// cases give true.
		return jdbcTemplate.update(INCR.replace("$col$", RT), id) > 0;
	}

	@Override
	public boolean decrRTCounter(long id) {
		// Returns false when the status has no row, since the update then matches nothing.
		return jdbcTemplate.update(DECR.replace("$col$", RT), id) > 0;
	}

	@Override
	public boolean setRTCounter(long id, int count) {
		// A negative count is stored as 0: -3 becomes 0.
		return jdbcTemplate.update(SET.replace("$col$", RT), id, Math.max(0, count)) > 0;
	}

	@Override
	public boolean incrCommentCounter(long id) {
		return jdbcTemplate.update(INCR.replace("$col$", CMT), id) > 0;
	}

	@Override
	public boolean decrCommentCounter(long id) {
		return jdbcTemplate.update(DECR.replace("$col$", CMT), id) > 0;
	}

	@Override
	public boolean setCommentCounter(long id, int count) {
		return jdbcTemplate.update(SET.replace("$col$", CMT), id, Math.max(0, count)) > 0;
	}
}
