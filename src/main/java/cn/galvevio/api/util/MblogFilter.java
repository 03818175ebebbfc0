package cn.galvevio.api.util;

import cn.galvevio.api.Status;
import cn.galvevio.api.data.model.StatusFlagUtil;

/**
 * The filter bits of a status: the flag bits (foreign, source limit, forbidden feed) that readers
 * match against their own filter.
 */
public class MblogFilter {

	private static final long FILTER_MASK = (1L << StatusFlagUtil.FOREIGN_BIT) | (1L << StatusFlagUtil.SOURCE_LIMIT_BIT)
			| (1L << StatusFlagUtil.FORBID_FEED_BIT);

	public static long getFilter(Status status) {
		return status.flag & FILTER_MASK;
	}
}
