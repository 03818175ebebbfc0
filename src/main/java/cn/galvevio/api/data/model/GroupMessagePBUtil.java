/*
 * Converts GroupMessage beans to and from GroupMessageWrap protobuf messages, field by field.
 * FirehoseMessagePBUtil calls toPbObject and toObject to carry a group message as an extension of
 * a firehose message.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.protobuf.GroupMessageWrap;

import com.google.protobuf.InvalidProtocolBufferException;

public class GroupMessagePBUtil {

	/**
	 * A null message serializes to the bytes of an empty message instead of failing.
	 */
	public static byte[] toPB(GroupMessage groupMessage) {
		return toPbObject(groupMessage).build().toByteArray();
	}

	/**
	 * A null message gives an empty builder, never null. Generated protobuf setters reject null
	 * strings, so null uids, members, type, content and data are left unset.
	 */
	public static GroupMessageWrap.GroupMessage.Builder toPbObject(GroupMessage groupMessage) {
		GroupMessageWrap.GroupMessage.Builder builder = GroupMessageWrap.GroupMessage.newBuilder();
		if (groupMessage != null) {
			builder.setGid(groupMessage.getGid());
			builder.setOwnerUid(groupMessage.getOwnerUid());
			builder.setUid(groupMessage.getUid());
			if (groupMessage.getUids() != null) {
				builder.setUids(groupMessage.getUids());
			}
			if (groupMessage.getMembers() != null) {
				builder.setMembers(groupMessage.getMembers());
			}
			if (groupMessage.getType() != null) {
				builder.setType(groupMessage.getType());
			}
			if (groupMessage.getContent() != null) {
				builder.setContent(groupMessage.getContent());
			}
			builder.setTime(groupMessage.getTime());
			if (groupMessage.getData() != null) {
				builder.setData(groupMessage.getData());
			}
		}
		return builder;
	}

	/**
	 * Null input and unparsable bytes both give null; the parse error is logged without its
	 * exception.
	 */
	public static GroupMessage parseFromPB(byte[] pbBytes) {
		if (pbBytes != null) {
			try {
				GroupMessageWrap.GroupMessage gMsg = GroupMessageWrap.GroupMessage.parseFrom(pbBytes);
				return toObject(gMsg);
			} catch (InvalidProtocolBufferException e) {
				ApiLogger.warn("unexpected protobuff msg");
			}

		}

		return null;
	}

	/**
	 * Protobuf getters return "" for unset strings, so fields that toPbObject left unset because
	 * they were null come back as empty strings. A null input gives null.
	 */
	public static GroupMessage toObject(GroupMessageWrap.GroupMessage gMsg) {
		if (gMsg != null) {
			GroupMessage message = new GroupMessage();
			message.setGid(gMsg.getGid());
			message.setOwnerUid(gMsg.getOwnerUid());
			message.setUid(gMsg.getUid());
			message.setUids(gMsg.getUids());
			message.setMembers(gMsg.getMembers());
			message.setType(gMsg.getType());
			message.setContent(gMsg.getContent());
			message.setTime(gMsg.getTime());
			message.setData(gMsg.getData());
			return message;
		}
		return null;
	}

}
