package cn.galvevio.api.commons.thead;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.MDC;

/**
 * A thread pool whose tasks run with the log context (log4j MDC: request and trace values) of the
 * thread that handed them in, so their log lines can be traced back to the request.
 */
public class TraceableThreadExecutor extends ThreadPoolExecutor {

	public TraceableThreadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
	}

	@Override
	public void execute(final Runnable command) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> context = MDC.getContext();
		final Map<String, Object> trace = context == null ? null : new HashMap<String, Object>(context);
		super.execute(() -> {
			if (trace != null) {
				trace.forEach(MDC::put);
			}
			try {
				command.run();
			} finally {
				if (trace != null) {
					trace.keySet().forEach(MDC::remove);
				}
			}
		});
	}
}
