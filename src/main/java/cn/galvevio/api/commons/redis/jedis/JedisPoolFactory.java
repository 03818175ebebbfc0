/*
 * Keeps one CustomJedisPool per server string in a static map. It creates and initialises a new
 * pool when none is stored or the stored one has been destroyed, and reuses it otherwise. getPool
 * and removePool calls for the same server are serialised by locking on the interned server
 * string.
 */
package cn.galvevio.api.commons.redis.jedis;

import cn.galvevio.api.commons.util.ApiLogger;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.pool.impl.GenericObjectPool;

public class JedisPoolFactory {

    static ConcurrentHashMap<String, CustomJedisPool> pools = new ConcurrentHashMap<String, CustomJedisPool>();

    public static CustomJedisPool getPool(GenericObjectPool.Config config, String server) {
        synchronized (server.intern()) {
            CustomJedisPool pool = pools.get(server);
            if (pool == null || pool.closed) {
                // initPool runs before the put, so if it throws, nothing new is stored; other
                // callers for this server wait on the lock meanwhile.
                pool = new CustomJedisPool(config, new CustomJedisFactory(server,config));
                pool.initPool();
                pools.put(server, pool);
                ApiLogger.info("JedisPoolFactory create pool by server:"+server);
            }else{
                ApiLogger.info("JedisPoolFactory reuse pool by server:"+server+", pool:"+pool +", isclosed:"+ pool.closed);
            }

            return pool;
        }
    }

    public static void removePool(String server) {
        synchronized (server.intern()) {
            // Only drops the map entry; the pool itself is not destroyed here.
            pools.remove(server);
            ApiLogger.info("JedisPoolFactory remove pool by server:"+server);
        }
    }
}
