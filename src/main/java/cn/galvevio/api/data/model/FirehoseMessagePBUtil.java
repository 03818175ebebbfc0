/*
 * Converts FirehoseMessage objects to and from the FirehoseMessageWrap protobuf form. toPBObject
 * copies the core fields and each non-null payload into a builder, attaching some payloads as
 * protobuf extensions, and then prefixes the type according to the flag of the related status;
 * toPB serializes that result. parseFromPB decodes bytes with the static extension registry and
 * passes the message to toObject, which rebuilds the object from a subset of those fields. The
 * registry is filled once when the class loads and is only read after that.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.Status;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.protobuf.ClaimMessageWrap;
import cn.galvevio.api.data.protobuf.FavorWrap;
import cn.galvevio.api.data.protobuf.FavoriteTagWrap;
import cn.galvevio.api.data.protobuf.FirehoseCommandWrap;
import cn.galvevio.api.data.protobuf.FirehoseMessageWrap;
import cn.galvevio.api.data.protobuf.FirehoseSampleWrap;
import cn.galvevio.api.data.protobuf.GroupMessageWrap;
import cn.galvevio.api.data.protobuf.GroupWrap;
import cn.galvevio.api.data.protobuf.LabelWrap;
import cn.galvevio.api.data.protobuf.MobileBindInfoWrap;
import cn.galvevio.api.data.protobuf.ObjectAggregationMutationMessageWrap;
import cn.galvevio.api.data.protobuf.PageWrap;
import cn.galvevio.api.data.protobuf.ReviewWrap;
import cn.galvevio.api.data.protobuf.ShortUrlWrap;
import cn.galvevio.api.data.protobuf.TopicWrap;
import cn.galvevio.api.data.protobuf.WeiboEntityWrap;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

import org.apache.commons.lang.StringUtils;

public class FirehoseMessagePBUtil {
	private final static String CLOSE_FRIEND_PREFIX = "cf_";
	private final static String GROUP_STATUS_PREFIX = "grp_";
	private final static String BILATERAL_STATUS_PREFIX = "blt_";
	/**
	 * Lists the extension fields that parseFromPB can decode. An extension not registered here is
	 * kept as an unknown field during parsing, so getExtension in toObject would see only its
	 * default instance.
	 */
	private static ExtensionRegistry registry = null;

	static {
		registry = ExtensionRegistry.newInstance();
		registry.add(FavorWrap.Favor.extFavor);
		registry.add(FavoriteTagWrap.FavoriteTag.extFavoriteTag);
		registry.add(LabelWrap.Label.extLabel);
		registry.add(TopicWrap.Topic.extTopic);
		registry.add(MobileBindInfoWrap.MobileBindInfo.extMobileBind);
		registry.add(FirehoseCommandWrap.FirehoseCommand.extFirehoseCommand);
		registry.add(FirehoseSampleWrap.FirehoseSample.extFirehoseSample);

		registry.add(GroupWrap.GroupChangePb.extGroupChangePb);
		registry.add(PageWrap.PageChangePb.extPageChangePb);
		registry.add(ShortUrlWrap.ShortUrlPB.extShorturl);
		registry.add(ReviewWrap.Review.extReview);
		registry.add(WeiboEntityWrap.WeiboEntity.extWeiboEntity);
		registry.add(GroupMessageWrap.GroupMessage.extGroupMessage);
		registry.add(ClaimMessageWrap.ClaimMessage.extClaimMessage);
		registry.add(ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.extObjectAggregationMutation);

	}

	public static byte[] toPB(FirehoseMessage firehoseMessage) {
		return toPBObject(firehoseMessage).toByteArray();
	}

	/**
	 * Sets id, type and event without checks, so they must be non-null: generated protobuf setters
	 * throw NullPointerException on null. Every other field is set only when present.
	 */
	public static FirehoseMessageWrap.FirehoseMessage
			toPBObject(FirehoseMessage firehoseMessage) {
		FirehoseMessageWrap.FirehoseMessage.Builder b = FirehoseMessageWrap.FirehoseMessage
				.newBuilder();
		b.setId(firehoseMessage.id);
		b.setType(firehoseMessage.type);
		b.setEvent(firehoseMessage.event);
		// A sourceId of zero or below is left unset; toObject likewise copies it back only when it
		// is positive.
		if (firehoseMessage.sourceId > 0) {
			b.setSourceId(firehoseMessage.sourceId);
		}
		if (StringUtils.isNotBlank(firehoseMessage.extensions)) {
			b.setExtensions(firehoseMessage.extensions);
		}
		// srcStatus picks the status whose flag decides the type prefix. Status sets it first,
		// then a comment's srcStatus, then an attitude's srcStatus; each later non-null payload
		// replaces the earlier choice, even when its own srcStatus is null.
		Status srcStatus = null;
		if (firehoseMessage.status != null) {
			b.setStatus(StatusPBUtil.toPBObject(firehoseMessage.status));
			srcStatus = firehoseMessage.status;
		}
		if (firehoseMessage.comment != null) {
			b.setComment(CommentPBUtil.toPBObject(firehoseMessage.comment));
			srcStatus = firehoseMessage.comment.srcStatus;
		}
		if (firehoseMessage.dm != null) {
			b.setDm(DirectMessagePBUtil.toPbObject(firehoseMessage.dm));
		}
		if (firehoseMessage.attitude != null) {
			b.setAttitude(AttitudePBUtil.toPBObject(firehoseMessage.attitude,
					false));
			srcStatus = firehoseMessage.attitude.srcStatus;
		}
		if (firehoseMessage.likePb != null) {
			b.setLikePb(firehoseMessage.likePb);
		}
		if (firehoseMessage.source != null) {
			b.setSource(SinaUserPBUtil.toPBObject(firehoseMessage.source, true));
		}
		if (firehoseMessage.target != null) {
			b.setTarget(SinaUserPBUtil.toPBObject(firehoseMessage.target, true));
		}

		// extention favor
		if (firehoseMessage.favorite != null) {
			b.setExtension(FavorWrap.Favor.extFavor, FavoritePBUtil
					.toPbObject(firehoseMessage.favorite).build());
		}
		// extention favoriteTag
		if (firehoseMessage.favoriteTag != null) {
			b.setExtension(
					FavoriteTagWrap.FavoriteTag.extFavoriteTag,
					FavoriteTagPBUtil.toPbObject(firehoseMessage.favoriteTag)
							.build());
		}
		// extension - shorturl
		if (firehoseMessage.shortUrl != null) {
			b.setExtension(ShortUrlWrap.ShortUrlPB.extShorturl, ShortUrlPBUtil
					.toPbObject(firehoseMessage.shortUrl).build());
		}
		// extension - weiboEntity
		if (firehoseMessage.weiboEntity != null) {
			b.setExtension(WeiboEntityWrap.WeiboEntity.extWeiboEntity,
					WeiboEntityPBUtil.toPbObject(firehoseMessage.weiboEntity)
							.build());
		}

		// 群发送 feed extension - groupMessage
		if (firehoseMessage.groupMessage != null) {
			b.setExtension(GroupMessageWrap.GroupMessage.extGroupMessage,
					GroupMessagePBUtil.toPbObject(firehoseMessage.groupMessage)
							.build());
		}
		if (firehoseMessage.claimMessage != null) {
			b.setExtension(ClaimMessageWrap.ClaimMessage.extClaimMessage,
					ClaimMessagePBUtil.toPbObject(firehoseMessage.claimMessage)
							.build());
		}
		if (firehoseMessage.objectAggregationMutationMessage != null) {
			b.setExtension(
					ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.extObjectAggregationMutation,
					ObjectAggregationMutationMessagePBUtil
							.toPbObject(
									firehoseMessage.objectAggregationMutationMessage)
							.build());
		}

		// Runs after type was set at the top, so the prefix is added once to the original type.
		// For example, type "status" with a close-friend flag becomes "cf_status". With no
		// srcStatus the type stays unchanged.
		if (srcStatus != null) {
			b.setType(caclTypePrefix(srcStatus.flag) + b.getType());
		}
		if (firehoseMessage.commonCmtPb != null) {
			b.setCommonCmtPb(firehoseMessage.commonCmtPb);
		}
		if (firehoseMessage.groupChange != null) {
			b.setExtension(GroupWrap.GroupChangePb.extGroupChangePb,
					GroupChangePBUtil.toPbObject(firehoseMessage.groupChange));
		}
		if (firehoseMessage.pageInfoChange != null) {
			b.setExtension(PageWrap.PageChangePb.extPageChangePb,
					PageInfoChangePBUtil
							.toPbObject(firehoseMessage.pageInfoChange));
		}
		return b.build();
	}

	/**
	 * The checks run in order, so a flag that is both close-friend and group yields only "cf_". A
	 * flag that matches none of them yields "", which leaves the type as it is.
	 */
	public static String caclTypePrefix(long flag) {
		if (StatusFlagUtil.isCloseFriend(flag)) {
			return CLOSE_FRIEND_PREFIX;
		} else if (StatusFlagUtil.isGroupStatus(flag)) {
			return GROUP_STATUS_PREFIX;
		} else if (StatusFlagUtil.isBilateralStatus(flag)) {
			return BILATERAL_STATUS_PREFIX;
		} else {
			return "";
		}
	}

	/**
	 * Returns null for null input or for bytes that fail to parse; the parse failure is logged as
	 * a warning and is not rethrown.
	 */
	public static FirehoseMessage parseFromPB(byte[] bytes) {
		if (bytes != null) {
			try {
				FirehoseMessageWrap.FirehoseMessage pb = FirehoseMessageWrap.FirehoseMessage
						.parseFrom(bytes, registry);
				return toObject(pb);
			} catch (InvalidProtocolBufferException e) {
				ApiLogger.warn("unexpected protobuf msg: ", e);
			}
		}
		return null;
	}

	/**
	 * status, comment, source and target are converted only when their has-check passes, while dm
	 * and the extension payloads go to their converters unconditionally. For groupMessage,
	 * getExtension yields the default instance when the extension is absent, so the result is a
	 * GroupMessage with zero and empty fields, not null.
	 */
	public static FirehoseMessage toObject(FirehoseMessageWrap.FirehoseMessage pb) {
		if (pb == null) {
			return null;
		}
		FirehoseMessage firehoseMessage = new FirehoseMessage();
		firehoseMessage.id = pb.getId();
		firehoseMessage.type = pb.getType();
		firehoseMessage.event = pb.getEvent();
		firehoseMessage.status = pb.hasStatus() ? StatusPBUtil.toObject(pb.getStatus()) : null;
		firehoseMessage.comment = pb.hasComment() ? CommentPBUtil.toObject(pb.getComment()) : null;
		firehoseMessage.dm = DirectMessagePBUtil.toObject(pb.getDm());
		firehoseMessage.source = pb.hasSource() ? SinaUserPBUtil.toObject(pb.getSource()) : null;
		firehoseMessage.target = pb.hasTarget() ? SinaUserPBUtil.toObject(pb.getTarget()) : null;

		firehoseMessage.groupChange = GroupChangePBUtil
				.toObject(pb
						.getExtension(GroupWrap.GroupChangePb.extGroupChangePb));
		firehoseMessage.pageInfoChange = PageInfoChangePBUtil
				.toObject(pb.getExtension(PageWrap.PageChangePb.extPageChangePb));
		firehoseMessage.groupMessage = GroupMessagePBUtil
				.toObject(pb.getExtension(GroupMessageWrap.GroupMessage.extGroupMessage));
		firehoseMessage.claimMessage = ClaimMessagePBUtil
				.toObject(pb.getExtension(ClaimMessageWrap.ClaimMessage.extClaimMessage));
		firehoseMessage.objectAggregationMutationMessage = ObjectAggregationMutationMessagePBUtil
				.toObject(pb
						.getExtension(ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.extObjectAggregationMutation));
		// Mirrors toPBObject: a non-positive sourceId and blank extensions are not copied onto the
		// object.
		if (pb.hasSourceId() && pb.getSourceId() > 0) {
			firehoseMessage.sourceId = pb.getSourceId();
		}
		if (pb.hasExtensions() && StringUtils.isNotBlank(pb.getExtensions())) {
			firehoseMessage.extensions = pb.getExtensions();
		}

		return firehoseMessage;
	}

	/**
	 * Round-trips a status message through toPB and prints the byte count, the type and the status
	 * text. It parses without the registry, which matters only for extension fields, and none are
	 * set here.
	 */
	public static void main(String[] args) {
		Status s = new Status();
		s.id = 1;
		s.mid = 2 + "";
		s.annotationOfJson = "";
		s.text = "54s5f4sd5f4sd56f4sd56f4sd5 dsfsdf5878947214 4f5sdf4 56sd4f 56s4f56sd4f56s4df564sd f54sf564sd6f5s56f45 f4sf54s56fs";
		FirehoseMessage firehoseMessage = new FirehoseMessage();
		firehoseMessage.type = "status";
		firehoseMessage.event = "add";
		firehoseMessage.status = s;
		byte[] bytes = toPB(firehoseMessage);
		try {
			System.out.println(bytes.length);
			System.out.println(bytes);
			FirehoseMessageWrap.FirehoseMessage pb = FirehoseMessageWrap.FirehoseMessage
					.parseFrom(bytes);
			System.out.println("type:" + "'" + pb.getType() + "'" + ", "
					+ "status:" + "'" + pb.getStatus().getText() + "'");
			System.out.println("end");
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}
}
