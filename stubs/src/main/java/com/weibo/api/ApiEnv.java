/* Stand-in for the outside API tier's environment: the intranet mode is the one the program's settings give. */
package com.weibo.api;

import cn.galvevio.api.commons.util.GlobalConfig;

public class ApiEnv {

	public static boolean isIntranetMode() {
		return GlobalConfig.isIntranetMode;
	}
}
