/* Stand-in for the outside RPC framework's memcache recovery: the subscription to pushed pool settings
 * of a group/namespace. Here it keeps the subscribers; nothing pushes. */
package com.weibo.api.motan.client.memcache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheServiceRecoveryConfigNotifer {

	private final Map<String, List<CacheServiceRecoveryNotifyCallback>> subscribers = new ConcurrentHashMap<String, List<CacheServiceRecoveryNotifyCallback>>();

	public void subscribe(String group, String namespace, CacheServiceRecoveryNotifyCallback callback) {
		subscribers.computeIfAbsent(group + "/" + namespace, k -> new CopyOnWriteArrayList<CacheServiceRecoveryNotifyCallback>())
				.add(callback);
	}

	public void unSubscribe(String group, String namespace, CacheServiceRecoveryNotifyCallback callback) {
		List<CacheServiceRecoveryNotifyCallback> list = subscribers.get(group + "/" + namespace);
		if (list != null) {
			list.remove(callback);
		}
	}
}
