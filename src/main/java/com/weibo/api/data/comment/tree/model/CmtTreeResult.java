/*
 * Groups one root comment id with the list of its child entries and the vflag and mflag pair, the
 * same two flags the tree DAO's save and update methods take. A plain mutable holder.
 */
package com.weibo.api.data.comment.tree.model;

import cn.galvevio.api.data.model.CmtTreeBean;

import java.util.List;

public class CmtTreeResult {
	
	private long root_id;
	//评论id集合
	private List<CmtTreeBean> child_id_list;
	private int vflag;
	private int mflag;



public long getRoot_id() {
	return root_id;
}
public void setRoot_id(long root_id) {
	this.root_id = root_id;
}
public List<CmtTreeBean> getChild_id_list() {
	return child_id_list;
}
public void setChild_id_list(List<CmtTreeBean> child_id_list) {
	this.child_id_list = child_id_list;
}
public int getVflag() {
	return vflag;
}
public void setVflag(int vflag) {
	this.vflag = vflag;
}
public int getMflag() {
	return mflag;
}
public void setMflag(int mflag) {
	this.mflag = mflag;
}

	
	

}
