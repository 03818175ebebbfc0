package cn.galvevio.api;

/**
 * A user account that stands for an object (a page, a place...), owned by a user.
 */
public class ObjectSinaUser extends SinaUser {

	private static final long serialVersionUID = -6402218845103512711L;

	public String name;
	public String remarkname;
	public long owner_uid;
	public long category;
	/** The object's own user fields. */
	public SinaUser sinaUser;
}
