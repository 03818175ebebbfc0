/*
 * Wraps a commons-pool GenericObjectPool of Redis clients and turns its checked failures into
 * Jedis exceptions. Callers borrow with getResource, then hand each client back with
 * returnResource if it is still usable, or with returnBrokenResource if it failed, which destroys
 * it instead of keeping it idle. Each pool failure is logged under getConnectionName() before
 * being rethrown, so a subclass must have its name ready before its first pool call. Subclasses
 * supply the name, the warm-up in initPool and the health answer in isAlive.
 */
package cn.galvevio.api.commons.redis.jedis;

import cn.galvevio.api.commons.redis.RedisLog;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

import redis.clients.jedis.exceptions.JedisConnectionException;
import redis.clients.jedis.exceptions.JedisException;

/**
 * 负责内置连接池的创建.
 *
 */
public abstract class CustomPool<T> {

    private final GenericObjectPool internalPool;

    public abstract String getConnectionName();

    public abstract void initPool() throws JedisException;

    public abstract boolean isAlive();

    /**
     * The factory builds, validates and destroys the pooled clients; the config's public fields
     * set the sizes, the waiting and the eviction.
     */
    public CustomPool(final GenericObjectPool.Config poolConfig, final PoolableObjectFactory factory) {
        internalPool = new GenericObjectPool(factory, poolConfig);
    }

    public T getResource() {
        try {
            return (T) internalPool.borrowObject();
        } catch (Exception e) {
            RedisLog.errorLog(getConnectionName(), e);
            throw new JedisConnectionException("Could not get a resource from the pool" + getConnectionName(), e);
        }
    }

    public void returnResource(T resource) {
        try {
            internalPool.returnObject(resource);
        } catch (Exception e) {
            RedisLog.errorLog(getConnectionName(), e);
            throw new JedisException("Could not return the resource to the pool" + getConnectionName(), e);
        }
    }

    public void returnBrokenResource(T resource) {
        try {

            internalPool.invalidateObject(resource);
        } catch (Exception e) {
            RedisLog.errorLog(getConnectionName(), e);
            throw new JedisException("Could not return the resource to the pool" + getConnectionName(), e);
        }
    }

    /**
     * Dispatches through the overridable single-argument methods, so any extra bookkeeping a
     * subclass adds on return also runs here.
     */
    public void returnResource(final T resource, boolean isBroken) {
        if (isBroken) {
            returnBrokenResource(resource);
        } else {
            returnResource(resource);
        }
    }

    public void destroy() {
        try {
            internalPool.close();
        } catch (Exception e) {
            RedisLog.errorLog(getConnectionName(), e);
            throw new JedisException("Could not destroy the pool" + getConnectionName(), e);
        }
    }

    public int getNumActive() {
        return internalPool.getNumActive();
    }

    public int getNumIdle() {
        return internalPool.getNumIdle();
    }

}
