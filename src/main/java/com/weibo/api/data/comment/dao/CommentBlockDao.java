/*
 * Declares the storage operations for comment blocking, all keyed by user id: a count of blocked
 * users, a block end time with its duration, and per-mblogUid block records whose state can be
 * read, counted and changed.
 */
package com.weibo.api.data.comment.dao;

import com.weibo.api.data.comment.model.CommentBlockContext;
import com.weibo.api.data.comment.model.CommentBlockDurationContext;

import java.util.List;

/**
 * 存储结构
 * 屏蔽用户总数
 * key: uid.bkutct
 * value: count
 * 
 * 屏蔽时间
 * key: uid.bkdn
 * value: endTime:duration
 * 
 * 用户屏蔽信息
 * key: uid.bkif
 * mblogUid: mid:cid:opTime:opState
 */
public interface CommentBlockDao {

	void incrBlockUserCount(long uid);

	void decrBlockUserCount(long uid);

	long getBlockUserCount(long uid);
	
	void setBlockDuration(CommentBlockDurationContext commentBlockDurationContext);
	
	CommentBlockDurationContext getBlockDuration(long uid);
	
	boolean isBlocking(long uid);
	
	void setBlockInfo(CommentBlockContext commentBlockContext);
	
	void setBlockState(long uid, int opState);
	
	List<CommentBlockContext> getBlockInfo(long uid);
	
	int getBlockCount(long uid);
}
