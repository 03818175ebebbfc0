/* Stand-in for the outside switch library: an in-memory registry of switches by name. */
package com.weibo.platform.commons.switcher;

import java.util.concurrent.ConcurrentHashMap;

public class SwitcherManager {

	private final ConcurrentHashMap<String, Switcher> switchers = new ConcurrentHashMap<String, Switcher>();

	/** Returns the switch of that name; the default applies only when the name is new. */
	public Switcher registerSwitcher(String name, boolean defaultValue) {
		return switchers.computeIfAbsent(name, n -> new Switcher(n, defaultValue));
	}

	public Switcher registerSwitcher(String name, SwitcherChangeListener listener, boolean defaultValue) {
		Switcher switcher = registerSwitcher(name, defaultValue);
		switcher.addListener(listener);
		return switcher;
	}

	public Switcher getSwitcher(String name) {
		return switchers.get(name);
	}
}
