package cn.galvevio.api.commons.util;

import java.io.InputStream;
import java.util.Properties;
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

	private static final Properties settings = new Properties();

	static {
		try (InputStream in = GlobalConfig.class.getResourceAsStream("/services.properties")) {
			settings.load(in);
		} catch (Exception e) {
			throw new IllegalStateException("services.properties not found", e);
		}
	}

	/** A key of services.properties; a system property of the same name wins. */
	public static String getSetting(String key) {
		return System.getProperty(key, settings.getProperty(key));
	}
}
