package cn.galvevio.api.commons.redis;

import org.apache.log4j.Logger;

/**
 * The Redis clients' error and slow-call log (logger "redis").
 */
public class RedisLog {

	private static final Logger log = Logger.getLogger("redis");

	/** Calls taking this many milliseconds or more are slow. */
	public static final int SLOW_TIME = 50;

	public static void errorLog(String name, Throwable e) {
		log.error("redis error: " + name, e);
	}

	public static void slowLog(String server, long cost) {
		if (cost >= SLOW_TIME)
			log.warn("redis slow: " + server + " cost " + cost + "ms");
	}
}
