package com.weibo.api.data.comment.tree.service;

/**
 * 评论树服务接口.
 */
public interface CommentTreeService {
}
