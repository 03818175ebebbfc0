/*
 * Loads the Spring context from applicationContext.xml and keeps three of its beans in static
 * fields for the maintenance classes of this package.
 */
package cn.galvevio.api.data.maint;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.dao.impl.MblogClusterDaoSupporter;
import cn.galvevio.api.data.service.CounterExtService;
import cn.galvevio.api.data.storage.redis.StatusCounterRedisStorage;

/**
 * The program's start: loads the Spring context (applicationContext.xml over services.properties) once
 * and hands the wired beans to the tools that read the static fields.
 */
public class ServiceContainer {

	public static ClassPathXmlApplicationContext context;

	static MblogClusterDaoSupporter clusterDaoSupporter;

	static StatusCounterRedisStorage<Integer> statusCounter;

	static CounterExtService counterExtService;

	/**
	 * Synchronized, so concurrent callers wait for one load instead of building two contexts.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized boolean init() {
		if (context != null) {
			return true;
		}
		try {
			ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("applicationContext.xml");
			clusterDaoSupporter = ctx.getBean("clusterDaoSupporter", MblogClusterDaoSupporter.class);
			statusCounter = ctx.getBean("statusCounter", StatusCounterRedisStorage.class);
			counterExtService = ctx.getBean("counterExtService", CounterExtService.class);
			// Set only after all three beans were fetched, so a non-null context means the fields
			// are ready; after a failure it stays null and the next call tries again.
			context = ctx;
			return true;
		} catch (Exception e) {
			ApiLogger.error("ServiceContainer init error", e);
			return false;
		}
	}

}
