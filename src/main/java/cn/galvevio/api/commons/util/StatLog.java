package cn.galvevio.api.commons.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

import net.sf.ehcache.Ehcache;

/**
 * In-process statistics: named counters and times (logged at debug level).
 */
public class StatLog {

	private static final Map<String, AtomicLong[]> stats = new ConcurrentHashMap<String, AtomicLong[]>();

	private static AtomicLong[] stat(String name) {
		return stats.computeIfAbsent(name, n -> new AtomicLong[] { new AtomicLong(), new AtomicLong() });
	}

	public static void inc(String name) {
		inc(name, 1);
	}

	public static void inc(String name, long count) {
		long total = stat(name)[0].addAndGet(count);
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug("[stat] " + name + " count=" + total);
		}
	}

	/** Counts calls and adds up their time (or size). */
	public static void incProcessTime(String name, int count, long time) {
		AtomicLong[] stat = stat(name);
		long total = stat[0].addAndGet(count);
		long totalTime = stat[1].addAndGet(time);
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug("[stat] " + name + " count=" + total + " time=" + totalTime);
		}
	}

	/** The pools and caches to watch: nothing here watches them, so registering them keeps nothing. */
	public static void registerExecutor(String name, ThreadPoolExecutor executor) {
	}

	public static void registerEhCache(String name, Ehcache cache) {
	}
}
