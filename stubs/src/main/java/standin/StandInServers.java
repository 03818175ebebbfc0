/*
 * Launcher of the stand-in servers (stubs/): the outside servers that can't be had here. Each listens on
 * a port from services.properties (a system property of the same name overrides it).
 * Run: java -cp target/classes:$(cat target/cp.txt) standin.StandInServers
 */
package standin;

import cn.galvevio.api.commons.util.GlobalConfig;

public class StandInServers {

	private static boolean started;

	public static String setting(String key) {
		return GlobalConfig.getSetting(key);
	}

	public static int port(String key) {
		return Integer.parseInt(setting(key));
	}

	/** Starts every stand-in server once in this process. */
	public static synchronized void startAll() throws Exception {
		if (started) {
			return;
		}
		new XRedisServer(setting("stub.host"), port("stub.xredis.port"), setting("redis.host"), port("redis.port")).start();
		new UuidServer(setting("stub.host"), port("stub.uuid.port"), Long.parseLong(setting("stub.uuid.idc"))).start();
		new McqServer(setting("stub.host"), port("stub.mcq.port")).start();
		ScribeStandIn.start(setting("stub.host"), port("stub.scribe.port"), new java.io.File(setting("stub.scribe.dir")));
		started = true;
	}

	public static void main(String[] args) throws Exception {
		startAll();
		System.out.println("stand-in servers started");
		Thread.currentThread().join();
	}
}
