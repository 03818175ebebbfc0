/*
 * Sends memcached get, gets, set, cas and delete calls either to a primary MemcacheClient or to a
 * backup MemCacheStorage, choosing per call in the private callable dispatcher from an instance
 * switcher and a global switcher. Each public operation wraps its logic in an anonymous Callable
 * that receives the client or the backup, with the other one null, and branches on which one it
 * got. Setters must run before init, which registers the instance switcher and, when no backup was
 * injected but a recovery notifier is set, subscribes to it. Notifier callbacks to call build a
 * fresh backup from a pool config and close the previous one, and destroy unsubscribes and closes
 * a backup that came from the notifier.
 */
package cn.galvevio.api.data.storage.cache;

import cn.galvevio.api.commons.cache.MemcacheClient;
import cn.galvevio.api.commons.cache.driver.VikaCacheClient;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import com.weibo.api.motan.client.memcache.CacheServerConf;
import com.weibo.api.motan.client.memcache.CacheServerPoolConf;
import com.weibo.api.motan.client.memcache.CacheServiceRecoveryConfigNotifer;
import com.weibo.api.motan.client.memcache.CacheServiceRecoveryNotifyCallback;
import com.weibo.api.motan.client.memcache.DegradableCacheClient;
import com.weibo.api.motan.client.memcache.util.CacheServiceRecoveryClientUtil;
import com.weibo.api.motan.util.StatsUtil;
import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * memcached 数据存取类cache_service
 */
public class CacheServiceStorage<T> extends StorageAble<T> implements CacheServiceRecoveryNotifyCallback {
	/**
	 * Primary client; when it is null, init registers no instance switcher and every call takes
	 * the backup path.
	 */
	private MemcacheClient memcachedClient;

	// 为true时使用memcachedClient，为false时读写backupCache（无后备机则抛出异常）
	private Switcher motanMcSwitcher;
	private CacheServiceRecoveryConfigNotifer cacheServiceRecoveryConfigNotifer;
	/**
	 * Volatile because call replaces it while holding the monitor, but callable reads it without a
	 * lock.
	 */
	private volatile MemCacheStorage<T> backupCache; // 备用缓存
	/**
	 * Set only by call; destroy closes the backup only when this is true, so a backup given
	 * through setBackup and never replaced is left open.
	 */
	private boolean backupFromNotifier = false;

	/**
	 * Default expiry for the two-argument set and setCas; stays null until setExpire gets a
	 * positive value.
	 */
	private Date expireTime;
	/**
	 * Minutes, copied into each backup that createBackupCache builds.
	 */
	private long expire = 0L;

	// primitive values are stored as number strings
	private boolean primitiveAsString = false;
	//connection conf
	private int minConnections = 1;
	/**
	 * Connection bounds copied into every CacheServerConf; they affect only backups built after
	 * they are set.
	 */
	private int maxConnections = 10;

    /**
     * Group and namespace identify the notifier subscription, must be non-blank when init
     * subscribes, and appear in destroy error logs.
     */
    private String group;

    private String namespace;

    private static final String globalMotanMcSwitcherName = "feature.cacheservice.cacheable.all";
	/**
	 * Registered once per class load with default true; switching it off sends every instance's
	 * calls to the backup path.
	 */
	private static final Switcher globalSwitcher;
	
	static {
		globalSwitcher = SwitcherManagerFactoryLoader.getSwitcherManagerFactory()
				.getSwitcherManager().registerSwitcher(globalMotanMcSwitcherName, true);
	}
	
	/**
	 * Replaced in init by the name a DegradableCacheClient reports.
	 */
	private String motanMcSwitcherName = globalMotanMcSwitcherName; 
	private boolean useMotanMcClient = false;

	/**
	 * The constant's name is appended to vikaStatPrefix to form the stats key for backup-path
	 * calls.
	 */
	private enum MethodType {
		SET, SET_CAS, CAS, GET, GETS, GET_MULTI, ADD, DELETE
	}

	/**
	 * For example, a GET served by the backup path is recorded under this prefix followed by GET.
	 */
	private static final String vikaStatPrefix = "memcache://cn.galvevio.api.commons.cache.driver.VikaCacheClient.";

	public void init() {
		if (memcachedClient != null) {
			if (memcachedClient instanceof DegradableCacheClient) {
				motanMcSwitcherName = ((DegradableCacheClient) memcachedClient).getMotanMcSwitcherName();
			}
			motanMcSwitcher = SwitcherManagerFactoryLoader.getSwitcherManagerFactory()
					.getSwitcherManager().registerSwitcher(motanMcSwitcherName, useMotanMcClient);
			// Forces the switcher to useMotanMcClient on every init, whatever value
			// registerSwitcher returned it with.
			motanMcSwitcher.setValue(useMotanMcClient);
		}

		// A backup injected through setBackup before init stops the subscription; without one, a
		// blank group or namespace fails with IllegalArgumentException.
		if(backupCache == null && cacheServiceRecoveryConfigNotifer != null) {
			if(StringUtils.isBlank(group) || StringUtils.isBlank(namespace)) {
				throw new IllegalArgumentException("CacheServiceStorage init error: group is null or namespace is null");
			}
			cacheServiceRecoveryConfigNotifer.subscribe(group, namespace, this);
		}
	}

    /**
     * Unsubscribes first, then waits on the same monitor as call, so a backup that call is still
     * building is closed once it finishes.
     */
    public void destroy() {
	    if(cacheServiceRecoveryConfigNotifer != null) {
            cacheServiceRecoveryConfigNotifer.unSubscribe(group, namespace, this);
        }
        synchronized (this) {
            if (backupFromNotifier) {
                destroyBackupCache(backupCache);
            }
        }
    }

    @Override
	@SuppressWarnings("unchecked")
    public T get(final String key) {
		return callable(new Callable<T>() {
			@Override
			public T callable(MemcacheClient client, MemCacheStorage backupCache) {
				if (client != null) {
					// Keys that StorageAble treats as CAS keys are read with gets and unwrapped by
					// parseCasValue, so the caller gets the value rather than the CasValue.
					if (StorageAble.isCasKey(key)) {
						return (T) MemCacheStorage.parseCasValue(client.gets(key), key);
					}
					return (T)client.get(key);
				}
				if (backupCache != null) {
					return (T)backupCache.get(key);
				}
				return null;
			}
		},MethodType.GET);
    }

	@Override
	public CasValue<T> getCas(final String key) {
		return callable(new Callable<CasValue<T>>() {
			@Override
			public CasValue<T> callable(MemcacheClient client, MemCacheStorage backupCache) {
				if (client != null) {
					return client.gets(key);
				}
				if (backupCache != null) {
					return backupCache.getCas(key);
				}
				return null;
			}
		},MethodType.GETS);
	}

	/**
	 * On the primary path the CAS decision uses keys[0] alone, so keys must hold at least one
	 * element and should all be of the same kind.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Map<String, T> getMulti(final String[] keys) {
		return callable(new Callable<Map<String, T>>() {
			@Override
			public Map<String, T> callable(MemcacheClient client, MemCacheStorage backupCache) {
				if (client != null) {
					Map<String, T> result = null;
					if (StorageAble.isCasKey(keys[0])) {
						Map<String, Object> casValues = client.getsMulti(keys);
						result = new HashMap<String, T>();
						T casValue = null;
						// Entries whose parsed value is null are left out of the result.
						for (Map.Entry<String, Object> entry : casValues.entrySet()) {
							casValue = (T) MemCacheStorage.parseCasValue((CasValue) entry.getValue(), entry.getKey());
							if (casValue != null) {
								result.put(entry.getKey(), casValue);
							}
						}
					} else {
						result = (Map<String, T>) client.getMulti(keys);
					}
					// Drops keys mapped to null, e.g. keys {a, b} with result {a=x, b=null}
					// becomes {a=x}; a null or empty result is returned unchanged.
					if (result != null && !result.isEmpty()) {
						for (String key : keys) {
							if (result.get(key) == null) {
								result.remove(key);
							}
						}
					}
					return result;
				}
				if (backupCache != null) {
					return backupCache.getMulti(keys);
				}
				return null;
			}
		},MethodType.GET_MULTI);
    }

    @Override
	public boolean set(final String key, final T value) {
        // Uses expireTime, which is null if setExpire never received a positive value.
        return set(key,value,expireTime);
    }

	@Override
	public boolean setCas(final String key, final CasValue<T> value) {
		return setCas(key, value,expireTime);
	}

    @Override
	public boolean set(final String key, final T value, final Date expdate) {
		return callable(new Callable<Boolean>() {
			@Override
			public Boolean callable(MemcacheClient client, MemCacheStorage backupCache) {
				if (client != null) {
					// Only the primary path treats a CasValue specially; the backup receives the
					// value unchanged.
					if (value instanceof CasValue) {
						return client.setCas(key, (CasValue) value, expdate);
					}
					return client.set(key, value, expdate);
				}
				if (backupCache != null) {
					return backupCache.set(key, value, expdate);
				}
				return false;
			}
		},MethodType.SET);
    }

	@Override
	public boolean setCas(final String key, final CasValue<T> value, final Date expdate) {
		return callable(new Callable<Boolean>() {
			@Override
			public Boolean callable(MemcacheClient client, MemCacheStorage backupCache) {
				if (client != null) {
					return client.setCas(key, (CasValue) value, expdate);
				}
				if (backupCache != null) {
					return backupCache.setCas(key, value, expdate);
				}
				return false;
			}
		},MethodType.SET_CAS);
	}

	@Override
	public boolean delete(final String key) {
		return callable(new Callable<Boolean>() {
			@Override
			public Boolean callable(MemcacheClient client, MemCacheStorage backupCache) {
				if (client != null) {
					return client.delete(key);
				}
				if (backupCache != null) {
					return backupCache.delete(key);
				}
				return false;
			}
		},MethodType.DELETE);
	}

	/**
	 * The primary client is used only when the instance switcher exists and is on, the client is
	 * set and the global switcher is on.
	 */
	private <V> V callable(Callable<V> callable,MethodType type) {
		// 基础会用到的都从这一段进行功能开关判断
		if (motanMcSwitcher != null && motanMcSwitcher.booleanValue() && memcachedClient != null
				&& globalSwitcher.booleanValue()) {
			try{
				V result = callable.callable(memcachedClient, null);
				return result;
			} catch(RuntimeException e) {
				// 主客户端失败时回退到备用缓存
				if(backupCache != null) {
					return callable.callable(null,backupCache);
				}
				throw e;
			}
		}
		// With the primary path off, a missing backup fails every call with NullPointerException.
		if (backupCache == null) {
			throw new NullPointerException("CacheServiceStorage backupCache is null");
		}

		// Only calls that take the backup path directly are timed; for example, start 100 and end
		// 103 report 3 ms as both duration values with status NORMAL.
		long start = System.currentTimeMillis();
		V result = callable.callable(null,backupCache);
		long end = System.currentTimeMillis();
		StatsUtil.accessStatistic(vikaStatPrefix+type.name(), end,
				end -start,end -start ,StatsUtil.AccessStatus.NORMAL);
		return result;
	}

	/**
	 * A backup set here is not closed by destroy unless call later replaces it.
	 */
	public void setBackup(MemCacheStorage<T> backupCache) {
		this.backupCache = backupCache;
	}

	public void setMemcachedClient(MemcacheClient memcachedClient) {
		this.memcachedClient = memcachedClient;
	}

	public void setMotanMcSwitcherName(String motanMcSwitcherName) {
		this.motanMcSwitcherName = motanMcSwitcherName;
	}

	/**
	 * Takes effect only through init, which writes it into the switcher.
	 */
	public void setUseMotanMcClient(boolean useMotanMcClient) {
		this.useMotanMcClient = useMotanMcClient;
	}

	/**
	 * Minutes, stored as an epoch-millisecond Date, so 5 gives new Date(300000); zero or negative
	 * values leave both fields unchanged.
	 */
	public void setExpire(long expire) {
		if (expire > 0) {
			expireTime = new Date(1000 * 60 * expire);
			this.expire = expire;
		}
	}

	public void setCacheServiceRecoveryConfigNotifer(CacheServiceRecoveryConfigNotifer cacheServiceRecoveryConfigNotifer) {
		this.cacheServiceRecoveryConfigNotifer = cacheServiceRecoveryConfigNotifer;
	}

	@Override
	public synchronized void call(CacheServerPoolConf poolConf) {
        MemCacheStorage<T> backup = backupCache;
        backupCache = createBackupCache(poolConf);
        backupFromNotifier = true;
        destroyBackupCache(backup);	// 关闭旧的备用缓存

        ApiLogger.info("CacheServiceStorage createBackupCache success: " +
                poolConf.toString());
	}

	/**
	 * Master, slave and each L1 list get clients only when present in poolConf, and every client
	 * shares distribution, hash, primitiveAsString and connection bounds.
	 */
	private MemCacheStorage<T> createBackupCache(CacheServerPoolConf poolConf) {
		MemCacheStorage<T> backup = new MemCacheStorage<T>();
		backup.setExpire(expire);
		if (poolConf.getMaster() != null) {
            CacheServerConf masterServerConf = new CacheServerConf(poolConf.getMaster(), poolConf.getDistribution(), poolConf.getHash(), primitiveAsString, minConnections, maxConnections);
            backup.setCacheClientMaster(CacheServiceRecoveryClientUtil.createClient(masterServerConf));
		}

        if (poolConf.getSlave() != null) {
            CacheServerConf slaveServerConf = new CacheServerConf(poolConf.getSlave(), poolConf.getDistribution(), poolConf.getHash(), primitiveAsString, minConnections, maxConnections);
            backup.setCacheClientSlave(CacheServiceRecoveryClientUtil.createClient(slaveServerConf));
        }

        if (poolConf.getMasterL1s() != null && ! poolConf.getMasterL1s().isEmpty()) {
        	List<MemcacheClient> masterL1s = new ArrayList<MemcacheClient>();
			for (String serverPort : poolConf.getMasterL1s()) {
				// Skips an L1 address equal to the master, e.g. master a:1 with L1s [a:1, b:2]
				// yields one L1 client for b:2.
				if (StringUtils.equals(poolConf.getMaster(), serverPort)) {
					continue;
				}

                CacheServerConf serverConf = new CacheServerConf(serverPort,  poolConf.getDistribution(), poolConf.getHash(), primitiveAsString, minConnections, maxConnections);
				masterL1s.add(CacheServiceRecoveryClientUtil.createClient(serverConf));
			}
            backup.setCacheClientL1(masterL1s);
        }

        if (poolConf.getSlaveL1s() != null && ! poolConf.getSlaveL1s().isEmpty()) {
        	List<MemcacheClient> slaveL1s = new ArrayList<MemcacheClient>();
			for (String serverPort : poolConf.getSlaveL1s()) {
				// Same rule for slave L1s: an address equal to the slave is not added again.
				if (StringUtils.equals(poolConf.getSlave(), serverPort)) {
					continue;
				}
                CacheServerConf serverConf = new CacheServerConf(serverPort,  poolConf.getDistribution(), poolConf.getHash(), primitiveAsString, minConnections, maxConnections);
				slaveL1s.add(CacheServiceRecoveryClientUtil.createClient(serverConf));
			}
            backup.setCacheClientSlaveL1(slaveL1s);
        }
		return backup;
	}

	/**
	 * Each client is cast to VikaCacheClient and destroyed in its own try block, so a failing or
	 * wrongly typed client is logged and the rest are still closed.
	 */
	private void destroyBackupCache(MemCacheStorage<T> backup) {
		if (backup == null) {
			return;
		}
		if (backup.cacheClientMaster != null) {
			try {
				((VikaCacheClient)backup.cacheClientMaster).destroy();
			} catch (Exception e) {
				ApiLogger.error("CacheServiceStorage destroyBackupCache error: destroy slave_l1 error group " + group + " " + namespace, e);
			}
		}

		if (backup.cacheClientSlave != null) {
			try {
				((VikaCacheClient)backup.cacheClientSlave).destroy();
			} catch (Exception e) {
				ApiLogger.error("CacheServiceStorage destroyBackupCache error: destroy slave_l1 error group " + group + " " + namespace, e);
			}
		}

		if (backup.cacheClientL1 != null) {
			for (MemcacheClient client : backup.cacheClientL1) {
				try {
					((VikaCacheClient) client).destroy();
				} catch (Exception e) {
					ApiLogger.error("CacheServiceStorage destroyBackupCache error: destroy slave_l1 error group " + group + " " + namespace, e);
				}
			}
		}

		if (backup.cacheClientSlaveL1 != null) {
			for (MemcacheClient client : backup.cacheClientSlaveL1) {
				try {
					((VikaCacheClient) client).destroy();
				} catch (Exception e) {
					ApiLogger.error("CacheServiceStorage destroyBackupCache error: destroy slave_l1 error group " + group + " " + namespace, e);
				}
			}
		}
	}

	public void setPrimitiveAsString(boolean primitiveAsString) {
		this.primitiveAsString = primitiveAsString;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * Returns the backup in use at the moment of the call; a later notifier callback can replace
	 * it.
	 */
	public MemCacheStorage<T> getBackupCache() {
		return backupCache;
	}

	public void setMinConnections(int minConnections) {
		this.minConnections = minConnections;
	}

	public void setMaxConnections(int maxConnections) {
		this.maxConnections = maxConnections;
	}
}
