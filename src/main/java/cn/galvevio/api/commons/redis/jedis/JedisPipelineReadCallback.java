/*
 * Callback given a JedisReadPipeline on which to issue raw Redis reads.
 */
package cn.galvevio.api.commons.redis.jedis;

public interface JedisPipelineReadCallback {
    /**
     * 通过JedisReadPipeline操作原生Redis.
     * @param pipeline
     */
    public void call(JedisReadPipeline pipeline);
}
