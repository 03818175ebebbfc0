/*
 * Declares the user-data contract. It covers lookups of Sina users, Weibo users, object users and
 * their extensions by uid, singly or in batches returned as maps keyed by uid. It also covers
 * writes that add or modify profile data, portraits and tags, plus upkeep of object managers and
 * of the per-uid cache. The profile, portrait and tag writes declare UserException. Lookups,
 * manager upkeep and clearCache report only through their return values.
 */
package cn.galvevio.api.user.service;

import cn.galvevio.api.ObjectSinaUser;
import cn.galvevio.api.SinaUser;
import cn.galvevio.api.user.exception.UserException;
import cn.galvevio.api.user.model.ModifiedObjectUser;
import cn.galvevio.api.user.model.ModifiedWeiboUser;
import cn.galvevio.api.user.model.OUserExt;
import cn.galvevio.api.user.model.ObjectUser;
import cn.galvevio.api.user.model.UserExt;
import cn.galvevio.api.user.model.WeiboUser;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface UserService {

	/**
	 * Overload pairs such as this one and the next differ only by the withInterests flag; the
	 * short form leaves that choice to the implementation.
	 */
	public SinaUser getSinaUser(long uid, boolean withInterests);

	public SinaUser getSinaUser(long uid);

	public Map<Long, SinaUser> getSinaUsers(long[] uids, boolean withInterests);

	public Map<Long, SinaUser> getSinaUsers(long[] uids);

	public long getUidByScreenName(String screenName);

	public List<Long> getUidsByScreenNames(String[] screenNames);

	public SinaUser getBareSinaUser(long uid);

	/**
	 * The single-argument form above has no returnDeleted flag, so how it treats deleted users is
	 * up to the implementation.
	 */
	public SinaUser getBareSinaUser(long uid, boolean returnDeleted);

	public Map<Long, SinaUser> getBareSinaUsers(long[] uids, boolean returnDeleted);

	/**
	 * The master and slave reads return the same type, so callers pick the data source by choosing
	 * the method rather than by passing a flag.
	 */
	public WeiboUser getWeiboUserFromMasterDb(long uid);

	public UserExt getUserExt(long uid);

	public WeiboUser getWeiboUserFromSlaveDb(long uid);

	public Map<Long, Integer> getOnlineStatus(List<Long> uids);

	public Map<Long, String> getSinaUserWatermark(long[] uids);

	public boolean addUserInfo(ModifiedWeiboUser modifieduser, String portrait,
			int isBar, long uid, String sourceFrom) throws UserException;

	public boolean updateUserPortrait(ModifiedWeiboUser wu, long uid,
			String sourceFrom, long type) throws UserException;

	public boolean modifyUserInfo(ModifiedWeiboUser modifieduser, long uid)
			throws UserException;

	public boolean addUserTags(ModifiedWeiboUser modifieduser, String tags,
			long uid, int balckAdd) throws UserException;

	public boolean delUserTags(ModifiedWeiboUser modifieduser, String tags,
			long uid) throws UserException;

	/**
	 * Receives both the old and the new WeiboUser alongside screenName and desc, and reports the
	 * outcome as a boolean rather than declaring UserException.
	 */
	public boolean processUserCacheByNewMyTriggerQ(long uid, String screenName,
			String desc, WeiboUser oldUser, WeiboUser newUser);

	public boolean addObjectUserInfo(ModifiedObjectUser modifiedOUser, long uid)
			throws UserException;

	public boolean modifyObjectUserInfo(ModifiedObjectUser modifiedOUser, long uid)
			throws UserException;

	public ObjectUser getObjectUser(long uid);

	public ObjectSinaUser getObjectSinaUser(long uid);

	public OUserExt getOUserExt(long uid);

	/**
	 * Unlike updateUserPortrait, the portrait arrives as a separate String and the source as a
	 * long.
	 */
	public boolean updateObjectUserPortrait(ModifiedObjectUser wu, long uid,
			String portrait, long sourceFrom) throws UserException;

	public Map<Long, ObjectSinaUser> getObjectSinaUsers(long[] uids);

	/**
	 * 批量获取对象用户
	 * 
	 * @param uids
	 * @param withInterests
	 * @return
	 */
	public Map<Long, ObjectSinaUser> getObjectSinaUsers(long[] uids,
			boolean withInterests);

	/**
	 * Pairs one object id with a whole set of manager uids, while add below pairs one uid with a
	 * list of object ids.
	 */
	public boolean updateObjectManager(long objectId, Set<Long> managerUids);

	public List<Long> getObjectManager(long objectId);

	public List<Long> getObjectByUid(long oid);

	public boolean add(long uidInt, List<Long> objectIdList);

	/**
	 * Takes a ModifiedObjectUser like the object-user writes above, but declares no UserException.
	 */
	public boolean deleteObjectManager(long objectId, long managerId,
			ModifiedObjectUser oobj);

	public boolean clearCache(long uid);

	/**
	 * 根据uid获取指定用户属性值
	 * 
	 * @param uid
	 */
	public int getUserAttr(long uid, String column);

}
