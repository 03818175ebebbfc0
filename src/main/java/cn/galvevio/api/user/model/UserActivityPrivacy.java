package cn.galvevio.api.user.model;

import java.io.Serializable;

import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.JsonWrapper;

/**
 * Who may see one activity of a user: visible is the privacy level, list_id the list (or, for the
 * group-remind activity, the comma list of group ids) it refers to. Stored and cached as
 * {"action_id":...,"v":...,"list_id":...}.
 */
public class UserActivityPrivacy implements Serializable {

	private static final long serialVersionUID = 1L;

	private String action_id;

	private int visible;

	private String list_id;

	public UserActivityPrivacy(String action_id, int visible, String list_id) {
		this.action_id = action_id;
		this.visible = visible;
		this.list_id = list_id;
	}

	/** The privacy in a stored or cached value; null when json is null or not such a value. */
	public static UserActivityPrivacy toObject(String json) {
		if (json == null) {
			return null;
		}
		try {
			JsonWrapper jw = new JsonWrapper(json);
			return new UserActivityPrivacy(jw.get("action_id"), jw.getInt("v", 0), jw.get("list_id"));
		} catch (Exception e) {
			return null;
		}
	}

	public String toStorageJsonStr() {
		return new JsonBuilder().append("action_id", action_id).append("v", visible).append("list_id", list_id).flip()
				.toString();
	}

	public String getAction_id() {
		return action_id;
	}

	public void setAction_id(String action_id) {
		this.action_id = action_id;
	}

	public int getVisible() {
		return visible;
	}

	public String getList_id() {
		return list_id;
	}
}
