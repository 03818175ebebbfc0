package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.UuidHelper;

/**
 * An entry of a user's liked-object list: the liked object and the id of the like.
 */
public class LikeFilterMeta {

	private final long objectId;

	private final long likeId;

	public LikeFilterMeta(long objectId, long likeId) {
		this.objectId = objectId;
		this.likeId = likeId;
	}

	public long getObjectId() {
		return objectId;
	}

	public long getLikeId() {
		return likeId;
	}

	/** Both ids are ids the id generator made. */
	public boolean isValid() {
		return UuidHelper.isValidId(objectId) && UuidHelper.isValidId(likeId);
	}
}
