/* Stand-in for the outside switch library: told when a switch changes. */
package com.weibo.platform.commons.switcher;

import com.weibo.platform.commons.events.ValueChangeEvent;

public interface SwitcherChangeListener {

	void onValueChange(ValueChangeEvent<Boolean> event);
}
