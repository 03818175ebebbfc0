/* Stand-in for the outside profiling agent's kinds of profiled calls. */
package com.weibo.api.commons.profile;

public enum ProfileType {
	SERVICE("service");

	private final String value;

	ProfileType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
