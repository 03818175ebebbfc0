package cn.galvevio.api.data.model;

import java.io.Serializable;

/**
 * A tag a user gives to favourites.
 */
public class FavoriteTag implements Serializable {

	private static final long serialVersionUID = -3025811519011440766L;

	public long uid;
	public long tagId;
	public String tag;
}
