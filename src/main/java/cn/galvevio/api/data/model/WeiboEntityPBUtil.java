package cn.galvevio.api.data.model;

import cn.galvevio.api.data.protobuf.WeiboEntityWrap;

public class WeiboEntityPBUtil {

	/** objectType and objectId are required by the message and must be non-null. */
	public static WeiboEntityWrap.WeiboEntity.Builder toPbObject(WeiboEntity entity) {
		return WeiboEntityWrap.WeiboEntity.newBuilder().setSource(entity.source).setUid(entity.uid).setTime(entity.time)
				.setObjectType(entity.objectType).setObjectId(entity.objectId).setAppKey(entity.appKey);
	}
}
