/*
 * Loads a DoubleLongitudeVectorItem from the database for keys ending in ".tdvsl" by handing the
 * value from getSqlKey to VectorDBHelper.getUserSpecTimeline, capped at
 * Constants.MAX_TAIL_VECTOR_SIZE. Only get reaches the database. getMulti and getCas always throw
 * UnsupportedOperationException, while every set, setCas and delete returns true without calling
 * the helper. The helper is injected through setVectorDBHelper and has to be set before get
 * receives a supported key.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.model.DoubleLongitudeVectorItem;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.db.helper.VectorDBHelper;
import cn.vika.memcached.CasValue;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public class TailSpecVectorDBStorage extends StorageAble<DoubleLongitudeVectorItem> {
    
    /**
     * This is the only data source for get and stays null until setVectorDBHelper runs, so reading
     * a supported, non-zero key before injection fails with a NullPointerException.
     */
    private VectorDBHelper vectorDBHelper;

    @Override
    public DoubleLongitudeVectorItem get(String key) {
        if(ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(32).append("Load TailSpecVectorDBStorage from db, key=").append(key));
        }
        String uidStr = getSqlKey(key);
        // Only the exact string "0" is rejected here, with a warning and a null result; any other
        // value, numeric or not, is passed on to the helper.
        if ("0".equals(uidStr)) {
            ApiLogger.warn(new StringBuilder(64).append("Warn: doubleDimVector sql key is zero:").append(key));
            return null;
        }
        // This suffix is the only supported type; any other key, even one with a usable id, falls
        // through to the UnsupportedOperationException below.
        if (key.endsWith(".tdvsl")) {
            return vectorDBHelper.getUserSpecTimeline(uidStr, Constants.MAX_TAIL_VECTOR_SIZE, true);
        }
        throw new UnsupportedOperationException(new StringBuilder(16).append("unsupport key type, key=").append(key)
                .toString());
    }
    
    @Override
    public Map<String,DoubleLongitudeVectorItem> getMulti(String[] keys) {
        throw new UnsupportedOperationException(new StringBuilder(16).append("unsupport key type, keys=")
                .append(Arrays.asList(keys)).toString());
    }
    
    public CasValue<DoubleLongitudeVectorItem> getCas(String key) {
        throw new UnsupportedOperationException(new StringBuilder(16).append("unsupport key type, key=").append(key)
                .toString());
    }
    
    @Override
    public boolean set(String key, DoubleLongitudeVectorItem value) {
        return true;
    }
    
    @Override
    public boolean set(String key, DoubleLongitudeVectorItem value, Date expdate) {
        return true;
    }

    public boolean setCas(String key, CasValue<DoubleLongitudeVectorItem> value) {
        return true;
    }
    
    public boolean setCas(String key, CasValue<DoubleLongitudeVectorItem> value, Date expdate) {
        return true;
    }
    
    @Override
    public boolean delete(String key) {
        return true;
    }
    
    public void setVectorDBHelper(VectorDBHelper vectorDBHelper) {
        this.vectorDBHelper = vectorDBHelper;
    }
}
