/*
 * Converts the Status model to and from its protobuf StatusWrap.Status form. Three byte encoders
 * share one builder method and differ only by two flags: the full form writes the author and the
 * retweet, while the database and cache forms leave both out. Decoding parses the bytes, rebuilds
 * a Status field by field, derives apiState from vflag and can drop a status that is not to be
 * shown. Both directions hand nested parts to the pic, post-source and user helpers.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.Status;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.IpConvert;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.protobuf.ApiStateWrap;
import cn.galvevio.api.data.protobuf.StatusWrap;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StatusPBUtil
{

    /**
     * 转换为字节数组
     */
    public static byte[] toPB(Status status)
    {
        // Full form: both flags are false, so the author and the retweet are written.
        return toPBObject(status).toByteArray();
    }

    public static byte[] toDbPB(Status status)
    {
        // Database form: the author and the retweet are skipped, and the post source is encoded in
        // its database variant.
        return toPBObject(status, true, false).toByteArray();
    }

    public static byte[] toCachePB(Status status)
    {
        // Cache form: the author and the retweet are skipped as for the database, but the post
        // source keeps its normal variant.
        return toPBObject(status, false, true).toByteArray();
    }

    public static StatusWrap.Status toPBObject(Status status)
    {
        return toPBObject(status, false, false);
    }

    /**
     * Builds the message from status; either flag drops the author and rt, and isToDb is also
     * passed to the post-source encoder. Optional fields are written only when the source value is
     * non-null or positive, so the decoder's has-checks treat them as absent otherwise.
     */
    public static StatusWrap.Status toPBObject(Status status, boolean isToDb, boolean isToCache)
    {
        StatusWrap.Status.Builder builder = StatusWrap.Status.newBuilder();

        builder.setId(status.id);
        // mid
        try
        {
            if (status.mid != null)
            {
                // A mid that is not a decimal long is logged and left unset rather than failing
                // the whole encoding; toObject then turns the unset field's default into a string.
                builder.setMid(Long.parseLong(status.mid));
            }
        }
        catch (Exception ex)
        {
            ApiLogger.warn("invalid mid: " + status.mid);
        }
        // ip
        if (status.ip != null)
        {
            // Stored as an int; toObject treats 0 as no address.
            builder.setIp(IpConvert.ipToInt(status.ip));
        }
        // text
        if (status.text != null)
        {
            builder.setText(status.text);
        }
        // postSource
        if (status.postSource != null)
        {
            builder.setPostSource(PostSourcePBUtil.toPBObject(status.postSource, isToDb));
        }
        // favorited
        builder.setFavorited(status.favorited);
        // 以下字段db及cache存储时跳过
        if (!isToDb && !isToCache)
        {
            // user
            if (status.author != null)
            {
                builder.setAuthor(SinaUserPBUtil.toPBObject(status.author, false));
            }
        }
        // uid_db
        builder.setUidDb(status.uid_db);
        // flag
        builder.setFeature(status.flag);
        // vflag
        builder.setVflag(status.vflag);
        // fflag
        builder.setFflag(status.fflag);
        // mflag
        builder.setMflag(status.mflag);
        // list_id
        builder.setGroupId(status.list_id);
        // sgid
        builder.setSgid(status.sgid);
        // created_at
        if (status.created_at != null)
        {
            builder.setCreatedAt(status.created_at.getTime());
        }
        // picId
        if (status.picid != null)
        {
            // initPic runs first because picIds is read on the next line to build the stored pic
            // id string.
            StatusHelper.initPic(status);
            builder.setPicId(ArrayUtil.arrayToString(status.picIds));
        }
        // 无picid时从thumbnail_pic中取picId
        else if (status.thumbnail_pic != null)
        {
            // Fallback: the pic id is taken from the thumbnail URL and written only when one is
            // found.
            String picId = Util.getPicIdFromUrl(status.thumbnail_pic);
            if (picId != null)
            {
                builder.setPicId(picId);
            }
        }
        // latitude
        if (status.latitude != null)
        {
            builder.setLatitude(status.latitude);
        }
        // longitude
        if (status.longitude != null)
        {
            builder.setLongitude(status.longitude);
        }
        // rt仅在非db、非cache存储时写入
        if (!isToDb && !isToCache)
        {
            // rt
            if (status.rt != null)
            {
                // Clearing the nested retweet keeps the encoding to one level; this changes the
                // caller's status.rt object itself. The recursive call uses the full form, so the
                // retweet carries its own author.
                status.rt.rt = null;
                builder.setRt(toPBObject(status.rt));
            }
        }
        // rt_id_db
        builder.setRtIdDb(status.rt_id_db);
        // rt_mid_db
        builder.setRtMidDb(status.rt_mid_db);
        // parent_rt_id_db
        builder.setParentRtIdDb(status.parent_rt_id_db);
        // rt_chain
        if (status.rt_chain != null)
        {
            for (int i = 0; i < status.rt_chain.size(); i++)
            {
                builder.addRtChainDb(status.rt_chain.get(i).longValue());
            }
        }
        // annotation
        if (status.annotationOfJson != null)
        {
            builder.setAnnotation(status.annotationOfJson);
        }
        // state and weiboState are always written, but toObject reads weiboState back only when
        // the message has it.
        builder.setState(status.state);
        builder.setWeiboState(status.weiboState);
        // mentions
        List<Long> uids = status.mentions;
        if (uids != null)
        {
            for (int i = 0; i < uids.size(); i++)
            {
                builder.addMentionUid(uids.get(i).longValue());
            }
        }
        // tagIds
        List<Long> tagIds = status.tagIds;
        if (tagIds != null)
        {
            for (int i = 0; i < tagIds.size(); i++)
            {
                builder.addTagIds(tagIds.get(i).longValue());
            }
        }
        // expireTime
        if (status.expireTime > 0)
        {
            // Zero or negative means no expiry and leaves the field unset, so hasExpireTime is
            // false on decode.
            builder.setExpireTime(status.expireTime);
        }
        // ApiState
        ApiStateWrap.ApiState apiState = ApiStateWrap.ApiState.valueOf(status.apiState);
        if (apiState != null)
        {
            builder.setApiState(apiState);
        }

        if (status.fid > 0)
        {
            builder.setFid(status.fid);
        }

        if (StringUtils.isNotBlank(status.customSource))
        {
            builder.setCustomSource(status.customSource);
        }

        if (status.titleIds != null && !status.titleIds.isEmpty())
        {
            for (StatusTitleId titleId : status.titleIds)
            {
                // Only valid pairs are written, and source and id are appended together so the two
                // repeated fields stay index-aligned for toObject.
                if (Status.isValidTitleId(titleId.source, titleId.id))
                {
                    builder.addShareSource(titleId.source);
                    builder.addShareId(titleId.id);
                }
            }
        }

        return builder.build();
    }

    /**
     * 从字节数组转换为对象
     */
    public static Status parseFromPB(byte[] bytes)
    {
        // Keeps statuses marked not to be shown.
        return parseFromPB(bytes, true);
    }

    /**
     * 从字节数组转换为对象
     */
    public static Status parseFromPB(byte[] bytes, boolean returnDeletedContent)
    {
        if (bytes != null)
        {
            try
            {
                // 标准PB转换
                StatusWrap.Status pb = StatusWrap.Status.parseFrom(bytes);
                // 转换为对象; a status not to be shown is dropped unless returnDeletedContent is set
                Status status = toObject(pb);
                // apiState here is the value toObject derived from vflag, not the apiState field
                // of the message.
                return status.apiState == BaseStatus.STATE_NOT_SHOW && !returnDeletedContent ? null : status;
            }
            catch (InvalidProtocolBufferException e)
            {
                ApiLogger.warn("unexpected protobuf msg: ", e);
                // Malformed bytes give null, the same result as null input.
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * 将PB对象转换为对象
     */
    public static Status toObject(StatusWrap.Status pb)
    {
        // Null gives null. Scalar fields are copied without checks, so fields missing from the
        // message take protobuf defaults; only the fields behind has-checks stay null in the
        // Status.
        if (pb != null)
        {
            Status status = new Status();
            // id
            status.id = pb.getId();
            // mid
            status.mid = String.valueOf(pb.getMid());
            // ip
            if (pb.getIp() != 0)
            {
                // Zero is taken as no address, matching the encoder, which writes ip only when it
                // is non-null.
                status.ip = IpConvert.intToIp(pb.getIp());
            }
            // text
            status.text = pb.getText();
            if (pb.hasPostSource())
            {
                status.postSource = PostSourcePBUtil.toObject(pb.getPostSource());
            }
            // favorited
            status.favorited = pb.getFavorited();
            // author
            if (pb.hasAuthor())
            {
                status.author = SinaUserPBUtil.toObject(pb.getAuthor());
            }
            // uid_db
            status.uid_db = pb.getUidDb();
            // flag
            status.flag = pb.getFeature();
            // vflag
            status.vflag = (byte) pb.getVflag();
            // fflag
            status.fflag = pb.getFflag();
            // mflag
            status.mflag = (byte) pb.getMflag();
            // list_id
            status.list_id = pb.getGroupId();
            // sgid;
            status.sgid = pb.getSgid();
            // created_at
            if (pb.hasCreatedAt())
            {
                status.created_at = new Date(pb.getCreatedAt());
            }
            // pidId
            if (pb.hasPicId())
            {
                // The stored pic id string goes back through initPic; the encoder built it either
                // from picIds or from the thumbnail URL.
                StatusHelper.initPic(status, pb.getPicId(), true);
            }
            // latitude
            if (pb.hasLatitude())
            {
                status.latitude = pb.getLatitude();
            }
            // longitude
            if (pb.hasLongitude())
            {
                status.longitude = pb.getLongitude();
            }
            // rt_id_db
            status.rt_id_db = pb.getRtIdDb();
            // rt_mid_db
            status.rt_mid_db = pb.getRtMidDb();
            // parent_rt_id_db
            status.parent_rt_id_db = pb.getParentRtIdDb();
            // rt_chain_db
            status.rt_chain = pb.getRtChainDbList();
            // rt
            if (pb.hasRt())
            {
                // Recursive decode; a retweet written by toPBObject holds no deeper retweet, so
                // this goes one level down.
                status.rt = toObject(pb.getRt());
            }
            // mentions
            status.mentions = pb.getMentionUidList();
            // tagIds
            status.tagIds = pb.getTagIdsList();
            // annotationOfJson
            if (pb.hasAnnotation())
            {
                status.annotationOfJson = pb.getAnnotation();
            }
            if (pb.hasExpireTime())
            {
                status.expireTime = pb.getExpireTime();
            }
            // state here, and vflag and mflag above, are narrowed to byte, keeping only the low 8
            // bits of the stored int.
            status.state = (byte) pb.getState();
            // apiState is recomputed from vflag rather than read from the message, and
            // parseFromPB's not-shown check uses this value.
            status.apiState = StatusFlagUtil.getApiStateByVflagForStatus((byte) status.vflag);
            if (pb.hasWeiboState())
            {
                status.weiboState = pb.getWeiboState();
            }
            int shareSourcesCount = pb.getShareSourceCount();
            int shareIdsCount = pb.getShareIdCount();
            if (shareSourcesCount > 0 && shareIdsCount > 0)
            {
                List<StatusTitleId> titleIds = new ArrayList<StatusTitleId>(shareSourcesCount);
                // Pairs run to the shorter list: 3 sources and 2 ids give 2 titleIds; if either
                // list is empty, titleIds is left unset.
                for (int i = 0, j = 0; (i < shareSourcesCount) && (j < shareIdsCount); i++, j++)
                {
                    titleIds.add(new StatusTitleId(pb.getShareSource(i), pb.getShareId(j)));
                }
                status.titleIds = titleIds;
            }
            status.fid = pb.getFid();
            // Always assigned, so an unset field gives the protobuf default instead of null.
            status.customSource = pb.getCustomSource();
            return status;
        }
        else
        {
            return null;
        }
    }

    /**
     * Manual round-trip check: encodes a status with an empty annotation and the current time as
     * expireTime, then prints the decoded annotation in quotes so an empty string is visible.
     */
    public static void main(String[] args)
    {
        Status status = new Status();
        status.id = 1L;
        status.mid = "2";
        status.annotationOfJson = "";
        status.expireTime = System.currentTimeMillis();
        byte[] bytes = toPB(status);

        try
        {
            StatusWrap.Status pb = StatusWrap.Status.parseFrom(bytes);
            String annotation = pb.getAnnotation();
            System.out.println("'" + annotation + "'");
            System.out.println(pb.getExpireTime());

            System.out.println("end");

        }
        catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
        }

    }

}
