package cn.galvevio.api.commons.thread;

import java.util.concurrent.ExecutorService;

import com.google.common.util.concurrent.MoreExecutors;

/**
 * An executor that runs each task in the calling thread.
 */
public class InCurrentThreadExecutor {

	public static final ExecutorService INSTANCE = MoreExecutors.newDirectExecutorService();
}
