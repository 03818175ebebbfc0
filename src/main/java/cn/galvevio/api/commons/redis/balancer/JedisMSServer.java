package cn.galvevio.api.commons.redis.balancer;

/**
 * The master Redis of a master/slave pair: reads and writes go to the master's pool (a JedisPort
 * set up with server and poolConfig).
 */
public class JedisMSServer extends JedisPort {
}
