/*
 * Carries the outcome of working out a user's block: how long it lasts, when it ends, whether the
 * object is only an empty placeholder and whether the block should be lifted. It holds values
 * only; the calculation happens in the code that fills it.
 */
package com.weibo.api.data.comment.model;

import java.io.Serializable;

/**
 * 屏蔽时长计算上下文
 */
public class CommentBlockDurationContext implements Serializable {
	private static final long serialVersionUID = 1L;

	private long uid;
	private long blockDuration; // 拉黑时长
	private long endTime; // 拉黑结束时间
	/**
	 * When true, the other fields carry no real result and should not be read as a block of zero
	 * length.
	 */
	private boolean isNullObject;// 标志是否为空对象
	private boolean doUnblock;// 是否要恢复记录,解除拉黑

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getBlockDuration() {
		return blockDuration;
	}

	public void setBlockDuration(long blockDuration) {
		this.blockDuration = blockDuration;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public boolean isNullObject() {
		return isNullObject;
	}

	public void setNullObject(boolean isNullObject) {
		this.isNullObject = isNullObject;
	}

	public boolean isDoUnblock() {
		return doUnblock;
	}

	public void setDoUnblock(boolean doUnblock) {
		this.doUnblock = doUnblock;
	}

}
