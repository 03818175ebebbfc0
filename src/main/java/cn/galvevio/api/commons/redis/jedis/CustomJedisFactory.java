package cn.galvevio.api.commons.redis.jedis;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

import redis.clients.jedis.Jedis;

/**
 * Makes the pooled connections of one Redis: connects, AUTHs when a password is set and SELECTs
 * the db; a connection is valid while it answers PING.
 */
public class CustomJedisFactory extends BasePoolableObjectFactory {

	private final String host;
	private final int port;
	private final int timeout;
	private final String password;
	private final int database;

	public CustomJedisFactory(String host, int port, int timeout, String password, int database) {
		this.host = host;
		this.port = port;
		this.timeout = timeout;
		this.password = password;
		this.database = database;
	}

	/** server is "host:port[:db]". */
	public CustomJedisFactory(String server) {
		this(server.split(":")[0], Integer.parseInt(server.split(":")[1]), 2000, null,
				server.split(":").length > 2 ? Integer.parseInt(server.split(":")[2]) : 0);
	}

	public CustomJedisFactory(String server, GenericObjectPool.Config config) {
		this(server);
	}

	/** host:port, the name under which a backend can be ignored (WeiboProperties.isRedisIgnored). */
	public String getFactoryName() {
		return host + ":" + port;
	}

	@Override
	public Object makeObject() throws Exception {
		Jedis jedis = new Jedis(host, port, timeout);
		jedis.connect();
		try {
			if (password != null)
				jedis.auth(password);
			if (database != 0)
				jedis.select(database);
		} catch (Exception e) {
			try {
				jedis.disconnect();
			} catch (Exception ignored) {
			}
			throw e;
		}
		return jedis;
	}

	@Override
	public void destroyObject(Object obj) throws Exception {
		Jedis jedis = (Jedis) obj;
		try {
			jedis.quit();
		} catch (Exception e) {
		}
		try {
			jedis.disconnect();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean validateObject(Object obj) {
		try {
			return "PONG".equals(((Jedis) obj).ping());
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public String toString() {
		return host + ":" + port + ":" + database;
	}
}
