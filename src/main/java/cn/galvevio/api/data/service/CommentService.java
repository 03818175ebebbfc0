package cn.galvevio.api.data.service;

import cn.galvevio.api.data.model.Comment;

/**
 * Comments: publishing, state changes, reads, counts and id lists (CommentServiceImpl).
 */
public interface CommentService {

	Comment getComment(long id);
}
