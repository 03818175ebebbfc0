/*
 * Describes the list counter service to the ServiceInfo base as a Thrift service, using the fixed
 * name and version constants below.
 */
package cn.galvevio.api.data.model;

import com.weibo.oxeye.ServiceInfo;
import com.weibo.oxeye.ServiceType;

public class ListCounterInfo extends ServiceInfo {

	private static final long serialVersionUID = 6410672373659682801L;
	private static final String name = "listcounter";
    private static final ServiceType type = ServiceType.THRIFT;
	private static final String version = "0.1";

	public ListCounterInfo() {
		super(name, type, version);
	}

}
