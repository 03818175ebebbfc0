package cn.galvevio.api.data.dao.impl;

import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.model.BaseStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Hands out the JDBC templates of the sharded databases. All shard databases sit on the one
 * MariaDB server of the data source, and the SQL names its database ($db$ replaced by the DAO), so
 * one template over the data source serves every shard and month.
 */
public class MblogClusterDaoSupporter {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/** The template of the timeline database dbHash (status_timeline_N, cmt_timeline_N) for the month. */
	public JdbcTemplate getShardTimelineJt(BaseStatus.Type type, int dbHash, Date month) {
		return jdbcTemplate;
	}

	/** The template of the index database dbHash (cmt_N, cmt_ext_N, cmt_filter_N) of the id. */
	public JdbcTemplate getShardIdxJt(BaseStatus.Type type, long id, int dbHash) {
		return jdbcTemplate;
	}

	/** The template of the common-comment database dbHash (common_cmt_N). */
	public JdbcTemplate getCommentCmtJt(int dbHash) {
		return jdbcTemplate;
	}

	/** The template of the content database of the id (mblog_content_N). */
	public JdbcTemplate getContentJt(long id) {
		return jdbcTemplate;
	}

	/** The template of the feature database of the id (cmt_feature_N). */
	public JdbcTemplate getFeatureJt(long id) {
		return jdbcTemplate;
	}

	/** The content database of the id: mblog_content_N, N the id's shard database. */
	public String getMblogContentDBName(long id) {
		return getMblogContentDBName(DaoUtil.getShardDbHash(id));
	}

	/** The content database of index dbIndex. */
	public String getMblogContentDBName(int dbIndex) {
		return "mblog_content_" + dbIndex;
	}

	/** The ids by template, then by content database index. */
	public Map<JdbcTemplate, Map<Integer, List<Long>>> getContentJtsByIds(long[] ids) {
		Map<Integer, List<Long>> byDb = new HashMap<Integer, List<Long>>();
		for (long id : ids) {
			byDb.computeIfAbsent(DaoUtil.getShardDbHash(id), d -> new ArrayList<Long>()).add(id);
		}
		return Collections.singletonMap(jdbcTemplate, byDb);
	}

	/** The feature database of the id: cmt_feature_N. */
	public String getFeatureDBName(long id) {
		return "cmt_feature_" + DaoUtil.getShardDbHash(id);
	}
}
