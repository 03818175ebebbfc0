/*
 * Converts group member changes to and from protobuf. Unlike the other converters here, toPbObject
 * returns the built message, not a builder.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.data.protobuf.GroupWrap;

import java.util.ArrayList;

public class GroupChangePBUtil {

	public static GroupWrap.GroupChangePb toPbObject(GroupChange change) {
		GroupWrap.GroupChangePb.Builder b = GroupWrap.GroupChangePb.newBuilder().setGid(change.gid).setUid(change.uid);
		if (change.type != null) {
			b.setType(change.type);
		}
		// Null members add nothing to the message.
		if (change.members != null) {
			b.addAllMembers(change.members);
		}
		return b.build();
	}

	/** Null for a null or empty (absent) message. */
	public static GroupChange toObject(GroupWrap.GroupChangePb pb) {
		if (pb == null || !pb.hasGid()) {
			return null;
		}
		GroupChange change = new GroupChange();
		change.gid = pb.getGid();
		change.uid = pb.getUid();
		change.type = pb.getType();
		// Copies into an ArrayList, because the protobuf list is unmodifiable.
		change.members = new ArrayList<Long>(pb.getMembersList());
		return change;
	}
}
