/*
 * Static helpers: API date text in and out, id array conversions passed on to ArrayUtil, a CRC32
 * of UTF-8 text, and a sleep that keeps the interrupt.
 */
package cn.galvevio.api.commons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

import org.apache.commons.lang.StringUtils;

/**
 * Small helpers shared by the services: API dates, id arrays, checksums, sleeping.
 */
public class ApiUtil {

	/** The date form of the API, e.g. "Wed Jan 20 11:23:21 +0800 2010". */
	public static final String API_DATE_FORMAT = "EEE MMM dd HH:mm:ss Z yyyy";

	public static String formatDate(Date date, String defaultValue) {
		if (date == null) {
			return defaultValue;
		}
		// SimpleDateFormat is not thread-safe, so each call makes a new one; Locale.US keeps day
		// and month names in English whatever the JVM locale.
		return new SimpleDateFormat(API_DATE_FORMAT, Locale.US).format(date);
	}

	public static Date parseDate(String text, Date defaultValue) {
		if (StringUtils.isBlank(text)) {
			return defaultValue;
		}
		try {
			return new SimpleDateFormat(API_DATE_FORMAT, Locale.US).parse(text);
		} catch (ParseException e) {
			// Text that does not parse gives the default, the same as blank text.
			return defaultValue;
		}
	}

	public static long[] toLongArr(Collection<Long> values) {
		return ArrayUtil.toLongArr(values);
	}

	public static long[] toRawLongArr(String[] values) {
		return ArrayUtil.toRawLongArr(values);
	}

	public static long getCrc32(String value) {
		CRC32 crc = new CRC32();
		crc.update(Util.toBytes(value));
		return crc.getValue();
	}

	public static void safeSleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Sets the interrupt flag again, because catching the exception cleared it, so callers
			// up the stack can still see the interrupt.
			Thread.currentThread().interrupt();
		}
	}
}
