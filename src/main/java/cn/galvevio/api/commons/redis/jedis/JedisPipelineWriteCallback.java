/*
 * Callback given a JedisWritePipeline on which to issue raw Redis writes.
 */
package cn.galvevio.api.commons.redis.jedis;

public interface JedisPipelineWriteCallback {
    /**
     * 通过JedisWritePipeline操作原生Redis.
     * @param pipeline
     */
    public void call(JedisWritePipeline pipeline);
}
