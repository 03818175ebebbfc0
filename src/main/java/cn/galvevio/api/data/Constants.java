package cn.galvevio.api.data;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Limits, timeouts and fixed values shared by the data layer.
 */
public class Constants {

	public static final String RETURN_TYPE_JSON = "json";

	/** Cursor value of a page with no records. */
	public static final int CURSOR_NO_RECORD = -1;

	/** Sizes of the id vectors kept in the cache (MAX_VECTOR_SIZE: the head "liked by me" vector, "vector200"). */
	public static final int MAX_VECTOR_SIZE = 200;
	public static final int MAX_SPEC_VECTOR_SIZE = 2000;
	public static final int MAX_TAIL_VECTOR_SIZE = 5000;
	public static final int OBJECT_LIKE_LIST_VECTOR_SIZE = 1000;

	/** Ids read from the DB per query, and the furthest offset a tail read goes. */
	public static final int MAX_RETURN_COUNT = 2000;
	public static final int MAX_TAIL_RETURN_COUNT = 10000;

	/** Timeouts in milliseconds. */
	public static final long OP_DB_TIMEOUT = 500;
	public static final long DB_TIMEOUT_CONTENT = 1000;
	public static final long TIMEOUT_LIKE_DB_BATCH = 1000;

	/** Relative expiry of the mention vectors: the millisecond count is the time to live (7 days). */
	public static final Date EXPTIME_VECTOR_MENTION = new Date(7L * 24 * 3600 * 1000);

	/** Milliseconds spent in local-cache batch reads. */
	public static final AtomicLong test1Time = new AtomicLong();
}
