/* Stand-in for the outside status storage service: reads statuses from the program's status index tables (status_N.status_base_T: mid, uid and the status's DB JSON). */
package com.weibo.api.status.service;

import cn.galvevio.api.Status;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.DaoUtil.ShardDbTblHash;
import cn.galvevio.api.data.dao.util.JdbcTemplate;

import java.util.ArrayList;
import java.util.List;

public class FeedStorageService {

	private JdbcTemplate jdbcTemplate;

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	private String table(long id) {
		ShardDbTblHash hash = DaoUtil.getShardDbTblHash(id);
		return "status_" + hash.getDbHash() + ".status_base_" + hash.getTblHash();
	}

	public String getMidById(long id) {
		List<String> mids = jdbcTemplate.query("select mid from " + table(id) + " where id=?", new Object[] { id },
				(rs, i) -> rs.getString(1));
		return mids.isEmpty() ? null : mids.get(0);
	}

	/** The status, or null when it is missing (or deleted, unless returnDeleted). */
	public Status getRawStatus(long id, boolean returnDeleted) {
		List<String> contents = jdbcTemplate.query("select content from " + table(id) + " where id=?", new Object[] { id },
				(rs, i) -> rs.getString(1));
		Status status = contents.isEmpty() ? null : Status.parseJson(contents.get(0), returnDeleted);
		return status == null || status.apiState == Status.STATE_NOT_SHOW && !returnDeleted ? null : status;
	}

	/** The statuses found, in the order of ids. */
	public List<Status> getRawStatuses(long[] ids) {
		List<Status> statuses = new ArrayList<Status>(ids.length);
		for (long id : ids) {
			Status status = getRawStatus(id, false);
			if (status != null) {
				statuses.add(status);
			}
		}
		return statuses;
	}
}
