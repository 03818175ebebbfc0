/* Stand-in for the outside RPC framework's metrics agent: counts calls and their time per name. */
package com.weibo.api.motan.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLongArray;

import org.apache.log4j.Logger;

public class StatsUtil {

	public enum AccessStatus {
		NORMAL, BIZ_EXCEPTION, OTHER_EXCEPTION
	}

	private static final Logger log = Logger.getLogger("stats");

	/** name -> {calls, total ms, total business ms} */
	static final Map<String, AtomicLongArray> stats = new ConcurrentHashMap<String, AtomicLongArray>();

	public static void accessStatistic(String name, long nowMs, long costMs, long bizCostMs, AccessStatus status) {
		AtomicLongArray s = stats.computeIfAbsent(name + "." + status, k -> new AtomicLongArray(3));
		s.incrementAndGet(0);
		s.addAndGet(1, costMs);
		s.addAndGet(2, bizCostMs);
		if (log.isDebugEnabled()) {
			log.debug(name + " " + status + " cost=" + costMs + " calls=" + s.get(0));
		}
	}
}
