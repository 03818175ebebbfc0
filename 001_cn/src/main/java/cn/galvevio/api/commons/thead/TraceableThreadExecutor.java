package cn.galvevio.api.commons.thead;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.MDC;

/**
 * A pool whose tasks run with the log context (log4j MDC) of the thread that handed them in, so their
 * log lines carry the caller's trace.
 */
public class TraceableThreadExecutor extends ThreadPoolExecutor {

	public TraceableThreadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
	}

	@Override
	public void execute(final Runnable command) {
		final Map<String, Object> callerContext = context();
		super.execute(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> own = context();
				set(callerContext);
				try {
					command.run();
				} finally {
					set(own);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> context() {
		Map<String, Object> context = MDC.getContext();
		return context == null ? new HashMap<String, Object>() : new HashMap<String, Object>(context);
	}

	private static void set(Map<String, Object> context) {
		MDC.clear();
		for (Map.Entry<String, Object> e : context.entrySet()) {
			MDC.put(e.getKey(), e.getValue());
		}
	}
}
