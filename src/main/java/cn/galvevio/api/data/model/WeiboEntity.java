package cn.galvevio.api.data.model;

import java.io.Serializable;

/**
 * An object (of objectType, with objectId) that a user acted on from an app (source).
 */
public class WeiboEntity implements Serializable {

	private static final long serialVersionUID = -1839516094113740317L;

	public int source;
	public long uid;
	public long time;
	public String objectType;
	public String objectId;
	public long appKey;
}
