package com.weibo.api.status.util;

import cn.galvevio.api.commons.util.GlobalConfig;

/**
 * Callers who are not signed in (visitors) get uids from visitor.uid.min on; the bound comes from
 * services.properties, and a system property of the same name wins.
 */
public class StatusUserLoginInfo {

	private static final long VISITOR_UID_MIN = setting("visitor.uid.min");

	private static long setting(String key) {
		return Long.parseLong(GlobalConfig.getSetting(key).trim());
	}

	public static boolean isVistor(long uid) {
		return uid >= VISITOR_UID_MIN;
	}
}
