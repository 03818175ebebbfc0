package com.weibo.api.data.comment.model;

/**
 * 用户拉黑相关的常量属性
 */
public final class CommentBlockConstants {
	/* 非法评论数 */
	public static final int BLOCK_COUNT = 3;
	/* 拉黑过期时间(ms) */
	public static final long EXPIRE_DURATION = 0 * 24 * 60 * 60 * 1000;
	/* 评论有效时长(一周) (ms) */
	public static final long VALID_DURATION = 7 * 24 * 60 * 60 * 1000;

}
