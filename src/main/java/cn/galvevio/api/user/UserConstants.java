package cn.galvevio.api.user;

/**
 * Constants of the user area.
 */
public class UserConstants {

	/**
	 * The memcached key of an id: the id followed by the suffix, which starts with a dot and names
	 * the kind of value (".uadr" shipping address, ".uap" activity privacy, ...).
	 */
	public static String getCacheKey(long id, String suffix) {
		return id + suffix;
	}

	public static String getCacheKey(String id, String suffix) {
		return id + suffix;
	}
}
