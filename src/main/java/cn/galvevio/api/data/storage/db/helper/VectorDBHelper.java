/*
 * Reads the comment, mention and feed month tables through three DAOs and turns the ids into
 * vectors or plain pages. Each read first fetches the month counters of a user or status and
 * reduces them to distinct months with months. It then either hands the months to page with a
 * per-month id loader or, for user timelines, walks them in getUserTimeline. toVector and
 * toSpecVector wrap the resulting lists, and toSpecVector keeps a flag beside each id. Each DAO
 * must be set before the reads that use it.
 */
package cn.galvevio.api.data.storage.db.helper;

import cn.galvevio.api.Status.MentionType;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.dao.CommentShardDao;
import cn.galvevio.api.data.dao.FeedShardDao;
import cn.galvevio.api.data.dao.StatusShardDao;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.InvalidDBAccessException;
import cn.galvevio.api.data.model.BaseStatus;
import cn.galvevio.api.data.model.Comment.CommentType;
import cn.galvevio.api.data.model.DoubleLongitudeVectorItem;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.model.MonthTableSI;
import cn.galvevio.api.data.model.VectorItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Builds id vectors and tail pages from the month tables: the month counters (SI) of a user or
 * status name the months that hold rows, and the months are read newest first (oldest first for
 * ascending reads). Vectors hold the newest ids in ascending order; tail pages skip offset ids
 * within the (sinceId, maxId] window (a bound of 0 or less is open).
 */
public class VectorDBHelper {

	/**
	 * Used by every status-comment, user-comment and common-comment read.
	 */
	private CommentShardDao commentShardDao;
	/**
	 * Used only by the mention reads.
	 */
	private StatusShardDao statusShardDao;
	/**
	 * Used only by getUserTimeline.
	 */
	private FeedShardDao feedShardDao;

	public void setCommentShardDao(CommentShardDao commentShardDao) {
		this.commentShardDao = commentShardDao;
	}

	public void setStatusShardDao(StatusShardDao statusShardDao) {
		this.statusShardDao = statusShardDao;
	}

	public void setFeedShardDao(FeedShardDao feedShardDao) {
		this.feedShardDao = feedShardDao;
	}

	/* ---------- comments of a status ---------- */

	public List<Long> getTailStatusCommentIds(long statusId, long sinceId, long maxId, int offset, int count, boolean isAsc) {
		// months come newest first; page reverses them itself when isAsc, so an ascending read
		// gets the oldest comments first.
		return page(months(commentShardDao.getStatusCmtSI(statusId, -1)), isAsc, sinceId, maxId, offset, count,
				m -> commentShardDao.getStatusCmtByMonth(statusId, m));
	}

	public VectorItem getStatusCommentVectorItem(String id, int offset, int count, boolean isAsc) {
		long statusId = Util.convertLong(id);
		// A sinceId and maxId of 0 leave the window open, so this is the page at offset among all
		// comments of the status.
		return toVector(getTailStatusCommentIds(statusId, 0, 0, offset, count, isAsc), isAsc);
	}

	public VectorItem getStatusCommentVectorItemWithCache(String id, int offset, int count, boolean isAsc) {
		// Gives the same result as getStatusCommentVectorItem; the ids are read from the month
		// tables on each call.
		return getStatusCommentVectorItem(id, offset, count, isAsc);
	}

	/** The status's comments with their authors' uids as flags. */
	public DoubleLongitudeVectorItem getStatusCommentTailVectorItem(String id, int offset, int count, boolean isAsc) {
		List<Long> ids = getTailStatusCommentIds(Util.convertLong(id), 0, 0, offset, count, isAsc);
		String[] idStrs = new String[ids.size()];
		for (int i = 0; i < idStrs.length; i++) {
			idStrs[i] = String.valueOf(ids.get(i));
		}
		// An empty page skips the uid lookup. A comment whose uid is not returned gets flag 0.
		Map<String, Long> uids = idStrs.length == 0 ? Collections.<String, Long> emptyMap() : commentShardDao.getUidsByCommentIds(idStrs);
		List<IdFlag> idFlags = new ArrayList<IdFlag>();
		for (long cid : ids) {
			Long uid = uids.get(String.valueOf(cid));
			idFlags.add(new IdFlag(cid, uid == null ? 0 : uid));
		}
		// isTail true sizes the vector with MAX_TAIL_VECTOR_SIZE; isAsc tells toSpecVector whether
		// the ids are already ascending.
		return toSpecVector(idFlags, isAsc, true);
	}

	/* ---------- comments of a user ---------- */

	public VectorItem getCommentInVectorItem(long uid, int count, CommentType cmtType) throws InvalidDBAccessException {
		// A uid of 0 or below throws InvalidDBAccessException from checkId before any DAO call.
		return toVector(getCommentInIds(uid, 0, 0, 0, count, cmtType), false);
	}

	public List<Long> getTailCommentInAscIds(long uid, long sinceId, long maxId, int offset, int count, CommentType cmtType) {
		// The page is picked newest first and only then sorted, so Asc changes the order but not
		// which ids come back. With ids 9, 7, 5, 3 and count 2 the result is [7, 9], not [3, 5].
		return ascending(getCommentInIds(uid, sinceId, maxId, offset, count, cmtType));
	}

	private List<Long> getCommentInIds(long uid, long sinceId, long maxId, int offset, int count, CommentType cmtType) {
		checkId(uid);
		return page(months(commentShardDao.getTimelineToMeSI(uid, -1)), false, sinceId, maxId, offset, count,
				m -> commentShardDao.getTimelineAll(uid, m, cmtType, BaseStatus.STATE_SHOW));
	}

	/** showSelf adds the comments only their author sees. */
	public VectorItem getCommentOutVectorItem(long uid, int count, boolean showSelf) {
		return toVector(getCommentOutIds(uid, 0, 0, 0, count, showSelf), false);
	}

	public List<Long> getTailCommentOutIdsAsc(long uid, long sinceId, long maxId, int offset, int count, boolean showSelf) {
		return ascending(getCommentOutIds(uid, sinceId, maxId, offset, count, showSelf));
	}

	private List<Long> getCommentOutIds(long uid, long sinceId, long maxId, int offset, int count, boolean showSelf) {
		return page(months(commentShardDao.getTimelineByMeSI(uid, -1)), false, sinceId, maxId, offset, count, m -> {
			List<Long> ids = new ArrayList<Long>(commentShardDao.getTimelineAll(uid, m, CommentType.by_me, BaseStatus.STATE_SHOW));
			if (showSelf) {
				// A month's two lists are merged unsorted; page sorts each month's ids before
				// filtering, so the mix comes out in id order.
				ids.addAll(commentShardDao.getTimelineAll(uid, m, CommentType.by_me, BaseStatus.STATE_SHOW_SELF));
			}
			return ids;
		});
	}

	/** The user's comment timeline: the comments received and written. */
	public List<Long> getTailCmtTimelineIdsAsc(long uid, long sinceId, long maxId, int offset, int count) {
		// Both counter lists are merged so that a month holding only received or only written
		// comments is still read; months drops the repeated months.
		List<MonthTableSI> sis = new ArrayList<MonthTableSI>(commentShardDao.getTimelineToMeSI(uid, -1));
		sis.addAll(commentShardDao.getTimelineByMeSI(uid, -1));
		return ascending(page(months(sis), false, sinceId, maxId, offset, count, m -> {
			List<Long> ids = new ArrayList<Long>(commentShardDao.getTimelineAll(uid, m, CommentType.to_me_all, BaseStatus.STATE_SHOW));
			ids.addAll(commentShardDao.getTimelineAll(uid, m, CommentType.by_me, BaseStatus.STATE_SHOW));
			return ids;
		}));
	}

	/* ---------- common comments ---------- */

	public List<IdFlag> getTailCommonCmtIds(long uid, long sinceId, long maxId, int offset, int count) {
		// A negative sinceId is sent as 0. maxId is sent as maxId + 1, so 100 becomes 101, and an
		// open maxId is sent as Long.MAX_VALUE.
		return commentShardDao.getCommonCmtCids(uid, Math.max(0, sinceId), maxId > 0 ? maxId + 1 : Long.MAX_VALUE, offset, count);
	}

	public DoubleLongitudeVectorItem getCommonCmtVectorItem(long uid, int count) throws InvalidDBAccessException {
		checkId(uid);
		// With asc false, toSpecVector reverses the DAO's list before it builds a non-tail vector.
		return toSpecVector(getTailCommonCmtIds(uid, 0, 0, 0, count), false, false);
	}

	/* ---------- mentions ---------- */

	public VectorItem getMentions(long uid, int offset, int count, MentionType mentionType) throws InvalidDBAccessException {
		// Reads with an open window, because sinceId and maxId are both 0.
		return getTailMentions(uid, 0, 0, offset, count, mentionType);
	}

	public VectorItem getTailMentions(long uid, long sinceId, long maxId, int offset, int count, MentionType mentionType)
			throws InvalidDBAccessException {
		checkId(uid);
		return toVector(page(months(statusShardDao.getMentionSI(uid, -1)), false, sinceId, maxId, offset, count,
				m -> statusShardDao.getMentionsByMonth(uid, m, mentionType)), false);
	}

	/* ---------- status timelines of users ---------- */

	public VectorItem getUserVsl(String uid, int count) {
		long u = Util.convertLong(uid);
		// A sinceId of 0 keeps every id above 0.
		return toVector(idsOf(getUserTimeline(u, 0, count)), false);
	}

	public Map<Long, VectorItem> getMultiVsl(long[] uids) {
		Map<Long, VectorItem> result = new HashMap<Long, VectorItem>();
		for (long uid : uids) {
			// Each uid gets its own DAO walk, capped at MAX_RETURN_COUNT; a repeated uid is read
			// again and replaces its entry.
			result.put(uid, getUserVsl(String.valueOf(uid), Constants.MAX_RETURN_COUNT));
		}
		return result;
	}

	/** The statuses of the user since the start of the current hour. */
	public VectorItem getUserCurrentHourTimeline(String uid, int count) {
		Calendar hour = Calendar.getInstance();
		hour.set(Calendar.MINUTE, 0);
		hour.set(Calendar.SECOND, 0);
		hour.set(Calendar.MILLISECOND, 0);
		// The 1 is subtracted because getUserTimeline keeps only ids above sinceId: if h is the id
		// for the start of the hour, a status whose id is exactly h is still kept. The hour is
		// taken in the default time zone of Calendar.getInstance.
		return toVector(idsOf(getUserTimeline(Util.convertLong(uid), UuidHelper.getIdByDate(hour.getTime()) - 1, count)), false);
	}

	/** The user's statuses with their flags; isTail builds a tail vector. */
	public DoubleLongitudeVectorItem getUserSpecTimeline(String uid, int count, boolean isTail) {
		return toSpecVector(getUserTimeline(Util.convertLong(uid), 0, count), false, isTail);
	}

	public Map<Long, DoubleLongitudeVectorItem> getMultiDlVector(long[] uids) {
		Map<Long, DoubleLongitudeVectorItem> result = new HashMap<Long, DoubleLongitudeVectorItem>();
		for (long uid : uids) {
			// Always non-tail; MAX_SPEC_VECTOR_SIZE caps both the read count and the vector size.
			result.put(uid, getUserSpecTimeline(String.valueOf(uid), Constants.MAX_SPEC_VECTOR_SIZE, false));
		}
		return result;
	}

	/** The newest statuses of the user above sinceId, newest first. */
	private List<IdFlag> getUserTimeline(long uid, long sinceId, int count) {
		List<IdFlag> result = new ArrayList<IdFlag>();
		// Unlike page, this walk takes ids in the order getTimeline returns them, with no sort,
		// offset or maxId.
		for (Date month : months(feedShardDao.getTimelineSI(uid, -1))) {
			for (IdFlag idFlag : feedShardDao.getTimeline(uid, month)) {
				// Ids at or below sinceId are passed over, but the walk goes on.
				if (idFlag.getId() > sinceId) {
					result.add(idFlag);
				}
				// The size test follows the add, so the walk stops as soon as count ids are kept,
				// without reading further months.
				if (result.size() >= count) {
					return result;
				}
			}
		}
		return result;
	}

	/* ---------- helpers ---------- */

	private static void checkId(long id) {
		if (id <= 0) {
			throw new InvalidDBAccessException("bad id for a vector read: " + id);
		}
	}

	/** The months of the counters, newest first, each once. */
	private static List<Date> months(List<? extends MonthTableSI> sis) {
		List<Date> months = new ArrayList<Date>();
		for (MonthTableSI si : sis) {
			Date month = DaoUtil.toStatMonth(si.getStatDate());
			// Counters can name the same month more than once, as when getTailCmtTimelineIdsAsc
			// merges two lists; the contains test keeps each month once.
			if (!months.contains(month)) {
				months.add(month);
			}
		}
		// Reversing Date's natural order puts the newest month first.
		months.sort(Collections.reverseOrder());
		return months;
	}

	/**
	 * Reads month by month (newest first, or oldest first when asc) and keeps the ids in (sinceId,
	 * maxId] after skipping offset of them, until count are kept.
	 */
	private static List<Long> page(List<Date> monthsDesc, boolean asc, long sinceId, long maxId, int offset, int count,
			Function<Date, List<Long>> monthIds) {
		// Works on a copy, so reversing for asc leaves the caller's list unchanged.
		List<Date> months = new ArrayList<Date>(monthsDesc);
		if (asc) {
			Collections.reverse(months);
		}
		List<Long> result = new ArrayList<Long>();
		int skip = offset;
		for (Date month : months) {
			// The copy lets the sort below run on whatever list the loader returns without
			// changing that list.
			List<Long> ids = new ArrayList<Long>(monthIds.apply(month));
			ids.sort(asc ? java.util.Comparator.<Long> naturalOrder() : Collections.<Long> reverseOrder());
			for (long id : ids) {
				// A bound of 0 or less is ignored; otherwise sinceId is exclusive and maxId
				// inclusive.
				if ((sinceId > 0 && id <= sinceId) || (maxId > 0 && id > maxId)) {
					continue;
				}
				// offset counts only ids inside the window, and it carries across month borders.
				if (skip > 0) {
					skip--;
					continue;
				}
				// The count test runs before the add, so the walk ends at the first in-window id
				// after the page is full. For months [Mar, Feb] holding 9, 7 and 5, 3, with offset
				// 1 and count 2, the result is [7, 5] and the walk stops at 3.
				if (result.size() >= count) {
					return result;
				}
				result.add(id);
			}
		}
		return result;
	}

	private static List<Long> ascending(List<Long> ids) {
		List<Long> result = new ArrayList<Long>(ids);
		// Sorts a copy, leaving the caller's list unchanged.
		Collections.sort(result);
		return result;
	}

	private static List<Long> idsOf(List<IdFlag> idFlags) {
		List<Long> ids = new ArrayList<Long>(idFlags.size());
		for (IdFlag idFlag : idFlags) {
			ids.add(idFlag.getId());
		}
		return ids;
	}

	/** An ascending vector of the ids (given newest first, or ascending when asc). */
	private static VectorItem toVector(List<Long> ids, boolean asc) {
		// When asc is set the ids are reversed, so toReverseVectorItem gets them newest first in
		// both branches.
		return asc ? DaoUtil.toReverseVectorItem(reversed(ids)) : DaoUtil.toReverseVectorItem(ids);
	}

	private static DoubleLongitudeVectorItem toSpecVector(List<IdFlag> idFlags, boolean asc, boolean isTail) {
		List<IdFlag> ordered = new ArrayList<IdFlag>(idFlags);
		// Newest-first input is reversed to ascending, and ascending input is kept as it is, so
		// the rows come out ascending either way; each row is {id, flag}.
		if (!asc) {
			Collections.reverse(ordered);
		}
		long[][] items = new long[ordered.size()][];
		for (int i = 0; i < items.length; i++) {
			items[i] = new long[] { ordered.get(i).getId(), ordered.get(i).getFlag() };
		}
		return new DoubleLongitudeVectorItem(items, isTail ? Constants.MAX_TAIL_VECTOR_SIZE : Constants.MAX_SPEC_VECTOR_SIZE,
				isTail);
	}

	private static <T> List<T> reversed(List<T> list) {
		List<T> result = new ArrayList<T>(list);
		Collections.reverse(result);
		return result;
	}
}
