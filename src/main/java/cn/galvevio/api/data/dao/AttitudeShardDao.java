package cn.galvevio.api.data.dao;

import cn.galvevio.api.data.AttitudeFilter;
import cn.galvevio.api.data.model.Attitude;
import cn.galvevio.api.data.model.AttitudeMeta;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.model.MonthTableSI;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Likes (attitudes) in the sharded databases: their content, the likes on each object, the "likes to
 * me" timelines of the liked objects' owners and the "liked by me" lists of the likers.
 */
public interface AttitudeShardDao {

	Attitude getRawAttitude(long id);

	List<Attitude> getRawAttitudes(long[] ids);

	boolean saveAttitude(Attitude attitude);

	int deleteAttitude(long id);

	/** Like id as id and liker uid as flag, newest first. */
	List<IdFlag> getStatusAttitudeUid(long statusId, int offset, int count);

	/** Like id as id and object type as flag, newest first. */
	List<IdFlag> getStatusAttitude(long statusId, long sinceId, long maxId, int offset, int count);

	List<AttitudeMeta> getStatusAttitudeMetas(long statusId, long maxId, int offset, int count, long sinceId);

	/** The like id of the user's like on the status, 0 when none. */
	long getStatusAttitudeByUid(long statusId, long uid);

	List<Attitude> queryOldLike(long objectId, long uid);

	int saveStatusAttitude(Attitude attitude, int type);

	int deleteStatusAttitude(Attitude attitude);

	List<Long> getTimeline(long uid, int offset, int count);

	List<Long> getTimeline(long uid, AttitudeFilter filter, long sinceId, long maxId, int offset, int count);

	List<IdFlag> getTimelineExt(long uid, AttitudeFilter filter, long sinceId, long maxId, int offset, int count);

	List<MonthTableSI> getTimelineSI(long uid, AttitudeFilter filter);

	List<IdFlag> getTimelineOrderByStatusId(long uid, int count);

	List<IdFlag> getTimelineOrderByStatusId(long uid, long sinceId, long maxId, int offset, int count);

	int saveTimeline(Attitude attitude);

	int saveTimelineExt(Attitude attitude, int type);

	int deleteTimelineExt(Attitude attitude);

	int deleteTimelineExt(long statusAuthorId, long attitudeId);

	int deleteTimelineSI(long uid, int type, Date stat_date);

	int saveTimelineByStatus(Attitude attitude);

	int deleteTimeLineByStatus(Attitude attitude);

	int deleteTimelineByStatus(long statusId, long statusAuthorId);

	int saveObjectLikeByMe(Attitude attitude);

	int deleteObjectLikedByMe(Attitude attitude);

	/** Likes by object type. */
	Map<Integer, Integer> queryLikeByMeCount(long uid);

	List<Attitude> queryObjectLikedByMe(long uid, Set<Integer> objectType, int page, int count);

	List<Attitude> queryObjectLikeByMe(long uid, int count);
}
