/* Stand-in for the outside profiling agent: counts each call with its time in the program's statistics. */
package com.weibo.api.commons.profile;

import cn.galvevio.api.commons.util.StatLog;

public class ProfileUtil {

	public static void accessStatistic(String type, String name, long endMillis, long costMillis) {
		StatLog.incProcessTime(type + "." + name, 1, costMillis);
	}
}
