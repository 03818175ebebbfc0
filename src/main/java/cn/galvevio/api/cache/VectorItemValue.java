package cn.galvevio.api.cache;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The ids of a cached vector, in the order they were added; the backing array may be longer than len.
 */
public class VectorItemValue implements Serializable {

	private static final long serialVersionUID = 1L;

	protected long[] items;
	protected int len;

	public VectorItemValue() {
		items = new long[0];
	}

	public VectorItemValue(long[] ids, int len) {
		items = ids == null ? new long[0] : ids;
		this.len = Math.max(0, Math.min(len, items.length));
	}

	/** Appends the id; false when it is already there. */
	public boolean addItemWithoutOrder(long id) {
		if (contains(id)) {
			return false;
		}
		if (len == items.length) {
			items = Arrays.copyOf(items, len + 1);
		}
		items[len++] = id;
		return true;
	}

	public boolean deleteItem(long id) {
		for (int i = 0; i < len; i++) {
			if (items[i] == id) {
				System.arraycopy(items, i + 1, items, i, len - i - 1);
				len--;
				return true;
			}
		}
		return false;
	}

	public boolean contains(long id) {
		for (int i = 0; i < len; i++) {
			if (items[i] == id) {
				return true;
			}
		}
		return false;
	}

	public long[] getItems() {
		return items;
	}

	public int getLen() {
		return len;
	}

	public long[] getActualItems() {
		return len == items.length ? items : Arrays.copyOf(items, len);
	}
}
