/* Stand-in for the outside monitoring agent: the kind of a registered service. */
package com.weibo.oxeye;

public enum ServiceType {
	THRIFT
}
