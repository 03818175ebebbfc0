package cn.galvevio.api.user.exception;

/**
 * A user operation that failed for a reason the caller must handle.
 */
public class UserException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserException(String message) {
		super(message);
	}
}
