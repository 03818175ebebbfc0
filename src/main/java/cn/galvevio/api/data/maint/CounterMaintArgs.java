package cn.galvevio.api.data.maint;

/**
 * The console's command line: action (check: log the statuses whose counters differ; fix: also
 * write the source value to the target), bizId (rt, comment or all), source and target (db: the
 * database counter store; redis: the Redis status counters), the months yyyy-MM to walk and the
 * 1-based line of uids.txt to start from.
 */
public class CounterMaintArgs {

	String action;
	String bizId;
	String source;
	String target;
	String startDate;
	String endDate;
	int startLine = 0;

	@Override
	public String toString() {
		return "action=" + action + ", bizId=" + bizId + ", source=" + source + ", target=" + target + ", startDate="
				+ startDate + ", endDate=" + endDate + ", startLine=" + startLine;
	}
}
