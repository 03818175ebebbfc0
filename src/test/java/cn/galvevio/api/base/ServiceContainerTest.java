/*
 * Starts the service container and runs "select ?" with 1 through its jdbcTemplate bean, expecting
 * 1 back, so the test needs a database its settings reach.
 */
package cn.galvevio.api.base;

import static org.junit.Assert.*;

import org.junit.Test;

import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.maint.ServiceContainer;

public class ServiceContainerTest {

	@Test
	public void startLoadsTheContextOverTheSettings() {
		assertTrue(ServiceContainer.init());
		JdbcTemplate jt = ServiceContainer.context.getBean("jdbcTemplate", JdbcTemplate.class);
		assertEquals(1, jt.queryForInt("select ?", 1));
	}
}
