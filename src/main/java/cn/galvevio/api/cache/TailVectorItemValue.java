package cn.galvevio.api.cache;

import java.util.Arrays;

/**
 * The newest ids of a vector; previousMaxId is the largest id of the part kept elsewhere (-1: none).
 */
public class TailVectorItemValue extends VectorItemValue {

	private static final long serialVersionUID = 1L;

	private long previousMaxId;

	public TailVectorItemValue() {
	}

	public TailVectorItemValue(long[] ids, int len) {
		super(ids, len);
	}

	public static TailVectorItemValue getInstance(long[] ids, long previousMaxId) {
		TailVectorItemValue value = new TailVectorItemValue(ids, ids == null ? 0 : ids.length);
		value.previousMaxId = previousMaxId;
		return value;
	}

	/** With hasOrder the ids are sorted (either way) and are searched by halves. */
	public boolean contains(long id, boolean hasOrder) {
		if (!hasOrder || len < 2) {
			return contains(id);
		}
		if (items[0] <= items[len - 1]) {
			return Arrays.binarySearch(items, 0, len, id) >= 0;
		}
		int lo = 0, hi = len - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			if (items[mid] == id) {
				return true;
			}
			if (items[mid] > id) {
				lo = mid + 1;
			} else {
				hi = mid - 1;
			}
		}
		return false;
	}
}
