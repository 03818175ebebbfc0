/*
 * Every read passes through valueOf, while incr, decr and set go straight to the Redis storage and
 * return its answer unchanged. Batch reads fetch status, followers and followings for all ids in
 * one getMulti call. They then pick one column, or widen the triple into zero-padded lists of the
 * lengths the user-counter methods use. getFollowersCounter, getFollowingsCounter and
 * getStatusCounter are aliases of the node methods, so a node has one status counter.
 */
package cn.galvevio.api.data.service.impl;

import cn.galvevio.api.data.service.CounterService;
import cn.galvevio.api.data.service.NodeCounterService;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.redis.UserCounterRedisStorage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Node counters in Redis, under the same key kinds as the user counters (node ids never clash with
 * uids). A missing or negative counter reads as CounterService.userCounterDefaultValue.
 */
public class NodeCounterServiceImpl implements NodeCounterService {

	/**
	 * getCacheKey appends these types' suffixes, so node 42 has its status count under "42.cus".
	 */
	private static final StorageAble.Type STATUS = StorageAble.Type.counter_user_status;
	private static final StorageAble.Type FOLLOWER = StorageAble.Type.counter_user_follower;
	private static final StorageAble.Type FOLLOWING = StorageAble.Type.counter_user_following;

	/**
	 * Must be set through setNodeCounter before any call, since every method uses it.
	 */
	private UserCounterRedisStorage<Integer> nodeCounter;

	public void setNodeCounter(UserCounterRedisStorage<Integer> nodeCounter) {
		this.nodeCounter = nodeCounter;
	}

	/**
	 * Null or negative becomes the default: 7 stays 7, while null or -2 read as 0.
	 */
	private static int valueOf(Integer count) {
		return count != null && count >= 0 ? count : CounterService.userCounterDefaultValue;
	}

	private Integer get(long id, StorageAble.Type type) {
		return valueOf(nodeCounter.get(StorageAble.getCacheKey(id, type)));
	}

	/** id to {status, followers, followings}, read in one call. */
	private Map<Long, int[]> getAll(long[] ids) {
		// Three keys per id in a fixed order. For ids {5, 9} the keys are 5.cus, 5.cufr, 5.cufg,
		// 9.cus, 9.cufr, 9.cufg, so id i's values sit at 3i, 3i+1 and 3i+2.
		String[] keys = new String[ids.length * 3];
		for (int i = 0; i < ids.length; i++) {
			keys[3 * i] = StorageAble.getCacheKey(ids[i], STATUS);
			keys[3 * i + 1] = StorageAble.getCacheKey(ids[i], FOLLOWER);
			keys[3 * i + 2] = StorageAble.getCacheKey(ids[i], FOLLOWING);
		}
		Map<String, Integer> values = nodeCounter.getMulti(keys);
		Map<Long, int[]> result = new HashMap<Long, int[]>();
		// Each id gets an entry even when none of its keys had a value, the triple then being 0,
		// 0, 0; a repeated id keeps one entry.
		for (int i = 0; i < ids.length; i++) {
			result.put(ids[i], new int[] { valueOf(values.get(keys[3 * i])), valueOf(values.get(keys[3 * i + 1])),
					valueOf(values.get(keys[3 * i + 2])) });
		}
		return result;
	}

	/**
	 * index 0 is status, 1 followers and 2 followings, the order of the triple above.
	 */
	private Map<Long, Integer> getAll(long[] ids, int index) {
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (Map.Entry<Long, int[]> e : getAll(ids).entrySet()) {
			result.put(e.getKey(), e.getValue()[index]);
		}
		return result;
	}

	/**
	 * length must be at least 3, and slots from 3 on stay 0. Arrays.asList gives a fixed-size list
	 * backed by the array.
	 */
	private Map<Long, List<Integer>> getLists(long[] ids, int length) {
		Map<Long, List<Integer>> result = new HashMap<Long, List<Integer>>();
		for (Map.Entry<Long, int[]> e : getAll(ids).entrySet()) {
			Integer[] list = new Integer[length];
			Arrays.fill(list, 0);
			list[0] = e.getValue()[0];
			list[1] = e.getValue()[1];
			list[2] = e.getValue()[2];
			result.put(e.getKey(), Arrays.asList(list));
		}
		return result;
	}

	@Override
	public Integer getNodeFollowersCounter(long id) {
		return get(id, FOLLOWER);
	}

	@Override
	public Integer incrNodeFollowersCounter(long id) {
		// The storage's result is returned as is, not passed through valueOf as the getters'
		// values are.
		return nodeCounter.incr(StorageAble.getCacheKey(id, FOLLOWER));
	}

	@Override
	public boolean setNodeFollowersCounter(long id, int count) {
		// A negative count is stored as given, though getters then report it as 0.
		return nodeCounter.set(StorageAble.getCacheKey(id, FOLLOWER), count);
	}

	@Override
	public Integer decrNodeFollowersCounter(long id) {
		return nodeCounter.decr(StorageAble.getCacheKey(id, FOLLOWER));
	}

	@Override
	public Map<Long, Integer> getNodeFollowersCounters(long[] ids) {
		return getAll(ids, 1);
	}

	@Override
	public Integer getNodeFollowingsCounter(long id) {
		return get(id, FOLLOWING);
	}

	@Override
	public Integer incrNodeFollowingsCounter(long id) {
		return nodeCounter.incr(StorageAble.getCacheKey(id, FOLLOWING));
	}

	@Override
	public boolean setNodeFollowingsCounter(long id, int count) {
		return nodeCounter.set(StorageAble.getCacheKey(id, FOLLOWING), count);
	}

	@Override
	public Integer decrNodeFollowingsCounter(long id) {
		return nodeCounter.decr(StorageAble.getCacheKey(id, FOLLOWING));
	}

	@Override
	public Map<Long, Integer> getNodeFollowingsCounters(long[] ids) {
		return getAll(ids, 2);
	}

	@Override
	public List<Integer> getNodeCounters(long id) {
		// Six entries: the triple, then three zeros. The asked id is always in the map.
		return getLists(new long[] { id }, 6).get(id);
	}

	@Override
	public Map<Long, List<Integer>> getMultiNodeCounters(long[] ids) {
		return getLists(ids, 9);
	}

	@Override
	public Map<Long, List<Integer>> getMultiNodeCounts(long[] ids) {
		return getLists(ids, 4);
	}

	/**
	 * Same as getNodeFollowersCounter; the next two methods are likewise aliases.
	 */
	@Override
	public Integer getFollowersCounter(long id) {
		return getNodeFollowersCounter(id);
	}

	@Override
	public Integer getFollowingsCounter(long id) {
		return getNodeFollowingsCounter(id);
	}

	/**
	 * Reads the same STATUS key as the WithoutSourceLimit methods.
	 */
	@Override
	public Integer getStatusCounter(long id) {
		return getNodeStatusCounterWithoutSourceLimit(id);
	}

	@Override
	public Map<Long, Integer> getStatusCounters(long[] ids) {
		return getNodeStatusCountersWithoutSourceLimit(ids);
	}

	@Override
	public Integer getNodeStatusCounterWithoutSourceLimit(long id) {
		return get(id, STATUS);
	}

	@Override
	public Integer incrNodeStatusCounterWithoutSourceLimit(long id) {
		return nodeCounter.incr(StorageAble.getCacheKey(id, STATUS));
	}

	@Override
	public Integer decrNodeStatusCounterWithoutSourceLimit(long id) {
		return nodeCounter.decr(StorageAble.getCacheKey(id, STATUS));
	}

	@Override
	public boolean setNodeStatusCounterWithoutSourceLimit(long id, int count) {
		return nodeCounter.set(StorageAble.getCacheKey(id, STATUS), count);
	}

	@Override
	public Map<Long, Integer> getNodeStatusCountersWithoutSourceLimit(long[] ids) {
		return getAll(ids, 0);
	}
}
