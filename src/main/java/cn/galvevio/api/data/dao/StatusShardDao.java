package cn.galvevio.api.data.dao;

import cn.galvevio.api.Status;
import cn.galvevio.api.Status.MentionType;
import cn.galvevio.api.data.dao.util.InvalidDBAccessException;
import cn.galvevio.api.data.model.MonthTableMentionSI;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Sharded status storage: status mentions and their monthly counters, id/mid maps, feature values
 * and states.
 */
public interface StatusShardDao {

	boolean saveMention(long statusId, long uid, byte apiState, Date createdAt, MentionType mentionType);

	boolean updateExtMentionSI(long uid, Date createdAt, long statusId, int type, int incCount);

	boolean updateMentionSI(long uid, Date createdAt, long statusId, MentionType mentionType, boolean isAdd)
			throws InvalidDBAccessException;

	boolean deleteMention(long uid, long statusId, Date createdAt);

	boolean updateMentionState(Status status, long mentionedUid);

	List<MonthTableMentionSI> getMentionSI(long uid, int count);

	String getFeatureById(long id);

	Map<String, String> getFeatureValuesByMblogIds(String[] ids, String keySuffix);

	Map<String, String> getStateFromIds(String[] ids, String keySuffix);

	String getIdByMid(String mid);

	Map<String, String> getIdsByMids(String[] mids, String keySuffix);

	Map<String, String> getMidsByIds(long[] ids, String keySuffix);

	/** The ids of the statuses in the month that mention uid with a type the query type takes, newest first. */
	List<Long> getMentionsByMonth(long uid, Date month, MentionType queryType);
}
