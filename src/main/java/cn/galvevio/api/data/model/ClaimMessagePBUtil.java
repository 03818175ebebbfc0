/*
 * Converts claims to and from their protobuf form: toPbObject fills a builder the caller can
 * extend or build, and toObject reads a message back into a plain ClaimMessage.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.data.protobuf.ClaimMessageWrap;

public class ClaimMessagePBUtil {

	public static ClaimMessageWrap.ClaimMessage.Builder toPbObject(ClaimMessage claim) {
		ClaimMessageWrap.ClaimMessage.Builder b = ClaimMessageWrap.ClaimMessage.newBuilder().setUid(claim.uid)
				.setTime(claim.time);
		// Protobuf builder setters reject null, so null strings are left unset.
		if (claim.objectId != null) {
			b.setObjectId(claim.objectId);
		}
		if (claim.type != null) {
			b.setType(claim.type);
		}
		return b;
	}

	/** Null for a null or empty (absent) message. */
	public static ClaimMessage toObject(ClaimMessageWrap.ClaimMessage pb) {
		if (pb == null || !pb.hasUid()) {
			return null;
		}
		ClaimMessage claim = new ClaimMessage();
		claim.uid = pb.getUid();
		// Protobuf getters never return null, so an unset objectId or type comes back as the field
		// default, not as null.
		claim.objectId = pb.getObjectId();
		claim.type = pb.getType();
		claim.time = pb.getTime();
		return claim;
	}
}
