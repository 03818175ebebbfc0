package com.weibo.api;

import cn.galvevio.api.commons.util.GlobalConfig;

/**
 * Environment of the API tier; the intranet mode is the one the program's settings give.
 */
public class ApiEnv {

	public static boolean isIntranetMode() {
		return GlobalConfig.isIntranetMode;
	}
}
