/*
 * Serves comment vectors keyed by a string whose SQL part is a numeric id, reading them through
 * CommonInvolveMsgBoxService in get, while getCas and getMulti only return null. Private helpers
 * wrap VectorDBHelper lookups (user timelines, comments received and sent, mentions, status
 * comments) and turn an id array into a map keyed by id plus a key suffix. The collaborators are
 * plain fields filled by setters, so they must be injected before any read. Two feature switchers
 * are registered once, at class load, through a shared static manager.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.Status;
import cn.galvevio.api.commons.collection.SortedObjectVector;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.dao.CommentShardDao;
import cn.galvevio.api.data.dao.util.InvalidDBAccessException;
import cn.galvevio.api.data.model.Comment;
import cn.galvevio.api.data.model.VectorItem;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.db.helper.VectorDBHelper;
import cn.vika.memcached.CasValue;

import com.weibo.api.data.status.model.CommonCommentVectorItem;
import com.weibo.api.involvemsg.service.CommonInvolveMsgBoxService;
import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManager;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Read-only DB storage for common comment vectors; writes are no-ops.
 */
public class CommonCmtDBStorage extends StorageAble<SortedObjectVector<CommonCommentVectorItem>>
{
	private VectorDBHelper vectorDBHelper;

	private CommentShardDao commentShardDao;

	private CommonInvolveMsgBoxService commonInvolveMsgBoxService;

	/**
	 * Fetched once when the class initializes. It must stay declared above the two switchers,
	 * because static fields initialize in textual order and both of them call registerSwitcher on
	 * it.
	 */
	private static SwitcherManager switcherManager = SwitcherManagerFactoryLoader.getSwitcherManagerFactory()
	        .getSwitcherManager();

	/**
	 * Both switchers start as false until changed through the switcher manager; being static, one
	 * setting applies to every instance.
	 */
	public static final Switcher multiTimelineAsyncSwitcher = switcherManager.registerSwitcher(
	        "feature.status.dbvector.async", false);

	public static final Switcher vectorDegradationSwitcher = switcherManager.registerSwitcher(
	        "feature.status.vsl.degradation", false);

	@Override
	public SortedObjectVector<CommonCommentVectorItem> get(String key) {
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(32).append("Load vector frm db, key=").append(key));
		}
		// The SQL key is parsed with a default of 0, so a missing, non-numeric or non-positive id
		// (for example "abc" or "-5") fails the check below and yields null without any service
		// call.
		String sqlKey = this.getSqlKey(key);
		long sqlKeyLong = Util.convertLong(sqlKey, 0L);
		if (sqlKeyLong < 1) {
			ApiLogger.warn(new StringBuilder(32).append("Warn: VectorItem sql key is not positive:").append(key));
			return null;
		}
		// For id 123 this becomes getCommonCommentsInAsc(123, 1, MAX_RETURN_COUNT, 1L,
		// Long.MAX_VALUE). Only NumberFormatException is caught and turned into null, so other
		// exceptions from the service reach the caller, and an unset service gives a
		// NullPointerException.
		int count = Constants.MAX_RETURN_COUNT;
		try {
			return this.commonInvolveMsgBoxService.getCommonCommentsInAsc(sqlKeyLong, 1, count, 1L, Long.MAX_VALUE);
		} catch (NumberFormatException e) {
			ApiLogger.error(new StringBuffer(64).append("Error: when load vector, key=").append(key), e);
			return null;
		}
	}

	public CasValue<SortedObjectVector<CommonCommentVectorItem>> getCas(String key) {
		return null;
	}

	@Override
	public Map<String, SortedObjectVector<CommonCommentVectorItem>> getMulti(String[] keys) {
		// Only logs the requested keys, building the list just when debug is on, and returns null,
		// so callers get no batch result from this storage.
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(128).append("Load vector frm db, keys=").append(Arrays.asList(keys)));
		}
		return null;
	}

	@Override
	public boolean set(String key, SortedObjectVector<CommonCommentVectorItem> obj, Date exp) {
		return true;
	}

	@Override
	public boolean set(String key, SortedObjectVector<CommonCommentVectorItem> obj) {
		return true;
	}

	@Override
	public boolean delete(String key) {
		return true;
	}

	public boolean setCas(String key, CasValue<SortedObjectVector<CommonCommentVectorItem>> obj) {
		return true;
	}

	public boolean setCas(String key, CasValue<SortedObjectVector<CommonCommentVectorItem>> obj, Date exp) {
		return true;
	}

	public void setVectorDBHelper(VectorDBHelper vectorDBHelper) {
		this.vectorDBHelper = vectorDBHelper;
	}

	/**
	 * Makes one getUserVsl call per id and logs the id list at info level on every call. Ids with
	 * no vector are left out, and each hit is keyed as id plus keySuffix, e.g. "42" with ".x"
	 * gives "42.x".
	 */
	private Map<String, VectorItem> getMultiUserTimelines(String[] uids, int count, String keySuffix) {
		ApiLogger.info("VectorDbStorage getMulti from db, uids:" + Arrays.toString(uids));
		Map<String, VectorItem> results = new HashMap<String, VectorItem>();
		for (String uid : uids) {
			VectorItem vi = this.vectorDBHelper.getUserVsl(uid, count);
			if (vi != null) {
				results.put(uid + keySuffix, vi);
			}
		}
		return results;
	}

	/**
	 * Batched variant: converts the whole id array once and makes a single getMultiVsl call, then
	 * rebuilds keys from the returned Long keys, so the map holds only ids the helper returned.
	 */
	private Map<String, VectorItem> getMultiUserTimelinesAsync(String[] uids, int count, String keySuffix) {
		long[] longUids = ArrayUtil.toRawLongArr(uids);
		Map<Long, VectorItem> vectorMap = this.vectorDBHelper.getMultiVsl(longUids);
		Map<String, VectorItem> resultMap = new HashMap<String, VectorItem>();
		Set<Map.Entry<Long, VectorItem>> entrySet = vectorMap.entrySet();
		for (Map.Entry<Long, VectorItem> entry : entrySet) {
			resultMap.put(entry.getKey() + keySuffix, entry.getValue());
		}
		return resultMap;
	}

	/**
	 * Same per-id loop as getMultiUserTimelines, but for the current-hour timeline and without
	 * logging.
	 */
	private Map<String, VectorItem> getMultiUserCurHourTimelines(String[] uids, int count, String keySuffix) {
		Map<String, VectorItem> results = new HashMap<String, VectorItem>();
		for (String uid : uids) {
			VectorItem vi = this.vectorDBHelper.getUserCurrentHourTimeline(uid, count);
			if (vi != null) {
				results.put(uid + keySuffix, vi);
			}
		}
		return results;
	}

	private Map<String, VectorItem> getMultiCommentIdsIn(String[] uids, int count, String keySuffix)
	        throws InvalidDBAccessException {
		// Ids that fail to parse or are not positive are skipped. Keys are rebuilt from the parsed
		// long, so "007" is stored under "7" plus the suffix. An InvalidDBAccessException for any
		// id propagates and discards the entries collected so far.
		Map<String, VectorItem> results = new HashMap<String, VectorItem>();
		for (String uidStr : uids) {
			long uid = Util.convertLong(uidStr, 0L);
			if (uid > 0) {
				VectorItem vi = this.vectorDBHelper.getCommentInVectorItem(uid, count, Comment.CommentType.to_me_all);
				if (vi != null) {
					results.put(uid + keySuffix, vi);
				}
			}
		}
		return results;
	}

	/**
	 * Mirror of getMultiCommentIdsIn for sent comments: uid >= 1 is the same positive check, and
	 * the helper is called with false.
	 */
	private Map<String, VectorItem> getMultiCommentIdsOut(String[] uids, int count, String keySuffix) {
		Map<String, VectorItem> results = new HashMap<String, VectorItem>();
		for (String uidStr : uids) {
			long uid = Util.convertLong(uidStr, 0L);
			if (uid >= 1) {
				VectorItem vi = this.vectorDBHelper.getCommentOutVectorItem(uid, count, false);
				if (vi != null) {
					results.put(uid + keySuffix, vi);
				}
			}
		}
		return results;
	}

	private Map<String, VectorItem> getMultiMentionedStatusIds(String[] uids, int count, String keySuffix) {
		Map<String, VectorItem> results = new HashMap<String, VectorItem>();
		VectorItem vi = null;
		// The try encloses the whole loop, so the first InvalidDBAccessException stops the
		// remaining ids, but the map built so far is still returned. Keys here use the raw id
		// string, not a reparsed number.
		try {
			for (String uid : uids) {
				long uidLong = Util.convertLong(uid);
				vi = this.vectorDBHelper.getMentions(uidLong, 0, count, Status.MentionType.all_for_query);
				if (vi != null) {
					results.put(uid + keySuffix, vi);
				}
			}
		} catch (InvalidDBAccessException e) {
			ApiLogger.error(e);
		}
		return results;
	}

	/**
	 * Unlike the other helpers, null vectors are stored too, so every id gets an entry; a repeated
	 * id keeps only its last result.
	 */
	private Map<String, VectorItem> getMultiStatusComments(String[] statusIds, int count, String keySuffix,
	        boolean isAsc) {
		Map<String, VectorItem> statusComments = new HashMap<String, VectorItem>();
		for (String id : statusIds) {
			statusComments.put(id + keySuffix, this.vectorDBHelper.getStatusCommentVectorItem(id, 0, count, isAsc));
		}
		return statusComments;
	}

	/**
	 * The mention helpers below differ only in the MentionType passed with offset 0. They parse
	 * without a default and let InvalidDBAccessException reach the caller.
	 */
	private VectorItem getMentionByFriend(String uidStr, int count) throws InvalidDBAccessException {
		long uid = Util.convertLong(uidStr);
		return this.vectorDBHelper.getMentions(uid, 0, count, Status.MentionType.by_friend_for_query);
	}

	private VectorItem getMentionByCloseFriend(String uidStr, int count) throws InvalidDBAccessException {
		long uid = Util.convertLong(uidStr);
		return this.vectorDBHelper.getMentions(uid, 0, count, Status.MentionType.by_closeFriend_for_query);
	}

	private VectorItem getMentionByCloseFriendAndOriginal(String uidStr, int count) throws InvalidDBAccessException {
		long uid = Util.convertLong(uidStr);
		return this.vectorDBHelper.getMentions(uid, 0, count, Status.MentionType.both_ori_close_friend);
	}

	private VectorItem getMentionByOriginal(String uidStr, int count) throws InvalidDBAccessException {
		long uid = Util.convertLong(uidStr);
		return this.vectorDBHelper.getMentions(uid, 0, count, Status.MentionType.by_original_for_query);
	}

	private VectorItem getMentionByFriendAndOriginal(String uidStr, int count) throws InvalidDBAccessException {
		long uid = Util.convertLong(uidStr);
		return this.vectorDBHelper.getMentions(uid, 0, count, Status.MentionType.both_ori_fri);
	}

	/**
	 * These three read received comments, filtered by sender type, for an already-parsed uid.
	 */
	private VectorItem getCmtByFriend(long uid, int count) throws InvalidDBAccessException {
		return this.vectorDBHelper.getCommentInVectorItem(uid, count, Comment.CommentType.to_me_by_friend);
	}

	private VectorItem getCmtByCloseFriend(long uid, int count) throws InvalidDBAccessException {
		return this.vectorDBHelper.getCommentInVectorItem(uid, count, Comment.CommentType.to_me_by_closefriend);
	}

	private VectorItem getCmtByStranger(long uid, int count) throws InvalidDBAccessException {
		return this.vectorDBHelper.getCommentInVectorItem(uid, count, Comment.CommentType.to_me_by_stranger);
	}

	public void setCommentShardDao(CommentShardDao commentShardDao) {
		this.commentShardDao = commentShardDao;
	}

	/**
	 * Required by get; without it, get fails with a NullPointerException.
	 */
	public void setCommonInvolveMsgBoxService(CommonInvolveMsgBoxService commonInvolveMsgBoxService) {
		this.commonInvolveMsgBoxService = commonInvolveMsgBoxService;
	}
}
