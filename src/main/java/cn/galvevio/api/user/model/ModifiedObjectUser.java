package cn.galvevio.api.user.model;

import java.io.Serializable;

/**
 * The changed fields of an object user, for an object-user write.
 * Only its type is used so far.
 */
public class ModifiedObjectUser implements Serializable {

	private static final long serialVersionUID = 1L;
}
