package cn.galvevio.api.data.service;

import java.util.List;
import java.util.Map;

import cn.galvevio.api.SinaUser;

/**
 * Users for the data layer. A "bare" user is the profile alone; returnDeleted also answers users
 * whose account is deleted (as authors of old comments and likes are shown).
 */
public interface SinaUserService {

	SinaUser getSinaUser(long uid);

	long getUidByScreenName(String screenName);

	List<Long> getUidsByScreenNames(String[] screenNames);

	Map<Long, SinaUser> getSinaUsers(long[] uids);

	Map<Long, SinaUser> getBareSinaUsers(long[] uids, boolean returnDeleted);

	/** @deprecated use getBareSinaUser(uid, returnDeleted) */
	@Deprecated
	SinaUser getBareSinaUser(long uid);

	SinaUser getBareSinaUser(long uid, boolean returnDeleted);

	Map<Long, SinaUser> getBareSinaUsers(long[] uids);

	/** 1 online, 0 not. */
	Map<Long, Integer> getOnlineStatus(List<Long> uids);

	/** The text put on the user's pictures. */
	Map<Long, String> getSinaUserWatermark(long[] uids);

	boolean isAlive();
}
