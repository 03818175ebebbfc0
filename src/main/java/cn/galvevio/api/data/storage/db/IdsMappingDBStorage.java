/*
 * Resolves id-mapping cache keys to Long values by reading the database through IdsMappingDao. The
 * key's suffix picks the entity and the direction: status or comment, and api id to uuid or uuid
 * to api id. get handles one key and getMulti sends a whole batch to the matching bulk DAO call.
 * The DAO must be injected through setIdsMappingDao before either read is used. set, setCas and
 * delete write nothing and return true, and getCas returns null, so writes and CAS reads never
 * reach the database.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.dao.IdsMappingDao;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

public class IdsMappingDBStorage extends StorageAble<Long> {
    private IdsMappingDao idsMappingDao;

    @Override
    public Long get(String key) {
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(32).append("Load ids mapping frm db, key=").append(key));
        }
        String sqlKey = getSqlKey(key);
        // The inherited getSqlKey yields the id part of the key. A trimmed value of "0" is logged
        // at info level and answered with null before any DAO call.
        if ("0".equals(sqlKey.trim())) {
            ApiLogger.info(new StringBuilder(32).append("Warn: ids mapping sql key is zero:").append(key));
            return null;
        }
        // The id is converted once and shared by all four branches.
        long id = Util.convertLong(sqlKey);
        // Suffixes are tested in order. A key that matches none of them falls through to the
        // IllegalArgumentException below.
        if (key.endsWith(".ma2us")) {
            return this.idsMappingDao.getStatusUuidByApiId(id);
        } else if (key.endsWith(".mu2as")) {
            return this.idsMappingDao.getStatusApiIdByUuid(id);
        } else if (key.endsWith(".ma2uc")) {
            return this.idsMappingDao.getCommentUuidByApiId(id);
        } else if (key.endsWith(".mu2ac")) {
            return this.idsMappingDao.getCommentApiIdByUuid(id);
        }
        throw new IllegalArgumentException("Error: unknown key:" + key);
    }

    @Override
    public Map<String, Long> getMulti(String[] keys) {
        // A null or empty batch returns an immutable empty map without touching the DAO.
        if (keys == null || keys.length == 0) {
            return Collections.emptyMap();
        }

        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(128).append("Load ids mappings frm db, keys.len=")
                    .append(keys.length).append(", keys[0]").append(keys[0]));
        }
        String[] sqlKeys = getSqlKeys(keys);
        // Only keys[0] decides the suffix and the DAO method, so every key in the batch must share
        // one mapping type. keySuffix goes to the DAO together with the numeric ids.
        String keySuffix = getKeySuffix(keys[0]);
        long[] ids = ArrayUtil.toRawLongArr(sqlKeys);
        if (keys[0].endsWith(".ma2us")) {
            return this.idsMappingDao.getStatusUuidsByApiIds(ids, keySuffix);
        } else if (keys[0].endsWith(".mu2as")) {
            return this.idsMappingDao.getStatusApisIdByUuids(ids, keySuffix);
        } else if (keys[0].endsWith(".ma2uc")) {
            return this.idsMappingDao.getCommentUuidsByApiIds(ids, keySuffix);
        } else if (keys[0].endsWith(".mu2ac")) {
            return this.idsMappingDao.getCommentApiIdsByUuids(ids, keySuffix);
        }
        throw new IllegalArgumentException("Error: unknown types:" + Arrays.asList(keys));
    }

    /**
     * Nothing is persisted here; true is returned so the write is reported as accepted.
     */
    @Override
    public boolean set(String key, Long value) {
        return true;
    }

    public CasValue<Long> getCas(String key) {
        return null;
    }

    public boolean setCas(String key, CasValue<Long> value) {
        return true;
    }

    @Override
    public boolean set(String key, Long value, Date expdate) {
        return true;
    }

    public boolean setCas(String key, CasValue<Long> value, Date expdate) {
        return true;
    }

    @Override
    public boolean delete(String key) {
        return true;
    }

    public IdsMappingDao getIdsMappingDao() {
        return this.idsMappingDao;
    }

    public void setIdsMappingDao(IdsMappingDao idsMappingDao) {
        this.idsMappingDao = idsMappingDao;
    }
}
