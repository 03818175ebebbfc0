/*
 * Declares reads and writes of a per-status list of comment ids that is stored with a version
 * number.
 */
package com.weibo.api.data.comment.dao;

import com.weibo.api.data.comment.model.MemberCommentIdx;

public interface MemberCommentDao {
	
	public long[] getCmtIdsById(long mblogId);
	
	public boolean saveMemberComments(MemberCommentIdx mcIdx);
	
	public MemberCommentIdx getMemberCommentIdx(long source);
	
	public boolean updateMemberComments(MemberCommentIdx mcIdx);
	
}
