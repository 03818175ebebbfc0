package com.weibo.api.data.comment.model;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.ArrayUtils;

/**
 * The comment ids of one status with the version its optimistic updates check.
 */
public class MemberCommentIdx {

	private long statusId;
	private int version;
	private long[] cmtIds;

	public MemberCommentIdx(long statusId, int version, long[] cmtIds) {
		this.statusId = statusId;
		this.version = version;
		this.cmtIds = cmtIds;
	}

	public long getStatusId() {
		return statusId;
	}

	public int getVersion() {
		return version;
	}

	public long[] getCmtIds() {
		return cmtIds;
	}

	/** The ids joined by commas, e.g. "3,2,1". */
	public String getFormatedCmtIds() {
		return StringUtils.join(ArrayUtils.toObject(cmtIds), ",");
	}
}
