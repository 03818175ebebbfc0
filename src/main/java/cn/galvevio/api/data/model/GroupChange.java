package cn.galvevio.api.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A change (type) made by a user to a group's members.
 */
public class GroupChange implements Serializable {

	private static final long serialVersionUID = -4745309361617532207L;

	public long gid;
	public long uid;
	public String type;
	public List<Long> members;
}
