package cn.galvevio.api.commons.util.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs tasks on a pool and waits for them at most a given time. On timeout the tasks not yet done are
 * cancelled (a running one interrupted only with interruptOnTimeout) and TimeoutException is thrown.
 */
public class ExecutorServiceUtil {

	public static <T> T invoke(ExecutorService pool, Callable<T> task, long timeout, TimeUnit unit,
			boolean interruptOnTimeout) throws InterruptedException, ExecutionException, TimeoutException {
		Future<T> future = pool.submit(task);
		try {
			return future.get(timeout, unit);
		} catch (TimeoutException e) {
			future.cancel(interruptOnTimeout);
			throw e;
		}
	}

	/** The results in task order; all tasks share the one time limit. */
	public static <T> List<T> invokes(ExecutorService pool, List<? extends Callable<T>> tasks, long timeout,
			TimeUnit unit, boolean interruptOnTimeout) throws InterruptedException, ExecutionException,
			TimeoutException {
		long deadline = System.nanoTime() + unit.toNanos(timeout);
		List<Future<T>> futures = new ArrayList<Future<T>>(tasks.size());
		for (Callable<T> task : tasks) {
			futures.add(pool.submit(task));
		}
		List<T> results = new ArrayList<T>(tasks.size());
		try {
			for (Future<T> future : futures) {
				results.add(future.get(deadline - System.nanoTime(), TimeUnit.NANOSECONDS));
			}
			return results;
		} catch (TimeoutException e) {
			for (Future<T> future : futures) {
				future.cancel(interruptOnTimeout);
			}
			throw e;
		}
	}
}
