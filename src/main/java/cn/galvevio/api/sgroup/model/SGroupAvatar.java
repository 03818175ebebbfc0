/*
 * Describes a group cover image by version, pid and coordinates. It can be built empty, filled
 * through setters, or parsed from a JSON string, and it is written back as JSON.
 */
package cn.galvevio.api.sgroup.model;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.JsonWrapper;

import java.io.Serializable;

public class SGroupAvatar implements Serializable {
	private static final long serialVersionUID = 2406206618534065321L;

	private Long version;

	private String pid;

	private String coordinates;

	public SGroupAvatar() {
	}

	/**
	 * Parse failures are logged with the input and swallowed, so any field not read before the
	 * error stays null.
	 */
	public SGroupAvatar(String cover) {
		try {
			JsonWrapper jw = new JsonWrapper(cover);
			this.version = jw.getLong("version");
			this.pid = jw.getString("pid");
			this.coordinates = jw.getString("coordinates");
		} catch (Exception e) {
			ApiLogger.error("Convert to sGroupCover Error : " + cover, e);
		}
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(String coordinates) {
		this.coordinates = coordinates;
	}

	public String toJson() {
		JsonBuilder jb = new JsonBuilder();
		// A null version is written as 0, so the output always carries a numeric version.
		jb.append("pid", this.pid).append("coordinates", this.coordinates)
		        .append("version", this.version == null ? 0 : this.version.longValue());
		jb.flip();
		return jb.toString();
	}

}
