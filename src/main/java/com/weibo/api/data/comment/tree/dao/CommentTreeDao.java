package com.weibo.api.data.comment.tree.dao;

import cn.galvevio.api.data.model.CmtTreeBean;

import java.util.List;

/**
 * 评论树的数据库模块.
 */
public interface CommentTreeDao {

/**
 * 获取根评论id
 * @param mid 微博id
 * @param uid 用户id
 * @param rcid 分页id
 * @param fetchRowNum 查询数量
 * @param isAsc 评论排序
 */
public List<CmtTreeBean> getRootCmtIdsByStatusId(long mid ,long uid, long rcid,int fetchRowNum, boolean isAsc);

/**
 * 获取当前根评论下的 子评论id
 * @param mid 微博id
 * @param uid 用户id
 * @param rcid 分页id
 * @param fetchRowNum 查询数量
 * @param isAsc 评论排序
 */
public List<CmtTreeBean> getchildCmtIdsByRootCmtId(long mid ,long uid, long rcid,int fetchRowNum, boolean isAsc);


/**
 * 根评论正排.
 * @param mid 微博ID
 * @param uid 用户ID
 * @param size 返回评论个数
 */
public List<CmtTreeBean> getRootCmtIdsByStatusDesc(long mid ,long uid, int size);

/**
 * 根评论反排
 * @param mid  微博ID
 * @param uid  用户ID
 * @param size 返回评论个数
 */
public List<CmtTreeBean> getRootCmtIdsByStatusAsc(long mid ,long uid, int size);

/**
 * 子评论正排
 * @param rcid 根评论ID
 * @param uid  用户ID
 * @param size 返回评论个数
 */
public List<CmtTreeBean> getChildCmtIdsByRootCmtDesc(long rcid ,long uid, int size);

/**
 * 子评论反排
 * @param rcid 根评论ID
 * @param uid  用户ID
 * @param size 返回评论个数
 */
public List<CmtTreeBean> getChildCmtIdsByRootCmtAsc(long rcid ,long uid, int size);

/***
 * 入库根评论
 */
public boolean saveRootCmtId(long mid ,long root_cmt_id, int vflag, int mflag);

/***
 * 入库新评论，保存父子关系
 */
public boolean saveChildCmtId(long rcid ,long cid, int vflag, int mflag);
/***
 * 更新根评论
 */
public boolean updateRootCmtIdVfalg(long mid ,long root_cmt_id, int vflag, int mflag);

/***
 * 更新子评论
 */
public boolean updateChildCmtIdVfalg(long root_cmt_id ,long child_cmt_id, int vflag, int mflag);
}
