package cn.galvevio.api.commons.util.concurrent;

import java.util.concurrent.Callable;

/**
 * A task for ExecutorServiceUtil: reallyCall does the work. A waiting caller that gives up may
 * interrupt the thread running it, and the task then ends at its next blocking call.
 */
public abstract class InterruptableCallable<T> implements Callable<T> {

	public abstract T reallyCall() throws Exception;

	@Override
	public T call() throws Exception {
		return reallyCall();
	}
}
