package cn.galvevio.api.commons.cache.driver;

import net.rubyeye.xmemcached.HashAlgorithm;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.impl.ArrayMemcachedSessionLocator;
import net.rubyeye.xmemcached.impl.KetamaMemcachedSessionLocator;
import net.rubyeye.xmemcached.utils.AddrUtil;

/**
 * Pooled memcached client over several servers ("host:port host:port"), on xmemcached: the operations
 * are XMCClient's; this class adds the pool settings, init and destroy. distribution "ketama" spreads
 * keys on a consistent-hash ring, anything else by modulo; hash names an xmemcached HashAlgorithm.
 * Values stored with flags 0 (plain text) read back as String.
 */
public class VikaCacheClient extends XMCClient {

	private String serverPort;
	private String distribution = "ketama";
	private String hash = "KETAMA_HASH";
	private boolean primitiveAsString;
	private int minConnections = 1;
	private int maxConnections = 1;

	public VikaCacheClient() {
	}

	public VikaCacheClient(String serverPort, String distribution, String hash, boolean primitiveAsString,
			int minConnections, int maxConnections) {
		this.serverPort = serverPort;
		if (distribution != null) {
			this.distribution = distribution;
		}
		if (hash != null) {
			this.hash = hash;
		}
		this.primitiveAsString = primitiveAsString;
		this.minConnections = minConnections;
		this.maxConnections = maxConnections;
		init();
	}

	public void init() {
		try {
			XMemcachedClientBuilder builder = new XMemcachedClientBuilder(AddrUtil.getAddresses(serverPort));
			builder.setConnectionPoolSize(Math.max(1, Math.max(minConnections, maxConnections)));
			HashAlgorithm alg = HashAlgorithm.valueOf(hash.toUpperCase());
			builder.setSessionLocator("ketama".equalsIgnoreCase(distribution) ? new KetamaMemcachedSessionLocator(alg)
					: new ArrayMemcachedSessionLocator(alg));
			builder.setOpTimeout(5000L);
			client = builder.build();
			client.getTranscoder().setPrimitiveAsString(primitiveAsString);
			client.getTranscoder().setCompressionThreshold(512);
			log.info("INIT vika memcache client " + serverPort);
		} catch (Exception e) {
			throw new IllegalStateException("FAIL to init memcached client " + serverPort, e);
		}
	}

	public void destroy() {
		try {
			if (client != null) {
				client.shutdown();
			}
		} catch (Exception e) {
			log.warn("destroy " + serverPort + " " + e.getMessage());
		}
	}

	/** Only keeps the address list; init() connects. */
	@Override
	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	public String getServerPort() {
		return serverPort;
	}

	public void setPrimitiveAsString(boolean primitiveAsString) {
		this.primitiveAsString = primitiveAsString;
	}

	public void setMinConnections(int minConnections) {
		this.minConnections = minConnections;
	}

	public void setMaxConnections(int maxConnections) {
		this.maxConnections = maxConnections;
	}
}
