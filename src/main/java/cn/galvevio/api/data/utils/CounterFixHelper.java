package cn.galvevio.api.data.utils;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.data.service.CounterExtService;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.redis.StatusCounterRedisStorage;

import java.util.List;

/**
 * Looks at the value a counter has right after an increment. null (Redis did not answer) or less
 * than 2 means the key was missing before (lost or never loaded), so the counter restarted from 0.
 * A status counter is then reloaded from the database store, which took the same increment first;
 * user and group counters have no second store, so they are only counted and logged.
 */
public class CounterFixHelper {

	private CounterExtService counterExtService;

	private StatusCounterRedisStorage<Integer> statusCounter;

	public void setCounterExtService(CounterExtService counterExtService) {
		this.counterExtService = counterExtService;
	}

	public void setStatusCounter(StatusCounterRedisStorage<Integer> statusCounter) {
		this.statusCounter = statusCounter;
	}

	private static boolean isSuspect(Integer value) {
		return value == null || value < 2;
	}

	public boolean fixStatusCounter(long id, Integer value) {
		if (!isSuspect(value) || counterExtService == null || statusCounter == null) {
			return false;
		}
		StatLog.inc("counterFix.status");
		try {
			List<Integer> counts = counterExtService.getStatusRTCommentCounter(id);
			statusCounter.set(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_rt), counts.get(0));
			statusCounter.set(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_comment), counts.get(1));
			return true;
		} catch (Exception e) {
			ApiLogger.error("counterFix status error, id=" + id + ", value=" + value, e);
			return false;
		}
	}

	public boolean fixUserCounter(long uid, Integer value) {
		return logSuspect("user", uid, value);
	}

	public boolean fixGroupCounter(long gid, Integer value) {
		return logSuspect("group", gid, value);
	}

	private static boolean logSuspect(String kind, long id, Integer value) {
		if (isSuspect(value)) {
			StatLog.inc("counterFix." + kind);
			ApiLogger.info("counterFix " + kind + " counter restarted, id=" + id + ", value=" + value);
		}
		return false;
	}
}
