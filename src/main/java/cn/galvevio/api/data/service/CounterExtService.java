package cn.galvevio.api.data.service;

import java.util.List;
import java.util.Map;

/**
 * The database store of status repost and comment counters: it serves the statuses older than the
 * since-ID and keeps a copy of every counter write.
 */
public interface CounterExtService {

	Integer getStatusRTCounter(long id);

	Map<Long, Integer> getStatusRTCounters(long[] ids);

	Integer getStatusCommentCounter(long id);

	Map<Long, Integer> getStatusCommentCounters(long[] ids);

	/** [rt, comment]. */
	List<Integer> getStatusRTCommentCounter(long id);

	Map<Long, List<Integer>> getStatusRTCommentCounters(long[] ids);

	boolean incrRTCounter(long id);

	boolean decrRTCounter(long id);

	boolean setRTCounter(long id, int count);

	boolean incrCommentCounter(long id);

	boolean decrCommentCounter(long id);

	boolean setCommentCounter(long id, int count);
}
