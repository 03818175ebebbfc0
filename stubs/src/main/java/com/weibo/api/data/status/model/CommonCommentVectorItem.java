/* Stand-in for the outside message-box service's model: one common comment of a user's inbox. */
package com.weibo.api.data.status.model;

import java.io.Serializable;

public class CommonCommentVectorItem implements Comparable<CommonCommentVectorItem>, Serializable {

	private static final long serialVersionUID = 1L;

	public final long cid;
	public final long statusId;
	public final long senderUid;

	public CommonCommentVectorItem(long cid, long statusId, long senderUid) {
		this.cid = cid;
		this.statusId = statusId;
		this.senderUid = senderUid;
	}

	@Override
	public int compareTo(CommonCommentVectorItem o) {
		return Long.compare(cid, o.cid);
	}
}
