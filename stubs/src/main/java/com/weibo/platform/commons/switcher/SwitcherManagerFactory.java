/* Stand-in for the outside switch library: hands out the process's switch registry. */
package com.weibo.platform.commons.switcher;

public class SwitcherManagerFactory {

	private final SwitcherManager switcherManager = new SwitcherManager();

	public SwitcherManager getSwitcherManager() {
		return switcherManager;
	}
}
