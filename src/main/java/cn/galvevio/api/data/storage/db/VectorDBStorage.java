/*
 * Loads VectorItem id lists from the database, choosing the query by the suffix at the end of the
 * cache-style key. get maps twenty suffixes, two of which return null without a query, to
 * VectorDBHelper, CommentShardDao or CommonInvolveMsgBoxService calls, each given
 * Constants.MAX_RETURN_COUNT. getMulti supports seven suffixes and fans out to private batch
 * helpers, which build result keys as id plus suffix. Two switchers are read on each batch request
 * and can answer timeline batches with degraded items or route them through the helper's
 * getMultiVsl. set, setCas and delete return true without storing anything, and getCas returns
 * null.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.Status;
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

import com.weibo.api.involvemsg.service.CommonInvolveMsgBoxService;
import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManager;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VectorDBStorage extends StorageAble<VectorItem> {

    private VectorDBHelper vectorDBHelper;
    /**
     * commentShardDao serves only ".vcm" keys and commonInvolveMsgBoxService only ".vcia" keys;
     * every other query goes through vectorDBHelper, and all three are dereferenced without null
     * checks.
     */
    private CommentShardDao commentShardDao;
    private CommonInvolveMsgBoxService commonInvolveMsgBoxService;
    /**
     * Both switchers share this manager and are registered once, when the class loads.
     */
    private static SwitcherManager switcherManager = SwitcherManagerFactoryLoader.getSwitcherManagerFactory()
            .getSwitcherManager();
    /**
     * When open, ".vsl" batches go through a single getMultiVsl call instead of one getUserVsl
     * call per uid; the switch is registered closed.
     */
    public static final Switcher multiTimelineAsyncSwitcher = switcherManager.registerSwitcher(
            "feature.status.dbvector.async", false);
    /**
     * When open, ".vsl" batches get a VectorItem(true) per key and nothing is queried. It is
     * checked before the async switch, so it takes precedence when both are open.
     */
    public static final Switcher vectorDegradationSwitcher = switcherManager.registerSwitcher(
            "feature.status.vsl.degradation", false);

    @Override
    public VectorItem get(String key) {
        if(ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(32).append("Load vector frm db, key=").append(key));
        }
        String sqlKey = getSqlKey(key);
        long sqlKeyLong = Util.convertLong(sqlKey, 0L);
        // Keys whose id converts, with a fallback of 0, to a value below 1 are logged and return
        // null before any suffix is tried.
        if (sqlKeyLong < 1) {
            ApiLogger.warn(new StringBuilder(32).append("Warn: VectorItem sql key is not positive:").append(key));
            return null;
        }
        int count = Constants.MAX_RETURN_COUNT;
        try {
            // Suffixes are compared together with their leading dot, so a key ending ".vsca" never
            // matches ".vsc" and ".vcia" never matches ".vci"; each branch returns its result
            // directly.
            if (key.endsWith(".vsl")) {
                return vectorDBHelper.getUserVsl(sqlKey, count);
            } else if (key.endsWith(".vsn")) {
                // this key type is not loaded from the db
                return null;
            } else if (key.endsWith(".vsh")) {
                return vectorDBHelper.getUserCurrentHourTimeline(sqlKey, count);
            } else if (key.endsWith(".vsm")) {
                long uid = Util.convertLong(sqlKey);
                return vectorDBHelper.getMentions(uid, 0, count, Status.MentionType.all_for_query);
            } else if (key.endsWith(".vci")) {
                return vectorDBHelper.getCommentInVectorItem(sqlKeyLong, count, Comment.CommentType.to_me_all);
            } else if (key.endsWith(".vco")) {
                return vectorDBHelper.getCommentOutVectorItem(sqlKeyLong, count, false);
            } else if (key.endsWith(".vcs")) {
                return vectorDBHelper.getCommentOutVectorItem(sqlKeyLong, count, true);
            } else if (key.endsWith(".vsc")) {
                return vectorDBHelper.getStatusCommentVectorItemWithCache(sqlKey, 0, count, false);
            } else if (key.endsWith(".vsca")) {
                return vectorDBHelper.getStatusCommentVectorItem(sqlKey, 0, count, true);
            } else if (key.endsWith(".vcm")) {
                long uid = Util.convertLong(sqlKey);
                return commentShardDao.getCmtMentions(uid, 0, count);
            } else if (key.endsWith(".svmf")) {
                return getMentionByFriend(sqlKey,count);
            } else if (key.endsWith(".svmo")) {
                return getMentionByOriginal(sqlKey, count);
            } else if (key.endsWith(".svmb")) {
                return getMentionByFriendAndOriginal(sqlKey, count);
            } else if (key.endsWith(".svmcf")) {
                return getMentionByCloseFriend(sqlKey, count);
            } else if (key.endsWith(".svmcfo")) {
                return getMentionByCloseFriendAndOriginal(sqlKey, count);
            } else if (key.endsWith(".svcf")) {
                return getCmtByFriend(sqlKeyLong, count);
            } else if (key.endsWith(".svccf")) {
                return getCmtByCloseFriend(sqlKeyLong,count);
            } else if (key.endsWith(".svcs")) {
                return getCmtByStranger(sqlKeyLong,count);
            } else if (key.endsWith(".vcic")) {
                // this key type is not loaded from the db
                return null;
            } else if (key.endsWith(".vcia")) {
                return commonInvolveMsgBoxService.getCommonAttitudesInAsc(sqlKeyLong, 1, count, 1, Long.MAX_VALUE);
            } else {
                // This exception is not caught below, so an unknown suffix reaches the caller of
                // get; getMulti instead turns the same case into a logged null.
                throw new IllegalArgumentException("Error: unsupport type for get vectorItem, key=" + key);
            }
        } catch (NumberFormatException e) {
            ApiLogger.error(
                    new StringBuffer(64).append("Error: when load vector, key=").append(key), e);
        } catch (InvalidDBAccessException e) {
            ApiLogger.error(
                    new StringBuilder(64).append("Error: when load vector, key=").append(key), e);
        }
        return null;
    }

    public CasValue<VectorItem> getCas(String key) {
        return null;
    }

    @Override
    public Map<String, VectorItem> getMulti(String[] keys) {
        if(ApiLogger.isDebugEnabled()){
            ApiLogger.debug(new StringBuilder(128).append("Load vector frm db, keys=").append(Arrays.asList(keys)));
        }
        try {
            String[] sqlKeys = getSqlKeys(keys);
            // The suffix and query type come from keys[0] alone, so every key in a batch must
            // share that suffix. An empty array cannot reach a branch and ends in the generic
            // catch with a null result.
            String keySuffix = getKeySuffix(keys[0]);
            int count = Constants.MAX_RETURN_COUNT;
            if (keys[0].endsWith(".vsl")) {
                if (vectorDegradationSwitcher.isOpen()) {
                    // Each requested key, not its sql key, is mapped, so callers get one entry per
                    // key they asked for.
                    Map<String, VectorItem> degradationMap = new HashMap<String, VectorItem>(keys.length);
                    for (String key : keys) {
                        degradationMap.put(key,new VectorItem(true));
                    }
                    return degradationMap;
                }
                if (multiTimelineAsyncSwitcher.isOpen())
                    return getMultiUserTimelinesAsync(sqlKeys, count, keySuffix);
                return getMultiUserTimelines(sqlKeys, count, keySuffix);
            } else if (keys[0].endsWith(".vsh")) {
                return getMultiUserCurHourTimelines(sqlKeys, count, keySuffix);
            } else if (keys[0].endsWith(".vsm")) {
                return getMultiMentionedStatusIds(sqlKeys, count, keySuffix);
            } else if (keys[0].endsWith(".vci")) {
                return getMultiCommentIdsIn(sqlKeys, count, keySuffix);
            } else if (keys[0].endsWith(".vco")) {
                return getMultiCommentIdsOut(sqlKeys, count, keySuffix);
            } else if (keys[0].endsWith(".vsc")) {
                return getMultiStatusComments(sqlKeys, count, keySuffix, false);
            } else if (keys[0].endsWith(".vsca")) {
                return getMultiStatusComments(sqlKeys, count, keySuffix, true);
            } else {
                throw new IllegalArgumentException("Error: unsupport type for get vectorItem, keys="
                        + Arrays.asList(keys));
            }
        } catch (InvalidDBAccessException e) {
            ApiLogger.error(new StringBuffer(64).append("Error: when load vector, keys=")
                    .append(Arrays.toString(keys)), e);
        } catch (Exception e) {
            ApiLogger.error(new StringBuffer(64).append("Error: when load vector, keys=")
                    .append(Arrays.toString(keys)), e);

        }
        return null;
    }

    @Override
    public boolean set(String key, VectorItem value, Date expdate) {
        return true;
    }

    @Override
    public boolean set(String key, VectorItem value) {
        return true;
    }

    @Override
    public boolean delete(String key) {
        return true;
    }
    
    public boolean setCas(String key, CasValue<VectorItem> value) {
        return true;
    }
    
    public boolean setCas(String key, CasValue<VectorItem> value, Date expdate) {
        return true;
    }

    public void setVectorDBHelper(VectorDBHelper vectorDBHelper) {
        this.vectorDBHelper = vectorDBHelper;
    }

    /**
     * Queries one uid at a time and leaves out uids for which the helper returns null; result keys
     * are the sql key followed by the shared suffix.
     */
    private Map<String, VectorItem> getMultiUserTimelines(String[] uids, int count, String keySuffix) {
        ApiLogger.info("VectorDbStorage getMulti from db, uids:" + Arrays.toString(uids));
        Map<String, VectorItem> results = new HashMap<String, VectorItem>();
        for (String uid : uids) {
            VectorItem vi = vectorDBHelper.getUserVsl(uid, count);
            if (vi != null)
                results.put(uid + keySuffix, vi);
        }
        return results;
    }

    /**
     * Converts the uids to a long array and makes one getMultiVsl call. Only uids present in the
     * returned map appear, keyed by their Long value written as a decimal string plus the suffix.
     */
    private Map<String, VectorItem> getMultiUserTimelinesAsync(String[] uids, int count, String keySuffix) {
        long[] longUids = ArrayUtil.toRawLongArr(uids);
        Map<Long, VectorItem> vectorMap = vectorDBHelper.getMultiVsl(longUids);
        Map<String, VectorItem> resultMap = new HashMap<String, VectorItem>();
        Set<Map.Entry<Long, VectorItem>> entrySet = vectorMap.entrySet();
        for (Map.Entry<Long, VectorItem> entry : entrySet) {
            resultMap.put(entry.getKey() + keySuffix, entry.getValue());
        }
        return resultMap;
    }

    private Map<String, VectorItem> getMultiUserCurHourTimelines(String[] uids, int count, String keySuffix) {
        Map<String, VectorItem> results = new HashMap<String, VectorItem>();
        for (String uid : uids) {
            VectorItem vi = vectorDBHelper.getUserCurrentHourTimeline(uid, count);
            if (vi != null)
                results.put(uid + keySuffix, vi);
        }
        return results;
    }

    /**
     * Ids that convert to 0 or below are skipped, and result keys use the parsed long, so an input
     * of "0012" comes back under "12" plus the suffix. A database-access failure propagates to
     * getMulti, which then returns null for the whole batch.
     */
    private Map<String, VectorItem> getMultiCommentIdsIn(String[] uids, int count, String keySuffix)
            throws InvalidDBAccessException {
        Map<String, VectorItem> results = new HashMap<String, VectorItem>();
        for (String uidStr : uids) {
            long uid = Util.convertLong(uidStr, 0l);
            if (uid > 0) {
                VectorItem vi = vectorDBHelper.getCommentInVectorItem(uid, count, Comment.CommentType.to_me_all);
                if (vi != null)
                    results.put(uid + keySuffix, vi);
            }
        }
        return results;
    }

    /**
     * Uses the same filtering and key rebuilding as getMultiCommentIdsIn (uid >= 1 matches uid > 0
     * for a long), passing false, which is the value get uses for ".vco".
     */
    private Map<String, VectorItem> getMultiCommentIdsOut(String[] uids, int count, String keySuffix) {
        Map<String, VectorItem> results = new HashMap<String, VectorItem>();
        for (String uidStr : uids) {
            long uid = Util.convertLong(uidStr, 0l);
            if (uid >= 1) {
                VectorItem vi = vectorDBHelper.getCommentOutVectorItem(uid, count, false);
                if (vi != null)
                    results.put(uid + keySuffix, vi);
            }
        }
        return results;
    }

    /**
     * The try wraps the whole loop, so a database-access failure stops at that uid and returns the
     * entries already gathered instead of failing the batch.
     */
    private Map<String, VectorItem> getMultiMentionedStatusIds(String[] uids, int count, String keySuffix) {
        Map<String, VectorItem> results = new HashMap<String, VectorItem>();
        try {
            for (String uid : uids) {
                long uidLong = Util.convertLong(uid);
                VectorItem vi = vectorDBHelper.getMentions(uidLong, 0, count, Status.MentionType.all_for_query);
                if(vi!=null){
                    results.put(uid+keySuffix, vi);
                }
            }
        } catch (InvalidDBAccessException e) {
            ApiLogger.error(e);
        }

        return results;
    }

    /**
     * Unlike the other batch helpers, this keeps null results, so every status id gets an entry.
     * isAsc is the only difference between ".vsc" and ".vsca" batches, whereas single ".vsc" reads
     * use getStatusCommentVectorItemWithCache.
     */
    private Map<String, VectorItem> getMultiStatusComments(String[] statusIds, int count,
            String keySuffix, boolean isAsc) {
        Map<String, VectorItem> statusComments = new HashMap<String, VectorItem>();
        for (String id : statusIds) {
            statusComments.put(id + keySuffix,
                    vectorDBHelper.getStatusCommentVectorItem(id,0,count,isAsc));
        }
        return statusComments;
    }

    /**
     * The mention helpers differ only in the Status.MentionType they pass; each converts uidStr to
     * a long first and always starts at offset 0.
     */
    private VectorItem getMentionByFriend(String uidStr,int count) throws InvalidDBAccessException {
        long uid = Util.convertLong(uidStr);
        return vectorDBHelper.getMentions(uid,0,count, Status.MentionType.by_friend_for_query);
    }
    private VectorItem getMentionByCloseFriend(String uidStr,int count) throws InvalidDBAccessException {
        long uid = Util.convertLong(uidStr);
        return vectorDBHelper.getMentions(uid,0,count, Status.MentionType.by_closeFriend_for_query);
    }
    private VectorItem getMentionByCloseFriendAndOriginal(String uidStr,
            int count) throws InvalidDBAccessException {
        long uid = Util.convertLong(uidStr);
        return vectorDBHelper.getMentions(uid,0,count, Status.MentionType.both_ori_close_friend);
    }
    private VectorItem getMentionByOriginal(String uidStr,int count) throws InvalidDBAccessException {
        long uid = Util.convertLong(uidStr);
        return vectorDBHelper.getMentions(uid,0,count,Status.MentionType.by_original_for_query);
    }
    private VectorItem getMentionByFriendAndOriginal(String uidStr,int count) throws InvalidDBAccessException {
        long uid = Util.convertLong(uidStr);
        return vectorDBHelper.getMentions(uid,0,count,Status.MentionType.both_ori_fri);
    }
    /**
     * The comment helpers differ only in the Comment.CommentType filter and receive the long id
     * that get has already checked to be at least 1.
     */
    private VectorItem getCmtByFriend(long uid,int count) throws InvalidDBAccessException {
        return vectorDBHelper.getCommentInVectorItem(uid,count, Comment.CommentType.to_me_by_friend);
    }
    private VectorItem getCmtByCloseFriend(long uid,int count) throws InvalidDBAccessException {
        return vectorDBHelper.getCommentInVectorItem(uid,count, Comment.CommentType.to_me_by_closefriend);
    }
    private VectorItem getCmtByStranger(long uid,int count)throws InvalidDBAccessException{
        return vectorDBHelper.getCommentInVectorItem(uid,count, Comment.CommentType.to_me_by_stranger);
    }
    
    public void setCommentShardDao(CommentShardDao commentShardDao) {
        this.commentShardDao = commentShardDao;
    }

    public void setCommonInvolveMsgBoxService(CommonInvolveMsgBoxService commonInvolveMsgBoxService) {
        this.commonInvolveMsgBoxService = commonInvolveMsgBoxService;
    }
}
