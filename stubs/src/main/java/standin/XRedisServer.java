/*
 * Stand-in for the extended Redis (an outside Redis build with long-set "ls*" and bloom-filter "bf*"
 * commands, which no registry serves). A RESP proxy on stub.xredis.port: it serves LSSET, LSPUT, LSDEL,
 * LSMEXISTS, LSGETALL, LSLEN and BFSET, BFGET, BFMSET, BFMGET by keeping the data in the real Redis
 * (redis.host/redis.port): a long set as a Redis set under its own key, the bloom filter as one Redis
 * set of members (key "xredis.bloomfilter"). Every other command goes to the real Redis unchanged, on
 * one backend connection per client connection (so SELECT, EXPIRE, DEL... apply to the same data).
 */
package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Accepts clients on a daemon thread and gives each client its own thread and backend socket, then
 * answers one RESP request after another. The ls and bf commands are rewritten into plain Redis
 * set commands, and all others are forwarded unchanged. The bloom filter is kept as an exact set,
 * so BFGET never reports a false positive, unlike a real bloom filter.
 */
public class XRedisServer {

	static final String BLOOM_FILTER_KEY = "xredis.bloomfilter";

	/** A one-line reply: "+text" or, for an error, "-text". */
	static final class Line {
		final String text;
		final boolean error;

		Line(String text, boolean error) {
			this.text = text;
			this.error = error;
		}
	}

	static final Object NIL_ARRAY = new Object();
	static final Line OK = new Line("OK", false);

	private final ServerSocket server;
	private final String redisHost;
	private final int redisPort;

	public XRedisServer(String host, int port, String redisHost, int redisPort) throws IOException {
		this.redisHost = redisHost;
		this.redisPort = redisPort;
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName(host), port));
	}

	public void start() {
		daemon(() -> {
			while (!server.isClosed()) {
				try {
					Socket client = server.accept();
					daemon(() -> serve(client));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	private static void daemon(Runnable task) {
		Thread thread = new Thread(task, "xredis");
		thread.setDaemon(true);
		thread.start();
	}

	private void serve(Socket client) {
		try (Socket c = client; Socket backend = new Socket(redisHost, redisPort)) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			OutputStream out = new BufferedOutputStream(c.getOutputStream());
			Backend redis = new Backend(backend);
			while (true) {
				@SuppressWarnings("unchecked")
				List<Object> request = (List<Object>) read(in);
				Object reply;
				try {
					reply = handle(redis, request);
				} catch (RuntimeException e) {
					reply = new Line("ERR " + e.getMessage(), true);
				}
				write(out, reply);
				out.flush();
			}
		} catch (IOException e) {
			// client gone
		}
	}

	/** One backend connection to the real Redis. */
	static final class Backend {
		final InputStream in;
		final OutputStream out;

		Backend(Socket socket) throws IOException {
			in = new BufferedInputStream(socket.getInputStream());
			out = new BufferedOutputStream(socket.getOutputStream());
		}

		Object call(List<Object> command) throws IOException {
			write(out, command);
			out.flush();
			return read(in);
		}

		Object call(String name, Object key, List<Object> args) throws IOException {
			List<Object> command = new ArrayList<Object>();
			command.add(bytes(name));
			command.add(key);
			command.addAll(args);
			return call(command);
		}
	}

	private Object handle(Backend redis, List<Object> request) throws IOException {
		String name = text(request.get(0)).toUpperCase();
		Object key = request.size() > 1 ? request.get(1) : null;
		List<Object> rest = request.size() > 2 ? request.subList(2, request.size()) : new ArrayList<Object>();
		List<Object> none = new ArrayList<Object>();
		switch (name) {
		case "LSSET":
			redis.call("DEL", key, none);
			return rest.isEmpty() ? OK : ok(redis.call("SADD", key, rest));
		case "LSPUT":
			return ok(redis.call("SADD", key, rest));
		case "LSDEL":
			return ok(redis.call("SREM", key, rest));
		case "LSMEXISTS": {
			if (!exists(redis, key))
				return NIL_ARRAY;
			Object flags = redis.call("SMISMEMBER", key, rest);
			if (!(flags instanceof List))
				return flags;
			List<Object> members = new ArrayList<Object>();
			for (int i = 0; i < rest.size(); i++)
				if (Long.valueOf(1).equals(((List<?>) flags).get(i)))
					members.add(rest.get(i));
			return members;
		}
		case "LSGETALL":
			return exists(redis, key) ? redis.call("SMEMBERS", key, none) : NIL_ARRAY;
		case "LSLEN":
			return exists(redis, key) ? redis.call("SCARD", key, none) : Long.valueOf(-1);
		case "BFSET":
		case "BFGET":
			return bloomFilter(redis, name.equals("BFSET"), key);
		case "BFMSET":
		case "BFMGET": {
			List<Object> results = new ArrayList<Object>();
			for (Object member : request.subList(1, request.size()))
				results.add(bloomFilter(redis, name.equals("BFMSET"), member));
			return results;
		}
		default:
			return redis.call(request);
		}
	}

	/** -2 for a member that is not a number (the filter holds numeric keys); else 1/0. */
	private Object bloomFilter(Backend redis, boolean set, Object member) throws IOException {
		try {
			Long.parseLong(text(member));
		} catch (NumberFormatException e) {
			return Long.valueOf(-2);
		}
		List<Object> args = new ArrayList<Object>(Arrays.asList(member));
		return redis.call(set ? "SADD" : "SISMEMBER", bytes(BLOOM_FILTER_KEY), args);
	}

	private static boolean exists(Backend redis, Object key) throws IOException {
		return Long.valueOf(1).equals(redis.call("EXISTS", key, new ArrayList<Object>()));
	}

	private static Object ok(Object reply) {
		return reply instanceof Line ? reply : OK;
	}

	static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static String text(Object o) {
		return new String((byte[]) o, StandardCharsets.UTF_8);
	}

	/** Reads one RESP value. */
	static Object read(InputStream in) throws IOException {
		int type = in.read();
		if (type < 0)
			throw new EOFException();
		String line = readLine(in);
		switch (type) {
		case '+':
			return new Line(line, false);
		case '-':
			return new Line(line, true);
		case ':':
			return Long.parseLong(line);
		case '$': {
			int len = Integer.parseInt(line);
			if (len < 0)
				return null;
			byte[] data = new byte[len];
			for (int off = 0; off < len;) {
				int n = in.read(data, off, len - off);
				if (n < 0)
					throw new EOFException();
				off += n;
			}
			readLine(in);
			return data;
		}
		case '*': {
			int count = Integer.parseInt(line);
			if (count < 0)
				return NIL_ARRAY;
			List<Object> values = new ArrayList<Object>(count);
			for (int i = 0; i < count; i++)
				values.add(read(in));
			return values;
		}
		default:
			// Redis also accepts inline commands sent as a bare text line. Here, a request that
			// does not start with a RESP type byte throws instead, and that ends the client
			// connection.
			throw new IOException("not RESP: " + (char) type + line);
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != '\n') {
			if (b < 0)
				throw new EOFException();
			if (b != '\r')
				line.write(b);
		}
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	static void write(OutputStream out, Object value) throws IOException {
		if (value instanceof Line) {
			out.write(bytes((((Line) value).error ? "-" : "+") + ((Line) value).text + "\r\n"));
		} else if (value instanceof Long) {
			out.write(bytes(":" + value + "\r\n"));
		} else if (value == null) {
			out.write(bytes("$-1\r\n"));
		} else if (value == NIL_ARRAY) {
			out.write(bytes("*-1\r\n"));
		} else if (value instanceof byte[]) {
			out.write(bytes("$" + ((byte[]) value).length + "\r\n"));
			out.write((byte[]) value);
			out.write(bytes("\r\n"));
		} else {
			List<?> values = (List<?>) value;
			out.write(bytes("*" + values.size() + "\r\n"));
			for (Object v : values)
				write(out, v);
		}
	}
}
