/*
 * Stores and reads @-mention data for statuses. Writes, state changes and month-table SI counts go
 * straight to StatusShardDao or MentionDao. Cached per-user vectors of status ids live in two
 * storage proxies: one holds the plain mentioned-status vector, the other the friend, original,
 * close-friend and combined variants. Excluded uid lists are cached per status id, and
 * filterMentionuids uses them to drop users from a mention list. Tail reads go to VectorDBHelper,
 * and counts are summed from SI rows per mention type.
 */
package cn.galvevio.api.data.service.impl;

import cn.galvevio.api.Status;
import cn.galvevio.api.Status.MentionType;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.dao.MentionDao;
import cn.galvevio.api.data.dao.StatusShardDao;
import cn.galvevio.api.data.dao.util.InvalidDBAccessException;
import cn.galvevio.api.data.model.ExcludedMention;
import cn.galvevio.api.data.model.MonthTableMentionSI;
import cn.galvevio.api.data.model.VectorItem;
import cn.galvevio.api.data.model.VectorItemUtil;
import cn.galvevio.api.data.service.MentionService;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.StorageAble.Type;
import cn.galvevio.api.data.storage.StorageProxy;
import cn.galvevio.api.data.storage.db.helper.VectorDBHelper;
import cn.galvevio.api.data.util.top.CacheVectorItemUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MentionServiceImpl implements MentionService {

	private MentionDao mentionDao;

	/**
	 * Lists of excluded uids keyed by status id under exclued_mention_uids; read by
	 * getUidsByStatusId and appended to by addExcludedMention.
	 */
	private StorageProxy<List<Long>> excludedMentionStorageProxy;
	/**
	 * Holds only the per-user vector_uid_mentioned_status vector.
	 */
	private StorageProxy<VectorItem> vector2StorageProxy;
	/**
	 * Holds the friend, original, close-friend and combined mention vectors per user.
	 */
	private StorageProxy<VectorItem> vector3StorageProxy;
	private StatusShardDao statusShardDao;
	private VectorDBHelper vectorDBHelper;

	public void setMentionDao(MentionDao mentionDao) {
		this.mentionDao = mentionDao;
	}

	public void setExcludedMentionStorageProxy(
			StorageProxy<List<Long>> excludedMentionStorageProxy) {
		this.excludedMentionStorageProxy = excludedMentionStorageProxy;
	}

	public void setVector2StorageProxy(
			StorageProxy<VectorItem> vector2StorageProxy) {
		this.vector2StorageProxy = vector2StorageProxy;
	}

	public void setVector3StorageProxy(
			StorageProxy<VectorItem> vector3StorageProxy) {
		this.vector3StorageProxy = vector3StorageProxy;
	}

	public void setStatusShardDao(StatusShardDao statusShardDao) {
		this.statusShardDao = statusShardDao;
	}

	public void setVectorDBHelper(VectorDBHelper vectorDBHelper) {
		this.vectorDBHelper = vectorDBHelper;
	}

	
	@Override
	public boolean saveExcludedMention(ExcludedMention excludedMention) {
		// A null argument returns false without reaching the DAO.
		if (excludedMention == null) {
			return false;
		}
		return mentionDao.saveExcludedMention(excludedMention);
	}
	
	
	@Override
	public List<Long> getUidsByStatusId(long statusId) {
		// Reads with get, unlike addExcludedMention, which uses getIfAvailable on the same key.
		String key = StorageAble.getCacheKey(statusId,
				StorageAble.Type.exclued_mention_uids);
		return excludedMentionStorageProxy.get(key);
	}

	@Override
	public List<Long> filterMentionuids(List<Long> mentions,
			Long id) {
		// The excluded list is fetched before the empty checks, so the cache is read even when
		// mentions is null or empty.
		List<Long> uids = getUidsByStatusId(id);
		// On the early returns the caller's own list instance comes back unchanged; only the
		// filtering path builds a new list.
		if (mentions == null || mentions.size() == 0) {
			return mentions;
		}
		if (uids == null || uids.size() == 0) {
			return mentions;
		}
		List<Long> mentionUids = new LinkedList<Long>();
		Iterator<Long> it = mentions.iterator();
		while (it.hasNext()) {
			Long uid = it.next();
			// Keeps input order, drops non-positive uids and any excluded uid, and keeps
			// duplicates. For example, mentions [5, 0, 7, 5] with excluded [7] gives [5, 5].
			if (uid > 0 && !uids.contains(uid)) {
				mentionUids.add(uid);
			}
		}
		return mentionUids;
	}
	
		
	@Override
	public boolean saveMention(long statusId, long mentionedUid, byte apiState,
			Date createdAt, MentionType mentionType) {
		return statusShardDao.saveMention(statusId, mentionedUid, apiState,
				createdAt, mentionType);
	}
	@Override
	public boolean updateExtMentionSI(long uid, Date createdAt, long statusId,
			int type, int incCount) {
		return statusShardDao.updateExtMentionSI(uid, createdAt, statusId,
				type, incCount);
	}

	@Override
	public boolean updateMentionSI(long mentionedUid, Date createdAt,
			long statusId, MentionType mentionType, boolean isAdd)
			throws InvalidDBAccessException {
		return statusShardDao.updateMentionSI(mentionedUid, createdAt,
				statusId, mentionType, isAdd);
	}
	
	@Override
	public boolean deleteMention(long mentionedUid, long statusId,
			Date createdAt) {
		return statusShardDao.deleteMention(mentionedUid, statusId, createdAt);
	}

	@Override
	public boolean updateMentionState(Status status, long mentionedUid) {
		return statusShardDao.updateMentionState(status,mentionedUid);
	}

	@Override
	public List<MonthTableMentionSI> getMentionSI(long uid, int i) {
		return statusShardDao.getMentionSI(uid, i);
	}



		
	/**
	 * Chooses the source by type. The mentioned-status type reads normalKey from
	 * vector2StorageProxy. The two friend types merge the normalKey vector with the matching
	 * close-friend vector when hasCF is true. Any other type reads normalKey from
	 * vector3StorageProxy unchanged. normalKey must already be the cache key for that type; only
	 * the close-friend keys are built here from uid.
	 */
	@Override
	public long[] getMentionIds(long uid, boolean hasCF,
		Type type, String normalKey) {
		long[] ids;
		if (StorageAble.Type.vector_uid_mentioned_status == type) {
			VectorItem mentions = vector2StorageProxy.get(normalKey);
			ids = mentions.getActualItems();
		}
		else if (StorageAble.Type.vector_uid_mention_friend == type) {
			String cfKey = StorageAble.getCacheKey(uid, StorageAble.Type.vector_uid_mention_closefriend) ;
			Map<String, VectorItem> mentionMaps = new HashMap<String, VectorItem>();
			mentionMaps.put(normalKey, vector3StorageProxy.get(normalKey));
			if (hasCF) {
				mentionMaps.put(cfKey, vector3StorageProxy.get(cfKey));
			}
			// Sorted ascending after merging so ids from both vectors come back in one order.
			long[] result = VectorItemUtil.getAllItems(mentionMaps);
			Arrays.sort(result);
			ids = result;
		}else if(StorageAble.Type.vector_uid_mention_friend_original == type){
			// Same merge as the friend branch, but paired with the closefriend-original vector.
			String cfKey = StorageAble.getCacheKey(uid, StorageAble.Type.vector_uid_mention_closefriend_original) ;
			Map<String, VectorItem> mentionMaps = new HashMap<String, VectorItem>();
			mentionMaps.put(normalKey, vector3StorageProxy.get(normalKey));
			if (hasCF) {
				mentionMaps.put(cfKey, vector3StorageProxy.get(cfKey));
			}
			long[] result = VectorItemUtil.getAllItems(mentionMaps);
			Arrays.sort(result);
			ids = result;
		}
		else {
			VectorItem mentions = vector3StorageProxy.get(normalKey);
			ids = mentions.getActualItems();
		}
		return ids;
	}
	
	/**
	 * Returns null, not an empty array, when the DB read throws InvalidDBAccessException, after
	 * logging and bumping the tail_db_mention stat, so callers must check for null.
	 */
	@Override
	public long[] getTailMentionIdsFromDB(long uid, long sinceId, long maxId,int offset, int count, MentionType mentionType) {
		ApiLogger.debug(new StringBuilder(32)
				.append("Get mention tail from db, uid=").append(uid)
				.append(",sinceId/maxId=").append(sinceId).append("/").append(maxId)
				.append(",offset=").append(offset).append(", count=")
				.append(count).append(",mtype=").append(mentionType));
		try {
			VectorItem vi = vectorDBHelper.getTailMentions(uid, sinceId, maxId, offset, count,mentionType);
			return vi.getActualItems();
		} catch (InvalidDBAccessException e) {
			ApiLogger.error(new StringBuilder(32)
					.append("in getTailMentionIdsFromDB, uid=").append(uid)
					.append("offset/count=").append(offset).append("/")
					.append(count), e);
			StatLog.inc("tail_db_mention");
			return null;
		}
	}

	/**
	 * Adds or removes id per isAdd in the user's mentioned-status vector through
	 * CacheVectorItemUtil.casVectorItem with the mention expiry, and returns whatever that call
	 * returns.
	 */
	@Override
	public VectorItem updateMentionVector(long mentionUid, long id, boolean isAdd) {
		String key = StorageAble.getCacheKey(mentionUid,
				StorageAble.Type.vector_uid_mentioned_status);
		return CacheVectorItemUtil.casVectorItem(
			vector2StorageProxy, StorageAble.Type.vector_uid_mentioned_status,
			key, id, Constants.EXPTIME_VECTOR_MENTION, isAdd);
	}

		
	@Override
	public void updateMentionFriendVector(long mentionUid, long id,
				boolean isFriend, boolean isOriginal, boolean isCloseFriend, boolean isAdd) {
		// The three checks below are independent ifs, so every vector the type maps to is written,
		// not just the first match.
		MentionType mentionType = MentionType.getMentionTypeExt(isFriend, isOriginal, isCloseFriend);
		if (MentionType.only_friend_without_original == mentionType) {
			// 只有好友的情况
			String key = StorageAble.getCacheKey(mentionUid,
					StorageAble.Type.vector_uid_mention_friend);
			CacheVectorItemUtil.casVectorItem(vector3StorageProxy,
					StorageAble.Type.vector_uid_mention_friend, key, id,
					Constants.EXPTIME_VECTOR_MENTION, isAdd);
		}
		if (MentionType.only_original_without_friend==mentionType) {
			//只有原创的情况
			String key = StorageAble.getCacheKey(mentionUid,
					StorageAble.Type.vector_uid_mention_original);
			CacheVectorItemUtil.casVectorItem(vector3StorageProxy,
					StorageAble.Type.vector_uid_mention_original, key, id,
					Constants.EXPTIME_VECTOR_MENTION, isAdd);
		}
		// Original from a friend touches three vectors: friend, original and friend-original.
		if (MentionType.both_ori_fri == mentionType){
			//原创且是好友
			String friKey = StorageAble.getCacheKey(mentionUid,
					StorageAble.Type.vector_uid_mention_friend);
			CacheVectorItemUtil.casVectorItem(vector3StorageProxy,
					StorageAble.Type.vector_uid_mention_friend, friKey, id,
					Constants.EXPTIME_VECTOR_MENTION, isAdd);
			
			String oriKey = StorageAble.getCacheKey(mentionUid,
					StorageAble.Type.vector_uid_mention_original);
			CacheVectorItemUtil.casVectorItem(vector3StorageProxy,
					StorageAble.Type.vector_uid_mention_original, oriKey, id,
					Constants.EXPTIME_VECTOR_MENTION, isAdd);
			String friAndOriKey = StorageAble.getCacheKey(mentionUid,
					StorageAble.Type.vector_uid_mention_friend_original);
			CacheVectorItemUtil.casVectorItem(vector3StorageProxy,
					StorageAble.Type.vector_uid_mention_friend_original, friAndOriKey, id,
					Constants.EXPTIME_VECTOR_MENTION, isAdd);
		}
		
		// Runs on the flag, not the MentionType, so every close-friend mention updates the
		// close-friend vector; the original and closefriend-original vectors are added only for
		// both_ori_close_friend.
		if (isCloseFriend) {
			// 密友的情况
			String key = StorageAble.getCacheKey(mentionUid,
					StorageAble.Type.vector_uid_mention_closefriend);
			CacheVectorItemUtil.casVectorItem(vector3StorageProxy,
					StorageAble.Type.vector_uid_mention_closefriend, key, id,
					Constants.EXPTIME_VECTOR_MENTION, isAdd);
			if(MentionType.both_ori_close_friend == mentionType){
				//原创且是密友
				String oriKey = StorageAble.getCacheKey(mentionUid,
						StorageAble.Type.vector_uid_mention_original);
				CacheVectorItemUtil.casVectorItem(vector3StorageProxy,
						StorageAble.Type.vector_uid_mention_original, oriKey, id,
						Constants.EXPTIME_VECTOR_MENTION, isAdd);
				
				String friAndOriKey = StorageAble.getCacheKey(mentionUid,
						StorageAble.Type.vector_uid_mention_closefriend_original);
				CacheVectorItemUtil.casVectorItem(vector3StorageProxy,
						StorageAble.Type.vector_uid_mention_closefriend_original, friAndOriKey, id,
						Constants.EXPTIME_VECTOR_MENTION, isAdd);
			}
		}
		
	}

	@Override
	public void clearMention(String  uid, long id) {
		String normalKey = StorageAble.getCacheKey(uid,
				StorageAble.Type.vector_uid_mentioned_status);
		// The mentioned-status vector is edited in place, and only when it is currently cached; a
		// miss leaves nothing to write back.
		VectorItem mentions = vector2StorageProxy.getIfAvailable(normalKey);
		if (mentions != null) {
			mentions.deleteItem(id);
			vector2StorageProxy.set(normalKey, mentions);
		}

		// 删除过滤到的@friend、@original与@closefriend
		String friMentionKey = StorageAble.getCacheKey(uid,
				StorageAble.Type.vector_uid_mention_friend);
		String friOriMentionKey = StorageAble.getCacheKey(uid,
				StorageAble.Type.vector_uid_mention_friend_original);
		String oriMentionKey = StorageAble.getCacheKey(uid,
				StorageAble.Type.vector_uid_mention_original);		
		String cfMentionKey = StorageAble.getCacheKey(uid,
				StorageAble.Type.vector_uid_mention_closefriend);
		String cfOriMentionKey = StorageAble.getCacheKey(uid,
				StorageAble.Type.vector_uid_mention_closefriend_original);

		// The five derived vectors are deleted whole rather than edited, for any id.
		vector3StorageProxy.delete(friMentionKey);
		vector3StorageProxy.delete(friOriMentionKey);
		vector3StorageProxy.delete(oriMentionKey);
		vector3StorageProxy.delete(cfMentionKey);
		vector3StorageProxy.delete(cfOriMentionKey);
	}
	
	@Override
	public void addExcludedMention(ExcludedMention excludedMention) {
		String key = StorageAble.getCacheKey(
				excludedMention.getRootId(),
				StorageAble.Type.exclued_mention_uids);
		// Appends only to a list already cached; when none is cached nothing is written. Existing
		// entries aren't checked, so the same uid can be appended twice.
		List<Long> uids = excludedMentionStorageProxy.getIfAvailable(key);
		if (uids != null) {
			uids.add(excludedMention.getUid());
			excludedMentionStorageProxy.set(key, uids);
		}
	}
	
	@Override
	public VectorItem getMentionByFriends(long uid) {
		String vsecondaryKey = StorageAble.getCacheKey(uid,
				StorageAble.Type.vector_uid_mention_friend);
		return vector3StorageProxy.get(vsecondaryKey);
	}
	
	@Override
	public int getUserMentionCountFrmDb(long uid, MentionType statusMentionType) {
		// Sums over all SI rows from getMentionSI(uid, -1). For example, two rows with counts 3
		// and 4 under all_for_query give 7.
		List<MonthTableMentionSI> sis = this.getMentionSI(uid, -1);
		int cnt = 0;
		// Null or empty rows give 0, so an unsupported type throws only when at least one row
		// exists.
		if (sis != null && sis.size() > 0) {
			for (MonthTableMentionSI si : sis) {
				if (MentionType.all_for_query == statusMentionType) {
					cnt += si.getCount();
				} else if (MentionType.by_friend_for_query == statusMentionType) {
					cnt += si.getCountByFriend();
				}
				else if (MentionType.by_original_for_query == statusMentionType) {
					cnt += si.getCountByOriginal();
				}
				else if(MentionType.both_ori_fri == statusMentionType){
					//此处所指既是原创又是好友的@数
					cnt += si.getCountByFriAndOri();
				}
				else {
					throw new UnsupportedOperationException(new StringBuilder(
							128).append("Unsupport getUserMentionCountFrmDb, uid=")
							.append(uid).append(", mentionType=")
							.append(statusMentionType).toString());
				}
			}
		}
		// The log message is built only when debug is on.
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(64)
					.append("Load user status mention count, uid=").append(uid)
					.append(", c=").append(cnt));
		}
		return cnt;
	}



}
