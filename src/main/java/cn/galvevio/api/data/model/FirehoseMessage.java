/*
 * Carries one firehose event. id, type, event and sourceId describe the event, and the payload
 * fields hold the objects it concerns, each null until set.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.SinaUser;
import cn.galvevio.api.Status;
import cn.galvevio.api.data.protobuf.CommonCmtWrap;
import cn.galvevio.api.data.protobuf.LikeWrap;

/**
 * One event of the firehose: its type and event name, and the payload it carries.
 */
public class FirehoseMessage {

	public long id;
	public String type;
	public String event;
	public long sourceId;
	public String extensions;

	public Status status;
	public Comment comment;
	public DirectMessage dm;
	public Attitude attitude;
	public LikeWrap.LikePb likePb;
	public SinaUser source;
	public SinaUser target;

	public Favorite favorite;
	public FavoriteTag favoriteTag;
	public ShortUrl shortUrl;
	public WeiboEntity weiboEntity;
	public GroupMessage groupMessage;
	public ClaimMessage claimMessage;
	public ObjectAggregationMutationMessage objectAggregationMutationMessage;
	/**
	 * Holds the protobuf message itself rather than a converted model like comment.
	 */
	public CommonCmtWrap.CommonCmtPb commonCmtPb;
	public GroupChange groupChange;
	public PageInfoChange pageInfoChange;
}
