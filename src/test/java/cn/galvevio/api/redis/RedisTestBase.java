package cn.galvevio.api.redis;

import org.junit.BeforeClass;

import cn.galvevio.api.commons.redis.jedis.CustomJedisConfig;
import cn.galvevio.api.commons.redis.jedis.JedisPort;
import cn.galvevio.api.data.maint.ServiceContainer;
import standin.StandInServers;

/** The program's context and the extended-Redis stand-in, started once; keys of these tests start with "rdtest". */
public abstract class RedisTestBase {

	static final String REDIS = StandInServers.setting("redis.host") + ":" + StandInServers.setting("redis.port");

	@BeforeClass
	public static void startContext() throws Exception {
		StandInServers.startAll();
		ServiceContainer.init();
	}

	@SuppressWarnings("unchecked")
	static <T> T bean(String name) {
		return (T) ServiceContainer.context.getBean(name);
	}

	/** A port of its own on server ("host:port:db"). */
	static JedisPort port(String server) {
		JedisPort port = new JedisPort();
		port.setPoolConfig(new CustomJedisConfig());
		port.setServer(server);
		return port;
	}
}
