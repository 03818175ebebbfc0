/*
 * Stores video likes under the key "<uid>.video", behind a switch that is registered at startup
 * and open by default.
 */
package cn.galvevio.api.data.storage.redis;

import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import javax.annotation.PostConstruct;

public class LikeFilterVideoRedisServiceImpl extends LikeFilterBase{
	@PostConstruct
	private void init() {
		likeFilterSwitcher = SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager()
				.registerSwitcher("feature.likes.object.bloomfilter.enable", true);
	}
	
	@Override
	public String getKey(long uid) {
		return String.valueOf(uid) + ".video";
	}
}
