package com.weibo.api.status.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * Callers who are not signed in (visitors) get uids from visitor.uid.min on; the bound comes from
 * services.properties, and a system property of the same name wins.
 */
public class StatusUserLoginInfo {

	private static final long VISITOR_UID_MIN = setting("visitor.uid.min");

	private static long setting(String key) {
		Properties settings = new Properties();
		try (InputStream in = StatusUserLoginInfo.class.getResourceAsStream("/services.properties")) {
			settings.load(in);
		} catch (Exception e) {
			throw new IllegalStateException("services.properties not found", e);
		}
		return Long.parseLong(System.getProperty(key, settings.getProperty(key)).trim());
	}

	public static boolean isVistor(long uid) {
		return uid >= VISITOR_UID_MIN;
	}
}
