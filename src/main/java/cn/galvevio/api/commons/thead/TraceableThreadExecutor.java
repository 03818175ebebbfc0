package cn.galvevio.api.commons.thead;

import java.util.Hashtable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.MDC;

/**
 * A thread pool whose tasks run with the log context (log4j MDC) of the thread that handed them in,
 * so their log lines carry the caller's trace values.
 */
public class TraceableThreadExecutor extends ThreadPoolExecutor {

	public TraceableThreadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
	}

	@Override
	public void execute(final Runnable command) {
		final Hashtable<?, ?> context = MDC.getContext() == null ? null : (Hashtable<?, ?>) MDC.getContext().clone();
		super.execute(new Runnable() {
			@Override
			public void run() {
				if (context != null) {
					for (java.util.Map.Entry<?, ?> e : context.entrySet()) {
						MDC.put(String.valueOf(e.getKey()), e.getValue());
					}
				}
				try {
					command.run();
				} finally {
					MDC.clear();
				}
			}
		});
	}
}
