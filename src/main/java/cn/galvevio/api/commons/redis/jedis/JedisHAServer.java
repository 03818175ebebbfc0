package cn.galvevio.api.commons.redis.jedis;

import java.util.List;

import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * Two Redis servers: reads and writes go to first (conn is first's pool); with doubleWrite the
 * writes go to second as well.
 */
public class JedisHAServer extends JedisPort {

	List<String> servers;
	String firstServer, secondServer;
	JedisPort first, second;
	boolean doubleWrite = false;

	public JedisHAServer() {
	}

	public JedisHAServer(GenericObjectPool.Config poolConfig, long hashMin, long hashMax) {
		super(poolConfig, hashMin, hashMax);
	}

	/** A port on server ("host:port:db") with this server's pool config. */
	JedisPort initConnect(String server) {
		JedisPort port = new JedisPort();
		port.setPoolConfig(poolConfig);
		port.setServer(server);
		return port;
	}

	public void setDoubleWrite(boolean doubleWrite) {
		this.doubleWrite = doubleWrite;
	}

	@Override
	public Boolean set(String key, String value) {
		Boolean result = super.set(key, value);
		if (doubleWrite && second != null)
			second.set(key, value);
		return result;
	}

	@Override
	public Long incr(String key) {
		Long result = super.incr(key);
		if (doubleWrite && second != null)
			second.incr(key);
		return result;
	}
}
