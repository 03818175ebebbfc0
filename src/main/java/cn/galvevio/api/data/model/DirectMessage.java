package cn.galvevio.api.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A private message from one user to another.
 */
public class DirectMessage implements Serializable {

	private static final long serialVersionUID = 3264987441021781905L;

	public long id;
	public String text;
	public Date created_at;
	public long senderId;
	public long recipientId;
	public boolean isRead;
}
