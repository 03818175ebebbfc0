/*
 * Lets a pipelined command report the key it operates on, typed K.
 */
package cn.galvevio.api.commons.redis.jedis;

public interface JedisPipelineCommand<K> {
	/**
	 * 返回该请求将会操作的Key.
	 * @return
	 */
	public K getKey();
}
