package cn.galvevio.api.data.dao;

import java.util.List;

/**
 * The comment trash of a user: the ids of the comments moved there, newest first.
 */
public interface CommentTrashShardDao {

	boolean saveTrashTimeline(long cmtId, long uid);

	boolean deleteTrashTimeline(long cmtId, long uid);

	boolean deleteTrashTimelineAll(long uid);

	List<Long> getTrashTimeline(long uid);

	List<Long> getTrashTimeline(long uid, int start, int limit);

	List<Long> getTrashTimeline(long uid, int start, int limit, long maxId, long sinceId);

	long getRawTrash(long uid, long cid);
}
