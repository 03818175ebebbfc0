package cn.galvevio.api.user.model;

import java.io.Serializable;

/**
 * An object user's extended profile.
 * Only its type is used so far.
 */
public class OUserExt implements Serializable {

	private static final long serialVersionUID = 1L;
}
