package cn.galvevio.api.data.dao.util;

/**
 * A database read that was refused or failed, e.g. a bad id or a query that could not run.
 */
public class InvalidDBAccessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidDBAccessException(String message) {
		super(message);
	}

	public InvalidDBAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
