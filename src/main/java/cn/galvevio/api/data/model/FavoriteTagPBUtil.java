/*
 * Builds the protobuf form of a favourite tag, leaving the tag text unset when null, since
 * protobuf setters reject null.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.data.protobuf.FavoriteTagWrap;

public class FavoriteTagPBUtil {

	public static FavoriteTagWrap.FavoriteTag.Builder toPbObject(FavoriteTag favoriteTag) {
		FavoriteTagWrap.FavoriteTag.Builder b = FavoriteTagWrap.FavoriteTag.newBuilder().setUid(favoriteTag.uid)
				.setTagId(favoriteTag.tagId);
		if (favoriteTag.tag != null) {
			b.setTag(favoriteTag.tag);
		}
		return b;
	}
}
