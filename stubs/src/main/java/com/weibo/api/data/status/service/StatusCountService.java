/* Stand-in for the outside status counter service (RPC): keeps a status's counts in the program's Redis status counters, where the counter service reads them. */
package com.weibo.api.data.status.service;

import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.redis.UserCounterRedisStorage;

public class StatusCountService {

	public enum Type {
		COMMENT(StorageAble.Type.counter_status_comment);

		private final StorageAble.Type storageType;

		Type(StorageAble.Type storageType) {
			this.storageType = storageType;
		}
	}

	private UserCounterRedisStorage<Integer> statusCounter;

	public void setStatusCounter(UserCounterRedisStorage<Integer> statusCounter) {
		this.statusCounter = statusCounter;
	}

	public Integer incr(long statusId, Type type) {
		return statusCounter.incr(StorageAble.getCacheKey(statusId, type.storageType));
	}

	public Integer decr(long statusId, Type type) {
		return statusCounter.decr(StorageAble.getCacheKey(statusId, type.storageType));
	}
}
