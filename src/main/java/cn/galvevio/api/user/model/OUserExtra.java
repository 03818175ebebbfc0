package cn.galvevio.api.user.model;

import java.io.Serializable;

/**
 * An object user's extra column.
 * Only its type is used so far.
 */
public class OUserExtra implements Serializable {

	private static final long serialVersionUID = 1L;
}
