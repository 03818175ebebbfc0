/*
 * Declares one counter surface for users and nodes, where the id decides which store answers. Most
 * counters come as a get/incr/set/decr group plus a batch get keyed by id. incr and decr answer an
 * Integer, while set answers only a success flag.
 */
package cn.galvevio.api.data.service;

import java.util.List;
import java.util.Map;

/**
 * Counters of users and nodes behind one face: user ids go to CounterService, node ids to
 * NodeCounterService.
 */
public interface AggregateCounterService {

	Integer getApiFollowersCounter(long id);

	Integer incrApiFollowersCounter(long id);

	boolean setApiFollowersCounter(long id, int count);

	Integer decrApiFollowersCounter(long id);

	/**
	 * Two batch forms of the followers counter, getFollowersCounters and getApiFollowersCounters,
	 * sit side by side; followings below are paired the same way.
	 */
	Map<Long, Integer> getFollowersCounters(long[] ids);

	Map<Long, Integer> getApiFollowersCounters(long[] ids);

	Integer getApiFollowingsCounter(long id);

	Integer incrApiFollowingsCounter(long id);

	boolean setApiFollowingsCounter(long id, int count);

	Integer decrApiFollowingsCounter(long id);

	Map<Long, Integer> getApiFollowingsCounters(long[] ids);

	Map<Long, Integer> getFollowingsCounters(long[] ids);

	List<Integer> getUserCounters(long id);

	/**
	 * Per id a nine-element list, the shape NodeCounterService.getMultiNodeCounters fills for
	 * nodes; getMultiUserCounts below gives the four-element lists.
	 */
	Map<Long, List<Integer>> getMultiUserCounters(long[] ids);

	Map<Long, List<Integer>> getMultiUserCounts(long[] ids);

	Integer getFollowersCounter(long id);

	Integer getFollowingsCounter(long id);

	Integer getStatusCounter(long id);

	Map<Long, Integer> getStatusCounters(long[] ids);

	Integer getApiStatusCounterWithoutSourceLimit(long id);

	Integer incrApiStatusCounterWithoutSourceLimit(long id);

	Integer decrApiStatusCounterWithoutSourceLimit(long id);

	boolean setApiStatusCounterWithoutSourceLimit(long id, int count);

	Map<Long, Integer> getApiStatusCountersWithoutSourceLimit(long[] ids);
}
