/*
 * A database-backed StorageAble for VectorItem that loads nothing. get logs the key at debug level
 * and returns null, and getMulti and getCas also return null. set, setCas and delete return true
 * without writing. It holds no state and has no collaborators.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.model.VectorItem;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.util.Date;
import java.util.Map;

public class SecondaryVectorDBStorage extends StorageAble<VectorItem> {
    @Override
    public VectorItem get(String key) {
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(32).append("Load vector frm db, key=").append(key));
        }
        return null;
    }

    public CasValue<VectorItem> getCas(String key) {
        return null;
    }

    @Override
    public Map<String, VectorItem> getMulti(String[] keys) {
        return null;
    }

    /**
     * Every write is answered with true, so callers see it as accepted.
     */
    @Override
    public boolean set(String key, VectorItem value) {
        return true;
    }

    @Override
    public boolean set(String key, VectorItem value, Date expdate) {
        return true;
    }

    public boolean setCas(String key, CasValue<VectorItem> value) {
        return true;
    }

    public boolean setCas(String key, CasValue<VectorItem> value, Date expdate) {
        return true;
    }

    @Override
    public boolean delete(String key) {
        return true;
    }
}
