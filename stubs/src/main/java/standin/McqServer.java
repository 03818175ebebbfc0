/*
 * Stand-in for the outside MemcacheQ queue server (memcached text protocol): set appends the message to
 * the queue named by the key, get takes the oldest message of that queue (nothing when it is empty).
 */
package standin;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class McqServer extends MemcachedTextServer {

	private final Map<String, Queue<Item>> queues = new ConcurrentHashMap<String, Queue<Item>>();

	public McqServer(String host, int port) {
		super(host, port);
	}

	private Queue<Item> queue(String name) {
		return queues.computeIfAbsent(name, n -> new ConcurrentLinkedQueue<Item>());
	}

	@Override
	Item get(String key) {
		return queue(key).poll();
	}

	@Override
	boolean set(String key, Item item) {
		return queue(key).add(item);
	}
}
