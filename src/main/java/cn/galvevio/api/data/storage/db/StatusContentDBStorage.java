/*
 * Serves status content for ".csp" keys as cache protobuf bytes. It loads raw Status objects
 * through FeedStorageService and encodes each one with StatusPBUtil.toCachePB. get resolves one
 * status id, while getMulti loads all ids in one getRawStatuses call and keys the bytes by status
 * id plus the suffix of keys[0]. feedStorageService must be set before any read. Writes, deletes
 * and setCas return true without storing, and getCas returns null.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.Status;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.model.StatusPBUtil;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import com.weibo.api.status.service.FeedStorageService;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusContentDBStorage extends StorageAble<byte[]> {
    private FeedStorageService feedStorageService;

    @Override
    public byte[] get(String key) {
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(32).append("Load Status Content from db, key=")
                    .append(key));
        }
        String sqlKey = getSqlKey(key);
        // The sql key is compared untrimmed; an exact "0" is logged as a warning and yields null.
        if ("0".equals(sqlKey)) {
            ApiLogger.warn(new StringBuilder(64).append(
                    "Warn: status content sql key is zero:").append(key));
            return null;
        }
        if (key.endsWith(".csp")) {
            return getStatusPB(sqlKey);
        }
        throw new IllegalArgumentException("Error: unsupport type for get content, key=" + key);
    }


    @Override
    public Map<String, byte[]> getMulti(String[] keys) {
        // An empty array is logged as an error and returns null, not an empty map as the mapping
        // storages return.
        if (keys.length == 0) {
            ApiLogger.error("Load Status Contents from db, keys.length = 0");
            return null;
        }
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(128).append("Load Status Contents from db, keys=")
                    .append(Arrays.asList(keys)));
        }
        String[] sqlKeys = getSqlKeys(keys);
        String keySuffix = getKeySuffix(keys[0]);
        // Only keys[0] is checked, so the whole batch is treated as ".csp" when it matches.
        if (keys[0].endsWith(".csp")) {
            return getMultiStatusPB(sqlKeys, keySuffix);
        }
        throw new IllegalArgumentException("Error: unsupport type for get content, keys="
                + Arrays.asList(keys));
    }

    @Override
    public boolean set(String key, byte[] value, Date expdate) {
        return true;
    }

    @Override
    public boolean set(String key, byte[] value) {
        return true;
    }

    @Override
    public boolean delete(String key) {
        return true;
    }

    public CasValue<byte[]> getCas(String key) {
        return null;
    }

    public boolean setCas(String key, CasValue<byte[]> value) {
        return true;
    }

    public boolean setCas(String key, CasValue<byte[]> value, Date expdate) {
        return true;
    }

    private byte[] getStatusPB(String statusId) {
        Status status = feedStorageService.getRawStatus(Util.convertLong(statusId), false);
        // A status that is not found yields null instead of empty bytes.
        if (status != null) {
            return StatusPBUtil.toCachePB(status);
        }
        return null;
    }
    
    private List<Status> getMultiStatus(String[] statusIds) {
        long[] ids = ArrayUtil.toRawLongArr(statusIds);
        return feedStorageService.getRawStatuses(ids);
    }
    
    private Map<String, byte[]> getMultiStatusPB(String[] statusIds, String keySuffix) {
        List<Status> statuses = getMultiStatus(statusIds);
        // The capacity matches the number of statuses returned. A null list from the service gives
        // an empty map.
        Map<String, byte[]> rs = new HashMap<String, byte[]>(statuses != null ? statuses.size() : 0);
        if (statuses != null) {
            for (Status status : statuses) {
                // Each key is status.id plus keySuffix; for example, id 7 with suffix ".x" gives
                // "7.x". Requested ids with no returned status get no entry.
                rs.put(status.id + keySuffix, StatusPBUtil.toCachePB(status));
            }
        }
        return rs;
    }

    public void setFeedStorageService(FeedStorageService feedStorageService) {
        this.feedStorageService = feedStorageService;
    }
}
