package cn.galvevio.api.commons.redis.jedis;

import java.util.Map;

/**
 * Every method returns void, so command replies are not available to the caller through this
 * interface.
 */
public interface JedisWritePipeline {
	public void set(String key, String value);

	public void set(byte[] key, byte[] value);

	public void setnx(String key, String value);

	public void hset(String key, String field, String value);

	public void hset(byte[] key, byte[] field, byte[] value);
	
	public void hmset(String key, Map<String, String> hash);

	public void hmset(byte[] key, Map<byte[], byte[]> hash);

	public void del(String... keys);

	public void del(byte[]... keys);

	public void hdel(String key, String field);

	public void hdel(byte[] key, byte[] field);

	public void incr(String key);

	public void incrBy(String key, long value);

	public void incrBy(byte[] key, long value);
	
	public void hincrBy(String key, String field, long value);

	public void decr(String key);

	public void decrBy(String key, long value);

	public void rpush(String key, String string);

	public void rpush(String key, String... strings);

	public void lpush(String key, String string);

	/**
	 * start and end are inclusive indexes, and negatives count from the tail. For example,
	 * ltrim(key, 0, 99) keeps the first 100 elements.
	 */
	public void ltrim(String key, int start, int end);

	public void expire(byte[] key, int seconds);

	public void expire(String key, int seconds);

	public void getset(String key, String value);

	/**
	 * bfset设置记录到bloom filter
	 * @param key
	 */
	public void bfset(String key);
	
	/**
	 * bfmset批量设置记录到bloom filter
	 * @param keys
	 */
	public void bfmset(String... keys);

	public void zadd(String key, double score, String member);

	public void zadd(byte[] key, double score, byte[] member);

	/**
	 * Ranks are inclusive and ordered by ascending score. For example, zremrangeByRank(key, 0,
	 * -101) keeps only the 100 highest-scored members.
	 */
	public void zremrangeByRank(byte[] key, int start, int end);

	/**
	 * The resulting count is not returned through this interface.
	 */
	public void zcard(byte[] key);

	/**
	 * 作用:	向集合添加一个成员
	 * 语法:	sadd KEY_NAME VALUE
	 * @param key
	 * @param values	要添加的成员
	 */
	public void sadd(String key, String values);
	
	/**
	 * 作用:	移除有序集合中的一个成员
	 * 语法:	zrem KEY_NAME VALUE
	 * @param key
	 * @param value
	 */
	public void zrem(String key, String value);
	
	/**
	 * 作用:	对 key 上保存的字符串按位域进行操作.
	 * 
	 * Bitfield 认可四个命令:
	 * 1、get <type> <offset> —— 返回指定的位域。
		2、set <type> <offset> <value> —— 设置位域返回原始值。
		3、incrby <type> <offset> <incrment> —— 增长/减少位域返回新值。
		4、overflow [warp|sat|fail] —— 通过指定失败指令来设置哪一种溢出方式的返回结果。

		位域数据类型:
			位域的格式采用一个以 i 或者 u 开头的简单的字符串， i 代表有符号， u 代表无符号。
			例如 u8 为无符号8位整数， i16 为有符号16位整数。
	 * @param key
	 * @param elements			例如:  lv.bitfield(key, "set u8 0 100", "get u4 0", "get u4 4");
	 */
	public void bitfield(String key, String... elements);
	
	/**
	 * 作用:
	 * 		PFADD命令(pfadd)，
	 * 			可将你所有的元素添加到一个特定的HyperLogLog数据结构
	 * 			(计数连续值，不重复)
	 * 语法:    PFADD key element [element ...]
	 * @param key			key名字
	 * @param elements		元素名字
	 */
	public void pfadd(String key,String... elements);
	
	/**
	 * 作用:
	 * 		PFMERGE命令(pfmerge)，
	 * 			可将多个不同的HyperLogLog结构合并到一个特定的结构中，
	 * 			从而计算出合并的HyperLogLog元素的近似个数
	 * 语法:    PFMERGE destkey sourcekey [sourcekey ...]
	 * @param destkey
	 * @param sourcekeys
	 */
	public void pfmerge(String destkey,String... sourcekeys);
}
