/* Stand-in for the outside RPC framework's memcache recovery: told the new pool settings. */
package com.weibo.api.motan.client.memcache;

public interface CacheServiceRecoveryNotifyCallback {

	void call(CacheServerPoolConf poolConf);
}
