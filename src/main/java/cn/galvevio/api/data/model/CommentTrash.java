/*
 * Holds a comment-trash request for a user: either a single comment id or an all flag, plus an
 * optional id array set through its setter. toJson writes all four fields, and toString returns
 * the same JSON.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.json.Jsonable;

public class CommentTrash implements Jsonable {
	
	private long uid;
	private long cid;
	private long[] cids;
	private int isAll;
	public static final String commentTrashToMe = "cttm"; 
	public CommentTrash(long uid, long cid) {
		this.uid = uid;
		this.cid = cid;
	}
	public CommentTrash(long uid, boolean isAll) {
		this.uid = uid;
		// Stored as 1 or 0 so that "is_all" serialises as a number.
		this.isAll = isAll ? 1:0;
	}

	public CommentTrash() {
	}

	
	@Override
	public String toJson() {
		// All four keys are written whatever constructor was used, so unset ones appear as 0, and
		// cids goes out as whatever the setter gave, possibly null.
		JsonBuilder json = new JsonBuilder();
		json.append("uid",uid);
		json.append("cid",cid);
		json.appendLongArr("cids", cids);
		json.append("is_all", isAll);
		return json.flip().toString();
	}
	
	
	public String toString(){
		return toJson();
	}
	
	// getter & setter
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public long getCid() {
		return cid;
	}
	public void setCid(long cid) {
		this.cid = cid;
	}
	public long[] getCids() {
		return cids;
	}
	public void setCids(long[] cids) {
		this.cids = cids;
	}
	public int getIsAll() {
		return isAll;
	}
	public void setIsAll(int isAll) {
		this.isAll = isAll;
	}
}
