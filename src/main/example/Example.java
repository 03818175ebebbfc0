import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.maint.ServiceContainer;
import cn.galvevio.api.data.service.AggregateCounterService;
import cn.galvevio.api.data.service.impl.CounterServiceImpl;

import java.util.Date;

/**
 * The caller's part: load the program's context and call its services.
 * Run (after the build): java -cp target/classes:$(cat target/cp.txt) src/main/example/Example.java
 */
public class Example {
	public static void main(String[] args) {
		if (!ServiceContainer.init()) {
			throw new IllegalStateException("the program's context did not load");
		}
		// counters: a status reposted twice and commented once, and a user with 3 followers
		CounterServiceImpl counters = ServiceContainer.context.getBean("counterService", CounterServiceImpl.class);
		long statusId = UuidHelper.getIdByDate(new Date());
		counters.incrRTCounter(statusId);
		counters.incrRTCounter(statusId);
		counters.incrCommentCounter(statusId);
		System.out.println("status " + statusId + " [reposts, comments]: " + counters.getRTCommentCounter(statusId));
		AggregateCounterService aggregate = ServiceContainer.context.getBean(AggregateCounterService.class);
		aggregate.setApiFollowersCounter(1234567L, 3);
		System.out.println("user 1234567 followers: " + aggregate.getApiFollowersCounter(1234567L));
		ServiceContainer.context.close();
	}
}
