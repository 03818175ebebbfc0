/*
 * Declares the comment store as two groups of calls: writes, which put a comment's base row,
 * content, mid map, timeline, status list and mention rows in place and move the per-month
 * counters, and reads, which page those lists by offset, by cursor, by month or by position. Most
 * timeline and status-list calls take a created time or date next to the ids they work on. The
 * batch lookups take arrays and a keySuffix and answer with string maps, while single lookups
 * answer with one string.
 */
package cn.galvevio.api.data.dao;

import cn.galvevio.api.data.model.Comment;
import cn.galvevio.api.data.model.Comment.CommentType;
import cn.galvevio.api.data.model.CommentMeta;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.model.MonthTableCmtToMeSI;
import cn.galvevio.api.data.model.MonthTableExtSI;
import cn.galvevio.api.data.model.MonthTableSI;
import cn.galvevio.api.data.model.MonthTableWithSelfSI;
import cn.galvevio.api.data.model.VectorItem;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Sharded comment storage: id/mid maps, content, user timelines, status comment lists, mentions,
 * monthly counters (SI), feature values and the common-comment timeline.
 */
public interface CommentShardDao {

	void saveCommentBase(Comment comment);

	void saveContent(Comment comment);

	void saveMid(Comment comment);

	/**
	 * The comment's type, stored state and api state all go into the timeline write, and the paged
	 * getTimeline overload below filters on a type and an api state.
	 */
	boolean saveTimeline(long cmtId, long uid, Date createdTime, CommentType commentType, byte state, byte apiState);

	boolean saveStatusCmt(Comment comment);

	boolean saveCmtMentions(long cmtId, long mentionUid);

	void updateTimelineToMeSI(long toUid, long cmtId, Date createdTime, int count, int countByFriend);

	void updateTimelineByMeSI(long byUid, long cmtId, Date createdTime, int countInc, int selfInc);

	void updateStatusCmtSI(Comment comment, int count);

	void updateExtCmtSI(Comment comment, int count, int type);

	/**
	 * The overload below adds returnDeleted, so a caller can say whether deleted comments come
	 * back; this form leaves that choice to the implementation.
	 */
	Comment getRawComment(long id);

	Comment getRawComment(long id, boolean returnDeleted);

	List<Comment> getRawComments(long[] commentIds);

	String getIdByMid(String mid);

	String getMidById(long id);

	/**
	 * Batch forms of getIdByMid and getMidById, giving one map per call instead of one string per
	 * id; keySuffix is passed straight through from the caller.
	 */
	Map<String, String> getIdsByMids(String[] mids, String keySuffix);

	Map<String, String> getMidsByIds(long[] ids, String keySuffix);

	List<Long> getTimeline(long uid, Date createdTime, int offset, int count);

	List<Long> getTimeline(long uid, Date createdTime, CommentType cmtType, byte apiState, int offset, int count);

	/**
	 * getTimelineAll reads the filtered list with no paging, getCmtPosInTl gives one comment's
	 * position for the same filter, and getTimelineByCursor pages from maxId instead of an offset.
	 */
	List<Long> getTimelineAll(long uid, Date createdTime, CommentType cmtType, byte apiState);

	int getCmtPosInTl(long uid, long cmtId, Date createdTime, CommentType cmtType, byte apiState);

	List<Long> getTimelineByCursor(long uid, long maxId, long count, Date createdTime, CommentType cmtType, byte apiState);

	/**
	 * Each counter read takes a count of month rows and has its own row type.
	 */
	List<MonthTableCmtToMeSI> getTimelineToMeSI(long uid, int count);

	List<MonthTableExtSI> getExtCmtSI(long uid, int count, int type);

	List<MonthTableWithSelfSI> getTimelineByMeSI(long uid, int count);

	/**
	 * The getStatusCmtByMonth overloads read a status's comments for the month of createdDate:
	 * paged by offset, the whole month, from maxCmtId, or with a comment flag; the Asc forms read
	 * in ascending order.
	 */
	List<Long> getStatusCmtByMonth(long statusId, Date createdDate, int offset, int count);

	List<Long> getStatusCmtByMonthAsc(long statusId, Date createdDate, int offset, int count);

	List<Long> getStatusCmtByMonth(long statusId, Date createdDate);

	int getStatusCmtPos(long statusId, long cmtId, Date createdDate);

	List<Long> getStatusCmtByMonth(long statusId, Date createdDate, long maxCmtId, int count);

	List<MonthTableSI> getStatusCmtSI(long statusId, int count);

	VectorItem getCmtMentions(long uid, int offset, int count);

	VectorItem getCmtMentions(long uid, long sinceId, long maxId, int offset, int count);

	int getCmtMentionsCount(long uid);

	boolean deleteCmtMentions(long cmtId, long mentionUid);

	boolean updateTimelineState(long cmtId, byte apiState, long uid, Date createdTime);

	boolean updateStatusCmtState(Comment comment);

	/** The api state of the comment's status_cmt row, or null when it has none. */
	Byte getStatusCmtState(Comment comment);

	boolean updateContentState(Comment comment);

	boolean saveFeatureValueById(long cmtId, long uid, long featureValue);

	boolean isFromFriendCmt(long toUid, long cmtId, Date createdAt);

	Map<String, String> getFeatureValuesByCommentIds(String[] ids, String keySuffix);

	Map<String, Long> getUidsByCommentIds(String[] ids);

	String getApproachMidById(long id, boolean isAsc);

	boolean saveCommonCmtTimeline(long cmtId, long statusId, long senduid, long uid);

	boolean deleteCommonCmtTimeline(long uid, long cmtId);

	List<IdFlag> getCommonCmtCids(long uid, long sinceId, long maxId, int offset, int count);

	List<Long> getStatusCmtByMonth(long statusId, Date createdDate, int offset, int count, byte commentFlag);

	List<Long> getStatusCmtByMonthAsc(long statusId, Date createdDate, int offset, int count, byte commentFlag);

	/**
	 * The meta reads bound the range by comment id: this one by maxCmt_id only, the ascending one
	 * by maxCmt_id and minCmt_id together with offset and count.
	 */
	List<CommentMeta> getStatusCmtMetasByMonth(long statusId, Date createdDate, long maxCmt_id);

	List<CommentMeta> getStatusCmtMetasByMonthAsc(long statusId, Date createdDate, int offset, int count, long maxCmt_id,
			long minCmt_id);
}
