/*
 * Builds the protobuf form of a favourite. createdAt is stored as epoch milliseconds and left
 * unset when null.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.data.protobuf.FavorWrap;

public class FavoritePBUtil {

	public static FavorWrap.Favor.Builder toPbObject(Favorite favorite) {
		FavorWrap.Favor.Builder b = FavorWrap.Favor.newBuilder().setUid(favorite.uid).setStatusId(favorite.statusId);
		if (favorite.createdAt != null) {
			b.setCreatedAt(favorite.createdAt.getTime());
		}
		return b;
	}
}
