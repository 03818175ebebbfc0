/*
 * Queues Redis commands, each with a reply decoder, and runs them in one round trip over the
 * socket of a jedis connection. add turns a command name and its arguments into byte arrays and
 * appends them, together with a builder, to two parallel lists. execute writes every queued
 * command as RESP, flushes, then reads one reply per builder in the same order. Each named read or
 * write method only calls add with a fixed command name and decoder, so its reply lands at the
 * index of its call. call wraps a single command and rethrows an error reply.
 */
package cn.galvevio.api.commons.redis.jedis;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import redis.clients.jedis.Builder;
import redis.clients.jedis.BuilderFactory;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.Protocol;
import redis.clients.jedis.exceptions.JedisConnectionException;
import redis.clients.jedis.exceptions.JedisDataException;
import redis.clients.util.RedisInputStream;
import redis.clients.util.RedisOutputStream;
import redis.clients.util.SafeEncoder;

/**
 * Sends commands as RESP on a pooled connection's socket and reads the replies back with jedis'
 * reply reader: the commands jedis 2.2.1 cannot send (pf*, bitpos, bitfield, the extended Redis'
 * ls* and bf*) and JedisPort's pipelines. The connection has no pending reply between two jedis
 * calls, so the socket can be used directly; reading through the connection's own readers would
 * miscount its pipelined commands.
 */
public class RespPipeline implements JedisReadPipeline, JedisWritePipeline {

	/** A status reply "OK" as true. */
	public static final Builder<Boolean> OK = new Builder<Boolean>() {
		public Boolean build(Object data) {
			// A nil reply gives false, as does any status text other than OK.
			return data != null && "OK".equals(SafeEncoder.encode((byte[]) data));
		}
	};

	/** A multi-bulk of numbers as a set of longs; a nil reply as null. */
	public static final Builder<Set<Long>> LONG_SET = new Builder<Set<Long>>() {
		public Set<Long> build(Object data) {
			if (data == null)
				return null;
			Set<Long> result = new LinkedHashSet<Long>();
			// Elements may arrive as integer replies (Long) or as bulk strings that are parsed.
			// The LinkedHashSet keeps first-seen order and drops repeats, so a reply of 3, "7", 3
			// gives {3, 7}.
			for (Object o : (List<?>) data)
				result.add(o instanceof Long ? (Long) o : Long.valueOf(SafeEncoder.encode((byte[]) o)));
			return result;
		}
	};

	/**
	 * Index i of commands belongs with index i of builders. add is the only writer and appends to
	 * both, and execute reads one reply per builder, so the two lists must stay the same length.
	 */
	private final List<byte[][]> commands = new ArrayList<byte[][]>();
	private final List<Builder<?>> builders = new ArrayList<Builder<?>>();

	/** One command with its reply decoded; an error reply is thrown. */
	public static Object call(Jedis jedis, Builder<?> builder, String name, Object... args) {
		// A fresh pipeline holds only this command, so get(0) is its reply. A connection failure
		// still surfaces as the JedisConnectionException from execute.
		Object result = new RespPipeline().add(builder, name, args).execute(jedis).get(0);
		if (result instanceof JedisDataException)
			throw (JedisDataException) result;
		return result;
	}

	/** Splits subcommands such as "get u4 0" into their words. */
	public static String[] words(String... arguments) {
		// Joining with spaces and splitting again lets callers pass whole subcommands: "get u4 0",
		// "incrby u4 0 1" becomes get, u4, 0, incrby, u4, 0, 1. Runs of spaces yield no empty
		// words.
		return StringUtils.split(StringUtils.join(arguments, ' '));
	}

	/**
	 * Queues a command. Arguments are Strings, byte[], numbers, or arrays of these (spread out);
	 * a null builder keeps the reply as read (Long, byte[], List).
	 */
	public RespPipeline add(Builder<?> builder, String name, Object... args) {
		List<byte[]> command = new ArrayList<byte[]>();
		command.add(SafeEncoder.encode(name));
		for (Object arg : args) {
			// A long[] is not an Object[], so it needs its own branch to be spread. Object[] is
			// spread one level only: byte[] elements go out unchanged, and anything else goes out
			// as its String.valueOf text.
			if (arg instanceof long[])
				for (long l : (long[]) arg)
					command.add(SafeEncoder.encode(String.valueOf(l)));
			else if (arg instanceof Object[])
				for (Object o : (Object[]) arg)
					command.add(o instanceof byte[] ? (byte[]) o : SafeEncoder.encode(String.valueOf(o)));
			else
				command.add(arg instanceof byte[] ? (byte[]) arg : SafeEncoder.encode(String.valueOf(arg)));
		}
		commands.add(command.toArray(new byte[command.size()][]));
		builders.add(builder);
		return this;
	}

	/**
	 * Writes every queued command, then reads one reply per command, in order. An error reply is
	 * kept in its place as a JedisDataException.
	 */
	public List<Object> execute(Jedis jedis) {
		List<Object> result = new ArrayList<Object>(commands.size());
		try {
			Socket socket = jedis.getClient().getSocket();
			RedisOutputStream out = new RedisOutputStream(socket.getOutputStream());
			for (byte[][] command : commands) {
				// Each command is a RESP array: for GET foo this writes
				// *2\r\n$3\r\nGET\r\n$3\r\nfoo\r\n, a count line and then a length-prefixed bulk
				// string per word.
				out.write((byte) '*');
				out.writeIntCrLf(command.length);
				for (byte[] arg : command) {
					out.write((byte) '$');
					out.writeIntCrLf(arg.length);
					out.write(arg);
					out.writeCrLf();
				}
			}
			// Replies are read only after the flush; a command left in the output buffer would
			// never reach the server, and the read below would wait for it.
			out.flush();
			RedisInputStream in = new RedisInputStream(socket.getInputStream());
			// Exactly one reply is read per queued command, so the stream ends where these
			// commands' replies end.
			for (Builder<?> builder : builders) {
				try {
					// Protocol.read consumes an error reply before throwing JedisDataException.
					// Catching it per reply keeps the remaining replies in step, and the exception
					// takes that command's slot.
					Object reply = Protocol.read(in);
					result.add(builder == null ? reply : builder.build(reply));
				} catch (JedisDataException e) {
					result.add(e);
				}
			}
		} catch (IOException e) {
			// The replies read so far are dropped; the caller only sees the connection exception.
			throw new JedisConnectionException(e);
		}
		return result;
	}

	public void get(String key) { add(BuilderFactory.STRING, "GET", key); }
	public void getBytes(byte[] key) { add(BuilderFactory.BYTE_ARRAY, "GET", key); }
	/**
	 * The key array is passed as a single argument, and add spreads it into one word per key.
	 */
	public void mget(String... keys) { add(BuilderFactory.STRING_LIST, "MGET", (Object) keys); }
	public void mgetBytes(byte[]... keys) { add(BuilderFactory.BYTE_ARRAY_LIST, "MGET", (Object) keys); }
	public void hget(String key, String field) { add(BuilderFactory.STRING, "HGET", key, field); }
	public void hgetByteArray(byte[] key, byte[] field) { add(BuilderFactory.BYTE_ARRAY, "HGET", key, field); }
	public void hmget(String key, String... fields) { add(BuilderFactory.STRING_LIST, "HMGET", key, fields); }
	public void hmgetBytes(byte[] key, byte[]... fields) { add(BuilderFactory.BYTE_ARRAY_LIST, "HMGET", key, fields); }
	public void hgetAll(String key) { add(BuilderFactory.STRING_MAP, "HGETALL", key); }
	public void hgetAllBytes(byte[] key) { add(BuilderFactory.BYTE_ARRAY_MAP, "HGETALL", key); }
	public void hkeys(String key) { add(BuilderFactory.STRING_SET, "HKEYS", key); }
	/**
	 * With a null builder, HLEN's integer reply stays a Long, as it does for the other count and
	 * raw commands below.
	 */
	public void hlen(String key) { add(null, "HLEN", key); }
	public void exists(String key) { add(BuilderFactory.BOOLEAN, "EXISTS", key); }
	public void hexists(String key, String field) { add(BuilderFactory.BOOLEAN, "HEXISTS", key, field); }
	public void type(String key) { add(BuilderFactory.STRING, "TYPE", key); }
	/**
	 * BFGET and BFMGET have no jedis decoder; their replies are returned exactly as Protocol.read
	 * produced them.
	 */
	public void bfget(String key) { add(null, "BFGET", key); }
	public void bfmget(String... keys) { add(null, "BFMGET", (Object) keys); }
	public void sismember(String key, String member) { add(BuilderFactory.BOOLEAN, "SISMEMBER", key, member); }
	public void smembers(String key) { add(BuilderFactory.STRING_SET, "SMEMBERS", key); }
	public void scard(String key) { add(null, "SCARD", key); }
	public void zrevrangeByScore(byte[] key, byte[] max, byte[] min, int offset, int count) {
		// Max comes before min because the range runs from high scores down. LIMIT 0 10 returns
		// the ten highest members in the range.
		add(BuilderFactory.BYTE_ARRAY_ZSET, "ZREVRANGEBYSCORE", key, max, min, "LIMIT", offset, count);
	}
	public void zrevrangeByScoreX(byte[] key, byte[] max, byte[] min, int offset, int count) {
		// WITHSCORES makes the reply alternate member and score, which TUPLE_ZSET_BINARY pairs
		// into tuples.
		add(BuilderFactory.TUPLE_ZSET_BINARY, "ZREVRANGEBYSCORE", key, max, min, "WITHSCORES", "LIMIT", offset, count);
	}
	public void zcard(String key) { add(null, "ZCARD", key); }
	/**
	 * Start and end are inclusive ranks, and negative values count from the end: 0, -1 covers the
	 * whole set.
	 */
	public void zrangeWithScores(String key, int start, int end) { add(BuilderFactory.TUPLE_ZSET, "ZRANGE", key, start, end, "WITHSCORES"); }
	public void zrevrangeWithScores(String key, int start, int end) { add(BuilderFactory.TUPLE_ZSET, "ZREVRANGE", key, start, end, "WITHSCORES"); }
	public void zrevrangeWithScores(byte[] key, int start, int end) { add(BuilderFactory.TUPLE_ZSET_BINARY, "ZREVRANGE", key, start, end, "WITHSCORES"); }
	public void zscore(String key, String member) { add(BuilderFactory.DOUBLE, "ZSCORE", key, member); }
	public void zscore(byte[] key, byte[] member) { add(BuilderFactory.DOUBLE, "ZSCORE", key, member); }
	public void bitcount(String key) { add(null, "BITCOUNT", key); }
	public void bitcount(String key, long start, long end) { add(null, "BITCOUNT", key, start, end); }
	/**
	 * The bit is sent as 1 or 0; String.valueOf(boolean) would send the word true or false
	 * instead.
	 */
	public void bitpos(String key, boolean value) { add(null, "BITPOS", key, value ? 1 : 0); }
	/**
	 * Start and end are byte offsets into the string, as BITPOS takes them by default.
	 */
	public void bitpos(String key, boolean value, long start, long end) { add(null, "BITPOS", key, value ? 1 : 0, start, end); }
	/**
	 * words splits each subcommand string into separate RESP arguments, and the reply stays the
	 * raw list with one entry per subcommand.
	 */
	public void bitfield(String key, String... arguments) { add(null, "BITFIELD", key, words(arguments)); }
	public void pfcount(String... keys) { add(null, "PFCOUNT", (Object) keys); }

	/**
	 * The status reply becomes a Boolean through OK.
	 */
	public void set(String key, String value) { add(OK, "SET", key, value); }
	public void set(byte[] key, byte[] value) { add(OK, "SET", key, value); }
	/**
	 * SETNX answers 1 when the key was set and 0 when it already existed, kept as a Long.
	 */
	public void setnx(String key, String value) { add(null, "SETNX", key, value); }
	public void hset(String key, String field, String value) { add(null, "HSET", key, field, value); }
	public void hset(byte[] key, byte[] field, byte[] value) { add(null, "HSET", key, field, value); }
	public void hmset(String key, Map<String, String> hash) { hmset(key, hash.entrySet()); }
	public void hmset(byte[] key, Map<byte[], byte[]> hash) { hmset(key, hash.entrySet()); }
	private void hmset(Object key, Set<? extends Map.Entry<?, ?>> entries) {
		// Entries are flattened into key, value, key, value in the map's iteration order. An empty
		// map queues HMSET with only the key, and Redis answers that with an error reply, which
		// execute keeps in its slot.
		List<Object> args = new ArrayList<Object>();
		for (Map.Entry<?, ?> e : entries) {
			args.add(e.getKey());
			args.add(e.getValue());
		}
		// toArray yields an Object[], so add spreads the pairs. byte[] keys and values of the
		// binary map pass through unchanged.
		add(OK, "HMSET", key, args.toArray());
	}
	public void del(String... keys) { add(null, "DEL", (Object) keys); }
	public void del(byte[]... keys) { add(null, "DEL", (Object) keys); }
	public void hdel(String key, String field) { add(null, "HDEL", key, field); }
	public void hdel(byte[] key, byte[] field) { add(null, "HDEL", key, field); }
	public void incr(String key) { add(null, "INCR", key); }
	public void incrBy(String key, long value) { add(null, "INCRBY", key, value); }
	public void incrBy(byte[] key, long value) { add(null, "INCRBY", key, value); }
	public void hincrBy(String key, String field, long value) { add(null, "HINCRBY", key, field, value); }
	public void decr(String key) { add(null, "DECR", key); }
	public void decrBy(String key, long value) { add(null, "DECRBY", key, value); }
	public void rpush(String key, String string) { add(null, "RPUSH", key, string); }
	/**
	 * Java picks the single-String overload for one element; this one spreads the array into one
	 * argument per element.
	 */
	public void rpush(String key, String... strings) { add(null, "RPUSH", key, strings); }
	public void lpush(String key, String string) { add(null, "LPUSH", key, string); }
	/**
	 * LTRIM answers with a status, decoded to a Boolean by OK.
	 */
	public void ltrim(String key, int start, int end) { add(OK, "LTRIM", key, start, end); }
	public void expire(byte[] key, int seconds) { add(null, "EXPIRE", key, seconds); }
	public void expire(String key, int seconds) { add(null, "EXPIRE", key, seconds); }
	public void getset(String key, String value) { add(BuilderFactory.STRING, "GETSET", key, value); }
	public void bfset(String key) { add(null, "BFSET", key); }
	public void bfmset(String... keys) { add(null, "BFMSET", (Object) keys); }
	/**
	 * The score goes out as String.valueOf text, so 2 is sent as "2.0".
	 */
	public void zadd(String key, double score, String member) { add(null, "ZADD", key, score, member); }
	public void zadd(byte[] key, double score, byte[] member) { add(null, "ZADD", key, score, member); }
	public void zremrangeByRank(byte[] key, int start, int end) { add(null, "ZREMRANGEBYRANK", key, start, end); }
	public void zcard(byte[] key) { add(null, "ZCARD", key); }
	public void sadd(String key, String values) { add(null, "SADD", key, values); }
	public void zrem(String key, String value) { add(null, "ZREM", key, value); }
	public void pfadd(String key, String... elements) { add(null, "PFADD", key, elements); }
	/**
	 * PFMERGE answers with a status, so OK turns it into a Boolean like SET.
	 */
	public void pfmerge(String destkey, String... sourcekeys) { add(OK, "PFMERGE", destkey, sourcekeys); }
}
