/* Stand-in for the outside RPC framework's memcache client that can be switched off: it names its switch. */
package com.weibo.api.motan.client.memcache;

import cn.galvevio.api.commons.cache.MemcacheClient;

public interface DegradableCacheClient extends MemcacheClient {

	String getMotanMcSwitcherName();
}
