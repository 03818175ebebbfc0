/*
 * Sends log4j2 events as entries for a configured category to a scribe server and gives the scribe
 * client a fail logger backed by a named fallback appender. createAppender checks the
 * configuration, and start resolves the fallback appender by name before it opens the scribe
 * client and starts the appender. Activation sets up a logger named category + "_fail" that writes
 * only to the fallback appender, then passes the log4j 1 logger of that name to the client. Each
 * event is tagged with a host prefix, formatted by the layout and sent, and send errors are logged
 * instead of propagating.
 */
package cn.galvevio.api.commons.log4j2.plugin;

import cn.galvevio.api.commons.scribe.LogEntry;
import cn.galvevio.api.commons.scribe.ScribeClient;
import cn.galvevio.api.commons.scribe.ScribeClientFactory;
import cn.galvevio.api.commons.util.IPUtils;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginConfiguration;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.layout.PatternLayout;

@Plugin(name = "FailOverScribe", category = "Core", elementType = "appender", printObject = true)
public class FailOverScribeAppender extends AbstractAppender {

	/**
	 * Receives exceptions thrown while appending, so a failing send never reaches the caller.
	 */
	static Logger scribeError = org.apache.log4j.Logger.getLogger("scribe_error");

	private String hostname;// hostanme

	private String category;// category

	private int port;

	/**
	 * When set before start, it replaces the trimmed local IP as the tag on each entry.
	 */
	private String projectName = null;

	private boolean appendHostName = true;// 打Log 到scribe的时候 是否在内容前段 补充自己的IP

	private String failLogAppenderRef;

	private Appender failLogAppender;

	private ScribeClient scribeClient;

	/**
	 * Guards stop so the scribe client is closed at most once.
	 */
	protected boolean closed = false;

	private String localhost = "";

	private final Configuration config;

	protected FailOverScribeAppender(String name, Filter filter, Layout<? extends Serializable> layout,
			final Configuration config, String hostName, int port, String category, String failLogAppender) {
		super(name, filter, layout);
		this.hostname = hostName;
		this.port = port;
		this.category = category;
		this.failLogAppenderRef = failLogAppender;
		this.config = config;
	}

	/**
	 * Logs the reason and returns null when name or failLogAppender is missing. Port is unboxed
	 * for the constructor, so an absent port attribute throws NullPointerException.
	 */
	@PluginFactory
	public static FailOverScribeAppender createAppender(@PluginAttribute("name") String name,
			@PluginAttribute("hostname") String hostName, @PluginAttribute("port") Integer port,
			@PluginAttribute("category") String category, @PluginAttribute("failLogAppender") String failLogAppender,
			@PluginElement("Layout") Layout layout, @PluginElement("Filters") Filter filter,
			@PluginConfiguration final Configuration config) {
		Layout l = layout;
		if (name == null) {
			LOGGER.error("No name provided for FailOverScribeAppender");
			return null;
		}
		if (StringUtils.isEmpty(failLogAppender)) {
			LOGGER.error("No failLogAppender provided for FailOverScribeAppender");
			return null;
		}
		if (l == null) {
			l = PatternLayout.createDefaultLayout();
		}
		return new FailOverScribeAppender(name, filter, l, config, hostName, port, category, failLogAppender);
	}

	/**
	 * 初始化并启动FailOverAppender.
	 */
	@Override
	public void start() {
		// If the named appender is not in the configuration, an error is logged and this appender
		// is never started.
		Map<String, Appender> appenderMap = this.config.getAppenders();
		this.failLogAppender = appenderMap.get(this.failLogAppenderRef);
		if (this.failLogAppender == null) {
			LOGGER.error("Unable to locate primary Appender " + this.failLogAppenderRef);
		} else {
			activateOptions();
			super.start();
		}
	}

	public void activateOptions() {
		if (projectName == null) {
			// The tag is computed once here, so a later change to projectName takes effect only on
			// the next activation.
			localhost = trimIp(IPUtils.getLocalIp());
		} else {
			localhost = projectName;
		}
		scribeClient = ScribeClientFactory.getScribeClient(hostname, port);
		// getFailLogger also rewires the configuration as a side effect, before the client
		// receives the logger.
		scribeClient.setFailLogger(category, getFailLogger());
	}

	static String trimIp(String ip) {
		if (ip.startsWith("10.")) {
			return ip.substring(3);
		}
		return ip;
	}

	/** 向Failover中注册fail-log目的地目的地(log4j) */
	private void initFailLogger() {
		// 缺省添加到log4j异常日志中
		// The logger config is taken from this appender's own configuration, which is being started
		// and replaces the running one. Existing appenders of the fail logger's own config are removed
		// so that failLogAppender is its only target; a logger without its own config gets one.
		String failLoggerName = category + "_fail";
		LoggerConfig failLoggerConfig = config.getLoggerConfig(failLoggerName);
		if (failLoggerConfig.getName().equals(failLoggerName)) {
			for (String appenderName : failLoggerConfig.getAppenders().keySet()) {
				failLoggerConfig.removeAppender(appenderName);
			}
		} else {
			// getLoggerConfig returned the nearest ancestor, so the new config inherits its level;
			// additivity is off, so fail entries do not also reach the parents' appenders.
			failLoggerConfig = new LoggerConfig(failLoggerName, failLoggerConfig.getLevel(), false);
			config.addLogger(failLoggerName, failLoggerConfig);
		}
		failLoggerConfig.addAppender(this.failLogAppender, null, null);
	}

	private org.apache.log4j.Logger getFailLogger() {
		initFailLogger();
		org.apache.log4j.Logger failLogger = org.apache.log4j.Logger.getLogger(category + "_fail");
		return failLogger;
	}

	@Override
	public void append(LogEvent event) {
		try {
			StringBuilder sb = new StringBuilder(100);
			if (appendHostName) {
				// With the default appendHostName, an entry reads like "[12.3.4] " followed by the
				// layout output.
				sb.append("[").append(localhost).append("] ");
			}
			sb.append(getLayout().toSerializable(event));
			LogEntry entry = new LogEntry(category, sb.toString());
			// Any exception from formatting or sending is caught below, logged with its stack at
			// debug and its message at error, and the event is dropped.
			scribeClient.append(entry);
		} catch (Exception te) {
			scribeError.debug(projectName + " ScribeAppender error: ", te);
			scribeError.error(projectName + " ScribeAppender error: " + te.getMessage());
		}
	}

	@Override
	public synchronized void stop() {
		// super.stop runs on every call, but the scribe client is closed only on the first.
		super.stop();
		if (this.closed) {
			return;
		}
		this.scribeClient.close();
		this.closed = true;
	}

	public String getLocalhost() {
		return localhost;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Appender getFailLogAppender() {
		return failLogAppender;
	}

	public void setFailLogAppender(Appender failLogAppender) {
		this.failLogAppender = failLogAppender;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public boolean isAppendHostName() {
		return appendHostName;
	}

	public void setAppendHostName(boolean appendHostName) {
		this.appendHostName = appendHostName;
	}

}
