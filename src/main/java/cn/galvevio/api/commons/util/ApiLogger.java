/*
 * A static facade that sends all program logging to the log4j logger named "api", plus a separate
 * "api_test" logger for test output; levels and appenders come from the log4j configuration for
 * those names.
 */
package cn.galvevio.api.commons.util;

import org.apache.log4j.Logger;

/**
 * The program's log facade over log4j: one "api" logger for all parts.
 */
public class ApiLogger {

	private static final Logger log = Logger.getLogger("api");

	private static final Logger testLog = Logger.getLogger("api_test");

	/**
	 * Lets callers skip building debug text when debug is off, as StatLog does.
	 */
	public static boolean isDebugEnabled() {
		return log.isDebugEnabled();
	}

	public static void debug(Object msg) {
		log.debug(msg);
	}

	public static void info(Object msg) {
		log.info(msg);
	}

	public static void info(Object msg, Throwable e) {
		log.info(msg, e);
	}

	public static void warn(Object msg) {
		log.warn(msg);
	}

	public static void warn(Object msg, Throwable e) {
		log.warn(msg, e);
	}

	public static void error(Object msg) {
		log.error(msg);
	}

	public static void error(Object msg, Throwable e) {
		log.error(msg, e);
	}

	public static void logForTest(Object msg) {
		testLog.info(msg);
	}
}
