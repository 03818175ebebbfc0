/*
 * Takes status ids from CounterMaintSession in a loop and, for each counter the bizId selects,
 * reads it from the source store and the target store, logs any difference and, with the action
 * fix, copies the source value into the target. All reads and writes go through the beans
 * ServiceContainer.init sets, so init has to succeed before run starts. The counts are static, so
 * several consumer threads report shared totals.
 */
package cn.galvevio.api.data.maint;

import cn.galvevio.api.data.storage.StorageAble;

import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

/**
 * Consumer of the console: takes status ids from CounterMaintSession and compares each chosen
 * counter (bizId) of the status in the source store with the target store; with the action fix it
 * writes the source value to the target. A counter missing from the source is left alone.
 */
public class CounterMaint implements Runnable {
	private static Logger logger = Logger.getLogger(CounterMaint.class);

	/**
	 * Static and atomic, so every consumer thread adds to the same totals.
	 */
	private static final AtomicLong statusCount = new AtomicLong();
	private static final AtomicLong diffCount = new AtomicLong();

	private final CounterMaintArgs args;

	public CounterMaint(CounterMaintArgs args) {
		this.args = args;
	}

	/**
	 * All of action, bizId, source and target must hold one of their allowed values, or run logs
	 * the args and stops.
	 */
	private boolean isValid() {
		return ("check".equals(args.action) || "fix".equals(args.action))
				&& ("rt".equals(args.bizId) || "comment".equals(args.bizId) || "all".equals(args.bizId))
				&& isStore(args.source) && isStore(args.target);
	}

	private static boolean isStore(String store) {
		return "db".equals(store) || "redis".equals(store);
	}

	@Override
	public void run() {
		if (!isValid()) {
			logger.error("counter maint invalid args, want action check|fix, bizId rt|comment|all, source and target db|redis: " + args);
			return;
		}
		// Only an interrupt during take ends the loop; any other failure is logged and the next id
		// is taken.
		while (true) {
			try {
				maint(CounterMaintSession.take());
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				logger.error("counter maint error,", e);
			}
		}
	}

	void maint(long statusId) {
		// With bizId all both counters are checked; rt skips the comment counter and comment skips
		// the rt counter.
		if (!"comment".equals(args.bizId)) {
			maint(statusId, StorageAble.Type.counter_status_rt);
		}
		if (!"rt".equals(args.bizId)) {
			maint(statusId, StorageAble.Type.counter_status_comment);
		}
		// Logs progress on every 1000th status, e.g. at 1000 and 2000.
		if (statusCount.incrementAndGet() % 1000 == 0) {
			logger.info("counter maint statuses:" + statusCount + " diffs:" + diffCount);
		}
	}

	private void maint(long statusId, StorageAble.Type type) {
		Integer from = read(args.source, statusId, type);
		Integer to = read(args.target, statusId, type);
		// A null target never equals a non-null source, so a counter the target lacks counts as a
		// difference and is written in fix mode.
		if (from == null || from.equals(to)) {
			return;
		}
		diffCount.incrementAndGet();
		logger.info("counter differs, id:" + statusId + " " + type + " " + args.source + ":" + from + " " + args.target + ":" + to);
		if ("fix".equals(args.action)) {
			write(args.target, statusId, type, from);
		}
	}

	private static Integer read(String store, long statusId, StorageAble.Type type) {
		// Any store other than redis is read from the database; isValid lets only db and redis
		// through.
		if ("redis".equals(store)) {
			return ServiceContainer.statusCounter.get(StorageAble.getCacheKey(statusId, type));
		}
		return type == StorageAble.Type.counter_status_rt ? ServiceContainer.counterExtService.getStatusRTCounter(statusId)
				: ServiceContainer.counterExtService.getStatusCommentCounter(statusId);
	}

	private static void write(String store, long statusId, StorageAble.Type type, int value) {
		if ("redis".equals(store)) {
			ServiceContainer.statusCounter.set(StorageAble.getCacheKey(statusId, type), value);
		} else if (type == StorageAble.Type.counter_status_rt) {
			ServiceContainer.counterExtService.setRTCounter(statusId, value);
		} else {
			ServiceContainer.counterExtService.setCommentCounter(statusId, value);
		}
	}
}
