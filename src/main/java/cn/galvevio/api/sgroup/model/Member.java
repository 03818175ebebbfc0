/*
 * Serializable per-user group membership entry holding a uid, an int setting and a join_time,
 * exposed through plain getters and setters with no validation.
 */
package cn.galvevio.api.sgroup.model;

import java.io.Serializable;

public class Member implements Serializable {
	private static final long serialVersionUID = 4839930742773291092L;

	private long uid;

	private int setting;

	private long join_time;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public int getSetting() {
		return setting;
	}

	public void setSetting(int setting) {
		this.setting = setting;
	}

	public long getJoin_time() {
		return join_time;
	}

	public void setJoin_time(long join_time) {
		this.join_time = join_time;
	}

}
