/*
 * Registers three global switches once, when the class loads, and exposes them through static
 * getters so every caller shares the same Switcher instances. The secondary-MCQ switch and the
 * like-filter refresh switch start enabled.
 */
package cn.galvevio.api.data.util;

import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

public class AttitudeSwitcherUtil {
	private static Switcher attitudeSecondaryMcqSwitcher;
	private static Switcher likeFilterRefreshSwitcher;
	private static Switcher degradateAttitudeDBAllSwitcher;

	static {
		attitudeSecondaryMcqSwitcher = SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager()
				.registerSwitcher("feature.attitude.attitudeSecondaryMcq.enable", true);
		likeFilterRefreshSwitcher = SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager()
				.registerSwitcher("feature.likefilter.refresh.enable", true);
		// Unlike the other two, this switch defaults to false, so the degradation stays off until
		// the switch is flipped.
		degradateAttitudeDBAllSwitcher = SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager()
				.registerSwitcher("feature.attitude.db.all.degradate", false);

	}

	public static Switcher getAttitudeSecondaryMcqSwitcher() {
		return attitudeSecondaryMcqSwitcher;
	}

	public static Switcher getDegradateAttitudeDBAllSwitcher() {
		return degradateAttitudeDBAllSwitcher;
	}

	public static Switcher getLikeFilterRefreshSwitcher() {
		return likeFilterRefreshSwitcher;
	}
}
