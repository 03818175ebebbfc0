package cn.galvevio.api.data;

/**
 * Modes of a user's list: public, private or system.
 */
public class ListConsts {

	public static final int MODE_PUBLIC = 0;
	public static final int MODE_PRIVATE = 1;
	public static final int MODE_SYSTEM = 2;

	public static boolean isPublicMode(int mode) {
		return mode == MODE_PUBLIC;
	}

	public static boolean isSystemMode(int mode) {
		return mode == MODE_SYSTEM;
	}
}
