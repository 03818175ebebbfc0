package cn.galvevio.api.data.model;

/**
 * The index facts of one comment in a status comment list.
 */
public class CommentMeta {
}
