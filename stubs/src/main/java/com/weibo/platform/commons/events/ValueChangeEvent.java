/* Stand-in for the outside switch library's change event: the old and the new value of a switch. */
package com.weibo.platform.commons.events;

public class ValueChangeEvent<T> {

	private final T oldValue;
	private final T newValue;

	public ValueChangeEvent(T oldValue, T newValue) {
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public T getOldValue() {
		return oldValue;
	}

	public T getNewValue() {
		return newValue;
	}
}
