/*
 * Provides a long-array storage that never reads or writes anything. get and getCas return null,
 * getMulti returns an immutable empty map, and every set, setCas and delete returns true. Callers
 * therefore always see a miss on reads and success on writes.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

public class UsdDBStorage extends StorageAble<long[]> {

    @Override
    public long[] get(String key) {
        return null;
    }

    @Override
    public Map<String, long[]> getMulti(String[] keys) {
        return Collections.emptyMap();
    }

    @Override
    public boolean set(String key, long[] value) {
        return true;
    }

    @Override
    public boolean set(String key, long[] value, Date expdate) {
        return true;
    }

    @Override
    public boolean delete(String key) {
        return true;
    }

    public CasValue<long[]> getCas(String key) {
        return null;
    }

    public boolean setCas(String key, CasValue<long[]> value) {
        return true;
    }

    public boolean setCas(String key, CasValue<long[]> value, Date expdate) {
        return true;
    }
}
