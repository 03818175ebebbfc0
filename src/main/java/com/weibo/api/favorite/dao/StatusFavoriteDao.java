/*
 * Stores per-user favorite flags for ids in sharded key-value storage, and every operation does
 * nothing when disabled. The client is chosen by uid, so all keys of one user live on one shard
 * and a batch check needs a single mgetMap. Each key is built from uid and id by getFavoriteKey.
 */
package com.weibo.api.favorite.dao;

import cn.galvevio.api.commons.redis.balancer.JedisPort;
import cn.galvevio.api.commons.util.Util;

import com.weibo.api.commons.shard.ShardingSupport;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StatusFavoriteDao {
    private ShardingSupport<JedisPort> statusFavoriteShardingSupport;

    private static final String STATUS_FAVORITE_STATE_SUFFIX = ".sfs";
    private static final String FAVORITE_STATE_TRUE = "1";
    private static final String FAVORITE_STATE_FALSE = "0";
    /**
     * Off by default; every read and write checks it first.
     */
    private boolean enable;

    public void setStatusFavoriteShardingSupport(ShardingSupport<JedisPort> statusFavoriteShardingSupport) {
        this.statusFavoriteShardingSupport = statusFavoriteShardingSupport;
    }

    /**
     * When disabled, returns an immutable empty map. Only the exact string "1" reads as true; "0",
     * a missing key or any other text reads as false, and each requested id gets an entry.
     */
    public Map<Long, Boolean> checkFavoritedBatch(long uid, long[] ids) {
        if(! this.isEnable() ) {
            return Collections.EMPTY_MAP;
        }

        JedisPort client = statusFavoriteShardingSupport.getClient(uid);
        Map<String, String> values = client.mgetMap(getFavoriteKeys(uid, ids));

        Map<Long, Boolean> result = new HashMap<Long, Boolean>(ids.length);
        for (long id : ids) {
            String key = getFavoriteKey(uid, id);
            String value = values.get(key);
            result.put(id, (value != null && FAVORITE_STATE_TRUE.equals(value)));
        }
        return result;
    }

    /**
     * A disabled DAO yields the empty map, so this returns false.
     */
    public boolean checkFavorited(long uid, long id) {
        Map<Long, Boolean> checkResult = checkFavoritedBatch(uid, new long[] { id});
        if (checkResult.containsKey(id)) {
            return checkResult.get(id).booleanValue();
        } else {
            return false; // 默认是false
        }
    }

    /**
     * Returns false when disabled or when the client returns null.
     */
    public boolean saveFavorite(long uid, long id){
        if(! this.isEnable() ) {
            return false;
        }

        JedisPort client = statusFavoriteShardingSupport.getClient(uid);
        Boolean result = client.set(getFavoriteKey(uid, id), FAVORITE_STATE_TRUE);

        return result == null ? false : result.booleanValue();
    }

    /**
     * Unfavoriting writes "0" instead of deleting the key; readers treat it like a missing key.
     */
    public boolean deleteFavorite(long uid, long id){
        if(! this.isEnable() ) {
            return false;
        }

        JedisPort client = statusFavoriteShardingSupport.getClient(uid);
        Boolean result = client.set(getFavoriteKey(uid, id), FAVORITE_STATE_FALSE);

        return result == null ? false : result.booleanValue();
    }

    /**
     * Maps each id to its key; duplicate ids collapse into one entry.
     */
    public Map<Long, String> getFavoriteKeyMap(long uid, long[] ids) {
        Map<Long, String> keyMap = new HashMap<Long, String>(ids.length);
        for (long id : ids) {
            keyMap.put(id, getFavoriteKey(uid, id));
        }
        return keyMap;
    }

    public String[] getFavoriteKeys(long uid, long[] ids) {
        String[] keys = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            keys[i] = getFavoriteKey(uid, ids[i]);
        }
        return keys;
    }

    public String getFavoriteKey(long uid, long id) {
        return Util.getMergedUuid(uid, id) + STATUS_FAVORITE_STATE_SUFFIX;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
