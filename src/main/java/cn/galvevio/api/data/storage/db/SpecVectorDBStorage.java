/*
 * Loads per-user DoubleLongitudeVectorItem timelines from the database through VectorDBHelper, for
 * keys ending in ".dlvl" or ".dvl". get reads one user's timeline capped at
 * Constants.MAX_SPEC_VECTOR_SIZE. getMulti either calls getUserSpecTimeline once per uid with
 * Constants.MAX_RETURN_COUNT, or makes one getMultiDlVector call when the switcher is open. The
 * switcher manager and the switcher are static, so every instance shares the flag. vectorDBHelper
 * must be set before any read. Writes and deletes return true without touching storage.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.model.DoubleLongitudeVectorItem;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.db.helper.VectorDBHelper;
import cn.vika.memcached.CasValue;

import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManager;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SpecVectorDBStorage extends StorageAble<DoubleLongitudeVectorItem> {
    private VectorDBHelper vectorDBHelper;
    /**
     * This is resolved during static initialization, so the switcher factory must be available
     * when this class is first loaded.
     */
    private static SwitcherManager switcherManager = SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager();
    // When open, getMulti loads all vectors in one batched helper call instead of one call per uid
    private static final Switcher multiTimelineAsyncSwitcher = switcherManager.registerSwitcher("feature.status.dbdlvector.async", false);
    
    @Override
    public DoubleLongitudeVectorItem get(String key) {
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(32).append("Load DlVector from db, key=").append(key));
        }
        String sqlKey = getSqlKey(key);
        if ("0".equals(sqlKey)) {
            ApiLogger.warn(new StringBuilder(64).append(
                    "Warn: doubleDimVector sql key is zero:").append(key));
            return null;
        }
        // Both suffixes use the same loader with the same size cap.
        if(key.endsWith(".dlvl")  || key.endsWith(".dvl")){
            int loadCount = Constants.MAX_SPEC_VECTOR_SIZE;
            return vectorDBHelper.getUserSpecTimeline(sqlKey, loadCount, false);
        }
        throw new IllegalArgumentException(new StringBuilder(32).append(
                "Error: in SpecVectorDBStorage, unknow key:").append(key).toString());
    }

    public CasValue<DoubleLongitudeVectorItem> getCas(String key) {
        return null;
    }

    @Override
    public Map<String, DoubleLongitudeVectorItem> getMulti(String[] keys) {
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(128).append("Load dlvectors frm db, keys=")
                    .append(Arrays.asList(keys)));
        }
        // Every failure inside this block is logged and turned into a null result instead of being
        // thrown. This includes an empty keys array, where keys[0] is out of bounds, and an
        // unsupported suffix.
        try {
            String[] sqlKeys = getSqlKeys(keys);
            String keySuffix = getKeySuffix(keys[0]);
            int count = Constants.MAX_RETURN_COUNT;
            
            if (keys[0].endsWith(".dlvl") || keys[0].endsWith(".dvl")) {
                // The switcher is read on each call, so flipping it changes the path of the next
                // batch.
                if (multiTimelineAsyncSwitcher.isOpen()) {
                    return getMultiStatusIdFlagsAsync(sqlKeys, count, keySuffix);
                } else {
                    return this.getMultiStatusIdFlags(sqlKeys, count, keySuffix);    
                }
            } else {
                throw new IllegalArgumentException("Error: unsupport type for get vectorItem, keys="
                        + Arrays.asList(keys));
            }
        } catch (Exception e) {
            ApiLogger.error(new StringBuffer(64).append("Error: when load vector, keys=")
                    .append(keys == null ? null : Arrays.asList(keys)), e);
            return null;
        }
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
    
    /**
     * Loads one uid at a time and logs the whole uid list at info level. A uid whose load throws
     * is logged and left out, so the map can have fewer entries than there are uids. Keys are uid
     * plus keySuffix; for example, "42" with ".x" gives "42.x".
     */
    private Map<String, DoubleLongitudeVectorItem> getMultiStatusIdFlags(String[] uids, int count, String keySuffix){
        ApiLogger.info("SpecVectorDbStorage getMulti from db, uids:" + Arrays.toString(uids));
        Map<String, DoubleLongitudeVectorItem> idFlags = new HashMap<String, DoubleLongitudeVectorItem>();
        for (String uid : uids) {
            try {
                idFlags.put(uid + keySuffix, vectorDBHelper.getUserSpecTimeline(uid, count, false));
            } catch (Exception e) {
                ApiLogger.error(new StringBuilder(64).append("Error: in getMultiStatusIdFlags, uid=")
                        .append(uid), e);
            }
        }
        return idFlags;
    }
    
    private Map<String, DoubleLongitudeVectorItem> getMultiStatusIdFlagsAsync(String[] uids, int count, String keySuffix) {
    	// getMultiDlVector takes only the uids, so count does not apply on this path.
    	long[] longUids = ArrayUtil.toRawLongArr(uids);
    	Map<Long, DoubleLongitudeVectorItem> vectorMap = vectorDBHelper.getMultiDlVector(longUids);
    	
    	Map<String, DoubleLongitudeVectorItem> resultMap = new HashMap<String, DoubleLongitudeVectorItem>();
    	
    	Set<Map.Entry<Long, DoubleLongitudeVectorItem>> entrySet = vectorMap.entrySet();
    	for(Map.Entry<Long, DoubleLongitudeVectorItem> entry:entrySet){
    		// The Long key is turned back into its decimal text before the suffix is appended.
    		// Uids missing from the helper's map are also missing from the result.
    		resultMap.put(entry.getKey() + keySuffix, entry.getValue());
    	}    	
    	return resultMap;
    }

    
}
