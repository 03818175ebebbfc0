package cn.galvevio.api.user.dao.sharding;

import java.util.List;

import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;

/**
 * Where the row of a user (or object user) lives: the shard layout of DaoUtil (shard.db.count
 * databases of shard.table.count tables) puts id in database dbNamePrefix + DaoUtil db hash and
 * table tableNamePrefix + table hash. A READ and a WRITE policy of one kind of row differ only in
 * their templates, so both resolve an id to the same table.
 */
public class ShardingPolicy {

	/** One template per database, in database order; fewer templates are shared round robin. */
	private List<JdbcTemplate> jdbcTemplates;

	private String dbNamePrefix;

	private String tableNamePrefix;

	public JdbcTemplate getJdbcTemplateById(long id) {
		return jdbcTemplates.get(DaoUtil.getShardDbHash(id) % jdbcTemplates.size());
	}

	public String getDBName(long id) {
		return dbNamePrefix + DaoUtil.getShardDbHash(id);
	}

	public int getTableSuffix(long id) {
		return DaoUtil.getShardDbTblHash(id).getTblHash();
	}

	/** "db.table" of the id's row. */
	public String getTableName(long id) {
		return getDBName(id) + "." + tableNamePrefix + getTableSuffix(id);
	}

	public String getTableNameByNid(long nid) {
		return getTableName(nid);
	}

	public void setJdbcTemplates(List<JdbcTemplate> jdbcTemplates) {
		this.jdbcTemplates = jdbcTemplates;
	}

	public void setDbNamePrefix(String dbNamePrefix) {
		this.dbNamePrefix = dbNamePrefix;
	}

	public void setTableNamePrefix(String tableNamePrefix) {
		this.tableNamePrefix = tableNamePrefix;
	}
}
