package cn.galvevio.api.data.dao;

import cn.galvevio.api.data.model.MonthTableWithSelfSI;

import java.util.List;

/**
 * The month index (SI) of users' status timelines.
 */
public interface FeedShardDao {

	/** The newest monthCount months of the user's status index, newest first. */
	List<MonthTableWithSelfSI> getTimelineSI(long uid, int monthCount);
}
