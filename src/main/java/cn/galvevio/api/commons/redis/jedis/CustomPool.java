/*
 * Wraps a commons-pool GenericObjectPool of T objects, built from the given factory and config,
 * and turns pool failures into Jedis exceptions after logging them. Callers borrow with
 * getResource and hand each object back through returnResource. A healthy object goes back to
 * idle; a broken one goes through returnBrokenResource and is invalidated.
 * returnResource(resource, isBroken) picks between the two. Subclasses supply the connection name
 * used in log and error messages, plus initPool and isAlive.
 */
package cn.galvevio.api.commons.redis.jedis;

import cn.galvevio.api.commons.redis.RedisLog;
import cn.galvevio.api.commons.util.ApiLogger;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

import redis.clients.jedis.exceptions.JedisConnectionException;
import redis.clients.jedis.exceptions.JedisException;

public abstract class CustomPool<T> {

	/**
	 * The inner pool; every borrow, return, invalidate and count goes through it.
	 */
	protected final GenericObjectPool	internalPool;

	/** Set once destroy() ran; JedisPoolFactory replaces a closed pool. */
	volatile boolean closed;

	public CustomPool(GenericObjectPool.Config poolConfig,
			PoolableObjectFactory factory) {
		internalPool = new GenericObjectPool(factory, poolConfig);
	}

	public abstract String getConnectionName();

	public abstract void initPool() throws JedisException;

	/**
	 * 检查连接是否正常
	 */
	public abstract boolean isAlive();

	@SuppressWarnings("unchecked")
	public T getResource() {
		try {
			// The cast is unchecked: the factory given to the constructor decides the real type of
			// each object.
			return (T) internalPool.borrowObject();
		} catch (Exception e) {
			// A connection failure that carries a cause is rethrown with that cause and its
			// message, so the root error stays visible; any other failure is wrapped whole, tagged
			// with the connection name.
			if (e instanceof JedisConnectionException && e.getCause() != null) {
				// log exception information
				RedisLog.errorLog(e.getMessage(), e.getCause());
				throw new JedisConnectionException(
						"Could not get a resource from the pool" + e.getMessage(), e.getCause());
			}
			RedisLog.errorLog(getConnectionName(), e);
			throw new JedisConnectionException(
					"Could not get a resource from the pool" + getConnectionName(), e);
		}
	}

	public void returnResource(final T resource) {
		if (resource == null) {
			ApiLogger.warn("Refuse to return a null resource to jedis pool! ");
			return;
		}
		try {
			internalPool.returnObject(resource);
		} catch (Exception e) {
			RedisLog.errorLog(getConnectionName(), e);
			throw new JedisException("Could not return the resource to the pool" + getConnectionName(), e);
		}
	}

	public void returnBrokenResource(final T resource) {
		if (resource == null) {
			ApiLogger
					.warn("Refuse to return a null broken resource to jedis pool! ");
			return;
		}
		try {
			// invalidateObject has the factory destroy the object instead of putting it back among
			// the idle ones.
			internalPool.invalidateObject(resource);
		} catch (Exception e) {
			RedisLog.errorLog(getConnectionName(), e);
			throw new JedisException("Could not return the resource to the pool" + getConnectionName(), e);
		}
	}

	public void returnResource(final T resource, boolean isBroken) {
		if (isBroken) {
			returnBrokenResource(resource);
		} else {
			returnResource(resource);
		}
	}

	public void destroy() {
		// Set before closing, so the pool counts as closed even when close fails.
		closed = true;
		if (internalPool == null) {
			return;
		}

		try {
			internalPool.close();
		} catch (Exception e) {
			// Close errors are only logged, so destroy does not throw for them.
			RedisLog.errorLog(getConnectionName(), e);
		}
	}

	public int getNumActive() {
		return internalPool.getNumActive();
	}

	public int getNumIdle() {
		return internalPool.getNumIdle();
	}
}
