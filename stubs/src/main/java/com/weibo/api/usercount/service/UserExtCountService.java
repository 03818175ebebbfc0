/* Stand-in for the outside user counter service (RPC): keeps a user's counts, by kind, in the program's Redis user counters, where the counter service reads them. */
package com.weibo.api.usercount.service;

import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.redis.UserCounterRedisStorage;

public class UserExtCountService {

	private UserCounterRedisStorage<Integer> userCounter;

	public void setUserCounter(UserCounterRedisStorage<Integer> userCounter) {
		this.userCounter = userCounter;
	}

	public Integer incr(long uid, StorageAble.Type type) {
		return userCounter.incr(StorageAble.getCacheKey(uid, type));
	}

	public Integer decr(long uid, StorageAble.Type type) {
		return userCounter.decr(StorageAble.getCacheKey(uid, type));
	}
}
