/* Stand-in for the outside RPC framework's memcache settings: one memcached pool (servers, key
 * distribution, hash, value coding, connection bounds). */
package com.weibo.api.motan.client.memcache;

public class CacheServerConf {

	private final String server;
	private final String distribution;
	private final String hash;
	private final boolean primitiveAsString;
	private final int minConnections;
	private final int maxConnections;

	public CacheServerConf(String server, String distribution, String hash, boolean primitiveAsString,
			int minConnections, int maxConnections) {
		this.server = server;
		this.distribution = distribution;
		this.hash = hash;
		this.primitiveAsString = primitiveAsString;
		this.minConnections = minConnections;
		this.maxConnections = maxConnections;
	}

	public String getServer() {
		return server;
	}

	public String getDistribution() {
		return distribution;
	}

	public String getHash() {
		return hash;
	}

	public boolean isPrimitiveAsString() {
		return primitiveAsString;
	}

	public int getMinConnections() {
		return minConnections;
	}

	public int getMaxConnections() {
		return maxConnections;
	}
}
