package cn.galvevio.api.user.model;

import java.io.Serializable;

/**
 * The changed profile fields of a user, for a profile write.
 * Only its type is used so far.
 */
public class ModifiedWeiboUser implements Serializable {

	private static final long serialVersionUID = 1L;
}
