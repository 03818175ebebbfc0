/*
 * Keeps each user's comment recycle bin as rows of cmt_trash_timeline split into monthly tables,
 * with every call sent to a table through tableContainer by uid plus a comment id, a time-derived
 * id or a Date. Only the current month and the month before it are ever read or deleted, so a
 * trash row is unreachable once it falls out of that window. The paged read walks the current
 * month first and then carries the leftover offset and count into the previous month.
 * Duplicate-key errors are logged and turned into a false result; every other DataAccessException
 * reaches the caller.
 */
package cn.galvevio.api.data.dao.impl2;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.dao.CommentTrashShardDao;
import cn.galvevio.api.data.dao.impl2.strategy.TableChannel;
import cn.galvevio.api.data.dao.util.DaoUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;

/**
 *   评论回收站 数据库操作分表实现类
 */
public class CommentTrashShardDaoImpl extends BaseDaoImpl implements CommentTrashShardDao {

	private static final String SAVE_TRASH_TIMELINE = "SAVE_TRASH_TIMELINE";
	private static final String UPDATE_TRASH_TIMELINE_TYPE = "UPDATE_TRASH_TIMELINE_TYPE";
	private static final String DELETE_TRASH_TIMELINE = "DELETE_TRASH_TIMELINE";
	private static final String DELETE_ALL_TRASH_TIMELINE = "DELETE_ALL_TRASH_TIMELINE";
	private static final String GET_TRASH_TIMELINE = "GET_TRASH_TIMELINE";
	private static final String GET_TRASH_TIMELINE_IN_RANGE = "GET_TRASH_TIMELINE_IN_RANGE";
    private static final String GET_RAW_TRASH="GET_RAW_TRASH";
    
	/** 保存回收站记录 */
	private boolean saveTrashTimeline(final long cmtId, final long uid, final int type) {
		// Routed by uid and cmtId together; the parameter order uid, type, cmtId must match the
		// placeholders of the configured SAVE statement.
		TableChannel channel = this.tableContainer.getTableChannel("cmt_trash_timeline",
				SAVE_TRASH_TIMELINE, uid, cmtId);
		String sql = channel.getSql();
		boolean result = false;

		try {
			result = 0 < channel.getJdbcTemplate().update(sql,new Object[] {uid, type, cmtId});
		} catch (DataAccessException e) {
			// A duplicate key means the row is already there, so it is logged and false is
			// returned instead of failing the caller.
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info(new StringBuilder(128).append("Duplicate insert cmt_tr_tl, uid:").append(uid)
						.append("cmtId").append(cmtId).append("type").append(type));
			} else {
				throw e;
			}
		}

		return result;
	}

	@Override
	public boolean saveTrashTimeline(long cmtId, long uid) {
		// The public save always stores type 0.
		return saveTrashTimeline(cmtId, uid, 0);
	}

	@Override
	public boolean deleteTrashTimeline(long cmtId, long uid) {
		TableChannel channel = this.tableContainer.getTableChannel("cmt_trash_timeline",
				DELETE_TRASH_TIMELINE, uid, cmtId);
		String sql = channel.getSql();
		boolean result = false;
		try {
			// True only when at least one row in the table picked by uid and cmtId was deleted.
			result = 0 < channel.getJdbcTemplate().update(sql, new Object[] { uid, cmtId });
		} catch (DataAccessException e) {
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info(new StringBuilder(128).append("Duplicate delete cmt_tr_tl, uid:").append(uid)
						.append("cmtId").append(cmtId));
			} else {
				throw e;
			}
		}
		return result;
	}

	@Override
	public boolean deleteTrashTimelineAll(long uid) {
		boolean result = false;

		Date date = new Date();
		// Clears the current month's table and then the previous month's; the |= makes the result
		// true if either delete removed rows.
		result |= deleteTrashTimelineAll(uid, date);

		// The day is reset to 1 before the month is moved back, because java.util.Date is lenient:
		// on March 31, one month back would be February 31 and roll forward into March, so the
		// same table would be cleared twice.
		date.setDate(1);
		date.setMonth(date.getMonth() - 1);

		result |= deleteTrashTimelineAll(uid, date);

		return result;
	}

	private boolean deleteTrashTimelineAll(long uid, Date date) {
		TableChannel channel = this.tableContainer.getTableChannel("cmt_trash_timeline",
				DELETE_ALL_TRASH_TIMELINE, uid, date);
		String sql = channel.getSql();
		boolean result = false;
		try {
			// Only uid is bound; the Date serves solely to pick the monthly table.
			result = 0 < channel.getJdbcTemplate().update(sql, new Object[] { uid });
		} catch (DataAccessException e) {
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info(new StringBuilder(128).append("Duplicate delete comment trash all, uid:").append(uid)
						.append("month:").append(date.getMonth() + 1));
			} else {
				throw e;
			}
		}
		return result;
	}

	@Override
	public List<Long> getTrashTimeline(long uid) {
		// Defaults: first page of 20, with the widest allowed id window.
		return getTrashTimeline(uid, 0, 20, 4500000000000000L, UuidHelper.MIN_VALID_ID);
	}

	@Override
	public List<Long> getTrashTimeline(long uid, int start, int limit) {
		return getTrashTimeline(uid, start, limit, 4500000000000000L, UuidHelper.MIN_VALID_ID);
	}

	@Override
	public List<Long> getTrashTimeline(long uid, int start, int limit, long maxId, long sinceId) {
		// Out-of-range arguments are clamped rather than rejected, so a negative start becomes 0,
		// a non-positive limit becomes 20, and a maxId or sinceId outside 1..4500000000000000
		// falls back to the cap or to MIN_VALID_ID.
		if (start < 0) {
			start = 0;
		}
		if (limit <= 0) {
			limit = 20;
		}
		if (maxId <= 0 || maxId > 4500000000000000L) {
			maxId = 4500000000000000L;
		}
		if (sinceId <= 0 || sinceId > 4500000000000000L) {
			sinceId = UuidHelper.MIN_VALID_ID;
		}

		Date now = new Date();
		// nowId only routes to the current month's table; monthSeparator is the id at the first
		// day of this month.
		long nowId = UuidHelper.getIdByDate(now);// 最新时间
		Date date = new Date(now.getYear(), now.getMonth(), 1);
		long monthSeparator = UuidHelper.getIdByDate(date);// 当月初始时间
		// Same day of the month, one month back (the month's last day when it is shorter); older
		// trash is never searched.
		date.setMonth(now.getMonth() - 1);
		// Example: on March 31, the day 0 of March is February 28 (or 29), so the lower bound
		// becomes February 28 and not an invalid February 31.
		date.setDate(Math.min(now.getDate(), new Date(now.getYear(), now.getMonth(), 0).getDate()));
		long lastMonthStart = UuidHelper.getIdByDate(date);// 上月相同日时间

		int count = limit;
		List<Long> ids = new ArrayList<Long>();
		// The current month is read only when the window reaches into it. The offset applies
		// there, shrinks by the rows it skipped, and count shrinks by the rows found.
		if (maxId >= monthSeparator) {
			// Example: start=5, limit=20. If the current month yields 12 rows, 5 are skipped and 7
			// kept, start becomes 0 and count 13. If it yields 25 rows, 20 are kept, count becomes
			// 0 and the previous month is not read.
			List<Long> current = getTrashTimeline(uid, nowId, 0, start + count, maxId, sinceId);
			int skipped = Math.min(start, current.size());
			ids.addAll(current.subList(skipped, current.size()));
			start -= skipped;
			count -= ids.size();
		}
		// The previous month is read only when the page is not full and the id window overlaps it;
		// its bounds are narrowed to lastMonthStart..monthSeparator.
		if (ids.size() < limit && sinceId < monthSeparator && maxId > lastMonthStart) {
			ids.addAll(getTrashTimeline(uid, lastMonthStart, start, count, Math.min(maxId, monthSeparator),
					Math.max(sinceId, lastMonthStart)));
		}

		return ids;
	}

	private List<Long> getTrashTimeline(long uid, long id, int start, int end, long maxId, long sinceId) {
		TableChannel tableChannel = this.tableContainer.getTableChannel("cmt_trash_timeline",
				GET_TRASH_TIMELINE_IN_RANGE, uid, id);
		String sql = tableChannel.getSql();

		final List<Long> ids = new ArrayList<Long>();
		// The RowMapper returns null and collects cmt_id into the local list itself, so rows keep
		// the order the SQL returns them in.
		tableChannel.getJdbcTemplate().query(sql, new Object[] { uid, maxId, sinceId, start, end }, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int id) throws SQLException {
				ids.add(rs.getLong("cmt_id"));
				return null;
			}
		});

		return ids;
	}
	
    @Override
    public long getRawTrash(long uid,long cid){
        //先查本月的数据,如果没有再查上个月的
        Date date = new Date();
        // A result of 0 or less means not found in this month, which triggers the one retry
        // against last month's table.
        long commentId=getRawTrash(uid,cid,date);
        if(commentId<=0){
            // The day is set to 1 before stepping the month back so that lenient Date arithmetic
            // cannot roll, for example, March 31 into March again.
            date.setDate(1);
            date.setMonth(date.getMonth()-1);
            commentId=getRawTrash(uid,cid,date);
        }
        return commentId;
    }

    private long getRawTrash(long uid, long cid, Date date) {
        TableChannel tableChannel = this.tableContainer.getTableChannel("cmt_trash_timeline",
                GET_RAW_TRASH, uid, date);
        String sql = tableChannel.getSql();

        final List<Long> ids = new ArrayList<Long>();
        tableChannel.getJdbcTemplate().query(sql, new Object[] { uid, cid }, new RowMapper() {
            @Override
            public Object mapRow(ResultSet rs, int id) throws SQLException {
                ids.add(rs.getLong("cmt_id"));
                return null;
            }

        });
        // Only the first matching cmt_id is used; -1 means no row in that month's table.
        return (ids.size() > 0) ? ids.get(0) : -1;
    }
}
