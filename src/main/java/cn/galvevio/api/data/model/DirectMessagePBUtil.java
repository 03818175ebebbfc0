/*
 * Converts direct messages to and from protobuf. toPbObject returns a builder, and toObject reads
 * a message back into a plain DirectMessage.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.data.protobuf.DirectMessageWrap;

import java.util.Date;

public class DirectMessagePBUtil {

	public static DirectMessageWrap.DirectMessage.Builder toPbObject(DirectMessage dm) {
		DirectMessageWrap.DirectMessage.Builder b = DirectMessageWrap.DirectMessage.newBuilder();
		b.setId(dm.id).setSenderIdDb(dm.senderId).setRecipientIdDb(dm.recipientId).setIsRead(dm.isRead);
		// Null text and date are left unset, since protobuf setters reject null. The date is
		// stored as epoch milliseconds.
		if (dm.text != null) {
			b.setText(dm.text);
		}
		if (dm.created_at != null) {
			b.setCreatedAt(dm.created_at.getTime());
		}
		return b;
	}

	/** Null for a null message or one that holds no id (an absent payload). */
	public static DirectMessage toObject(DirectMessageWrap.DirectMessage pb) {
		if (pb == null || !pb.hasId()) {
			return null;
		}
		DirectMessage dm = new DirectMessage();
		dm.id = pb.getId();
		// An unset text comes back as the field default, not null.
		dm.text = pb.getText();
		// hasCreatedAt tells an unset date from epoch 0, so a null date round-trips as null.
		dm.created_at = pb.hasCreatedAt() ? new Date(pb.getCreatedAt()) : null;
		dm.senderId = pb.getSenderIdDb();
		dm.recipientId = pb.getRecipientIdDb();
		dm.isRead = pb.getIsRead();
		return dm;
	}
}
