/*
 * Declares a service contract for a comment tree: adding and updating links between a message, its
 * root comments and their child comments, and reading pages of those ids.
 */
package com.weibo.api.data.comment.tree.service;

import cn.galvevio.api.commons.util.PageWrapper;
import cn.galvevio.api.data.model.CmtTreeBean;

import java.util.List;

/**
 * 评论树服务接口.
 */
public interface CommentTreeService {

	int addMidRootId(CmtTreeBean feedItem);

	int addRootIDChildId(CmtTreeBean feedItem);

	int updateMidRootId(CmtTreeBean feedItem, int count);

	int updateRootIdChildId(CmtTreeBean feedItem, int count);

	/**
	 * Each paged getter takes the same bounds (sinceId, maxId, count, isAsc) and returns the list
	 * inside a PageWrapper.
	 */
	PageWrapper<List<CmtTreeBean>> getChildCmtIdsByRootCmtId(long rootid, long sinceId, long maxId, int count, boolean isAsc);

	PageWrapper<List<CmtTreeBean>> getRootCmtIdsByMId(long rootid, long sinceId, long maxId, int count, boolean isAsc);

	PageWrapper<List<CmtTreeBean>> getFirstLevelCommentIds(long rootid, long sinceId, long maxId, int count, boolean isAsc);

	int getVectorSizeLimit();
}
