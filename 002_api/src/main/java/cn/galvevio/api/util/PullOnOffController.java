package cn.galvevio.api.util;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Run-time on/off switches of the data paths, flipped by operators (set) and read on every call
 * (get).
 */
public class PullOnOffController {

	/** Membership reads from the user table (mbinfo) instead of Redis. */
	public static final AtomicBoolean GET_MEMBERS_INFO_FROM_USER = new AtomicBoolean(false);

	/** Index (timeline, like list) writes go to the database. */
	public static final AtomicBoolean WRITE_INDEX_DB = new AtomicBoolean(true);
}
