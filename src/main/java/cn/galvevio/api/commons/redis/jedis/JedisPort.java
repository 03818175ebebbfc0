/*
 * Wraps a pool of Jedis connections for one Redis server behind JedisClient, adding timing,
 * slow-call logging and a read-only switch to each command. The pool (conn) is built once
 * setServer and setPoolConfig have both run, or it is handed in ready-made. Each command that
 * reaches the server borrows one connection and gives it back. The older methods repeat the
 * borrow, time, log and return steps inline, while the later ones hand a lambda to run(), which
 * does the same in one place. Convenience overloads encode String, Number or Serializable
 * arguments through CodecHandler and forward to the byte[] form. contains() reports whether an id
 * falls in this port's [hashMin, hashMax) range.
 */
package cn.galvevio.api.commons.redis.jedis;

import cn.galvevio.api.commons.redis.JedisClient;
import cn.galvevio.api.commons.redis.RedisLog;
import cn.galvevio.api.commons.util.StatLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.BitOP;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.exceptions.JedisException;
import redis.clients.util.SafeEncoder;

/**
 * Implements JedisClient on top of a pool of Jedis connections. It has two error styles. The
 * String methods in the first half log a failure and return null, false or a partial list, and
 * rethrow only when throwJedisException is set. The byte[] and varargs methods always rethrow a
 * JedisException. Every call borrows one connection and hands it back on every path.
 */
public class JedisPort implements JedisClient {

	/**
	 * Shared by every port; log lines tell ports apart by the toString prefix.
	 */
	static Logger log = Logger.getLogger("jedis");
	/**
	 * Compared ignoring case against status replies in setex and rename; the older methods spell
	 * "OK" inline.
	 */
	final static String REDIS_RET_OK = "OK";
	/**
	 * Threshold in milliseconds. A call taking 50 ms or more is logged at warn level and counted
	 * as "jedis.slowget", even for writes. A call taking 49 ms is logged only when debug is
	 * enabled.
	 */
	final static int REDIS_SLOW_TIME = 50;
	/**
	 * Kept so that a later setServer can build the pool. Subclasses such as JedisHAServer also
	 * read it to give their extra ports the same settings.
	 */
	GenericObjectPool.Config poolConfig;
	/**
	 * The pool every command borrows from. It stays null until a server and a config are both set
	 * or a pool is passed in, and a command that reaches it before then throws
	 * NullPointerException.
	 */
	CustomPool<Jedis> conn;
	/**
	 * host:port[:db] text that CustomJedisFactory parses; when the pool comes from setCustomPool
	 * with no address set, it holds the pool's toString instead.
	 */
	String server;
	/**
	 * Applies only to the methods that catch and log. The byte[]-style methods rethrow whatever
	 * this flag says.
	 */
	boolean throwJedisException = false;
	/**
	 * When set, writes return the default values below without borrowing a connection. Reads are
	 * not affected.
	 */
	boolean readOnly = false;
	/**
	 * Returned by Long-valued writes while readOnly. Callers see -1 instead of a server reply.
	 */
	public final static Long readOnlyDefaultLongValue = -1l;
	/**
	 * Returned by Boolean-valued writes while readOnly.
	 */
	public final static Boolean readOnlyDefaultBooleanValue = false;
	// 匹配哪些id, 如果大于等于0才生效
	long hashMin = -1, hashMax = -1;

	/**
	 * Bean-style construction: set server and poolConfig afterwards, in either order, to get a
	 * pool.
	 */
	public JedisPort() {
	}

	/**
	 * No pool exists yet. It is built once setServer is called, because only then are both the
	 * config and the address known.
	 */
	public JedisPort(GenericObjectPool.Config poolConfig, long hashMin,
			long hashMax) {
		this();
		this.hashMin = hashMin;
		this.hashMax = hashMax;
		this.poolConfig = poolConfig;
	}

	/**
	 * server stays null here. toString and all log lines take the pool's toString instead.
	 */
	public JedisPort(CustomPool<Jedis> conn, long hashMin, long hashMax) {
		this();
		this.conn = conn;
		this.hashMin = hashMin;
		this.hashMax = hashMax;
	}

	/**
	 * Fills server from the pool only when it is still null, so an address set earlier is kept.
	 */
	public void setCustomPool(CustomPool<Jedis> conn) {
		this.conn = conn;
		if (server == null)
			server = this.conn.toString();
	}

	public CustomPool<Jedis> getCustomPool() {
		return conn;
	}

	public void setHashMin(long hashMin) {
		this.hashMin = hashMin;
	}

	public long getHashMin() {
		return hashMin;
	}

	public void setHashMax(long hashMax) {
		this.hashMax = hashMax;
	}

	public long getHashMax() {
		return hashMax;
	}

	/**
	 * The pool is built by whichever of setServer and setPoolConfig runs second. Calling either
	 * one again replaces conn with a new pool.
	 */
	public void setServer(String server) {
		this.server = server;
		// With no config yet only the address is kept, and the pool waits for setPoolConfig.
		if (this.poolConfig != null)
			conn = new CustomJedisPool(this.poolConfig, new CustomJedisFactory(
					server));
	}

	public String getServer() {
		return server;
	}

	/**
	 * Same rule as setServer. The pool is built only once a server is known, and each later call
	 * builds a new one.
	 */
	public void setPoolConfig(GenericObjectPool.Config poolConfig) {
		this.poolConfig = poolConfig;
		if (server != null)
			conn = new CustomJedisPool(this.poolConfig, new CustomJedisFactory(
					server));
	}

	public GenericObjectPool.Config getPoolConfig() {
		return poolConfig;
	}

	public boolean isThrowJedisException() {
		return throwJedisException;
	}

	public void setThrowJedisException(boolean throwJedisException) {
		this.throwJedisException = throwJedisException;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * Destroys the whole pool. This needs conn to be set, as do isAlive and toString.
	 */
	public void close() {
		// Destroys the pool that conn points to; the field itself is left in place.
		conn.destroy();
	}

	@Override
	public boolean isAlive() {
		return conn.isAlive();
	}

	/**
	 * Half-open range [hashMin, hashMax). A bound below 0 is ignored. For example, hashMin=0 and
	 * hashMax=100 accept ids 0 to 99, and hashMin=-1 and hashMax=-1 accept every id.
	 */
	public boolean contains(long id) {
		// With hashMin=50 and hashMax=-1 only the lower bound applies: 49 is rejected, and 50 or
		// any larger id is accepted.
		if (this.hashMin >= 0) {
			if (id < this.hashMin)
				return false;
		}
		if (this.hashMax >= 0) {
			if (id >= this.hashMax)
				return false;
		}
		return true;
	}

	/**
	 * Every log line and every wrapped exception message goes through this, so conn must be set
	 * before any call.
	 */
	@Override
	public String toString() {
		return conn.toString();
	}

	/**
	 * 清空db
	 */
	public boolean flush() {
		// readOnly returns false before borrowing, so callers cannot tell it apart from a failed
		// flush.
		if (readOnly)
			return readOnlyDefaultBooleanValue;
		// Returns true only when the server replies "OK", compared ignoring case. A failure that
		// is swallowed leaves value null, which gives false.
		String value = null;
		Jedis jedis = null;
		try {
			jedis = conn.getResource();
			// FLUSHDB empties only the database this connection selected (the db part of server),
			// not the other databases on the instance.
			value = jedis.flushDB();
			// Logged at info on every call, not only when slow.
			log.info(this.toString() + " flush, result:" + value);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			log.error(this + " flush fail:" + je);
			// The connection is handed back marked broken, so the pool is told that this
			// connection failed.
			conn.returnBrokenResource(jedis);
			// Without the flag the failure is only logged and the method falls through to return
			// false.
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			// Any other exception is logged and swallowed whatever throwJedisException says; value
			// stays null and false is returned.
			log.error(this + " flush error:", e);
			conn.returnBrokenResource(jedis);
		}
		return "OK".equalsIgnoreCase(value);
	}

	/**
	 * Values come back in key order, with null for a missing key. The whole result is null when a
	 * failure was swallowed.
	 */
	public List<String> mget(List<String> keys) {
		// Stays null unless the MGET reply arrives, so a caller must null-check before reading it.
		List<String> values = null;
		Jedis jedis = null;

		// Timing starts before the connection is borrowed, so cost includes any wait on the pool.
		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			// Jedis's mget takes varargs, so the list is copied into an array in the same order;
			// result i is the value of keys.get(i).
			values = jedis.mget(keys.toArray(new String[keys.size()]));
			long cost = System.currentTimeMillis() - start;
			// Recorded under jedis.mget, the same name the varargs mget methods use, so both
			// styles share one statistic.
			StatLog.incProcessTime("jedis.mget", 1, cost);
			// Records the batch size as a second statistic next to the latency.
			StatLog.incProcessTime("jedis.mget.len", 1, keys.size());
			// Fast calls are logged only at debug level. Slow calls are always warned about and
			// counted, whatever the log level.
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " mget, keys: " + keys
						+ " result:" + values);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " mget, cost " + cost + " keys: "
						+ keys + " result:" + values);
			}
			// RedisLog uses its own 50 ms threshold and logger, so a slow call is warned about
			// twice: once above on the jedis logger and once on the redis logger.
			RedisLog.slowLog(this.toString(), cost);
			// The connection goes back only after logging. An exception thrown while logging lands
			// in the generic catch, and the connection is then returned as broken.
			conn.returnResource(jedis);
		} catch (JedisException je) {
			// Here the connection goes back before logging, the reverse of flush and set; either
			// order hands it back once.
			conn.returnBrokenResource(jedis);
			log.error(this + " mget fail:" + je);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " mget error:", e);
			conn.returnBrokenResource(jedis);
		}
		return values;
	}

	/**
	 * Values are in the order of fields, with null for a missing field. The result is null when a
	 * failure was swallowed.
	 */
	public List<String> hmget(String key, List<String> fields) {
		List<String> values = null;
		Jedis jedis = null;

		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			// Each field is answered in place, so a field listed twice appears twice in the
			// result, at both positions.
			values = jedis.hmget(key, fields.toArray(new String[fields.size()]));
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hmget", 1, cost);
			// The .len statistic records how many fields were asked for, not how many were found.
			StatLog.incProcessTime("jedis.hmget.len", 1, fields.size());
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hmget, key: " + key + " fields:"
						+ fields + " result:" + values);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hmget, cost " + cost + " key: "
						+ key + " fields:" + fields + " result:" + values);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			conn.returnBrokenResource(jedis);
			log.error(this + " hmget fail:" + je);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hmget error:", e);
			conn.returnBrokenResource(jedis);
		}
		return values;
	}

	/**
	 * Same as hmgetPipeline.
	 */
	public List<String> hmget(List<List<String>> keys) {
		return hmgetPipeline(keys);
	}

	/**
	 * Each inner list is [key, field]. Items past index 1 are ignored. A list shorter than two
	 * raises IndexOutOfBoundsException, which the generic catch logs. All HGETs go in one round
	 * trip, and result i belongs to keys.get(i).
	 */
	public List<String> hmgetPipeline(List<List<String>> keys) {
		// Starts empty rather than null. On a swallowed failure the caller gets the list built so
		// far, usually empty.
		List<String> values = new ArrayList<String>();
		Jedis jedis = null;

		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			// Commands are queued on the pipeline, and syncAndReturnAll collects the replies
			// together, one per HGET in queue order.
			Pipeline pipeline = jedis.pipelined();
			for (List<String> pair : keys) {
				// For example, [["h1","a"],["h2","b"]] queues HGET h1 a and HGET h2 b and yields
				// [value of h1.a, value of h2.b].
				String id = pair.get(0);
				String field = pair.get(1);
				pipeline.hget(id, field);
			}
			// Replies come back decoded: a String per field, null for a missing one.
			List<Object> result = pipeline.syncAndReturnAll();
			for (Object o : result)
				values.add((String) o);

			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hmgetp", 1, cost);
			// The batch length is the number of pairs.
			StatLog.incProcessTime("jedis.hmgetp.len", 1, keys.size());
			// Unlike the other read methods, a slow pipeline is warned about but not counted in
			// jedis.slowget.
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hmget pipeline, keys: " + keys
						+ " result:" + values);
			else if (cost >= REDIS_SLOW_TIME)
				log.warn(this.toString() + " hmget pipeline, cost " + cost
						+ " keys: " + keys + " result:" + values);
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			conn.returnBrokenResource(jedis);
			log.error(this + " hmget fail:" + je);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hmget error ", e);
			conn.returnBrokenResource(jedis);
		}
		return values;
	}

	/**
	 * A null return means either a missing key or a swallowed failure. The two cannot be told
	 * apart.
	 */
	@Override
	public String get(String key) {
		String value = null;
		Jedis jedis = null;

		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			value = jedis.get(key);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.get", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " get, key: " + key + " result:"
						+ value);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " get, cost " + cost + " key: "
						+ key + " result:" + value);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			conn.returnBrokenResource(jedis);
			log.error(this + " get fail:" + je);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " get error:", e);
			conn.returnBrokenResource(jedis);
		}
		return value;
	}

	/**
	 * A null return means a missing key or field, or a swallowed failure.
	 */
	@Override
	public String hget(String key, String field) {
		String value = null;
		Jedis jedis = null;
		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			value = jedis.hget(key, field);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hget", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hget, key: " + key + " field:"
						+ field + " result:" + value);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hget, cost " + cost + " key: "
						+ key + " field:" + field + " result:" + value);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			conn.returnBrokenResource(jedis);
			log.error(this + " hget fail:" + je);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hget error:", e);
			conn.returnBrokenResource(jedis);
		}
		return value;
	}

	/**
	 * True only for an "OK" reply, compared ignoring case. It is false when readOnly or after a
	 * swallowed failure.
	 */
	@Override
	public Boolean set(String key, String value) {
		// Checked before borrowing, so a read-only port never touches the pool for writes.
		if (readOnly)
			return readOnlyDefaultBooleanValue;
		String result = null;
		Jedis jedis = null;
		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			// Jedis returns the status reply "OK"; anything else, or no reply at all, makes the
			// method return false.
			result = jedis.set(key, value);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.set", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " set, key: " + key + " value:"
						+ value + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				// The slow warning leaves out the value; only the debug line shows it.
				log.warn(this.toString() + " set, cost " + cost + " key: " + key
						+ " result:" + result);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			// The error line carries key and value but not the exception text, and the exception
			// itself is rethrown only when throwJedisException is set.
			log.error(this + " set fail: key: " + key + " value: " + value);
			conn.returnBrokenResource(jedis);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " set error:", e);
			conn.returnBrokenResource(jedis);
		}
		return "OK".equalsIgnoreCase(result);
	}

	/**
	 * Redis replies 1 when the field is new and 0 when it overwrote an existing one; the method
	 * gives -1 while readOnly and null after a swallowed failure.
	 */
	@Override
	public Long hset(String key, String field, String value) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		Long result = null;
		Jedis jedis = null;
		long start = System.currentTimeMillis();

		try {
			jedis = conn.getResource();
			result = jedis.hset(key, field, value);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hset", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hset, key: " + key + " field:"
						+ field + " value:" + value + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hset, cost " + cost + " key: "
						+ key + " field:" + field + " value:" + value
						+ " result:" + result);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			log.error(this + " hset fail: key: " + key + " field: " + field
					+ " value: " + value);
			conn.returnBrokenResource(jedis);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hset error:", e);
			conn.returnBrokenResource(jedis);
		}
		return result;
	}

	/**
	 * 使用pipe同时删除
	 */
	public List<Long> hmdelete(String key, List<String> fields) {
		// A read-only port returns an empty list, not one entry per field, so a caller that reads
		// results by field index must check the size first.
		if (readOnly)
			return new ArrayList<Long>();

		// On a swallowed failure the caller gets the entries collected so far, not null.
		List<Long> values = new ArrayList<Long>();
		Jedis jedis = null;

		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			Pipeline pipeline = jedis.pipelined();
			for (String field : fields)
				pipeline.hdel(key, field);
			// One reply per HDEL, in field order: 1 if the field was removed, 0 if it was absent.
			// For example, fields [a, b] where only a exists give [1, 0].
			List<Object> result = pipeline.syncAndReturnAll();
			for (Object o : result) {
				if (o != null) {
					// hdel的返回值类型不固定, 可能是Long也可能是byte[]
					if (o instanceof Long)
						values.add((Long) o);
					else
						values.add(Long.parseLong(SafeEncoder.encode((byte[]) o)));
				} else
					values.add(null);
			}

			// Measured after the replies are converted, so the parse time is included in the cost.
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hmdelp", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hmdelete pipeline, key: " + key
						+ " fields:" + fields + " result:" + values);
			else if (cost >= REDIS_SLOW_TIME)
				log.warn(this.toString() + " hmdelete pipeline, cost " + cost
						+ " key: " + key + " fields:" + fields + " result:"
						+ values);
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			conn.returnBrokenResource(jedis);
			log.error(this + " hmdelete fail:" + je);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hmdelete error ", e);
			conn.returnBrokenResource(jedis);
		}
		return values;
	}

	/**
	 * 删除一个key,要慎重
	 */
	@Deprecated
	public Boolean del(String key) {
		// True when at least one key was removed (a DEL reply above 0); a missing key gives false,
		// and so does a swallowed failure.
		if (readOnly)
			return readOnlyDefaultBooleanValue;
		Long result = null;
		Jedis jedis = null;
		long start = System.currentTimeMillis();

		try {
			jedis = conn.getResource();
			result = jedis.del(key);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.del", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " del, key: " + key + " result:"
						+ result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " del, cost " + cost + " key: " + key
						+ " result:" + result);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			log.error(this + " del fail: key: " + key);
			conn.returnBrokenResource(jedis);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " del error:", e);
			conn.returnBrokenResource(jedis);
		}
		return result != null && result > 0;
	}

	/**
	 * Goes through hdel(byte[], byte[]), which catches and logs like the String methods despite
	 * its byte[] signature.
	 */
	@Override
	public Boolean hdel(String key, String field) {
		// readOnly is checked here and again in hdel(byte[], byte[]); this early return only saves
		// the encoding.
		if (readOnly)
			return readOnlyDefaultBooleanValue;
		byte[] bkey = CodecHandler.encode(key);
		byte[] bfield = CodecHandler.encode(field);
		return hdel(bkey, bfield);
	}

	/**
	 * readOnly is checked before the null test, so a read-only port returns -1 even for a null
	 * key. A null key otherwise returns null without borrowing a connection.
	 */
	@Override
	public Long incr(String key) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		if (key == null)
			return null;
		Long count = null;
		Jedis jedis = null;
		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			// INCR on a missing key starts from 0, so the first call returns 1; a stored value
			// that is not an integer gets an error reply and takes the JedisException branch.
			count = jedis.incr(key);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.inc", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " incr, key: " + key + " result:"
						+ count);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " incr, cost " + cost + " key: "
						+ key + " result:" + count);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			log.error(this + " incr fail: key: " + key);
			conn.returnBrokenResource(jedis);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			// Only the exception's text is logged, without the stack trace, unlike in flush and
			// mget.
			log.error(this + " incr error:" + e);
			conn.returnBrokenResource(jedis);
		}
		return count;
	}

	/**
	 * A missing hash or field counts as 0: hincrBy(k, f, 5) on a fresh key returns 5, and a
	 * negative value decrements.
	 */
	@Override
	public Long hincrBy(String key, String field, long value) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		Long count = null;
		Jedis jedis = null;
		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			count = jedis.hincrBy(key, field, value);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hinc", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hincrBy, key: " + key
						+ " field:" + field + " value:" + value + " result:"
						+ count);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hincrBy, cost " + cost + " key: "
						+ key + " field:" + field + " value:" + value
						+ " result:" + count);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			log.error(this + " hincrby fail: key: " + key + " field: " + field
					+ " value: " + value);
			conn.returnBrokenResource(jedis);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hincr error:" + e);
			conn.returnBrokenResource(jedis);
		}
		return count;
	}

	/**
	 * Same order of checks as incr: readOnly first, then a null key, which returns null.
	 */
	@Override
	public Long decr(String key) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		if (key == null)
			return null;
		Long count = null;
		Jedis jedis = null;
		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			// DECR on a missing key gives -1, which a caller cannot tell apart from
			// readOnlyDefaultLongValue.
			count = jedis.decr(key);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.dec", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " decr, key: " + key + " result:"
						+ count);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " decr, cost " + cost + " key: "
						+ key + " result:" + count);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			log.error(this + " decr fail: key: " + key);
			conn.returnBrokenResource(jedis);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " decr error:" + e);
			conn.returnBrokenResource(jedis);
		}
		return count;
	}

	/**
	 * The log lines read result.size(). A null set would throw there and send the connection back
	 * as broken.
	 */
	@Override
	public Set<String> hkeys(String key) {
		Jedis jedis = null;
		Set<String> result = null;
		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			result = jedis.hkeys(key);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hkeys", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hkeys, key: " + key
						+ " result len:" + result.size());
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hkeys, cost " + cost + " key: "
						+ key + " result len:" + result.size());
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			conn.returnBrokenResource(jedis);
			log.error(this + " hkeys fail:" + je);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hkeys error:" + e);
			conn.returnBrokenResource(jedis);
		}
		return result;
	}

	/**
	 * 取Hash中所有Value值
	 */
	@Override
	public List<String> hvals(String key) {
		Jedis jedis = null;
		List<String> result = null;
		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			// The reply is copied into a new ArrayList, in the order Redis returned the values.
			result = new ArrayList<String>(jedis.hvals(key));
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hvals", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hvals, key: " + key
						+ " result len:" + result.size());
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hvals, cost " + cost + " key: "
						+ key + " result len:" + result.size());
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			conn.returnBrokenResource(jedis);
			log.error(this + " hvals fail:" + je);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hvals error:" + e);
			conn.returnBrokenResource(jedis);
		}
		return result;
	}

	@Override
	public Map<String, String> hgetAll(String key) {
		Jedis jedis = null;
		Map<String, String> result = null;
		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			// For a missing key Redis returns an empty hash, so the result is an empty map; null
			// is left only for a swallowed failure.
			result = jedis.hgetAll(key);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hgetAll", 1, cost);
			// This .len statistic counts the fields returned, whereas mget and hmget record the
			// size of the request.
			StatLog.incProcessTime("jedis.hgetAll.len", 1, result.size());
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hgetAll, key: " + key
						+ " result len:" + result.size());
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hgetAll, cost " + cost + " key: "
						+ key + " result len:" + result.size());
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			conn.returnBrokenResource(jedis);
			log.error(this + " hgetAll fail:" + je);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hgetAll error:" + e);
			conn.returnBrokenResource(jedis);
		}
		return result;
	}

	/**
	 * Removes the whole hash key by calling del. Checks readOnly itself before delegating.
	 */
	public Boolean hdelAll(String key) {
		if (readOnly)
			return readOnlyDefaultBooleanValue;
		return del(key);
	}

	/**
	 * hash表的长度
	 */
	@Override
	public Long hlen(String key) {
		Jedis jedis = null;
		Long result = null;
		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			// 0 for a missing key, so null is left only for a swallowed failure.
			result = jedis.hlen(key);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hlen", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hlen, key: " + key + " result:"
						+ result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hlen, cost " + cost + " key: "
						+ key + " result:" + result);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			conn.returnBrokenResource(jedis);
			log.error(this + " hlen fail:" + je);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hlen error:" + e);
			conn.returnBrokenResource(jedis);
		}
		return result;
	}

	/**
	 * 查看hash中某个field是否存在
	 */
	public Boolean hexists(String key, String field) {
		Jedis jedis = null;
		// Starts at false, so a swallowed failure reads as "field absent" rather than as null.
		Boolean result = false;
		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			result = jedis.hexists(key, field);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hexist", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hexists, key: " + key + " field:"
						+ field + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hexists, cost " + cost + " key: "
						+ key + " field:" + field + " result:" + result);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			conn.returnBrokenResource(jedis);
			log.error(this + " hexists fail:" + je);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hexists error:" + e);
			conn.returnBrokenResource(jedis);
		}
		return result;
	}

	/**
	 * 使用pipeline批量查看hash中的field是否存在
	 */
	public List<Boolean> hmexists(String key, List<String> fields) {
		// Starts empty, so a swallowed failure returns the entries gathered so far, usually none.
		List<Boolean> values = new ArrayList<Boolean>();
		Jedis jedis = null;

		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			Pipeline pipeline = jedis.pipelined();
			for (String field : fields)
				pipeline.hexists(key, field);
			// One Boolean per field, in field order: fields [a, b] with only b present give
			// [false, true].
			List<Object> result = pipeline.syncAndReturnAll();
			for (Object o : result) {
				if (o != null)
					values.add((Boolean) o);
				else
					values.add(null);
			}
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hmexist", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hmexists pipeline, key: " + key
						+ " fields:" + fields + " result:" + values);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hmexists pipeline, cost " + cost
						+ " key: " + key + " fields:" + fields + " result:"
						+ values);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			conn.returnBrokenResource(jedis);
			log.error(this + " hmexists fail:" + je);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hmexists error ", e);
			conn.returnBrokenResource(jedis);
		}
		return values;
	}

	public static void main(String[] args) {
	}

	/**
	 * The byte[] style. Any JedisException is rethrown with this port's name in front, and only
	 * the original's text is carried. isBroken is set only for JedisException. Other runtime
	 * exceptions propagate and the connection goes back as not broken.
	 */
	@Override
	public Boolean set(byte[] key, byte[] value) {
		// Returns false without borrowing while readOnly; set(String, byte[]) and the Number and
		// Serializable forms all come through here and share this check.
		if (readOnly)
			return readOnlyDefaultBooleanValue;
		String result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			// Timing starts before the connection is borrowed, so pool wait counts toward the slow
			// threshold.
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.set(key, value);
			long cost = System.currentTimeMillis() - beginTime;
			// In the byte[] style slowLog runs before the statistics, the reverse of the String
			// methods; only the order of the log lines differs.
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.set", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " set, key: "
						+ CodecHandler.toStr(key) + " value:"
						+ CodecHandler.toStr(value));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " set, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " value:"
						+ CodecHandler.toStr(value));
			}
		} catch (JedisException e) {
			// Must be set before the throw so that the finally block reports the connection as
			// broken.
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			// Runs on success and on the rethrow alike, so the connection is never kept.
			this.conn.returnResource(j, isBroken);
		}
		return "OK".equalsIgnoreCase(result);
	}

	/**
	 * The String key is encoded with CodecHandler. readOnly is checked in set(byte[], byte[]).
	 */
	@Override
	public Boolean set(String key, byte[] value) {
		byte[] bkey = CodecHandler.encode(key);
		return set(bkey, value);
	}

	/**
	 * Number values are turned into bytes by CodecHandler and stored through the byte[] path.
	 */
	@Override
	public Boolean set(String key, Number value) {
		// For example, 42 is stored as the two bytes "42", so get(String) later returns "42" and
		// INCR can act on it.
		byte[] bvalue = CodecHandler.encode(value);
		return set(key, bvalue);
	}

	/**
	 * Serializable values are turned into bytes by CodecHandler. Reading them back needs the
	 * matching CodecHandler decoding.
	 */
	@Override
	public <T extends Serializable> Boolean set(String key, T value) {
		// A String or Number whose static type is only Serializable still goes in as text, because
		// CodecHandler.encode(Serializable) checks for those first.
		byte[] bvalue = CodecHandler.encode(value);
		return set(key, bvalue);
	}

	/**
	 * Null when the key is missing. Failures throw instead of returning null.
	 */
	@Override
	public byte[] get(byte[] key) {
		byte[] result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.get(key);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.get", 1, cost);
			// The key and value are decoded as text only for the log; a serialized object shows up
			// there as unreadable characters.
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " get, key: "
						+ CodecHandler.toStr(key) + " result:"
						+ (result == null ? null : CodecHandler.toStr(result)));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " get, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " result:"
						+ (result == null ? null : CodecHandler.toStr(result)));
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	/**
	 * No readOnly check: EXISTS is a read and runs on a read-only port.
	 */
	@Override
	public Boolean exists(byte[] key) {
		Boolean result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.exists(key);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.exists", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " exists, key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " exists, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public Boolean exists(String key) {
		byte[] bkey = CodecHandler.encode(key);
		return exists(bkey);
	}

	/**
	 * Returns the number of keys actually removed. The number of keys requested is recorded as a
	 * second statistic.
	 */
	@Override
	public Long del(byte[]... keys) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		Long result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// For example, del(a, b, c) where only a and c exist returns 2, while jedis.del.len
			// records 3.
			result = j.del(keys);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.del", 1, cost);
			StatLog.incProcessTime("jedis.del.len", 1, keys.length);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " del, keys: "
						+ CodecHandler.toString(keys) + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " del, cost " + cost + "  keys: "
						+ CodecHandler.toString(keys) + " result:" + result);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	/**
	 * readOnly is checked before encoding, so no work is done on a read-only port.
	 */
	@Override
	public Long del(String... keys) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		byte[][] bkeys = new byte[keys.length][];
		for (int i = 0; i < bkeys.length; i++) {
			bkeys[i] = CodecHandler.encode(keys[i]);
		}
		return del(bkeys);
	}

	@Override
	public List<byte[]> mget(byte[]... keys) {
		List<byte[]> result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// One entry per key, null for a missing one; a failure throws instead of returning
			// null.
			result = j.mget(keys);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.mget", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " mget, keys: "
						+ CodecHandler.toString(keys) + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " mget, cost " + cost + "  key: "
						+ CodecHandler.toString(keys) + " result:" + result);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	/**
	 * Pairs each key with the value at the same index. For example, keys ["a","b"] with replies
	 * ["1", null] give {a=1, b=null}. Duplicate keys collapse into one entry. The mget called here
	 * throws on a JedisException rather than returning null.
	 */
	@Override
	@Deprecated
	public Map<String, String> mgetMap(String... keys) {
		List<String> ret = mget(keys);
		Map<String, String> map = null;
		if (ret != null) {
			map = new HashMap<String, String>();
			for (int i = 0; i < keys.length; i++)
				map.put(keys[i], ret.get(i));
		}
		return map;
	}

	/**
	 * Arguments alternate key, value. The length recorded is the element count, twice the number
	 * of keys: 3 pairs record 6.
	 */
	@Override
	public Boolean mset(byte[]... keysvalues) {
		// MSET replies OK whenever it runs, so false comes only from readOnly; an odd number of
		// arguments is rejected by the server and rethrown as a JedisException.
		if (readOnly)
			return readOnlyDefaultBooleanValue;
		String result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.mset(keysvalues);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.mset", 1, cost);
			StatLog.incProcessTime("jedis.mset.len", 1, keysvalues.length);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " mset, keys: "
						+ CodecHandler.toString(keysvalues) + " result:"
						+ result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " mset, cost " + cost + "  key: "
						+ CodecHandler.toString(keysvalues) + " result:"
						+ result);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return "OK".equalsIgnoreCase(result);
	}

	/**
	 * Needs an even number of strings in key, value order. Each one is encoded separately.
	 */
	@Override
	public Boolean mset(String... keysvalues) {
		byte[][] bkeysvalues = new byte[keysvalues.length][];
		// For example, mset("a", "1", "b", "2") sets a to 1 and b to 2 in one command.
		for (int i = 0; i < keysvalues.length; i++) {
			bkeysvalues[i] = CodecHandler.encode(keysvalues[i]);
		}
		return mset(bkeysvalues);
	}

	/**
	 * Flattens the map into [k1, v1, k2, v2, ...] in the map's iteration order. byte[] keys
	 * compare by identity, so two arrays with equal content are separate entries, and MSET keeps
	 * the later one.
	 */
	@Override
	public Boolean mset(Map<byte[], byte[]> keyValueMap) {
		// Two slots per entry. A map with 2 entries gives an array of 4.
		byte[][] bkeysvalues = new byte[keyValueMap.size() * 2][];
		int i = 0;
		for (Map.Entry<byte[], byte[]> e : keyValueMap.entrySet()) {
			bkeysvalues[i++] = e.getKey();
			bkeysvalues[i++] = e.getValue();
		}
		return mset(bkeysvalues);
	}

	/**
	 * Redis replies with the new value after subtracting. A missing key counts as 0, so decrBy 5
	 * on it gives -5.
	 */
	@Override
	public Long decrBy(byte[] key, long integer) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		Long result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.decrBy(key, integer);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.decrBy", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " decrBy, keys: "
						+ CodecHandler.toStr(key) + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " decrBy, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public Long decrBy(String key, long integer) {
		byte[] bkey = CodecHandler.encode(key);
		return decrBy(bkey, integer);
	}

	@Override
	public Long decr(byte[] key) {
		// Recorded as jedis.decr, while the String decr records jedis.dec, so the two styles show
		// up as separate statistics.
		if (readOnly)
			return readOnlyDefaultLongValue;
		Long result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.decr(key);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.decr", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " decr, key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " decr, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public Long incrBy(byte[] key, long integer) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		Long result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// A missing key counts as 0: incrBy(k, 3) on a fresh key returns 3.
			result = j.incrBy(key, integer);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.incrBy", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " incrBy, key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " incrBy, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public Long incrBy(String key, long integer) {
		byte[] bkey = CodecHandler.encode(key);
		return incrBy(bkey, integer);
	}

	@Override
	public Long incr(byte[] key) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		Long result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// Recorded as jedis.incr, while the String incr records jedis.inc.
			result = j.incr(key);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.incr", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " incr, key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " incr, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	/**
	 * Same reply as the String hset: 1 for a new field, 0 for an overwrite, -1 when readOnly.
	 */
	@Override
	public Long hset(byte[] key, byte[] field, byte[] value) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		Long result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.hset(key, field, value);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.hset", 1, cost);
			// The field is shown through CodecHandler.toString of a one-element array, so it
			// prints in brackets, e.g. [f1].
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hset, key: "
						+ CodecHandler.toStr(key) + " field:"
						+ CodecHandler.toString(new byte[][] { field }) + " value:"
						+ CodecHandler.toStr(value));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hset, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " field:"
						+ CodecHandler.toString(new byte[][] { field }) + " value:"
						+ CodecHandler.toStr(value));
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	/**
	 * Key and field are encoded with CodecHandler. The value bytes are passed unchanged.
	 */
	@Override
	public Long hset(String key, String field, byte[] value) {
		byte[] bkey = CodecHandler.encode(key);
		byte[] bfield = CodecHandler.encode(field);
		return hset(bkey, bfield, value);
	}

	@Override
	public Long hset(String key, String field, Number value) {
		// For example, 5 is stored as "5", so hincrBy can later add to it.
		byte[] bvalue = CodecHandler.encode(value);
		return hset(key, field, bvalue);
	}

	@Override
	public <T extends Serializable> Long hset(String key, String field,
			T value) {
		byte[] bvalue = CodecHandler.encode(value);
		return hset(key, field, bvalue);
	}

	/**
	 * Null when the key or field is missing. Failures throw.
	 */
	@Override
	public byte[] hget(byte[] key, byte[] field) {
		byte[] result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.hget(key, field);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.hget", 1, cost);
			// Neither log line shows the value read, only the key and the field.
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hget, key: "
						+ CodecHandler.toStr(key) + " field:"
						+ CodecHandler.toString(new byte[][] { field }));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hget, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " field:"
						+ CodecHandler.toString(new byte[][] { field }));
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	/**
	 * True only for an "OK" reply, compared ignoring case. Log lines carry no key or field data,
	 * only the cost.
	 */
	@Override
	public Boolean hmset(byte[] key, Map<byte[], byte[]> keyValueMap) {
		if (readOnly)
			return readOnlyDefaultBooleanValue;
		String result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// All fields are written in one command: fields already present are overwritten and
			// the others are added.
			result = j.hmset(key, keyValueMap);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.hmset", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hmset");
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hmset, cost " + cost);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return "OK".equalsIgnoreCase(result);
	}

	@Override
	public Boolean hmset(String key, Map<byte[], byte[]> keyValueMap) {
		byte[] bkey = CodecHandler.encode(key);
		return hmset(bkey, keyValueMap);
	}

	/**
	 * Values are in field order, with null for each missing field.
	 */
	@Override
	public List<byte[]> hmget(byte[] key, byte[]... fields) {
		List<byte[]> result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// Redis returns one slot per field even for a missing key, so three fields on a
			// missing hash give [null, null, null].
			result = j.hmget(key, fields);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.hmget", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hget, key: "
						+ CodecHandler.toStr(key) + " fields:"
						+ CodecHandler.toString(fields));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hget, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " fields:"
						+ CodecHandler.toString(fields));
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public List<String> hmget(String key, String... fields) {
		List<String> result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// Throws on failure, unlike hmget(String, List), which logs and returns null.
			result = j.hmget(key, fields);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.hmget", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hget, key: " + key + " fields:"
						+ fields);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hget, cost " + cost + "  key: "
						+ key + " fields:" + fields);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	/**
	 * Decodes key and field to Strings and uses the String hincrBy. That gives the logging error
	 * style and its readOnly check, not the throwing one.
	 */
	@Override
	public Long hincrBy(byte[] key, byte[] field, long value) {
		String skey = CodecHandler.toStr(key);
		String sfield = CodecHandler.toStr(field);
		return hincrBy(skey, sfield, value);
	}

	/**
	 * Catches and logs like the String methods. Only rethrows when throwJedisException is set.
	 */
	@Override
	public Boolean hdel(byte[] bkey, byte[] bfield) {
		if (readOnly)
			return readOnlyDefaultBooleanValue;
		Long result = null;
		Jedis jedis = null;
		// Decoded up front so the log lines and error messages can show readable key and field
		// names.
		String key = CodecHandler.toStr(bkey);
		String field = CodecHandler.toStr(bfield);
		long start = System.currentTimeMillis();
		try {
			jedis = conn.getResource();
			// HDEL replies 1 when the field existed and was removed and 0 otherwise, which becomes
			// true or false below.
			result = jedis.hdel(bkey, bfield);
			long cost = System.currentTimeMillis() - start;
			StatLog.incProcessTime("jedis.hdel", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hdel, key: " + key + " field:"
						+ field + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hdel, cost " + cost + " key: "
						+ key + " field:" + field + " result:" + result);
			}
			RedisLog.slowLog(this.toString(), cost);
			conn.returnResource(jedis);
		} catch (JedisException je) {
			log.error(this + " hdel fail: key: " + key + " field: " + field);
			conn.returnBrokenResource(jedis);
			if (this.throwJedisException)
				throw je;
		} catch (Exception e) {
			log.error(this + " hdel error:" + e);
			conn.returnBrokenResource(jedis);
		}
		return result != null && result > 0;
	}

	@Override
	public Long hlen(byte[] key) {
		Long result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.hlen(key);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.hlen", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hlen, key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hlen, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public Set<byte[]> hkeys(byte[] key) {
		Set<byte[]> result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// byte[] elements compare by identity, so contains() on the returned set cannot find a
			// member by its content.
			result = j.hkeys(key);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.hkeys", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hkeys, key: "
						+ CodecHandler.toStr(key));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hget, cost " + cost + "  key: "
						+ CodecHandler.toStr(key));
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public List<byte[]> hvals(byte[] key) {
		List<byte[]> result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.hvals(key);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.hvals", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hvals, key: "
						+ CodecHandler.toStr(key) + " result:"
						+ CodecHandler.toString(result));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hvals, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " result:"
						+ CodecHandler.toString(result));
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public Map<byte[], byte[]> hgetAll(byte[] key) {
		Map<byte[], byte[]> result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// The map's byte[] keys compare by identity, so get() with a freshly encoded field
			// finds nothing; iterate the entries instead. Recorded as jedis.hgetall, while the
			// String form records jedis.hgetAll.
			result = j.hgetAll(key);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.hgetall", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " hgetall, key: "
						+ CodecHandler.toStr(key));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " hgetall, cost " + cost + "  key: "
						+ CodecHandler.toStr(key));
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public Long rpush(byte[] key, byte[] value) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		Long result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// RPUSH appends at the tail and replies with the new length, e.g. 3 after pushing onto
			// a two-item list.
			result = j.rpush(key, value);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.rpush", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " rpush, key: "
						+ CodecHandler.toStr(key) + " value:"
						+ CodecHandler.toStr(value));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " rpush, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " value:"
						+ CodecHandler.toStr(value));
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public Long rpush(String key, byte[] value) {
		byte[] bkey = CodecHandler.encode(key);
		return rpush(bkey, value);
	}

	@Override
	public Long rpush(String key, String value) {
		byte[] bvalue = CodecHandler.encode(value);
		return rpush(key, bvalue);
	}

	@Override
	public Long rpush(String key, Number value) {
		byte[] bvalue = CodecHandler.encode(value);
		return rpush(key, bvalue);
	}

	@Override
	public <T extends Serializable> Long rpush(String key, T value) {
		byte[] bvalue = CodecHandler.encode(value);
		return rpush(key, bvalue);
	}

	@Override
	public Long lpush(byte[] key, byte[] value) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		Long result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// LPUSH inserts at the head and replies with the list's new length.
			result = j.lpush(key, value);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.lpush", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " lpush, key: "
						+ CodecHandler.toStr(key) + " value:"
						+ CodecHandler.toStr(value));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " lpush, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " value:"
						+ CodecHandler.toStr(value));
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public Long lpush(String key, byte[] value) {
		byte[] bkey = CodecHandler.encode(key);
		return lpush(bkey, value);
	}

	@Override
	public Long lpush(String key, String value) {
		byte[] bvalue = CodecHandler.encode(value);
		return lpush(key, bvalue);
	}

	@Override
	public Long lpush(String key, Number value) {
		byte[] bvalue = CodecHandler.encode(value);
		return lpush(key, bvalue);
	}

	@Override
	public <T extends Serializable> Long lpush(String key, T value) {
		byte[] bvalue = CodecHandler.encode(value);
		return lpush(key, bvalue);
	}

	@Override
	public Long llen(byte[] key) {
		Long result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// 0 for a missing key.
			result = j.llen(key);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.llen", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " llen, key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " llen, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " result:" + result);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public Long llen(String key) {
		byte[] bkey = CodecHandler.encode(key);
		return llen(bkey);
	}

	/**
	 * start and end are inclusive, and negative values count from the tail. For example, 0 and -1
	 * return the whole list, and 0 and 9 return at most 10 items.
	 */
	@Override
	public List<byte[]> lrange(byte[] key, int start, int end) {
		List<byte[]> result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.lrange(key, start, end);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.lrange", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " lrange, key: "
						+ CodecHandler.toStr(key) + " result:"
						+ CodecHandler.toString(result));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " lrange, cost " + cost + "  key: "
						+ CodecHandler.toStr(key) + " result:"
						+ CodecHandler.toString(result));
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public List<String> lrange(String key, int start, int end) {
		List<String> result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// Same inclusive, tail-relative bounds as the byte[] form; Jedis decodes the items to
			// Strings.
			result = j.lrange(key, start, end);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.lrange", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " lrange, key: " + key + " result:"
						+ result);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " lrange, cost " + cost + "  key: "
						+ key + " result:" + result);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	/**
	 * Keeps only the inclusive range and drops the rest. For example, start 0 and end 99 keep the
	 * first 100 items.
	 */
	@Override
	public Boolean ltrim(byte[] key, int start, int end) {
		if (readOnly)
			return readOnlyDefaultBooleanValue;
		String result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.ltrim(key, start, end);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.ltrim", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " ltrim, key: "
						+ CodecHandler.toStr(key) + " start:" + start
						+ ", end:" + end);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " ltrim, cost " + cost
						+ "   key: " + CodecHandler.toStr(key) + " start:"
						+ start + ", end:" + end);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return "OK".equalsIgnoreCase(result);
	}

	@Override
	public Boolean ltrim(String key, int start, int end) {
		// Has its own readOnly check, because it does not forward to the byte[] form. start 0 and
		// end -1 keep the whole list.
		if (readOnly)
			return readOnlyDefaultBooleanValue;
		String result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.ltrim(key, start, end);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.ltrim", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " ltrim, key: " + key + " start:"
						+ start + ", end:" + end);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " ltrim, cost " + cost
						+ "   key: " + key + " start:" + start + ", end:" + end);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return "OK".equalsIgnoreCase(result);
	}

	/**
	 * Null when the index is past either end. Negative indexes count from the tail, so -1 is the
	 * last item.
	 */
	@Override
	public byte[] lindex(byte[] key, int index) {
		byte[] result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.lindex(key, index);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.lindex", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " lindex, key: "
						+ CodecHandler.toStr(key) + " index:" + index);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " lindex, cost " + cost
						+ "   key: " + CodecHandler.toStr(key) + " index:"
						+ index);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public String lindex(String key, int index) {
		String result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.lindex(key, index);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.lindex", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " lindex, key: " + key + " index:"
						+ index);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " lindex, cost " + cost
						+ "   key: " + key + " index:" + index);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	/**
	 * An out-of-range index makes the server reply with an error. That surfaces as a
	 * JedisException, so the connection is marked broken and the exception is rethrown.
	 */
	@Override
	public Boolean lset(byte[] key, int index, byte[] value) {
		if (readOnly)
			return readOnlyDefaultBooleanValue;
		String result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.lset(key, index, value);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.lset", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " lset, key: "
						+ CodecHandler.toStr(key) + " index:" + index
						+ ", value:" + CodecHandler.toStr(value));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " lset, cost " + cost + " key: "
						+ CodecHandler.toStr(key) + " index:" + index
						+ ", value:" + CodecHandler.toStr(value));
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return "OK".equalsIgnoreCase(result);
	}

	@Override
	public Boolean lset(String key, int index, byte[] value) {
		byte[] bkey = CodecHandler.encode(key);
		return lset(bkey, index, value);
	}

	@Override
	public Boolean lset(String key, int index, String value) {
		byte[] bvalue = CodecHandler.encode(value);
		return lset(key, index, bvalue);
	}

	@Override
	public Boolean lset(String key, int index, Number value) {
		byte[] bvalue = CodecHandler.encode(value);
		return lset(key, index, bvalue);
	}

	@Override
	public <T extends Serializable> Boolean lset(String key, int index,
			T value) {
		byte[] bvalue = CodecHandler.encode(value);
		return lset(key, index, bvalue);
	}

	/**
	 * For count > 0, removes up to count matches from the head. For count < 0, removes from the
	 * tail. For 0, removes all matches. Returns the number removed.
	 */
	@Override
	public Long lrem(byte[] key, int count, byte[] value) {
		if (readOnly)
			return readOnlyDefaultLongValue;
		Long result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.lrem(key, count, value);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.lrem", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " lrem, key: "
						+ CodecHandler.toStr(key) + " count:" + count
						+ ", value:" + CodecHandler.toStr(value));
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " lrem, cost " + cost + " key: "
						+ CodecHandler.toStr(key) + " index:" + count
						+ ", value:" + CodecHandler.toStr(value));
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	@Override
	public Long lrem(String key, int count, byte[] value) {
		byte[] bkey = CodecHandler.encode(key);
		return lrem(bkey, count, value);
	}

	@Override
	public Long lrem(String key, int count, String value) {
		byte[] bvalue = CodecHandler.encode(value);
		return lrem(key, count, bvalue);
	}

	@Override
	public Long lrem(String key, int count, Number value) {
		byte[] bvalue = CodecHandler.encode(value);
		return lrem(key, count, bvalue);
	}

	@Override
	public <T extends Serializable> Long lrem(String key, int count, T value) {
		byte[] bvalue = CodecHandler.encode(value);
		return lrem(key, count, bvalue);
	}

	/**
	 * Returns null when readOnly. Unlike flush(), it records no timing, writes no log line and
	 * always rethrows.
	 */
	@Override
	public String flushDB() {
		if (readOnly)
			return null;
		String result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			j = this.conn.getResource();
			result = j.flushDB();
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	/**
	 * Values are in key order, with null for a missing key. Failures throw rather than returning
	 * null.
	 */
	@Override
	public List<String> mget(String... keys) {
		List<String> result = null;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			result = j.mget(keys);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			StatLog.incProcessTime("jedis.mget", 1, cost);
			if (log.isDebugEnabled() && cost < REDIS_SLOW_TIME)
				log.debug(this.toString() + " lset, keys: " + keys);
			else if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " lset, cost " + cost + " keys: "
						+ keys);
			}
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
		return result;
	}

	/**
	 * The byte[] style for the calls below: borrows a connection, times the call and hands the
	 * connection back; a JedisException is rethrown with this port's name. A write passes the
	 * value it gives while readOnly (without borrowing); a read passes null.
	 */
	private <T> T run(String op, T readOnlyValue, Function<Jedis, T> call) {
		// Methods that must return null while readOnly (zincrby, lpop, getset, callUpdate) check
		// readOnly themselves, because a null readOnlyValue lets the call through here.
		if (readOnly && readOnlyValue != null)
			return readOnlyValue;
		boolean isBroken = false;
		Jedis j = null;
		try {
			long beginTime = System.currentTimeMillis();
			j = this.conn.getResource();
			// Only JedisException is caught below; any other runtime exception from the lambda
			// propagates, and the connection goes back marked not broken.
			T result = call.apply(j);
			long cost = System.currentTimeMillis() - beginTime;
			RedisLog.slowLog(this.toString(), cost);
			// The statistic name is "jedis." plus op, e.g. "jedis.zadd"; forms that share an op
			// name, such as the two hsetnx or the rpush variants, share one statistic.
			StatLog.incProcessTime("jedis." + op, 1, cost);
			// No debug line here, unlike the inline methods: only slow calls are logged, and then
			// only with the op name and the cost.
			if (cost >= REDIS_SLOW_TIME) {
				StatLog.inc("jedis.slowget");
				log.warn(this.toString() + " " + op + ", cost " + cost);
			}
			// Returning from inside try still runs finally, so the connection is back in the pool
			// before the caller sees the result.
			return result;
		} catch (JedisException e) {
			isBroken = true;
			throw new JedisException(this.toString() + e);
		} finally {
			this.conn.returnResource(j, isBroken);
		}
	}

	@Override
	public boolean expire(String key, int second) {
		// EXPIRE replies 1 when the timeout was set and 0 when the key does not exist, so false
		// means a missing key or readOnly.
		return run("expire", readOnlyDefaultBooleanValue, j -> j.expire(key, second) == 1);
	}

	@Override
	public boolean expireAt(String key, long unixTime) {
		// unixTime is an absolute time in seconds since the epoch, as EXPIREAT takes it.
		return run("expireAt", readOnlyDefaultBooleanValue, j -> j.expireAt(key, unixTime) == 1);
	}

	@Override
	public Long ttl(String key) {
		// Seconds left before expiry; a key with no expiry gives -1 and a missing key also gives a
		// negative value.
		return run("ttl", null, j -> j.ttl(key));
	}

	@Override
	public boolean persist(String key) {
		// 1 when a timeout was removed; 0 when the key had none or is missing.
		return run("persist", readOnlyDefaultBooleanValue, j -> j.persist(key) == 1);
	}

	@Override
	public Boolean setex(String key, int second, String value) {
		// Sets the value and its timeout in one command; setex(k, 60, v) lets k expire after 60
		// seconds.
		return run("setex", readOnlyDefaultBooleanValue, j -> REDIS_RET_OK.equalsIgnoreCase(j.setex(key, second, value)));
	}

	@Override
	public Long setnx(String key, String value) {
		// 1 when the key was set and 0 when it already existed; -1 while readOnly.
		return run("setnx", readOnlyDefaultLongValue, j -> j.setnx(key, value));
	}

	@Override
	public Long hsetnx(byte[] key, byte[] field, byte[] value) {
		// 1 when the field was new and set, 0 when it already existed and was left alone.
		return run("hsetnx", readOnlyDefaultLongValue, j -> j.hsetnx(key, field, value));
	}

	@Override
	public Long hsetnx(String key, String field, String value) {
		return run("hsetnx", readOnlyDefaultLongValue, j -> j.hsetnx(key, field, value));
	}

	/**
	 * Long sets (ls*) are commands of the extended Redis; they are sent by RespPipeline. A missing
	 * key reads as null (lsgetall, lsmexists) or -1 (lslen).
	 */
	@Override
	public Boolean lsset(String key, long[] values) {
		return run("lsset", readOnlyDefaultBooleanValue, j -> (Boolean) RespPipeline.call(j, RespPipeline.OK, "LSSET", key, values));
	}

	@Override
	public Boolean lsput(String key, long... values) {
		return run("lsput", readOnlyDefaultBooleanValue, j -> (Boolean) RespPipeline.call(j, RespPipeline.OK, "LSPUT", key, values));
	}

	@Override
	public Boolean lsdel(String key, long... value) {
		return run("lsdel", readOnlyDefaultBooleanValue, j -> (Boolean) RespPipeline.call(j, RespPipeline.OK, "LSDEL", key, value));
	}

	@SuppressWarnings("unchecked")
	@Override
	public Set<Long> lsmexists(String key, long... values) {
		return run("lsmexists", null, j -> (Set<Long>) RespPipeline.call(j, RespPipeline.LONG_SET, "LSMEXISTS", key, values));
	}

	@SuppressWarnings("unchecked")
	@Override
	public Set<Long> lsgetall(String key) {
		return run("lsgetall", null, j -> (Set<Long>) RespPipeline.call(j, RespPipeline.LONG_SET, "LSGETALL", key));
	}

	@Override
	public int lslen(String key) {
		// run hands back LSLEN's Long reply, which is narrowed to int here; a -1 reply stays -1.
		return run("lslen", null, j -> (Long) RespPipeline.call(j, null, "LSLEN", key)).intValue();
	}

	@Override
	public Long rpush(String key, byte[]... value) {
		// Only the key is encoded; the values go as given.
		return rpush(CodecHandler.encode(key), value);
	}

	@Override
	public Long rpush(byte[] key, byte[]... value) {
		return run("rpush", readOnlyDefaultLongValue, j -> j.rpush(key, value));
	}

	@Override
	public Long rpush(String key, String... value) {
		// For example, rpush(k, "a", "b") appends a and then b and returns the new length.
		return run("rpush", readOnlyDefaultLongValue, j -> j.rpush(key, value));
	}

	@Override
	public Long lpush(byte[] key, byte[]... values) {
		// With several values LPUSH puts each one at the head in turn, so lpush(k, a, b) leaves b
		// in front of a.
		return run("lpush", readOnlyDefaultLongValue, j -> j.lpush(key, values));
	}

	@Override
	public Long lpush(String key, byte[]... values) {
		return lpush(CodecHandler.encode(key), values);
	}

	@Override
	public Long lpush(String key, String... values) {
		return run("lpush", readOnlyDefaultLongValue, j -> j.lpush(key, values));
	}

	@Override
	public Long zadd(byte[] key, double score, byte[] member) {
		// 1 when the member is new, 0 when only its score changed.
		return run("zadd", readOnlyDefaultLongValue, j -> j.zadd(key, score, member));
	}

	public Long zadd(String key, double score, String member) {
		return run("zadd", readOnlyDefaultLongValue, j -> j.zadd(key, score, member));
	}

	@Override
	public Long zadd(String key, Map<Double, String> scoreMembers) {
		// The map is keyed by score, so two members with the same score cannot both be passed in
		// one call.
		return run("zadd", readOnlyDefaultLongValue, j -> j.zadd(key, scoreMembers));
	}

	@Override
	public Long zrem(byte[] key, byte[] member) {
		// The number of members removed; a member not in the set counts 0.
		return run("zrem", readOnlyDefaultLongValue, j -> j.zrem(key, member));
	}

	@Override
	public Long zrem(String key, String... members) {
		return run("zrem", readOnlyDefaultLongValue, j -> j.zrem(key, members));
	}

	@Override
	public Long zremrangeByRank(byte[] key, int min, int max) {
		// min and max are inclusive ranks from the lowest score, and negative ranks count from the
		// highest: 0 and -1 empty the set.
		return run("zremrangeByRank", readOnlyDefaultLongValue, j -> j.zremrangeByRank(key, min, max));
	}

	@Override
	public Long zremrangeByScore(byte[] key, double min, double max) {
		// Inclusive score bounds; returns how many members were removed.
		return run("zremrangeByScore", readOnlyDefaultLongValue, j -> j.zremrangeByScore(key, min, max));
	}

	@Override
	public Double zincrby(byte[] key, double score, byte[] member) {
		// Returns null while readOnly. A missing member starts at 0, so zincrby(k, 2.5, m) on a
		// new member returns 2.5.
		if (readOnly)
			return null;
		return run("zincrby", null, j -> j.zincrby(key, score, member));
	}

	@Override
	public Long zrank(byte[] key, byte[] member) {
		// 0-based rank by ascending score; null when the member or the key is missing.
		return run("zrank", null, j -> j.zrank(key, member));
	}

	@Override
	public Set<byte[]> zrange(byte[] key, int min, int max) {
		// min and max are inclusive ranks, not scores: 0 and 9 give the ten lowest-scored members.
		return run("zrange", null, j -> j.zrange(key, min, max));
	}

	@Override
	public Set<Tuple> zrangeWithScores(byte[] key, int min, int max) {
		return run("zrangeWithScores", null, j -> j.zrangeWithScores(key, min, max));
	}

	@Override
	public Set<byte[]> zrangeByScore(byte[] key, double min, double max) {
		// Inclusive score bounds, lowest score first.
		return run("zrangeByScore", null, j -> j.zrangeByScore(key, min, max));
	}

	@Override
	public Set<byte[]> zrangeByScore(byte[] key, double min, double max, int offset, int count) {
		// offset and count page through the matches: offset 20 and count 10 give matches 21 to 30.
		return run("zrangeByScore", null, j -> j.zrangeByScore(key, min, max, offset, count));
	}

	@Override
	public Set<Tuple> zrangeByScoreWithScores(byte[] key, double min, double max) {
		return run("zrangeByScoreWithScores", null, j -> j.zrangeByScoreWithScores(key, min, max));
	}

	@Override
	public Set<Tuple> zrangeByScoreWithScores(byte[] key, double min, double max, int offset, int count) {
		return run("zrangeByScoreWithScores", null, j -> j.zrangeByScoreWithScores(key, min, max, offset, count));
	}

	@Override
	public Long zrevrank(byte[] key, byte[] member) {
		// 0-based rank counted from the highest score.
		return run("zrevrank", null, j -> j.zrevrank(key, member));
	}

	@Override
	public Set<byte[]> zrevrange(byte[] key, int min, int max) {
		// Highest score first; 0 and 0 give the top member alone.
		return run("zrevrange", null, j -> j.zrevrange(key, min, max));
	}

	@Override
	public Set<Tuple> zrevrangeWithScores(byte[] key, int min, int max) {
		return run("zrevrangeWithScores", null, j -> j.zrevrangeWithScores(key, min, max));
	}

	@Override
	public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, double max, double min, int offset, int count) {
		// max comes before min, in the order ZREVRANGEBYSCORE takes them.
		return run("zrevrangeByScoreWithScores", null, j -> j.zrevrangeByScoreWithScores(key, max, min, offset, count));
	}

	@Override
	public Long zcard(byte[] key) {
		// 0 for a missing key.
		return run("zcard", null, j -> j.zcard(key));
	}

	@Override
	public Long scard(byte[] key) {
		return run("scard", null, j -> j.scard(key));
	}

	@Override
	public Long zcount(byte[] key, double min, double max) {
		// Both bounds are inclusive.
		return run("zcount", null, j -> j.zcount(key, min, max));
	}

	@Override
	public Double zscore(byte[] key, byte[] member) {
		// Null when the member or key is missing.
		return run("zscore", null, j -> j.zscore(key, member));
	}

	@Override
	public Object evalsha(String sha1, int keyCount, String... keys) {
		// Passes null, so the script runs even on a read-only port. keyCount tells Redis how many
		// of the strings are keys; the rest reach the script as arguments.
		return run("evalsha", null, j -> j.evalsha(sha1, keyCount, keys));
	}

	@Override
	public Object eval(byte[] script, byte[] keyCount, byte[]... keys) {
		// keyCount is sent as bytes, as the binary EVAL form takes it.
		return run("eval", null, j -> j.eval(script, keyCount, keys));
	}

	@Override
	public String scriptLoad(String script) {
		// Returns the script's SHA1 digest, which evalsha then takes in place of the script text.
		return run("scriptLoad", null, j -> j.scriptLoad(script));
	}

	/**
	 * Queues the callback's commands on one connection and returns one reply per command, in
	 * order (an error reply stands in its place as a JedisDataException).
	 */
	@Override
	public List<Object> pipeline(JedisPipelineReadCallback callback) {
		// The whole pipeline is one run call, so it is timed and counted as a single
		// jedis.pipeline operation however many commands it holds.
		return run("pipeline", null, j -> {
			RespPipeline pipeline = new RespPipeline();
			callback.call(pipeline);
			return pipeline.execute(j);
		});
	}

	@Override
	public List<Object> pipeline(JedisPipelineWriteCallback callback) {
		// A read-only port returns an empty list without calling the callback, so none of its
		// commands are queued.
		return run("pipeline", new ArrayList<Object>(), j -> {
			RespPipeline pipeline = new RespPipeline();
			callback.call(pipeline);
			return pipeline.execute(j);
		});
	}

	@Override
	public String lpop(String key) {
		// Checked here because LPOP removes an item and run would let it through with a null
		// readOnlyValue.
		if (readOnly)
			return null;
		return run("lpop", null, j -> j.lpop(key));
	}

	@Override
	public byte[] lpop(byte[] key) {
		if (readOnly)
			return null;
		return run("lpop", null, j -> j.lpop(key));
	}

	@Override
	public Long linsert(String key, BinaryClient.LIST_POSITION where, String pivot, String value) {
		// Replies with the new length, -1 when pivot is not found (the same value as
		// readOnlyDefaultLongValue), or 0 for a missing key.
		return run("linsert", readOnlyDefaultLongValue, j -> j.linsert(key, where, pivot, value));
	}

	@Override
	public Long linsert(String key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value) {
		return linsert(CodecHandler.encode(key), where, pivot, value);
	}

	@Override
	public Long linsert(byte[] key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value) {
		return run("linsert", readOnlyDefaultLongValue, j -> j.linsert(key, where, pivot, value));
	}

	@Override
	public Boolean rename(String oldkey, String newkey) {
		// A missing oldkey gets an error reply, which surfaces as a JedisException rather than
		// false.
		return run("rename", readOnlyDefaultBooleanValue, j -> REDIS_RET_OK.equalsIgnoreCase(j.rename(oldkey, newkey)));
	}

	@Override
	public Boolean rename(byte[] oldkey, byte[] newkey) {
		return run("rename", readOnlyDefaultBooleanValue, j -> REDIS_RET_OK.equalsIgnoreCase(j.rename(oldkey, newkey)));
	}

	/**
	 * Hands a pooled connection to the callback (for calls this port has no method for, e.g. a
	 * MULTI through JedisTransactionAdapterImpl).
	 */
	@Override
	public <V> V callUpdate(JedisPortUpdateCallback<V> callback) {
		// run times and counts the whole callback as one jedis.callUpdate operation.
		if (readOnly)
			return null;
		return run("callUpdate", null, callback::call);
	}

	@Override
	public Long sadd(String key, String... members) {
		// The number of members newly added; members already present count 0.
		return run("sadd", readOnlyDefaultLongValue, j -> j.sadd(key, members));
	}

	@Override
	public Long sadd(byte[] key, byte[]... member) {
		return run("sadd", readOnlyDefaultLongValue, j -> j.sadd(key, member));
	}

	@Override
	public Set<byte[]> smember(byte[] key) {
		// Both forms record under "smembers"; in the byte[] form the returned set compares members
		// by identity.
		return run("smembers", null, j -> j.smembers(key));
	}

	@Override
	public Set<String> smember(String key) {
		return run("smembers", null, j -> j.smembers(key));
	}

	@Override
	public Long srem(String key, String... members) {
		return run("srem", readOnlyDefaultLongValue, j -> j.srem(key, members));
	}

	@Override
	public Long srem(byte[] key, byte[]... member) {
		return run("srem", readOnlyDefaultLongValue, j -> j.srem(key, member));
	}

	@Override
	public Boolean sismember(String key, String member) {
		return run("sismember", null, j -> j.sismember(key, member));
	}

	@Override
	public Long pfadd(String key, String... elements) {
		// 1 when the estimate changed, 0 otherwise.
		return run("pfadd", readOnlyDefaultLongValue, j -> (Long) RespPipeline.call(j, null, "PFADD", key, elements));
	}

	@Override
	public Long pfcount(String... keys) {
		// The (Object) cast passes the whole keys array as one argument; without it Java would use
		// the String[] itself as the varargs array.
		return run("pfcount", null, j -> (Long) RespPipeline.call(j, null, "PFCOUNT", (Object) keys));
	}

	@Override
	public boolean pfmerge(String destkey, String... sourcekeys) {
		return run("pfmerge", readOnlyDefaultBooleanValue, j -> (Boolean) RespPipeline.call(j, RespPipeline.OK, "PFMERGE", destkey, sourcekeys));
	}

	@Override
	public Boolean setbit(String key, long offset, boolean value) {
		// Returns the bit's previous value; false also comes back while readOnly.
		return run("setbit", readOnlyDefaultBooleanValue, j -> j.setbit(key, offset, value));
	}

	@Override
	public Set<String> keys(String pattern) {
		// KEYS walks every key in the database on the server; it counts as a read and runs on a
		// read-only port.
		return run("keys", null, j -> j.keys(pattern));
	}

	@Override
	public String getset(String key, String newValue) {
		if (readOnly)
			return null;
		// Returns the old value, or null when the key was new; readOnly also gives null.
		return run("getset", null, j -> j.getSet(key, newValue));
	}

	@Override
	public byte[] getset(byte[] key, byte[] newValue) {
		if (readOnly)
			return null;
		return run("getset", null, j -> j.getSet(key, newValue));
	}

	/**
	 * Bloom filter (bf*) commands of the extended Redis: bfset/bfmset give a negative code for a
	 * key out of range, bfget/bfmget give 1 for a member, 0 otherwise.
	 */
	@Override
	public Long bfset(String key) {
		return run("bfset", readOnlyDefaultLongValue, j -> (Long) RespPipeline.call(j, null, "BFSET", key));
	}

	@Override
	public Long bfget(String key) {
		return run("bfget", null, j -> (Long) RespPipeline.call(j, null, "BFGET", key));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> bfmset(String... keys) {
		// While readOnly the result is an empty list rather than one entry per key.
		return run("bfmset", new ArrayList<Long>(), j -> (List<Long>) RespPipeline.call(j, null, "BFMSET", (Object) keys));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> bfmget(String... keys) {
		return run("bfmget", null, j -> (List<Long>) RespPipeline.call(j, null, "BFMGET", (Object) keys));
	}

	@Override
	public Long setrange(byte[] key, long offset, byte[] value) {
		// Returns the string's new length; a gap before offset is filled with zero bytes.
		return run("setrange", readOnlyDefaultLongValue, j -> j.setrange(key, offset, value));
	}

	@Override
	public Long setrange(String key, long offset, String value) {
		return run("setrange", readOnlyDefaultLongValue, j -> j.setrange(key, offset, value));
	}

	@Override
	public Long append(byte[] key, byte[] value) {
		// Returns the new length; a missing key is created as if it were empty.
		return run("append", readOnlyDefaultLongValue, j -> j.append(key, value));
	}

	@Override
	public Long bitcount(String key) {
		return run("bitcount", null, j -> j.bitcount(key));
	}

	@Override
	public Long bitcount(String key, long start, long end) {
		// start and end are inclusive byte offsets, not bit offsets.
		return run("bitcount", null, j -> j.bitcount(key, start, end));
	}

	@Override
	public Long bitpos(String key, boolean value) {
		// The bit looked for is sent as 1 or 0.
		return run("bitpos", null, j -> (Long) RespPipeline.call(j, null, "BITPOS", key, value ? 1 : 0));
	}

	@Override
	public Long bitpos(String key, boolean value, long start, long end) {
		return run("bitpos", null, j -> (Long) RespPipeline.call(j, null, "BITPOS", key, value ? 1 : 0, start, end));
	}

	@Override
	public Long bitop(BitOP op, String destKey, String... srcKeys) {
		// Returns the length in bytes of the string stored at destKey.
		return run("bitop", readOnlyDefaultLongValue, j -> j.bitop(op, destKey, srcKeys));
	}

	/**
	 * Each argument is one subcommand, e.g. "set u8 0 100" or "get u4 0"; onlyGet sends
	 * BITFIELD_RO, which takes GET subcommands only.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> bitfield(boolean onlyGet, String key, String... arguments) {
		// A read-only port still answers onlyGet calls; any other call returns an empty list
		// without borrowing.
		if (readOnly && !onlyGet)
			return new ArrayList<Long>();
		return run("bitfield", null, j -> (List<Long>) RespPipeline.call(j, null, onlyGet ? "BITFIELD_RO" : "BITFIELD", key,
				RespPipeline.words(arguments)));
	}
}
