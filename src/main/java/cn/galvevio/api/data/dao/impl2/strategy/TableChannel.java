package cn.galvevio.api.data.dao.impl2.strategy;

import cn.galvevio.api.data.dao.util.JdbcTemplate;

/**
 * One resolved statement: the template of the table's database and the SQL with the table's name in.
 */
public class TableChannel {

	private final JdbcTemplate jdbcTemplate;

	private final String sql;

	public TableChannel(JdbcTemplate jdbcTemplate, String sql) {
		this.jdbcTemplate = jdbcTemplate;
		this.sql = sql;
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public String getSql() {
		return sql;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TableChannel && ((TableChannel) o).jdbcTemplate == jdbcTemplate
				&& String.valueOf(((TableChannel) o).sql).equals(String.valueOf(sql));
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(jdbcTemplate) * 31 + String.valueOf(sql).hashCode();
	}

	@Override
	public String toString() {
		return sql;
	}
}
