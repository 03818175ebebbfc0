package cn.galvevio.api.commons;

/**
 * Constants shared by the parts of the program.
 */
public class CommonConst {

	public static final long[] EMPTY_LONG_ARRAY = new long[0];
}
