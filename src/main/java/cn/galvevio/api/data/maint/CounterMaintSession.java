package cn.galvevio.api.data.maint;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * The status ids waiting for CounterMaint. Bounded like the uid queue, so the producers wait while
 * the consumers fall behind.
 */
public class CounterMaintSession {

	private static final ArrayBlockingQueue<Long> statusIdQueue = new ArrayBlockingQueue<Long>(10000);

	public static void put(long statusId) throws InterruptedException {
		statusIdQueue.put(statusId);
	}

	public static long take() throws InterruptedException {
		return statusIdQueue.take();
	}

	public static int getQueueSize() {
		return statusIdQueue.size();
	}
}
