package cn.galvevio.api.user.model;

import java.io.Serializable;

/**
 * A user's extended profile (birthday, email, qq, real name, ...).
 * Only its type is used so far.
 */
public class UserExt implements Serializable {

	private static final long serialVersionUID = 1L;
}
