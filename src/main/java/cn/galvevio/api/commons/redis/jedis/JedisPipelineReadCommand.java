/*
 * A keyed command that queues its reads onto a JedisReadPipeline.
 */
package cn.galvevio.api.commons.redis.jedis;

public interface JedisPipelineReadCommand<K> extends JedisPipelineCommand<K> {
	void execute(JedisReadPipeline pipeline);
}
