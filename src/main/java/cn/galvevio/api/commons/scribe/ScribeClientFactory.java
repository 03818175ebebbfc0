package cn.galvevio.api.commons.scribe;

/**
 * Hands out Scribe clients; each appender gets its own, since it closes it when it stops.
 */
public class ScribeClientFactory {

	public static ScribeClient getScribeClient(String host, int port) {
		return new ScribeClient(host, port);
	}
}
