/*
 * Launcher of the stand-in servers (stubs/): the outside servers that can't be had here. Each listens on
 * a port from services.properties (a system property of the same name overrides it).
 * Run: java -cp target/classes:$(cat target/cp.txt) standin.StandInServers
 */
package standin;

import java.io.InputStream;
import java.util.Properties;

public class StandInServers {

	private static final Properties settings = new Properties();

	private static boolean started;

	static {
		try (InputStream in = StandInServers.class.getResourceAsStream("/services.properties")) {
			settings.load(in);
		} catch (Exception e) {
			throw new IllegalStateException("services.properties not found", e);
		}
	}

	public static String setting(String key) {
		return System.getProperty(key, settings.getProperty(key));
	}

	public static int port(String key) {
		return Integer.parseInt(setting(key));
	}

	/** Starts every stand-in server once in this process. */
	public static synchronized void startAll() throws Exception {
		if (started) {
			return;
		}
		// each stand-in server is started here
		new XRedisServer(setting("stub.host"), port("stub.xredis.port"), setting("redis.host"), port("redis.port")).start();
		ScribeStandIn.start(setting("stub.host"), port("stub.scribe.port"), new java.io.File(setting("stub.scribe.dir")));
		new UuidServer(setting("stub.host"), port("stub.uuid.port"), Long.parseLong(setting("stub.uuid.idc"))).start();
		new McqServer(setting("stub.host"), port("stub.mcq.port")).start();
		started = true;
	}

	public static void main(String[] args) throws Exception {
		startAll();
		System.out.println("stand-in servers started");
		Thread.currentThread().join();
	}
}
