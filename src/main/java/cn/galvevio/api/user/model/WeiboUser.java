package cn.galvevio.api.user.model;

import java.io.Serializable;

/**
 * A user's full profile row (the user table) as the profile service reads and writes it.
 * Only its type is used so far.
 */
public class WeiboUser implements Serializable {

	private static final long serialVersionUID = 1L;
}
