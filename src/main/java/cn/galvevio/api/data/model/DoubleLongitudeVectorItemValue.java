package cn.galvevio.api.data.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * (id, flag) pairs of a cached vector, in the order they were added; the backing array may be longer
 * than len. vectorSize bounds the length (0: not set): past it the oldest pair is dropped.
 */
public class DoubleLongitudeVectorItemValue implements Serializable {

	private static final long serialVersionUID = 1L;

	protected long[][] items;
	protected int len;
	int vectorSize;

	public DoubleLongitudeVectorItemValue() {
		items = new long[0][];
	}

	public DoubleLongitudeVectorItemValue(long[][] specArr, int size) {
		items = specArr == null ? new long[0][] : specArr;
		len = items.length;
		vectorSize = size;
	}

	public boolean addItemWithoutOrder(long id, long flag) {
		if (vectorSize > 0 && len >= vectorSize) {
			System.arraycopy(items, len - vectorSize + 1, items, 0, vectorSize - 1);
			len = vectorSize - 1;
		}
		if (len == items.length) {
			items = Arrays.copyOf(items, len + 1);
		}
		items[len++] = new long[] { id, flag };
		return true;
	}

	public boolean deleteItem(long id) {
		return deleteItem(id, true);
	}

	/** byKey false: removes every pair holding this flag. */
	public boolean deleteItem(long value, boolean byKey) {
		int k = 0;
		for (int i = 0; i < len; i++) {
			if (items[i][byKey ? 0 : 1] != value) {
				items[k++] = items[i];
			}
		}
		boolean deleted = k < len;
		Arrays.fill(items, k, len, null);
		len = k;
		return deleted;
	}

	public boolean contains(long id) {
		return contains(id, true);
	}

	public boolean contains(long value, boolean byKey) {
		for (int i = 0; i < len; i++) {
			if (items[i][byKey ? 0 : 1] == value) {
				return true;
			}
		}
		return false;
	}

	public long[][] getItems() {
		return items;
	}

	public int getLen() {
		return len;
	}

	/** 0 when the id is not there. */
	public long getFlag(long id) {
		for (int i = 0; i < len; i++) {
			if (items[i][0] == id) {
				return items[i][1];
			}
		}
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DoubleLongitudeVectorItemValue)) {
			return false;
		}
		DoubleLongitudeVectorItemValue v = (DoubleLongitudeVectorItemValue) o;
		return Arrays.deepEquals(Arrays.copyOf(items, len), Arrays.copyOf(v.items, v.len));
	}

	@Override
	public int hashCode() {
		return Arrays.deepHashCode(Arrays.copyOf(items, len));
	}

	@Override
	public String toString() {
		return Arrays.deepToString(Arrays.copyOf(items, len));
	}
}
