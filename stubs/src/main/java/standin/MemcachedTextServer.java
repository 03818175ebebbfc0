/*
 * Base of the stand-in servers that speak the memcached text protocol (get, set, delete, version,
 * quit): it listens on a port, reads the commands and leaves what get and set mean to the server.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

abstract class MemcachedTextServer {

	static final class Item {
		final int flags;
		final byte[] data;

		Item(int flags, byte[] data) {
			this.flags = flags;
			this.data = data;
		}
	}

	private final String host;
	private final int port;

	MemcachedTextServer(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** Null when there is nothing for the key. */
	abstract Item get(String key);

	abstract boolean set(String key, Item item);

	boolean delete(String key) {
		return false;
	}

	/** When the port is taken, another launcher already serves it and this one stays out. */
	void start() throws IOException {
		final ServerSocket server;
		try {
			server = new ServerSocket(port, 50, InetAddress.getByName(host));
		} catch (BindException e) {
			System.err.println(getClass().getSimpleName() + ": port " + port + " already served");
			return;
		}
		daemon(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					daemon(() -> serve(s));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = new BufferedOutputStream(s.getOutputStream());
			String line;
			while ((line = readLine(in)) != null) {
				String[] p = line.trim().split(" +");
				String cmd = p[0];
				StringBuilder reply = new StringBuilder();
				if ((cmd.equals("get") || cmd.equals("gets")) && p.length > 1) {
					for (int i = 1; i < p.length; i++) {
						Item item = get(p[i]);
						if (item != null) {
							out.write(("VALUE " + p[i] + " " + item.flags + " " + item.data.length
									+ (cmd.equals("gets") ? " 1" : "") + "\r\n").getBytes(StandardCharsets.UTF_8));
							out.write(item.data);
							out.write("\r\n".getBytes(StandardCharsets.UTF_8));
						}
					}
					reply.append("END\r\n");
				} else if (cmd.equals("set") && p.length >= 5) {
					byte[] data = in.readNBytes(Integer.parseInt(p[4]));
					readLine(in);
					reply.append(set(p[1], new Item(Integer.parseInt(p[2]), data)) ? "STORED\r\n" : "NOT_STORED\r\n");
					if (p.length > 5 && p[5].equals("noreply")) {
						reply.setLength(0);
					}
				} else if (cmd.equals("delete") && p.length > 1) {
					reply.append(delete(p[1]) ? "DELETED\r\n" : "NOT_FOUND\r\n");
				} else if (cmd.equals("version")) {
					reply.append("VERSION 1.0-standin\r\n");
				} else if (cmd.equals("quit")) {
					return;
				} else {
					reply.append("ERROR\r\n");
				}
				out.write(reply.toString().getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
		} catch (IOException | RuntimeException e) {
			// the client went away or sent what this server doesn't speak
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				buf.write(c);
			}
		}
		return c == -1 && buf.size() == 0 ? null : buf.toString(StandardCharsets.UTF_8);
	}
}
