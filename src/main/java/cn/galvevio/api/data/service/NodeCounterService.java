package cn.galvevio.api.data.service;

import java.util.List;
import java.util.Map;

/**
 * Followers, followings and status counters of nodes (non-user objects such as pages); batch reads
 * return a map with every asked id.
 */
public interface NodeCounterService {

	Integer getNodeFollowersCounter(long id);

	Integer incrNodeFollowersCounter(long id);

	boolean setNodeFollowersCounter(long id, int count);

	Integer decrNodeFollowersCounter(long id);

	Map<Long, Integer> getNodeFollowersCounters(long[] ids);

	Integer getNodeFollowingsCounter(long id);

	Integer incrNodeFollowingsCounter(long id);

	boolean setNodeFollowingsCounter(long id, int count);

	Integer decrNodeFollowingsCounter(long id);

	Map<Long, Integer> getNodeFollowingsCounters(long[] ids);

	/** status, followers, followings, then 0 for bi-followers, favourites and page followings. */
	List<Integer> getNodeCounters(long id);

	/** The nine-element lists of CounterService.getMultiUserCounters; only the first three are kept for nodes. */
	Map<Long, List<Integer>> getMultiNodeCounters(long[] ids);

	/** The four-element lists of CounterService.getMultiUserCounts; the page followings are 0. */
	Map<Long, List<Integer>> getMultiNodeCounts(long[] ids);

	Integer getFollowersCounter(long id);

	Integer getFollowingsCounter(long id);

	Integer getStatusCounter(long id);

	Map<Long, Integer> getStatusCounters(long[] ids);

	Integer getNodeStatusCounterWithoutSourceLimit(long id);

	Integer incrNodeStatusCounterWithoutSourceLimit(long id);

	Integer decrNodeStatusCounterWithoutSourceLimit(long id);

	boolean setNodeStatusCounterWithoutSourceLimit(long id, int count);

	Map<Long, Integer> getNodeStatusCountersWithoutSourceLimit(long[] ids);
}
