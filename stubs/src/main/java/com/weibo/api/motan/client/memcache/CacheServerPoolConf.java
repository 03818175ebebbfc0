/* Stand-in for the outside RPC framework's memcache settings: the servers of a cache pool (master, slave
 * and their L1 copies) as the config service pushes them. */
package com.weibo.api.motan.client.memcache;

import java.util.List;

public class CacheServerPoolConf {

	private String master;
	private String slave;
	private String distribution;
	private String hash;
	private List<String> masterL1s;
	private List<String> slaveL1s;

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public String getSlave() {
		return slave;
	}

	public String getDistribution() {
		return distribution;
	}

	public String getHash() {
		return hash;
	}

	public List<String> getMasterL1s() {
		return masterL1s;
	}

	public void setMasterL1s(List<String> masterL1s) {
		this.masterL1s = masterL1s;
	}

	public List<String> getSlaveL1s() {
		return slaveL1s;
	}

	@Override
	public String toString() {
		return "master=" + master + ", slave=" + slave + ", distribution=" + distribution + ", hash=" + hash
				+ ", masterL1s=" + masterL1s + ", slaveL1s=" + slaveL1s;
	}
}
