package cn.galvevio.api.members.model;

import org.apache.commons.lang.math.NumberUtils;

/**
 * A user's membership: type (0 none, 1 member, 2 expectant member: signed up, not yet in force),
 * rank (the member level) and whether the member's comments go on top (top_comment 1). Stored as
 * "type|rank|top_comment"; the user table's mbinfo holds "type|rank".
 */
public class UserTypeRank {

	public static final int TYPE_MEMBER = 1;

	public static final int TYPE_EXPECTANT_MEMBER = 2;

	private final String uid;
	private final int type;
	private final int rank;
	private int top_comment;

	public UserTypeRank(String uid, int type, int rank, int top_comment) {
		this.uid = uid;
		this.type = type;
		this.rank = rank;
		this.top_comment = top_comment;
	}

	/** From the stored "type|rank[|top_comment]"; missing or bad parts are 0 (null: no membership). */
	public UserTypeRank(String uid, String info) {
		String[] parts = info == null ? new String[0] : info.split("\\|");
		this.uid = uid;
		this.type = parts.length > 0 ? NumberUtils.toInt(parts[0]) : 0;
		this.rank = parts.length > 1 ? NumberUtils.toInt(parts[1]) : 0;
		this.top_comment = parts.length > 2 ? NumberUtils.toInt(parts[2]) : 0;
	}

	public static UserTypeRank getDefaultInstance(String uid) {
		return new UserTypeRank(uid, 0, 0, 0);
	}

	public boolean isMember() {
		return type == TYPE_MEMBER;
	}

	public boolean isExpectantMember() {
		return type == TYPE_EXPECTANT_MEMBER;
	}

	public String getUid() {
		return uid;
	}

	public int getType() {
		return type;
	}

	public int getRank() {
		return rank;
	}

	public int getTop_comment() {
		return top_comment;
	}

	public void setTop_comment(int top_comment) {
		this.top_comment = top_comment;
	}

	@Override
	public String toString() {
		return type + "|" + rank + "|" + top_comment;
	}
}
