/* Stand-in for the outside switch library: the entry point to the one switch registry of the process. */
package com.weibo.platform.commons.switcher;

public class SwitcherManagerFactoryLoader {

	private static final SwitcherManagerFactory factory = new SwitcherManagerFactory();

	public static SwitcherManagerFactory getSwitcherManagerFactory() {
		return factory;
	}
}
