package cn.galvevio.api.data.model;

import java.io.Serializable;

/**
 * A user's claim on an object (of type, with objectId), at a time.
 */
public class ClaimMessage implements Serializable {

	private static final long serialVersionUID = 1497620950123390213L;

	public long uid;
	public String objectId;
	public String type;
	public long time;
}
