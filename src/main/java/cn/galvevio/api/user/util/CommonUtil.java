package cn.galvevio.api.user.util;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.JsonUtil;

/**
 * Small helpers of the user area: slow-call logging and text building for toString/toJson.
 */
public class CommonUtil {

	/**
	 * Logs msg with the time since start when it took longer than thresholdMs; capacity sizes the
	 * log line's buffer.
	 */
	public static void printTimeLog(long start, long thresholdMs, String msg, int capacity) {
		long cost = System.currentTimeMillis() - start;
		if (cost > thresholdMs) {
			ApiLogger.warn(new StringBuilder(capacity).append(msg).append(cost).toString());
		}
	}

	/** Appends "name=value " (for toString). */
	public static void appendValue(StringBuilder sb, String name, Object value) {
		sb.append(name).append('=').append(value).append(' ');
	}

	/** Appends the JSON pair "name":value, the value quoted (and escaped) or not, and a comma. */
	public static void appendValue(StringBuilder sb, String name, Object value, boolean quote, boolean comma) {
		sb.append('"').append(name).append("\":");
		if (quote && value != null) {
			sb.append('"').append(JsonUtil.toJsonStr(value.toString())).append('"');
		} else {
			sb.append(value);
		}
		if (comma) {
			sb.append(',');
		}
	}
}
