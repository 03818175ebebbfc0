package cn.galvevio.api.data.maint;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import cn.galvevio.api.commons.util.ApiLogger;

/**
 * The program's start: loads the Spring context (applicationContext.xml over services.properties) once
 * and hands the wired beans to the tools that read the static fields.
 */
public class ServiceContainer {

	public static ClassPathXmlApplicationContext context;

	public static synchronized boolean init() {
		if (context != null) {
			return true;
		}
		try {
			context = new ClassPathXmlApplicationContext("applicationContext.xml");
			return true;
		} catch (Exception e) {
			ApiLogger.error("ServiceContainer init error", e);
			return false;
		}
	}

}
