package cn.galvevio.api.commons.util;

/**
 * Thrown when the id generator gives no id.
 */
public class IdCreateFalseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public IdCreateFalseException(String message) {
		super(message);
	}
}
