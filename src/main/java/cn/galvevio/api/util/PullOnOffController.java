package cn.galvevio.api.util;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Run-time on/off switches of the data paths, flipped by operators (set) and read on every call
 * (get).
 */
public class PullOnOffController {

	/** Membership reads from the user table (mbinfo) instead of Redis. */
	public static final AtomicBoolean GET_MEMBERS_INFO_FROM_USER = new AtomicBoolean(false);

	/** Writes of the comment/status index tables (ids, timelines, lists, mentions). */
	public static final AtomicBoolean WRITE_INDEX_DB = new AtomicBoolean(true);

	/** Writes of the comment content table. */
	public static final AtomicBoolean WRITE_CONTENT_DB = new AtomicBoolean(true);

	/** Writes of the comment feature values. */
	public static final AtomicBoolean WRITE_FEATURE_REPOST_DB = new AtomicBoolean(true);

	/** User counters kept by the counter services, and their updates. */
	public static final AtomicBoolean USE_COUNTER_SERVICE = new AtomicBoolean(true);
	public static final AtomicBoolean UPDATE_USER_COUNTER_SERVICE = new AtomicBoolean(true);

	/** Close-friend comment counts in the database (ext SI), and the close-friend counters. */
	public static final AtomicBoolean UPDATE_CLOSEFRIEND_DB = new AtomicBoolean(true);
	public static final AtomicBoolean USE_CLOSEFRIEND_COUNTER_SERVICE = new AtomicBoolean(true);
	public static final AtomicBoolean UPDATE_CLOSEFRIEND_COUNTER_SERVICE = new AtomicBoolean(true);

	/** Status counters (comment counts of statuses), and their updates. */
	public static final AtomicBoolean USE_STATUS_COUNTER_SERVICE = new AtomicBoolean(true);
	public static final AtomicBoolean UPDATE_STATUS_COUNTER_SERVICE = new AtomicBoolean(true);
}
