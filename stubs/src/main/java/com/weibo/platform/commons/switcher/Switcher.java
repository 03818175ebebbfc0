/* Stand-in for the outside switch library: a named on/off switch that can change at run time. */
package com.weibo.platform.commons.switcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.weibo.platform.commons.events.ValueChangeEvent;

public class Switcher {

	private final String name;
	private volatile boolean value;
	private final List<SwitcherChangeListener> listeners = new CopyOnWriteArrayList<SwitcherChangeListener>();

	Switcher(String name, boolean value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public boolean isOpen() {
		return value;
	}

	public boolean isClose() {
		return !value;
	}

	public boolean booleanValue() {
		return value;
	}

	public void open() {
		setValue(true);
	}

	public void close() {
		setValue(false);
	}

	public synchronized void setValue(boolean newValue) {
		boolean old = value;
		value = newValue;
		if (old != newValue) {
			for (SwitcherChangeListener l : listeners) {
				l.onValueChange(new ValueChangeEvent<Boolean>(old, newValue));
			}
		}
	}

	void addListener(SwitcherChangeListener listener) {
		listeners.add(listener);
	}
}
