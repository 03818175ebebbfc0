/*
 * Holds one comment's ids, its creation time and a block state code, and orders comments by that
 * creation time. Since compareTo compares opTime in ascending order, sorting a list of these puts
 * the oldest comment first, and the class is serializable so instances can be stored or sent as
 * they are.
 */
package com.weibo.api.data.comment.model;

import java.io.Serializable;

/**
 * 操作上下文,用于评论
 */
public class CommentBlockContext implements Serializable, Comparable<CommentBlockContext> {
	private static final long serialVersionUID = 1L;

	/**
	 * The state codes 1 to 5 are meant for opState, but nothing in this class checks that opState
	 * holds one of them.
	 */
	public static final int OP_STATE_INIT = 1;
	public static final int OP_STATE_READY = 2;
	public static final int OP_STATE_BLOCKING = 3; // 正在拉黑
	public static final int OP_STATE_BLOCKED = 4; // 已经被拉黑
	public static final int OP_STATE_UNBLOCKED = 5; // 已经解除拉黑

	private long mid;
	private long cid;
	private long mblogUid;
	private long uid;
	private long opTime;// 评论的创建时间
	private int opState;

	public long getMid() {
		return mid;
	}

	public void setMid(long mid) {
		this.mid = mid;
	}

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public long getMblogUid() {
		return mblogUid;
	}

	public void setMblogUid(long mblogUid) {
		this.mblogUid = mblogUid;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getOpTime() {
		return opTime;
	}

	public void setOpTime(long opTime) {
		this.opTime = opTime;
	}

	public int getOpState() {
		return opState;
	}

	public void setOpState(int opState) {
		this.opState = opState;
	}

	@Override
	public int compareTo(CommentBlockContext o) {
		// Compares explicitly rather than subtracting, so a large long difference cannot overflow
		// an int; for example opTime 100 against 200 gives -1, and equal times give 0.
		return opTime < o.getOpTime() ? -1 : (opTime == o.getOpTime() ? 0 : 1);
	}

}
