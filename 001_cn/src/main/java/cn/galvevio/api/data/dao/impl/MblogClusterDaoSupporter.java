package cn.galvevio.api.data.dao.impl;

import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.model.BaseStatus;

import java.util.Date;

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
}
