/*
 * Reads the comment vector for a status key ending in ".tmcvsl" through
 * VectorDBHelper.getStatusCommentTailVectorItem, using the id from getSqlKey and a fixed window
 * starting at offset 0. get is the only working operation. getCas and getMulti return null, and
 * every set, setCas and delete returns false. The helper is injected by setVectorDBHelper and must
 * be set before get handles a supported key.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.model.DoubleLongitudeVectorItem;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.db.helper.VectorDBHelper;
import cn.vika.memcached.CasValue;

import java.util.Date;
import java.util.Map;

public class TailStatusCommentListVectorDBStorage extends StorageAble<DoubleLongitudeVectorItem> {
    private VectorDBHelper vectorDBHelper;

    @Override
    public DoubleLongitudeVectorItem get(String key) {
        if(ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(32).append("Load TailStatusCommentListVectorDBStorage from db, key=").append(key));
        }
        String commentId = getSqlKey(key);
        // An id of exactly "0" is logged as a warning and yields null instead of querying the
        // database.
        if ("0".equals(commentId)) {
            ApiLogger.warn(new StringBuilder(64).append("Warn: doubleDimVector sql key is zero:").append(key));
            return null;
        }
        if (key.endsWith(".tmcvsl")) {
            // Offset 0 and a limit of 2000 entries are fixed here rather than taken from
            // Constants, so no caller can change the window; keys with any other suffix reach the
            // exception below.
            return vectorDBHelper.getStatusCommentTailVectorItem(commentId, 0, 2000, false);
        }
        throw new UnsupportedOperationException(new StringBuilder(16).append("unsupport key type, key=").append(key)
                .toString());
    }

    public void setVectorDBHelper(VectorDBHelper vectorDBHelper) {
        this.vectorDBHelper = vectorDBHelper;
    }

    public CasValue<DoubleLongitudeVectorItem> getCas(String key) {
        return null;
    }

    @Override
    public Map<String, DoubleLongitudeVectorItem> getMulti(String[] keys) {
        return null;
    }
    
    @Override
    public boolean set(String key, DoubleLongitudeVectorItem value) {
        return false;
    }
    
    public boolean setCas(String key, CasValue<DoubleLongitudeVectorItem> value) {
        return false;
    }

    @Override
    public boolean set(String key, DoubleLongitudeVectorItem value, Date expdate) {
        return false;
    }
    
    public boolean setCas(String key, CasValue<DoubleLongitudeVectorItem> value, Date expdate) {
        return false;
    }
    
    @Override
    public boolean delete(String key) {
        return false;
    }
}
