/*
 * Loads a common comment vector for one numeric id, or for a batch of ids, through
 * VectorDBHelper.getCommonCmtVectorItem, capped at MAX_RETURN_COUNT. The key suffix picks the
 * path: get accepts keys ending in ".vccd", and getMulti accepts batches whose first key ends in
 * ".vcc"; anything else is rejected. The helper must be set through setVectorDBHelper before
 * either read.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.dao.util.InvalidDBAccessException;
import cn.galvevio.api.data.model.DoubleLongitudeVectorItem;
import cn.galvevio.api.data.storage.db.helper.VectorDBHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads common comment vectors from the DB.
 */
public class CommonCmtVectorDBStorage extends AbstractDbStorageAble<DoubleLongitudeVectorItem> {

    private VectorDBHelper vectorDBHelper;


    @Override
    public DoubleLongitudeVectorItem get(String key) {
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(32).append("Load common_cmt vector frm db, key=").append(key));
        }
        // Ids that are missing, non-numeric or below 1 convert to 0 or less, and the method
        // returns null before any DB access.
        String sqlKey = this.getSqlKey(key);
        long sqlKeyLong = Util.convertLong(sqlKey, 0L);
        if (sqlKeyLong < 1) {
            ApiLogger.warn(new StringBuilder(32).append("Warn: common_cmt vector sql key is blank:").append(key));
            return null;
        }
        int count = Constants.MAX_RETURN_COUNT;
        try {
            // The IllegalArgumentException for another suffix is not caught below, because neither
            // clause matches it, so it reaches the caller; DB and number errors are logged and
            // turned into null.
            if (key.endsWith(".vccd")) {
                return this.vectorDBHelper.getCommonCmtVectorItem(sqlKeyLong, count);
            } else {
                throw new IllegalArgumentException("Error: unsupport type for get common_cmt vector, key=" + key);
            }
        } catch (NumberFormatException e) {
            ApiLogger.error(new StringBuffer(64).append("Error: when load common_cmt vector, key=").append(key), e);
        } catch (InvalidDBAccessException e) {
            ApiLogger.error(new StringBuilder(64).append("Error: when load common_cmt vector, key=").append(key), e);
        }
        return null;
    }

    public Map<String, DoubleLongitudeVectorItem> getMulti(String[] keys) {
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(128).append("Load common_cmt vector frm db, keys=").append(Arrays.asList(keys)));
        }
        try {
            String[] sqlKeys = this.getSqlKeys(keys);
            // The suffix and the type check come from keys[0] only, so the whole batch is treated
            // as that type. Results are keyed by parsed id plus that suffix, and ids that do not
            // parse to a positive number or have no vector are omitted.
            String keySuffix = this.getKeySuffix(keys[0]);
            int count = Constants.MAX_RETURN_COUNT;
            if (keys[0].endsWith(".vcc")) {
                Map<String, DoubleLongitudeVectorItem> results = new HashMap<String, DoubleLongitudeVectorItem>();
                for (String uidStr : sqlKeys) {
                    long uid = Util.convertLong(uidStr, 0L);
                    if (uid > 0) {
                        DoubleLongitudeVectorItem vi = this.vectorDBHelper.getCommonCmtVectorItem(uid, count);
                        if (vi != null) {
                            results.put(uid + keySuffix, vi);
                        }
                    }
                }
                return results;
            }
            throw new IllegalArgumentException("Error: unsupport type for get attitude vectorItem, keys=" + Arrays.asList(keys));
        } catch (InvalidDBAccessException e) {
            ApiLogger.error(new StringBuffer(64).append("Error: when load attitude vector, keys=").append(Arrays.asList(keys)), e);
        } catch (Exception e) {
            ApiLogger.error(new StringBuffer(64).append("Error: when load attitude vector, keys=").append(Arrays.asList(keys)), e);
        }
        return null;
    }

    public void setVectorDBHelper(VectorDBHelper vectorDBHelper) {
        this.vectorDBHelper = vectorDBHelper;
    }
}
