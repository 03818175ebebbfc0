/*
 * Resolves this host's address once and caches it; a failed lookup is logged, returns null, and is
 * retried on the next call.
 */
package cn.galvevio.api.commons.util;

import java.net.InetAddress;

/**
 * The address of this machine.
 */
public class IPUtils {

	private static String localIp;

	public static synchronized String getLocalIp() {
		if (localIp == null) {
			try {
				localIp = InetAddress.getLocalHost().getHostAddress();
			} catch (Exception e) {
				ApiLogger.warn("IPUtils getLocalIp error", e);
				return null;
			}
		}
		return localIp;
	}
}
