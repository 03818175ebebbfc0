package cn.galvevio.api.commons.collection;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A vector of at most capacity items kept in ascending order (compareTo); items that compare equal
 * are one item. When full, adding drops the lowest item. Cached as is, so it is Serializable and
 * its items must be too.
 */
public class SortedObjectVector<T extends Comparable<T>> implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Capacity of a vector made from an array alone, when the array is shorter. */
	public static final int DEFAULT_CAPACITY = 200;

	private T[] items;

	private int len;

	private final int capacity;

	/** The items, in any order; capacity is the larger of their count and DEFAULT_CAPACITY. */
	public SortedObjectVector(T[] items) {
		this(items.length, Math.max(items.length, DEFAULT_CAPACITY), items);
	}

	/**
	 * The first len items, in any order; the lowest go when there are more than capacity. They are
	 * sorted in the given array too, which callers go on reading.
	 */
	public SortedObjectVector(int len, int capacity, T[] items) {
		this.capacity = capacity;
		Arrays.sort(items, 0, Math.min(len, items.length));
		this.items = Arrays.copyOf(items, Math.min(len, items.length));
		int n = 0;
		for (int i = 0; i < this.items.length; i++) {
			if (n == 0 || this.items[n - 1].compareTo(this.items[i]) != 0) {
				this.items[n++] = this.items[i];
			}
		}
		int from = Math.max(0, n - capacity);
		this.items = Arrays.copyOfRange(this.items, from, n);
		this.len = this.items.length;
	}

	/** A copy of the items, ascending, as an array of the items' own type. */
	public T[] getActualItems() {
		return Arrays.copyOf(items, len);
	}

	public int getLen() {
		return len;
	}

	/** Adds the item, or replaces the item equal to it; false when it fell out as the lowest. */
	public boolean add(T item) {
		int i = Arrays.binarySearch(items, 0, len, item);
		if (i >= 0) {
			items[i] = item;
			return true;
		}
		int at = -i - 1;
		if (len >= capacity) {
			if (at == 0) {
				return false;
			}
			System.arraycopy(items, 1, items, 0, at - 1);
			items[at - 1] = item;
			return true;
		}
		items = Arrays.copyOf(items, len + 1);
		System.arraycopy(items, at, items, at + 1, len - at);
		items[at] = item;
		len++;
		return true;
	}

	/** Removes the item equal to this one; false when there is none. */
	public boolean remove(T item) {
		int i = Arrays.binarySearch(items, 0, len, item);
		if (i < 0) {
			return false;
		}
		System.arraycopy(items, i + 1, items, i, len - i - 1);
		items = Arrays.copyOf(items, --len);
		return true;
	}
}
