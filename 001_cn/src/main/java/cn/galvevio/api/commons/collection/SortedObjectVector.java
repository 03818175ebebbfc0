package cn.galvevio.api.commons.collection;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Objects kept in their natural order (ascending), cached as one value.
 */
public class SortedObjectVector<T extends Comparable<T>> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final T[] items;

	/** Sorts items in place and keeps them. */
	public SortedObjectVector(T[] items) {
		Arrays.sort(items);
		this.items = items;
	}

	/** The items, ascending, in an array of the type given at construction. */
	public T[] getActualItems() {
		return items;
	}

	public int getLen() {
		return items.length;
	}
}
