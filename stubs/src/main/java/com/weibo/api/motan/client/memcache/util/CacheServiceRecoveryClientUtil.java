/* Stand-in for the outside RPC framework's memcache recovery: builds a pooled memcached client (the
 * program's VikaCacheClient on xmemcached) from pool settings. */
package com.weibo.api.motan.client.memcache.util;

import cn.galvevio.api.commons.cache.MemcacheClient;
import cn.galvevio.api.commons.cache.driver.VikaCacheClient;

import com.weibo.api.motan.client.memcache.CacheServerConf;

public class CacheServiceRecoveryClientUtil {

	public static MemcacheClient createClient(CacheServerConf conf) {
		return new VikaCacheClient(conf.getServer(), conf.getDistribution(), conf.getHash(),
				conf.isPrimitiveAsString(), conf.getMinConnections(), conf.getMaxConnections());
	}
}
