package cn.galvevio.api.data.storage.cache;

import cn.galvevio.api.commons.cache.MemcacheClient;

/**
 * One cache operation of CacheServiceStorage, run on the primary client or (client null) on the backup.
 */
public interface Callable<V> {

	@SuppressWarnings("rawtypes")
	V callable(MemcacheClient client, MemCacheStorage backupCache);
}
