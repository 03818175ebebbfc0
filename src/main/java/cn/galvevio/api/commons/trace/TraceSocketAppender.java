/*
 * Forwards log4j message text over a TCP connection. append puts each non-empty message into a
 * queue shared by all instances. Worker threads started in activateOptions take messages from that
 * queue and write them as CRLF-terminated lines to one buffered socket stream, while a separate
 * connector thread opens and reopens the socket. Workers and connector coordinate through the
 * volatile connected flag: a worker that fails to write or flush clears it, and the connector then
 * replaces the socket and stream. close stops the loops, gives workers a short wait to drain the
 * queue, then closes the stream and socket.
 */
package cn.galvevio.api.commons.trace;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TraceSocketAppender extends AppenderSkeleton implements Runnable
{

	private static final Logger errLog = LoggerFactory.getLogger("trace_error");

	/**
	 * Static, so all instances of this appender share one queue and one count, and any instance's
	 * workers may write messages appended through another.
	 */
	private static Queue<String> queue = new ConcurrentLinkedQueue<String>();

	/**
	 * Queued count used for the capacity check; append raises it before offering, and a worker
	 * lowers it after each poll in the main loop.
	 */
	private static AtomicLong qSize = new AtomicLong();

	private String ip = "localhost";

	private int port = 9401;

	private int queueCapacity = 10000;

	private int socketBuffer = 8192;

	private volatile boolean close = false;

	/**
	 * With 50 and 50, a worker that finds the queue empty 51 times in a row sleeps 50 ms, then
	 * starts counting again.
	 */
	private int sleepThresholdCnt = 50;

	private int sleepInMills = 50;

	private int sleepInMillsConnectDelay = 500;

	private int waitCloseInMills = 100;

	private int waitForConnected = 100;

	/**
	 * While connected, buffered bytes are flushed at least every 3000 ms, or earlier when the
	 * 8192-byte buffer fills.
	 */
	private int flushInterval = 3000;

	private int poolSize = 1;

	private Thread[] processors;

	private Socket socket;

	private volatile boolean connected = false;

	private volatile OutputStream out;

	protected void append(LoggingEvent event)
	{
		// A full queue drops the event with a warning rather than blocking the logging caller.
		if (qSize.get() >= queueCapacity)
		{
			errLog.warn("trace log dropped:" + event.getMessage());
			return;
		}
		Object msg = event.getMessage();
		String msgStr = msg == null ? "" : msg.toString();
		// Null or empty messages are neither counted nor queued.
		if (msgStr.length() > 0)
			qSize.incrementAndGet();
		if (msgStr.length() > 0 && !queue.offer(msgStr))
			errLog.warn("failed to offer msg to queue:" + msgStr);
	}

	private void sleep(long mills)
	{
		try
		{
			Thread.sleep(mills);
		}
		catch (InterruptedException e)
		{
		}
	}

	/**
	 * Worker loop run by each processor thread; it pulls messages only while connected, so during
	 * an outage messages wait in the queue.
	 */
	public void run()
	{
		int empty = 0;
		long lastFlush = System.currentTimeMillis();
		errLog.info("queue processor thread started:" + Thread.currentThread().getName());
		while (!close)
		{
			if (!connected)
			{
				sleep(waitForConnected);
				continue;
			}
			if (System.currentTimeMillis() - lastFlush >= flushInterval)
			{
				try
				{
					if (out != null)
						out.flush();
				}
				catch (IOException ioe)
				{
					errLog.warn("failed to flush " + ioe.getMessage());
					// Clearing connected sends workers back to waiting and makes the connector
					// thread replace the socket.
					connected = false;
				}
				lastFlush = System.currentTimeMillis();
			}
			String msg = queue.poll();
			if (msg == null)
			{
				++empty;
				if (empty > sleepThresholdCnt)
				{
					sleep(sleepInMills);
					empty = 0;
				}
				continue;
			}
			qSize.decrementAndGet();
			try
			{
				// Bytes use the platform default charset; a message polled here is not re-queued
				// if the write fails.
				out.write((msg + "\r\n").getBytes());
			}
			catch (IOException ioe)
			{
				errLog.warn("failed to write " + msg + " " + ioe.getMessage());
				connected = false;
			}
		}
		if (out == null)
		{
			errLog.warn("trace appender thread stopped without connection" + Thread.currentThread().getName());
			return;
		}
		// After close, drains whatever is left, flushes once the queue is empty and exits.
		while (true)
		{
			String msg = queue.poll();
			if (msg == null)
			{
				try
				{
					out.flush();
				}
				catch (IOException ioe)
				{
				}
				errLog.warn("trace appender thread stopped" + Thread.currentThread().getName());
				return;
			}
			try
			{
				out.write((msg + "\r\n").getBytes());
			}
			catch (IOException ioe)
			{
				errLog.warn("failed to write " + msg + " " + ioe.getMessage());
			}
		}
	}

	/**
	 * Runs on its own thread until close: checks every 500 ms while connected, and after a lost
	 * connection closes the old stream and socket and opens new ones.
	 */
	private void ensureConnected()
	{
		while (!close)
		{
			try
			{
				if (connected)
				{
					sleep(sleepInMillsConnectDelay);
					continue;
				}
				IOUtils.closeQuietly(out);
				IOUtils.closeQuietly(socket);
				socket = new Socket(ip, port);
				out = new BufferedOutputStream(socket.getOutputStream(), socketBuffer);
				connected = true;
				errLog.info("trace appender connected " + ip + ":" + port);
			}
			catch (IOException e)
			{
				errLog.error("trace appender failed to connect " + ip + ":" + port + " "
						+ e.getMessage());
				sleep(sleepInMillsConnectDelay);
			}
		}
	}

	@Override
	public boolean requiresLayout()
	{
		return false;
	}

	/**
	 * The synchronized check of close makes any call after the first return at once; each worker
	 * gets up to 100 ms to finish draining before the stream and socket are closed.
	 */
	public synchronized void close()
	{
		errLog.warn("trace socket append closing. queue size:" + qSize.get());
		if (close)
			return;
		close = true;
		for (Thread t : processors)
		{
			try
			{
				t.join(waitCloseInMills);
			}
			catch (InterruptedException ie)
			{
			}
		}
		try
		{
			if (out != null)
				out.close();
			if (socket != null)
				socket.close();
		}
		catch (IOException e)
		{
		}

		errLog.warn("trace socket appender closed. queue size:" + qSize.get());
		this.closed = true;
	}

	/**
	 * Starts the connector thread first, then poolSize workers; each worker sleeps 100 ms at a
	 * time until the connector reports a connection.
	 */
	public void activateOptions()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				ensureConnected();
			}
		}).start();
		processors = new Thread[poolSize];
		for (int i = 0; i < poolSize; ++i)
		{
			processors[i] = new Thread(this);
			processors[i].start();
		}
		errLog.info("trace socket appender activated");
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public void setPoolSize(int ps)
	{
		this.poolSize = ps;
	}

	public void setQueueCapacity(int c)
	{
		this.queueCapacity = c;
	}
}
