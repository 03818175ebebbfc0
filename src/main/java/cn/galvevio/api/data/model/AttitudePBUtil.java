/*
 * Converts Attitude instances to and from the AttitudeWrap protobuf message and renders LikeWrap
 * messages as JSON. toPB and toDbPB both go through toPBObject; the DB form leaves out the
 * embedded author and source status and keeps only uid_db and the source status ids. parseFromPB
 * parses bytes and hands the message to toObject, returning null for null input or invalid
 * protobuf data.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.IpConvert;
import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.data.protobuf.AttitudeWrap;
import cn.galvevio.api.data.protobuf.LikeWrap;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.Date;

public class AttitudePBUtil {

    public static byte[] toPB(Attitude attitude) {
        return toPB(attitude, false);
    }

    public static byte[] toDbPB(Attitude attitude) {
        return toPB(attitude, true);
    }

    private static byte[] toPB(Attitude attitude, boolean isToDB) {
        return toPBObject(attitude, isToDB).build().toByteArray();
    }

    public static final AttitudeWrap.Attitude.Builder toPBObject(Attitude attitude, boolean isToDB) {
    	AttitudeWrap.Attitude.Builder b = AttitudeWrap.Attitude.newBuilder();
        b.setId(attitude.id);
        try {
            // A mid that is null or not a number is skipped without error, leaving the message's
            // mid unset.
            b.setMid(Long.parseLong(attitude.mid));
        } catch (Exception ex) {
        }
        if (attitude.ip != null) {
            try {
                // The IP text is stored as an int; a conversion failure leaves the ip unset.
                b.setIp(IpConvert.ipToInt(attitude.ip));
            } catch (Exception e) {
            }
        }
        
        if(attitude.type != null)
        	b.setType(attitude.type);
        
        // Author and source status are embedded only in the non-DB form.
        if (attitude.author != null && !isToDB) {
            b.setAuthor(SinaUserPBUtil.toPBObject(attitude.author, true));
        }
        b.setUidDb(attitude.uid_db);
        if(attitude.created_at != null)
        	b.setCreatedAt(attitude.created_at.getTime());
        
        if(attitude.postSource != null)	
        	b.setPostSource(PostSourcePBUtil.toPBObject(attitude.postSource, isToDB));
        
        if (attitude.srcStatus != null && !isToDB) {
            b.setSrcStatus(StatusPBUtil.toPBObject(attitude.srcStatus));
        }
        
        b.setSrcStatusIdDb(attitude.src_status_id_db);
        b.setSrcStatusMidDb(attitude.src_status_mid_db);
        b.setVflag(attitude.vflag);
        b.setOldId(attitude.old_id);
        return b;
    }

	public static Attitude parseFromPB(byte[] bytes) {
		if (bytes != null) {
			AttitudeWrap.Attitude pb = null;
			try {
				pb = AttitudeWrap.Attitude.parseFrom(bytes);
				return AttitudePBUtil.toObject(pb);
			} catch (InvalidProtocolBufferException e) {
				ApiLogger.warn("unexpected protobuf msg: ", e);
				return null;
			}
		}
		return null;
	}

	public static Attitude toObject(AttitudeWrap.Attitude pb) {
		if(pb != null) {
			Attitude attitude = new Attitude();
			attitude.id = pb.getId();
			// mid is always set as text, built from whatever getMid returns.
			attitude.mid = String.valueOf(pb.getMid());
			// An ip of 0 is treated as absent, so ip stays null.
			if(pb.getIp() != 0) {
				attitude.ip = IpConvert.intToIp(pb.getIp());
			}
			attitude.type = pb.getType();
			if(pb.hasAuthor()) {
				attitude.author = SinaUserPBUtil.toObject(pb.getAuthor());
			}
			attitude.uid_db = pb.getUidDb();
			// created_at stays null when the message carried no time.
			attitude.created_at = pb.hasCreatedAt() ? new Date(pb.getCreatedAt()) : null;
			if(pb.hasPostSource()) {
				attitude.postSource = PostSourcePBUtil.toObject(pb.getPostSource());
			}
			if(pb.hasSrcStatus()) {
				attitude.srcStatus = StatusPBUtil.toObject(pb.getSrcStatus());
			}
			attitude.src_status_id_db = pb.getSrcStatusIdDb();
			attitude.src_status_mid_db = pb.getSrcStatusMidDb();
			// Narrows vflag back to a byte, matching the byte written by toPBObject.
			attitude.vflag = (byte) pb.getVflag();
			attitude.old_id = pb.getOldId();
			return attitude;
		}else{
			return null;
		}
	}

	/**
	 * A null message yields the JSON of an empty builder; original_id appears only when the
	 * message has it.
	 */
	public static String toLikeFirehoseMsgJson(LikeWrap.LikePb likePb) {
		JsonBuilder builder = new JsonBuilder();
		if (likePb != null) {
			builder.append("id", likePb.getId());
			builder.append("uid", likePb.getUid());
			builder.append("created_at", likePb.getCreatedAt());
			builder.append("object_id", likePb.getObjectId());
			builder.append("object_type", likePb.getObjectType());
			builder.append("appid", likePb.getAppid());
			if (likePb.hasOriginalId()) {
				builder.append("original_id", likePb.getOriginalId());
			}
		}
		builder.flip();
		return builder.toString();
	}
}
