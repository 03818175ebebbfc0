package cn.galvevio.api.data.util;

import cn.galvevio.api.commons.util.StatLog;

/**
 * Times service calls: each call is counted with its time under its name.
 */
public class ProfileLogUtils {

	public static void profileService(String name, long startMillis) {
		StatLog.incProcessTime(name, 1, System.currentTimeMillis() - startMillis);
	}
}
