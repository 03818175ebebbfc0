/* Stand-in for the outside message-box service: a user's common comments from the program's common-comment timeline (common_cmt_N.common_cmt_timeline_T) and the likes a user received from the like tables (attitude_N.attitude_to_me_T). */
package com.weibo.api.involvemsg.service;

import cn.galvevio.api.commons.collection.SortedObjectVector;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.DaoUtil.ShardDbTblHash;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.model.VectorItem;

import com.weibo.api.data.status.model.CommonCommentVectorItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonInvolveMsgBoxService {

	private JdbcTemplate jdbcTemplate;

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/** Page page (from 1) of count of the user's newest common comments in (sinceId, maxId], ascending. */
	public SortedObjectVector<CommonCommentVectorItem> getCommonCommentsInAsc(long uid, int page, int count, long sinceId,
			long maxId) {
		ShardDbTblHash hash = DaoUtil.getShardDbTblHash(uid);
		List<CommonCommentVectorItem> items = jdbcTemplate.query("select cid, status_id, s_uid from common_cmt_" + hash.getDbHash()
				+ ".common_cmt_timeline_" + hash.getTblHash() + " where uid=? and cid>? and cid<=? order by cid desc limit ?, ?",
				new Object[] { uid, sinceId, maxId, (Math.max(1, page) - 1) * count, count },
				(rs, i) -> new CommonCommentVectorItem(rs.getLong(1), rs.getLong(2), rs.getLong(3)));
		return new SortedObjectVector<CommonCommentVectorItem>(items.toArray(new CommonCommentVectorItem[items.size()]));
	}

	/** Page page (from 1) of count of the ids of the newest likes the user received in (sinceId, maxId], ascending. */
	public VectorItem getCommonAttitudesInAsc(long uid, int page, int count, long sinceId, long maxId) {
		ShardDbTblHash hash = DaoUtil.getShardDbTblHash(uid);
		List<Long> ids = new ArrayList<Long>(jdbcTemplate.query("select att_id from attitude_" + hash.getDbHash()
				+ ".attitude_to_me_" + hash.getTblHash() + " where uid=? and att_id>? and att_id<=? order by att_id desc limit ?, ?",
				new Object[] { uid, sinceId, maxId, (Math.max(1, page) - 1) * count, count }, (rs, i) -> rs.getLong(1)));
		Collections.reverse(ids);
		long[] items = new long[ids.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = ids.get(i);
		}
		return new VectorItem(items, items.length);
	}
}
