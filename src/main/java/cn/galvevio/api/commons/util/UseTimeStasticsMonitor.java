package cn.galvevio.api.commons.util;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times a call in steps: start() takes the first stamp, mark() one per step, end() counts the call in
 * StatLog and logs the steps of calls slower than the limit.
 */
public class UseTimeStasticsMonitor {

	private static final ConcurrentHashMap<String, UseTimeStasticsMonitor> instances = new ConcurrentHashMap<String, UseTimeStasticsMonitor>();

	private final String name;

	public UseTimeStasticsMonitor(String name) {
		this.name = name;
	}

	public static UseTimeStasticsMonitor getInstance(String name) {
		return instances.computeIfAbsent(name, UseTimeStasticsMonitor::new);
	}

	public LinkedList<Long> start(Object key, boolean debug) {
		LinkedList<Long> stamps = new LinkedList<Long>();
		stamps.add(System.currentTimeMillis());
		if (debug) {
			ApiLogger.info("[" + name + "] start " + key);
		}
		return stamps;
	}

	public void mark(LinkedList<Long> stamps, boolean debug) {
		stamps.add(System.currentTimeMillis());
		if (debug) {
			ApiLogger.info("[" + name + "] step " + (stamps.size() - 1) + " at " + (stamps.getLast() - stamps.getFirst()) + "ms");
		}
	}

	/** Ends the timing of the call named op; logs its steps when it took at least limitMs. */
	public void end(LinkedList<Long> stamps, String op, boolean error, boolean debug, long limitMs) {
		long now = System.currentTimeMillis();
		long cost = now - stamps.getFirst();
		StatLog.incProcessTime(name + "." + op, 1, cost);
		if (error) {
			StatLog.inc(name + "." + op + ".error");
		}
		if (debug || cost >= limitMs) {
			StringBuilder sb = new StringBuilder(64).append('[').append(name).append("] ").append(op).append(" cost=")
					.append(cost).append("ms steps=");
			long last = stamps.getFirst();
			for (long stamp : stamps) {
				sb.append(stamp - last).append(' ');
				last = stamp;
			}
			ApiLogger.warn(sb.append(now - last));
		}
	}
}
