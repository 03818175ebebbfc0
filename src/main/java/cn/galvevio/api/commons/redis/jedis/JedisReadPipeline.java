/*
 * Declares the read commands that can be queued for one round trip. Each method only records a
 * command; its reply appears later at the same position in the list that RespPipeline.execute
 * returns, so callers find replies by the order of their calls.
 */
package cn.galvevio.api.commons.redis.jedis;

/**
 * Read commands queued on a pipeline; each call adds one reply to the pipeline's result list.
 */
public interface JedisReadPipeline {
	void get(String key);
	void getBytes(byte[] key);
	void mget(String... keys);
	void mgetBytes(byte[]... keys);
	void hget(String key, String field);
	void hgetByteArray(byte[] key, byte[] field);
	void hmget(String key, String... fields);
	void hmgetBytes(byte[] key, byte[]... fields);
	void hgetAll(String key);
	void hgetAllBytes(byte[] key);
	void hkeys(String key);
	void hlen(String key);
	void exists(String key);
	void hexists(String key, String field);
	void type(String key);
	void bfget(String key);
	void bfmget(String... keys);
	void sismember(String key, String member);
	void smembers(String key);
	void scard(String key);
	void zrevrangeByScore(byte[] key, byte[] max, byte[] min, int offset, int count);
	/**
	 * Same range as zrevrangeByScore, but also asks for scores, so the reply is a set of
	 * member-score tuples rather than bare members.
	 */
	void zrevrangeByScoreX(byte[] key, byte[] max, byte[] min, int offset, int count);
	void zcard(String key);
	void zrangeWithScores(String key, int start, int end);
	void zrevrangeWithScores(String key, int start, int end);
	void zrevrangeWithScores(byte[] key, int start, int end);
	void zscore(String key, String member);
	void bitcount(String key);
	void bitcount(String key, long start, long end);
	void bitpos(String key, boolean value);
	void bitpos(String key, boolean value, long start, long end);
	void bitfield(String key, String... arguments);
	void pfcount(String... keys);
	void zscore(byte[] key, byte[] member);
}
