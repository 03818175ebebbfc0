package cn.galvevio.api.commons.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Helpers for arrays of ids.
 */
public class ArrayUtil {

	public static long[] toLongArr(Collection<Long> values) {
		if (values == null) {
			return new long[0];
		}
		long[] result = new long[values.size()];
		int i = 0;
		for (Long value : values) {
			result[i++] = value;
		}
		return result;
	}

	/** Parses each text as a long; text that is not a number becomes 0. */
	public static long[] toRawLongArr(String[] values) {
		if (values == null) {
			return new long[0];
		}
		long[] result = new long[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = Util.convertLong(values[i]);
		}
		return result;
	}

	/** The ids that are not in the set, in their order. */
	public static long[] removeAll(long[] ids, Set<Long> remove) {
		if (ids == null) {
			return new long[0];
		}
		long[] result = new long[ids.length];
		int n = 0;
		for (long id : ids) {
			if (remove == null || !remove.contains(id)) {
				result[n++] = id;
			}
		}
		return n == ids.length ? result : Arrays.copyOf(result, n);
	}

	/** The ids that are not in remove, in their order. */
	public static long[] removeAll(long[] ids, long[] remove) {
		Set<Long> set = new HashSet<Long>();
		for (long id : remove) {
			set.add(id);
		}
		return removeAll(ids, set);
	}

	/**
	 * Binary search in an array sorted ascending (isAsc) or descending. Returns the index of the id, or
	 * -(insertion point) - 1 when it is absent.
	 */
	public static int binarySearch(long[] ids, long id, boolean isAsc) {
		int low = 0;
		int high = ids.length - 1;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			long value = ids[mid];
			int cmp = isAsc ? Long.compare(value, id) : Long.compare(id, value);
			if (cmp < 0) {
				low = mid + 1;
			} else if (cmp > 0) {
				high = mid - 1;
			} else {
				return mid;
			}
		}
		return -(low + 1);
	}

	public static String arrayToString(String[] values) {
		return values == null ? "" : String.join(",", values);
	}

	public static String arrayToString(long[] values) {
		if (values == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}
}
