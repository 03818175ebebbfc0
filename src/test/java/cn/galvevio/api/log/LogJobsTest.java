/*
 * Tests the logging and HTTP-degradation helpers against their real configuration files: the
 * WeibologLayout console format, the log4j2 "scribe" logger both with its server up and with it
 * down, the log4j 1 trace socket appender, and HttpCheckerScheduler's per-host sampling. The tests
 * change global state: logging contexts, system properties, the log4j 1 repository and the static
 * scheduler. Where a test reconfigures logging, it restores the configuration in a finally block.
 * The per-instance tag marks this run's lines, so a file or socket that holds earlier output still
 * gives a unique match.
 */
package cn.galvevio.api.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.junit.Test;

import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import cn.galvevio.api.commons.trace.TraceSocketAppender;
import cn.galvevio.api.commons.util.HttpCheckerScheduler;
import cn.galvevio.api.commons.util.HttpCheckerScheduler.HttpChecker;
import cn.galvevio.api.commons.util.HttpCheckerScheduler.HttpFlag;
import cn.galvevio.api.commons.util.WeibologLayout;
import standin.StandInServers;

public class LogJobsTest {

	/**
	 * System.nanoTime() makes the tag differ between runs, so the content checks below cannot
	 * match a line left in a log file by an earlier run.
	 */
	private final String tag = "logtest-" + System.nanoTime();

	/** The console layout of log4j.properties appends the stack trace, without the ignored frames. */
	@Test
	public void layoutAppendsStackTrace() {
		// The cast holds only while the "console" appender of log4j.properties uses
		// WeibologLayout; any other layout fails here with a ClassCastException.
		WeibologLayout layout = (WeibologLayout) Logger.getRootLogger().getAppender("console").getLayout();
		Exception e = new IllegalStateException(tag);
		StackTraceElement[] trace = e.getStackTrace();
		// Frame 0 is this test method, which the output must keep (checked on the line with "at
		// "), while frame 1 is replaced by a servlet-container frame, which the layout must drop
		// (checked by the "catalina" assertion).
		trace[1] = new StackTraceElement("org.apache.catalina.core.StandardWrapperValve", "invoke", "x.java", 1);
		e.setStackTrace(trace);
		// The event's logger name "x" and message "failed" are what produce the "[x] failed" part
		// checked next.
		String out = layout.format(new LoggingEvent("x", Logger.getLogger("x"), org.apache.log4j.Level.ERROR, "failed", e));
		assertTrue(out, out.contains("[x] failed"));
		assertTrue(out, out.contains("IllegalStateException: " + tag));
		assertTrue(out, out.contains("at " + getClass().getName() + ".layoutAppendsStackTrace"));
		assertFalse(out, out.contains("catalina"));
	}

	/** The "scribe" logger of log4j2.xml reaches the Scribe stand-in, which writes the category file. */
	@Test
	public void scribeAppenderSendsToServer() throws Exception {
		StandInServers.startAll();
		// The file is read right after this call with no wait, so the test relies on the line
		// being written by the time info returns.
		LogManager.getLogger("scribe").info(tag);
		File file = new File(StandInServers.setting("stub.scribe.dir"), StandInServers.setting("log.scribe.category") + ".log");
		String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// The leading space and trailing newline make the tag match a whole message at the end of
		// a line, not a fragment of a longer one.
		assertTrue(content, content.contains(" " + tag + "\n"));
	}

	/** With the server down, the lines of the "scribe" logger of log4j2.xml go to the fail log; ROOT keeps its appenders. */
	@Test
	public void scribeAppenderFailsOver() throws Exception {
		int deadPort;
		// Binding port 0 and closing the socket at once gives a port that had no other user a
		// moment ago and now has no listener, so the scribe appender cannot connect.
		try (ServerSocket s = new ServerSocket(0)) {
			deadPort = s.getLocalPort();
		}
		File dir = Files.createTempDirectory("logtest").toFile();
		LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
		// The root appender count is taken before the change and compared after it, to show that
		// the failover setup adds no appender to ROOT and removes none.
		int rootAppenders = ctx.getConfiguration().getRootLogger().getAppenders().size();
		// These properties take effect only through the ctx.reconfigure() call below, which
		// reloads log4j2.xml with the dead port and the temporary log directory.
		System.setProperty("log.scribe.port", String.valueOf(deadPort));
		System.setProperty("log.dir", dir.getPath());
		try {
			ctx.reconfigure();
			LogManager.getLogger("scribe").info(tag);
			File failed = new File(dir, StandInServers.setting("log.scribe.category") + "_fail.log");
			assertTrue(failed.exists() && new String(Files.readAllBytes(failed.toPath()), StandardCharsets.UTF_8).contains(" " + tag + "\n"));
			assertEquals(rootAppenders, ctx.getConfiguration().getRootLogger().getAppenders().size());
		} finally {
			// Both properties are cleared before the second reconfigure, so later tests get the
			// normal scribe port and log directory back.
			System.clearProperty("log.scribe.port");
			System.clearProperty("log.dir");
			ctx.reconfigure();
		}
	}

	/** The trace logger of log4j-trace.properties sends lines to the listener; empty messages don't fill the queue. */
	@Test
	public void traceAppenderSendsLines() throws Exception {
		try (ServerSocket listener = new ServerSocket(0)) {
			Properties props = new Properties();
			// services.properties is loaded first and log4j-trace.properties second, so on a
			// shared key the trace file wins; the port and queue capacity set afterwards override
			// both.
			try (InputStream in = getClass().getResourceAsStream("/services.properties")) {
				props.load(in);
			}
			try (InputStream in = getClass().getResourceAsStream("/log4j-trace.properties")) {
				props.load(in);
			}
			props.setProperty("log.trace.port", String.valueOf(listener.getLocalPort()));
			// With a capacity of 2, the two empty messages would fill the queue if they were
			// queued and the tag line could be lost; the first line the listener reads must be the
			// tag.
			props.setProperty("log4j.appender.trace.queueCapacity", "2");
			PropertyConfigurator.configure(props);
			Logger trace = Logger.getLogger("trace");
			TraceSocketAppender appender = (TraceSocketAppender) trace.getAppender("trace");
			try {
				trace.info("");
				trace.info("");
				trace.info(tag);
				// The 10-second timeouts on accept and on the read make a silent appender fail the
				// test instead of hanging it.
				listener.setSoTimeout(10000);
				try (Socket peer = listener.accept()) {
					peer.setSoTimeout(10000);
					BufferedReader reader = new BufferedReader(new InputStreamReader(peer.getInputStream()));
					assertEquals(tag, reader.readLine());
				}
			} finally {
				// The appenders are detached before closing the appender, so no later "trace" log
				// call reaches a closed appender; the log4j 1 configuration set above stays
				// global.
				trace.removeAllAppenders();
				appender.close();
			}
		}
	}

	/** 2 connection timeouts out of 4 samples turn HTTP off for the host until the next sampling time. */
	@Test
	public void httpCheckerSampling() {
		// The test opens the feature.http.auto.degradation.enable switch so that the degradation
		// checked below is active.
		SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager()
				.registerSwitcher("feature.http.auto.degradation.enable", false).open();
		// The host name includes the unique tag, so sampling state that earlier runs left in the
		// static scheduler cannot affect this host.
		String host = tag + ".host";
		assertTrue(HttpCheckerScheduler.isHttpEnable(host, System.currentTimeMillis()));
		long now = System.currentTimeMillis();
		HttpChecker[] checkers = new HttpChecker[4];
		for (int i = 0; i < 4; i++) {
			checkers[i] = HttpCheckerScheduler.startHttpChecker(host, now);
			assertNotNull(checkers[i]);
		}
		// A fifth start at the same instant returns null, so one sampling round takes at most 4
		// checkers.
		assertNull(HttpCheckerScheduler.startHttpChecker(host, now));
		HttpCheckerScheduler.finishChecking(host, checkers[0], HttpFlag.CONNECTION_TIMEOUT);
		HttpCheckerScheduler.finishChecking(host, checkers[1], HttpFlag.SUCCESS);
		HttpCheckerScheduler.finishChecking(host, checkers[2], HttpFlag.SOCKET_TIMEOUT);
		// After three results (one connection timeout, one success, one socket timeout), HTTP is
		// still on: a socket timeout does not count toward the limit.
		assertTrue(HttpCheckerScheduler.isHttpEnable(host, now));
		HttpCheckerScheduler.finishChecking(host, checkers[3], HttpFlag.CONNECTION_TIMEOUT);
		// The fourth result is a second connection timeout, which makes 2 of 4 samples and turns
		// HTTP off at the same instant now.
		assertFalse(HttpCheckerScheduler.isHttpEnable(host, now));
		// Five seconds later the host is enabled again, so the next sampling time falls within
		// that window.
		assertTrue(HttpCheckerScheduler.isHttpEnable(host, System.currentTimeMillis() + 5000));
	}
}
