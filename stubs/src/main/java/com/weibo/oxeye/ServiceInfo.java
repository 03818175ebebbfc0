/* Stand-in for the outside monitoring agent: the name, kind and version of a service. */
package com.weibo.oxeye;

import java.io.Serializable;

public class ServiceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final ServiceType type;
	private final String version;

	public ServiceInfo(String name, ServiceType type, String version) {
		this.name = name;
		this.type = type;
		this.version = version;
	}

	@Override
	public String toString() {
		return name + "/" + type + "/" + version;
	}
}
