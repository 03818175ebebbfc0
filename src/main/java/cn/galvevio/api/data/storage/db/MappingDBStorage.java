/*
 * Resolves string mapping cache keys for statuses and comments: id to mid, mid to id, and id to
 * author uid, plus a status post-source id, feature values and state. The key's suffix selects the
 * route. Status lookups go to StatusShardDao or FeedStorageService, and comment lookups go to
 * CommentShardDao. get handles single keys, while getMulti handles batches that share the suffix
 * of keys[0]. All three collaborators are injected by setters and must be set before any read.
 * Writes, deletes and setCas return true without storing anything.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.Status;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ApiUtil;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.dao.CommentShardDao;
import cn.galvevio.api.data.dao.StatusShardDao;
import cn.galvevio.api.data.model.Comment;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import com.weibo.api.status.service.FeedStorageService;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MappingDBStorage extends StorageAble<String> {
    private StatusShardDao statusShardDao;
    private CommentShardDao commentShardDao;
    private FeedStorageService feedStorageService;

    @Override
    public String get(String key) {
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(32).append("Load mapping frm db, key=").append(key));
        }
        String sqlKey = getSqlKey(key);
        // A trimmed "0" sql key is logged and answered with null before any lookup.
        if ("0".equals(sqlKey.trim())) {
            ApiLogger.info(new StringBuilder(32).append("Warn: Mapping sql key is zero:").append(key));
            return null;
        }
        // ".mi2si" is served only by get, while ".mi2fvc" and ".mi2ste" are served only by
        // getMulti. Any other unmatched suffix ends in IllegalArgumentException.
        if (key.endsWith(".mi2ms")) {
            return getStatusMidById(sqlKey);
        } else if (key.endsWith(".mm2is")) {
            // Mids are passed on as strings without numeric conversion, unlike the id-based
            // branches.
            return getStatusIdByMid(sqlKey);
        } else if (key.endsWith(".mi2us")) {
            return getStatusUidById(sqlKey);
        } else if (key.endsWith(".mi2mc")) {
            return getCmtMidById(sqlKey);
        } else if (key.endsWith(".mm2ic")) {
            return getCmtIdByMid(sqlKey);
        } else if (key.endsWith(".mi2uc")) {
            return getCmtUidById(sqlKey);
        } else if (key.endsWith(".mi2si")) {
            return getStatusPostSourceId(Util.convertLong(sqlKey));
        } else if (key.endsWith(".mi2fv")) {
            // Long.parseLong is used here instead of Util.convertLong, so a non-numeric sql key
            // throws NumberFormatException out of get.
            long id = Long.parseLong(sqlKey);
            return statusShardDao.getFeatureById(id);
        }
        throw new IllegalArgumentException("Error: unknown key:" + key);
    }

    @Override
    public Map<String, String> getMulti(String[] keys) {
        // A null or empty batch returns an immutable empty map before any conversion.
        if (keys == null || keys.length == 0) {
            return Collections.emptyMap();
        }
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(128).append("Load mappings frm db, keys.len=")
                    .append(keys.length).append(", keys[0]").append(keys[0]));
        }
        String[] sqlKeys = getSqlKeys(keys);
        // The route is chosen from keys[0] alone, so a mixed batch is sent down one route.
        String keySuffix = getKeySuffix(keys[0]);
        if (keys[0].endsWith(".mi2ms")) {
            return getStatusMidsByIds(sqlKeys, keySuffix);
        } else if (keys[0].endsWith(".mm2is")) {
            return getStatusIdsByMids(sqlKeys, keySuffix);
        } else if (keys[0].endsWith(".mi2us")) {
            return getStatusUidByIds(sqlKeys, keySuffix);
        } else if (keys[0].endsWith(".mi2mc")) {
            return getCmtMidsByIds(sqlKeys, keySuffix);
        } else if (keys[0].endsWith(".mm2ic")) {
            return getCmtIdsByMids(sqlKeys, keySuffix);
        } else if (keys[0].endsWith(".mi2uc")) {
            return getCmtUidByIds(sqlKeys, keySuffix);
        } else if (keys[0].endsWith(".mi2fv")) {
            // Feature-value lookups receive the raw string sql keys along with the suffix, with no
            // conversion to long.
            return statusShardDao.getFeatureValuesByMblogIds(sqlKeys, keySuffix);
        } else if (keys[0].endsWith(".mi2fvc")) {
            return commentShardDao.getFeatureValuesByCommentIds(sqlKeys, keySuffix);
        } else if (keys[0].endsWith(".mi2ste")) {
            return statusShardDao.getStateFromIds(sqlKeys, keySuffix);
        }
        throw new IllegalArgumentException("Error: unknown types:" + Arrays.asList(keys));
    }

    @Override
    public boolean set(String key, String value, Date expdate) {
        return true;
    }

    @Override
    public boolean set(String key, String value) {
        return true;
    }

    @Override
    public boolean delete(String key) {
        return true;
    }

    public CasValue<String> getCas(String key) {
        return null;
    }

    public boolean setCas(String key, CasValue<String> value) {
        return true;
    }

    public boolean setCas(String key, CasValue<String> value, Date expdate) {
        return true;
    }

    public void setStatusShardDao(StatusShardDao statusShardDao) {
        this.statusShardDao = statusShardDao;
    }

    public void setFeedStorageService(FeedStorageService feedStorageService) {
        this.feedStorageService = feedStorageService;
    }

    public void setCommentShardDao(CommentShardDao commentShardDao) {
        this.commentShardDao = commentShardDao;
    }

    private String getStatusIdByMid(String midStr) {
        return statusShardDao.getIdByMid(midStr);
    }

    private String getStatusMidById(String idStr) {
        long id = Util.convertLong(idStr);
        return feedStorageService.getMidById(id);
    }

    /**
     * Reads the raw status and returns its uid_db as text. A status that is not found yields null.
     */
    private String getStatusUidById(String idStr) {
        long id = Util.convertLong(idStr);
        Status status = feedStorageService.getRawStatus(id, false);
        if (status != null) {
            return String.valueOf(status.uid_db);
        }
        return null;
    }

    /**
     * Each batch helper repeats the empty check and returns a fresh mutable empty map in that
     * case.
     */
    private Map<String, String> getStatusIdsByMids(String[] mids, String keySuffix) {
        if (mids == null || mids.length == 0) {
            return new HashMap<String, String>(0);
        }
        return statusShardDao.getIdsByMids(mids, keySuffix);
    }

    private Map<String, String> getStatusMidsByIds(String[] ids, String keySuffix) {
        if (ids == null || ids.length == 0) {
            return new HashMap<String, String>(0);
        }
        return statusShardDao.getMidsByIds(ApiUtil.toRawLongArr(ids), keySuffix);
    }

    /**
     * Loads all statuses in one getRawStatuses call and keys each result by status.id plus
     * keySuffix. For example, id 123 with suffix ".x" gives "123.x". Ids with no returned status
     * get no entry.
     */
    private Map<String, String> getStatusUidByIds(String[] ids, String keySuffix) {
        if (ids == null || ids.length == 0) {
            return new HashMap<String, String>(0);
        }        
        long[] idsLong = ApiUtil.toRawLongArr(ids);
        List<Status> statuses = feedStorageService.getRawStatuses(idsLong);
        Map<String, String> results = new HashMap<String, String>();
        for (Status status : statuses) {
            results.put(status.id + keySuffix, String.valueOf(status.uid_db));
        }
        return results;
    }

    private String getCmtIdByMid(String midStr) {
        return commentShardDao.getIdByMid(midStr);
    }

    private String getCmtMidById(String idStr) {
        long id = Util.convertLong(idStr);
        return commentShardDao.getMidById(id);
    }

    /**
     * Reads the raw comment and returns its uid_db as text, or null when no comment is found.
     */
    private String getCmtUidById(String idStr) {
        long id = Util.convertLong(idStr);
        Comment comment = commentShardDao.getRawComment(id, false);
        if (comment != null) {
            return String.valueOf(comment.uid_db);
        }
        return null;
    }

    private Map<String, String> getCmtIdsByMids(String[] mids, String keySuffix) {
        if (mids == null || mids.length == 0) {
            return new HashMap<String, String>(0);
        }
        return commentShardDao.getIdsByMids(mids, keySuffix);
    }

    private Map<String, String> getCmtMidsByIds(String[] ids, String keySuffix) {
        if (ids == null || ids.length == 0) {
            return new HashMap<String, String>(0);
        }
        return commentShardDao.getMidsByIds(ApiUtil.toRawLongArr(ids), keySuffix);
    }

    /**
     * This builds the same shape as getStatusUidByIds: one bulk comment load, with each key formed
     * from comment.id plus keySuffix.
     */
    private Map<String, String> getCmtUidByIds(String[] ids, String keySuffix) {
        if (ids == null || ids.length == 0) {
            return new HashMap<String, String>(0);
        }        
        long[] idsLong = ApiUtil.toRawLongArr(ids);
        List<Comment> comments = commentShardDao.getRawComments(idsLong);
        Map<String, String> results = new HashMap<String, String>();
        for (Comment comment : comments) {
            results.put(comment.id + keySuffix, String.valueOf(comment.uid_db));
        }
        return results;
    }

    /**
     * Returns the id of the status's postSource as text, or null when the status is not found.
     */
    private String getStatusPostSourceId(long id) {
        Status status = feedStorageService.getRawStatus(id, false);
        if (status != null) {
            return String.valueOf(status.postSource.id);
        }
        return null;
    }
}
