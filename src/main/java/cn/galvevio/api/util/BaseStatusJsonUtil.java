package cn.galvevio.api.util;

import cn.galvevio.api.commons.util.JsonBuilder;

import java.util.List;

/**
 * JSON parts shared by the status-like models.
 */
public class BaseStatusJsonUtil {

	/** Appends the mentioned uids as "mentions", when there are any. */
	public static void addMentions(JsonBuilder jb, List<Long> mentions) {
		if (mentions != null && !mentions.isEmpty()) {
			jb.appendLongList("mentions", mentions);
		}
	}
}
