/*
 * Declares Redis-held counters as getters keyed by status id (repost and comment) or by uid, some
 * with incr, decr and set. A generic form takes a CounterType. The two int constants are
 * implicitly public static final, as any interface field is, and both are 0.
 */
package cn.galvevio.api.data.service;

import cn.galvevio.api.data.model.CounterType;

import java.util.List;
import java.util.Map;

/**
 * Status, user and typed counters kept in Redis (CounterServiceImpl). A counter that is missing
 * reads as the default value below.
 */
public interface CounterService {

	/** Reported for a status counter that is missing or invalid. */
	int statusCounterDefaultValue = 0;

	/** Reported for a user or group counter that is missing or invalid. */
	int userCounterDefaultValue = 0;

	/**
	 * The repost and comment counters take a status id; every method from getStatusCounter on
	 * takes a uid.
	 */
	Integer getRTCounter(long id);

	boolean setRTCounter(long id, int count);

	Integer getCommentCounter(long id);

	boolean setCommentCounter(long id, int count);

	Integer getStatusCounter(long uid);

	Map<Long, Integer> getStatusCounters(long[] uids);

	Integer getApiStatusCounter(long uid);

	Integer getUserFavCounter(long uid);

	Integer getFollowersCounter(long uid);

	Integer getFollowingsCounter(long uid);

	/**
	 * The Api followers and followings counters are the writable ones here, each with get, incr,
	 * decr, set and a batch get. Plain getFollowersCounter and getFollowingsCounter above have
	 * only a getter in this interface.
	 */
	Integer getApiFollowersCounter(long uid);

	Integer incrApiFollowersCounter(long uid);

	boolean setApiFollowersCounter(long uid, int count);

	Integer decrApiFollowersCounter(long uid);

	Map<Long, Integer> getApiFollowersCounters(long[] uids);

	Integer getApiFollowingsCounter(long uid);

	Integer incrApiFollowingsCounter(long uid);

	boolean setApiFollowingsCounter(long uid, int count);

	Integer decrApiFollowingsCounter(long uid);

	Map<Long, Integer> getApiFollowingsCounters(long[] uids);

	Integer getBiFollowersCounter(long uid);

	List<Integer> getUserCounters(long uid);

	Map<Long, List<Integer>> getMultiUserCounters(long[] uids);

	Map<Long, List<Integer>> getMultiUserCounts(long[] uids);

	Integer getCommentByMeCounter(long uid);

	Integer getCommentToMeCounter(long uid);

	Integer getCommentToMeByFriendsCounter(long uid);

	Integer getCommentToMeByOthersCounter(long uid);

	Integer getMentionsCounter(long uid);

	Integer getCommentMentionsCounter(long uid);

	Integer getRepostByMeCounter(long uid);

	Integer getApiStatusCounterWithoutSourceLimit(long uid);

	Map<Long, Integer> getApiStatusCountersWithoutSourceLimit(long[] uids);

	Integer incrApiStatusCounterWithoutSourceLimit(long uid);

	Integer decrApiStatusCounterWithoutSourceLimit(long uid);

	boolean setApiStatusCounterWithoutSourceLimit(long uid, int count);

	/**
	 * The attitude, close-friend comment and common comment counters have only incr and decr here,
	 * with no getter of their own.
	 */
	Integer incrStatusAttitudeCounter(long uid);

	Integer decrStatusAttitudeCounter(long uid);

	Integer incrCloseFriendCommentToMeCounter(long uid);

	Integer decrCloseFriendCommentToMeCounter(long uid);

	Integer incrCommonCmtToMeCounter(long uid);

	Integer decrCommonCmtToMeCounter(long uid);

	/**
	 * The generic forms: counterType picks which counter of id is read or changed.
	 */
	Integer getCounter(long id, CounterType counterType);

	Integer incrCounter(long id, CounterType counterType);

	Integer decrCounter(long id, CounterType counterType);
}
