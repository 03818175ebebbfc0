package cn.galvevio.api.commons.util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Conversions, escapes and id helpers shared by all parts.
 */
public class Util {

	/** Ids from here on name nodes (objects and pages), not users. */
	public static final long NODE_ID_BEGIN = 1000000000000000L;

	/** Picture sizes of the picture service, as the API names them. */
	private static final String[][] PIC_SIZES = { { "thumbnail_pic", "thumbnail" }, { "bmiddle_pic", "bmiddle" },
			{ "original_pic", "large" } };

	private static final String PIC_HOST = "http://pic.galvevio.cn/";

	public static long convertLong(String value) {
		return convertLong(value, 0L);
	}

	public static long convertLong(String value, long defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static int convertInt(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static byte[] toBytes(String value) {
		return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
	}

	public static String toStr(byte[] value) {
		return value == null ? null : new String(value, StandardCharsets.UTF_8);
	}

	/** Non-negative CRC32 of the bytes, folded into an int. */
	public static int crc32(byte[] value) {
		CRC32 crc = new CRC32();
		crc.update(value);
		return (int) (crc.getValue() & Integer.MAX_VALUE);
	}

	public static boolean isNodeId(long id) {
		return id >= NODE_ID_BEGIN;
	}

	/** Splits ids into [user ids, node ids]. */
	public static long[][] getUidAndNids(long[] ids) {
		List<Long> uids = new ArrayList<Long>();
		List<Long> nids = new ArrayList<Long>();
		if (ids != null) {
			for (long id : ids) {
				(isNodeId(id) ? nids : uids).add(id);
			}
		}
		return new long[][] { ArrayUtil.toLongArr(uids), ArrayUtil.toLongArr(nids) };
	}

	/** One key for a (uid, id) pair. */
	public static String getMergedUuid(long uid, long id) {
		return uid + "_" + id;
	}

	/** HTML-escapes the specials &amp; &lt; &gt; &quot; of the text; other characters stay as they are. */
	public static String toEscChar(String value) {
		return StringUtils.replaceEach(value, new String[] { "&", "<", ">", "\"" }, new String[] { "&amp;", "&lt;", "&gt;", "&quot;" });
	}

	/** HTML-escapes the text once: entities already in it are first turned back. */
	public static String htmlEscapeOnce(String value) {
		return toEscChar(htmlUnEscapeOnce(value));
	}

	public static String htmlUnEscapeOnce(String value) {
		return value == null ? null : StringEscapeUtils.unescapeHtml(value);
	}

	public static boolean isLatitude(String value) {
		return inRange(value, 90);
	}

	public static boolean isLongitude(String value) {
		return inRange(value, 180);
	}

	private static boolean inRange(String value, double limit) {
		try {
			double d = Double.parseDouble(value);
			return d >= -limit && d <= limit;
		} catch (Exception e) {
			return false;
		}
	}

	/** The URL of a picture at one of the sizes named by PIC_SIZES' API keys; "" for an unknown size. */
	public static String getPicUrl(String pid, String key) {
		if (StringUtils.isBlank(pid)) {
			return "";
		}
		for (String[] size : PIC_SIZES) {
			if (size[0].equals(key)) {
				return PIC_HOST + size[1] + "/" + pid + ".jpg";
			}
		}
		return "";
	}

	public static Map<String, String> getPicUrls(String pid) {
		Map<String, String> urls = new HashMap<String, String>();
		for (String[] size : PIC_SIZES) {
			urls.put(size[0], getPicUrl(pid, size[0]));
		}
		return urls;
	}

	/** The picture id in a picture URL: the last path part without its extension. */
	public static String getPicIdFromUrl(String url) {
		if (StringUtils.isBlank(url)) {
			return null;
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		int dot = name.indexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}
}
