/*
 * Loads a list of Long values for one cache key through MentionDao. Only keys ending in ".emu" are
 * served: the sql key is read as a status id and the uids from getUidByStatusId are returned.
 * getMulti and getCas return null, and every set, setCas and delete returns false, so this storage
 * answers single reads only.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.dao.MentionDao;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ListDBStorage extends StorageAble<List<Long>> {
    private MentionDao mentionDao;

    public MentionDao getMentionDao() {
        return mentionDao;
    }

    public void setMentionDao(MentionDao mentionDao) {
        this.mentionDao = mentionDao;
    }

    @Override
    public List<Long> get(String key) {
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(32).append("Load OrderedSetDBStorage frm db, key=")
                    .append(key));
        }
        String sqlKey = getSqlKey(key);
        // The sql key is compared without trimming, so only an exact "0" is caught here and
        // answered with null.
        if ("0".equals(sqlKey)) {
            ApiLogger.warn(new StringBuilder(32)
                    .append("Warn: OrderedSetDBStorage sql key is zero:").append(key));
            return null;
        }
        if (key.endsWith(".emu")) {
            long statusId = Util.convertLong(sqlKey);
            return mentionDao.getUidByStatusId(statusId);
        }
        throw new IllegalArgumentException(
                "Unknown type in OrderedMapDBStorage.get for key=" + key);
    }

    public CasValue<List<Long>> getCas(String key) {
        return null;
    }

    @Override
    public Map<String, List<Long>> getMulti(String[] keys) {
        return null;
    }

    /**
     * Writes return false here, unlike the other database storages, which return true.
     */
    @Override
    public boolean set(String key, List<Long> value) {
        return false;
    }

    public boolean setCas(String key, CasValue<List<Long>> value) {
        return false;
    }

    @Override
    public boolean set(String key, List<Long> value, Date expdate) {
        return false;
    }

    public boolean setCas(String key, CasValue<List<Long>> value, Date expdate) {
        return false;
    }

    @Override
    public boolean delete(String key) {
        return false;
    }

}
