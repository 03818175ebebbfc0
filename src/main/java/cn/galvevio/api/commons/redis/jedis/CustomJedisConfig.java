/*
 * Adds to JedisPoolConfig an interval, in milliseconds, for CustomJedisPool's invalidator thread,
 * and exposes the inherited lifo flag through accessors.
 */
package cn.galvevio.api.commons.redis.jedis;

import redis.clients.jedis.JedisPoolConfig;

/**
 * 扩展JedisConfig
 *      为JedisConfig添加了连接失效检测时间间隔
 *
 */
public class CustomJedisConfig extends JedisPoolConfig {

    /**
     * Zero, the default, or any negative value makes CustomJedisPool start no invalidator thread.
     */
    int timeBetweenInvalidateConnect = 0;

    public CustomJedisConfig() {
        super();
    }

    public boolean getLifo() {
        return lifo;
    }

    public void setLifo(boolean lifo) {
        this.lifo = lifo;
    }

    public int getTimeBetweenInvalidateConnect() {
        return timeBetweenInvalidateConnect;
    }

    public void setTimeBetweenInvalidateConnect(int timeBetweenInvalidateConnect) {
        this.timeBetweenInvalidateConnect = timeBetweenInvalidateConnect;
    }

    public static void main(String[] args) {

    }
}
