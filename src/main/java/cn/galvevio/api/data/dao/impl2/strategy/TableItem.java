package cn.galvevio.api.data.dao.impl2.strategy;

import java.util.Map;

/**
 * One logical table of the TableContainer, set in the Spring context: its name (the item the DAOs ask
 * for), the database and table name patterns and its named SQL statements. In the patterns {db} is the
 * shard database index, {tb} the table index and {month} the yyyyMM month; in the SQL, $table$ is the
 * full db.table name.
 */
public class TableItem {

	private String name;

	private String db;

	private String table;

	private Map<String, String> sqls;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDb() {
		return db;
	}

	public void setDb(String db) {
		this.db = db;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public Map<String, String> getSqls() {
		return sqls;
	}

	public void setSqls(Map<String, String> sqls) {
		this.sqls = sqls;
	}

	boolean isMonthTable() {
		return table.contains("{month}");
	}
}
