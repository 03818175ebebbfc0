package cn.galvevio.api.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A status a user added to the favourites.
 */
public class Favorite implements Serializable {

	private static final long serialVersionUID = 8802290412407466011L;

	public long uid;
	public long statusId;
	public Date createdAt;
}
