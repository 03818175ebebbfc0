/*
 * Converts Comment model objects to and from CommentWrap protobuf messages and their bytes. Every
 * toPB and toPBObject overload ends in the three-argument toPBObject builder, and the byte forms
 * just build and serialise its result. The storage form drops author and source status, and keeps
 * at most one level of nested reply. Reading goes from parseFromPB to toObject, which can drop
 * comments whose derived api state is STATE_NOT_SHOW. Bad mid or ip values are swallowed so that
 * one field cannot abort the whole message.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.IpConvert;
import cn.galvevio.api.data.protobuf.ApiStateWrap;
import cn.galvevio.api.data.protobuf.CommentWrap;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class CommentPBUtil {
	public static byte[] toPB(Comment comment,boolean trimReplyComment) {
		return toPBObject(comment, trimReplyComment).build().toByteArray();
	}

	/**
	 * Storage form: isToDB skips author and source status, and trimReplyComment keeps only the
	 * reply's id.
	 */
	public static byte[] toDbPB(Comment comment) {
		return toPB(comment, true, true);
	}

	public static byte[] toPB(Comment comment,boolean trimReplyComment,boolean isToDB) {
		return toPBObject(comment, trimReplyComment, isToDB).build().toByteArray();
	}

	public static CommentWrap.Comment.Builder toPBObject(Comment comment) {
		return toPBObject(comment, false);
	}

	public final static CommentWrap.Comment.Builder toPBObject(Comment comment, boolean trimReplyComment) {
		return toPBObject(comment, trimReplyComment,false);
	}
	
		
	/**
	 * isToDB leaves out author and srcStatus, and it is also passed on to the post source and the
	 * nested reply conversion.
	 */
	public final static CommentWrap.Comment.Builder toPBObject(Comment comment, boolean trimReplyComment,boolean isToDB) {
		CommentWrap.Comment.Builder b = CommentWrap.Comment.newBuilder();

		b.setId(comment.id);
		
		try {
			// mid is a String in the model, so a null or non-numeric value makes parseLong throw,
			// and the field keeps the message default.
			b.setMid(Long.parseLong(comment.mid));
		} catch (Exception ex) { }
		

		if (comment.ip != null) {
			try {
				b.setIp(IpConvert.ipToInt(comment.ip));
			} catch (Exception e) {
				// ignore
			}
		}

		if (comment.text != null)
			b.setText(comment.text);

		if (comment.author != null  && !isToDB)
			b.setAuthor(SinaUserPBUtil.toPBObject(comment.author, true));

		b.setUidDb(comment.uid_db);

		if (comment.created_at != null)
			b.setCreatedAt(comment.created_at.getTime());

		if (comment.postSource != null)
			b.setPostSource(PostSourcePBUtil.toPBObject(comment.postSource, isToDB));

		if (comment.srcStatus != null && !isToDB)
			b.setSrcStatus(StatusPBUtil.toPBObject(comment.srcStatus));

		b.setSrcStatusIdDb(comment.src_status_id_db);
		b.setSrcStatusMidDb(comment.src_status_mid_db);

		if (comment.replyComment != null) {
			// The nested reply is built with trimReplyComment true, so a reply of the reply
			// shrinks to its id and nesting stays one level deep.
			if (!trimReplyComment)
				b.setReplyComment(toPBObject(comment.replyComment, true, isToDB));

			// The id is written even when the nested reply is trimmed, so toObject can rebuild a
			// stub from it.
			b.setReplyCommentId(comment.replyComment.id);
		}
		
		b.setReplyCommentAuthorUid(comment.replyCommentAuthorUid);
		
		List<Long> uids = comment.mentions;
		if (uids != null) {
		  for(int i=0, length=uids.size(); i<length; ++i) {
		  	b.addMentionUid(uids.get(i));
		  }
		}
		
		b.setFeature(comment.flag);
		b.setVflag(comment.vflag);
		b.setMflag(comment.mflag);
		b.setState(comment.state);
		b.setApiState(ApiStateWrap.ApiState.valueOf(comment.apiState));
		b.setReplyLikeId(comment.replyLikeId);
		b.setFloorNum((int)comment.floor_num);
		b.setPicId(ArrayUtil.arrayToString(comment.pic_ids));

		return b;
	}
	
	
	/**
	 * Defaults to returning comments even when their state is not-show.
	 */
	public static Comment parseFromPB(byte[] bytes) {
		return parseFromPB(bytes, true);
	}
	
	/**
	 * Null bytes give null, and a malformed message is logged as a warning and also gives null.
	 */
	public static Comment parseFromPB(byte[] bytes,boolean returnDeletedContent) {
		if (bytes != null) {
			try {
				CommentWrap.Comment pb = CommentWrap.Comment.parseFrom(bytes);
				return toObject(pb,returnDeletedContent);
			} catch (InvalidProtocolBufferException e) {
				ApiLogger.warn("unexpected protobuf msg: ", e);
			}
		}
		return null;
	}

	public static Comment toObject(CommentWrap.Comment pb) {
		return toObject(pb,true);
	}

	public static Comment toObject(CommentWrap.Comment pb,boolean returnDeletedContent) {
		if (pb != null) {
			Comment cmt = new Comment();
			cmt.vflag = (byte)pb.getVflag();
			// apiState is derived from vflag rather than read from the message's apiState field,
			// and the early return below depends on it.
			cmt.apiState = StatusFlagUtil.getApiStateByVflagForComment(cmt.vflag);
			
			if ( (BaseStatus.STATE_NOT_SHOW == cmt.apiState) && !returnDeletedContent) return null;
			
			cmt.id = pb.getId();
			// A missing mid reads as 0 and becomes "0".
			cmt.mid =String.valueOf(pb.getMid());

			// An ip of 0 is treated as unset, so cmt.ip stays null.
			if (pb.getIp() != 0)
				cmt.ip = IpConvert.intToIp(pb.getIp());

			cmt.text = pb.getText();

			if (pb.hasAuthor())
				cmt.author = SinaUserPBUtil.toObject(pb.getAuthor());

			cmt.uid_db = pb.getUidDb();

			// An absent timestamp gives null rather than the 1970 epoch.
			cmt.created_at = pb.hasCreatedAt() ? new Date(pb.getCreatedAt()) : null;

			if (pb.hasPostSource())
				cmt.postSource = PostSourcePBUtil.toObject(pb.getPostSource());

			if (pb.hasSrcStatus())
				cmt.srcStatus = StatusPBUtil.toObject(pb.getSrcStatus());

			cmt.src_status_id_db = pb.getSrcStatusIdDb();
			cmt.src_status_mid_db = pb.getSrcStatusMidDb(); 

			cmt.replyCommentAuthorUid = pb.getReplyCommentAuthorUid();
			if (pb.hasReplyComment())
				cmt.replyComment = toObject(pb.getReplyComment());

			// A trimmed reply carries only its id, so a bare Comment stub is made. For example,
			// replyCommentId 42 with no nested reply gives a replyComment whose only set field is
			// id 42.
			long replyId = pb.getReplyCommentId();
			if (replyId > 0) {
				if (cmt.replyComment == null)
					cmt.replyComment = new Comment();
				cmt.replyComment.id = replyId;
			}

			cmt.mentions = pb.getMentionUidList();

			cmt.flag = pb.getFeature();
			cmt.mflag = (byte)pb.getMflag();
			cmt.state = (byte)pb.getState();
			cmt.replyLikeId = (long)pb.getReplyLikeId();
			
			// A blank value gives an empty array rather than null. For example, "a,b" splits into
			// ["a","b"].
			if (StringUtils.isNotBlank(pb.getPicId())) {
				cmt.pic_ids = pb.getPicId().split(",");
			} else {
				cmt.pic_ids = ArrayUtils.EMPTY_STRING_ARRAY;
			}
			cmt.floor_num = pb.getFloorNum();
			return cmt;
		}
		return null;
	}
}
