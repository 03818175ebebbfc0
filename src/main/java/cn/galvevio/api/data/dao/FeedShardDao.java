package cn.galvevio.api.data.dao;

import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.model.MonthTableWithSelfSI;

import java.util.Date;
import java.util.List;

/**
 * The month index (SI) of users' status timelines.
 */
public interface FeedShardDao {

	/** The newest monthCount months of the user's status index, newest first. */
	List<MonthTableWithSelfSI> getTimelineSI(long uid, int monthCount);

	/** The user's statuses of the month with their flags, newest first. */
	List<IdFlag> getTimeline(long uid, Date month);
}
