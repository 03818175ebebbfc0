package cn.galvevio.api.user.model;

/**
 * The status a user pinned to the top of the profile: its mid ("-1" for none) and when it was
 * pinned ("0" when unknown).
 */
public class UserTopStatus {

	private final String uid;

	private String mid = "-1";

	private String create_at = "0";

	public UserTopStatus(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
}
