/*
 * A keyed command that queues its writes onto a JedisWritePipeline.
 */
package cn.galvevio.api.commons.redis.jedis;

public interface JedisPipelineWriteCommand<K> extends JedisPipelineCommand<K> {
	void execute(JedisWritePipeline pipeline);
}
