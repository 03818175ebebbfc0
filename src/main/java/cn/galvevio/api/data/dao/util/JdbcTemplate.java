package cn.galvevio.api.data.dao.util;

import javax.sql.DataSource;

/**
 * Spring's JdbcTemplate with the queryForInt form the DAOs call (Spring dropped it in 4.2).
 */
public class JdbcTemplate extends org.springframework.jdbc.core.JdbcTemplate {

	public JdbcTemplate() {
	}

	public JdbcTemplate(DataSource dataSource) {
		super(dataSource);
	}

	/** The int in the one row and column of the result; 0 for SQL NULL. */
	public int queryForInt(String sql, Object... args) {
		Number n = queryForObject(sql, args, Number.class);
		return n == null ? 0 : n.intValue();
	}
}
