/*
 * Stand-in for the outside id generator spoken to over the memcached text protocol: every get, whatever
 * the key, answers a new larger id as plain text (flags 0). An id is
 * ((unixSeconds - 767973063) << 22) | (idc << 18) | sequence, the sequence (18 bits) counting within a
 * second.
 */
package standin;

import java.nio.charset.StandardCharsets;

public class UuidServer extends MemcachedTextServer {

	static final long EPOCH_SECONDS = 767973063L;

	private final long idc;
	private long lastTime;
	private long seq;

	public UuidServer(String host, int port, long idc) {
		super(host, port);
		this.idc = idc;
	}

	synchronized long nextId() {
		long t = Math.max(System.currentTimeMillis() / 1000 - EPOCH_SECONDS, lastTime);
		if (t == lastTime) {
			if (++seq > 0x3FFFF) {
				t++;
				seq = 0;
			}
		} else {
			seq = 0;
		}
		lastTime = t;
		return (t << 22) | (idc << 18) | seq;
	}

	@Override
	Item get(String key) {
		return new Item(0, String.valueOf(nextId()).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	boolean set(String key, Item item) {
		return false;
	}
}
