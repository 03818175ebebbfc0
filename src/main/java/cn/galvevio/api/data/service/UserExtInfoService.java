package cn.galvevio.api.data.service;

import java.util.Map;

/**
 * User counts kept outside Redis; a uid without a record is left out of the result.
 */
public interface UserExtInfoService {

	/** uid to {status count, favourites count}. */
	Map<Long, int[]> getStatusAndFavoriteCountBatch(long[] uids);

	/** uid to {friends (followings) count, followers count}. */
	Map<Long, int[]> getFriendsAndFollowersCountBatch(long[] uids);
}
