package cn.galvevio.api.commons.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide settings of the API tier.
 */
public class GlobalConfig {

	/** True when the process serves the intranet (internal callers), not the open API. */
	public static boolean isIntranetMode = Boolean.getBoolean("api.intranet");

	/** Users whose writes are logged in detail. */
	public static final Set<Long> monitorUids = ConcurrentHashMap.newKeySet();

	public static boolean isMonitorUid(long uid) {
		return monitorUids.contains(uid);
	}
}
