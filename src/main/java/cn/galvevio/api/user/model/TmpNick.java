package cn.galvevio.api.user.model;

import java.io.Serializable;

/**
 * A nick held for a user for a while (a temporary nick reservation).
 * Only its type is used so far.
 */
public class TmpNick implements Serializable {

	private static final long serialVersionUID = 1L;
}
