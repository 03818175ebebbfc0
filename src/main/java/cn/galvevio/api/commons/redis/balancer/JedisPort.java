package cn.galvevio.api.commons.redis.balancer;

/**
 * The Redis port (cn.galvevio.api.commons.redis.jedis.JedisPort) under the name its callers import.
 */
public class JedisPort extends cn.galvevio.api.commons.redis.jedis.JedisPort {
}
