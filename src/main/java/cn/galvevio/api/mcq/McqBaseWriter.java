package cn.galvevio.api.mcq;

import cn.galvevio.api.commons.cache.MemcacheClient;
import cn.galvevio.api.commons.util.ApiLogger;

/**
 * Writes messages to one MemcacheQ queue: a memcached-protocol set of the message under the queue name
 * (writeKey) appends it to that queue.
 */
public class McqBaseWriter {

	private MemcacheClient mcqClient;

	private String writeKey;

	/** True when the queue server took the message. */
	public boolean writeMsg(String msg) {
		boolean done = mcqClient.set(writeKey, msg);
		if (!done) {
			ApiLogger.warn("write mcq false, key=" + writeKey + ", msg=" + msg);
		}
		return done;
	}

	public String getWriteKey() {
		return writeKey;
	}

	public void setWriteKey(String writeKey) {
		this.writeKey = writeKey;
	}

	public void setMcqClient(MemcacheClient mcqClient) {
		this.mcqClient = mcqClient;
	}
}
