/*
 * Reads and writes CommentTreeVector lists in two byte caches, rootCache when the suffix is
 * exactly "_key_mid" and childCache for any other suffix. Each method builds the key as the id
 * followed by the suffix, plus "_isAsc" for ascending order, so the two orders of one id are
 * cached under separate keys. The changing methods read the bytes, parse a vector, change it in
 * memory and write it back. addTo, delFrom and the item form of update change only keys already
 * present, so a list must first be stored whole through the vector form of update.
 */
package com.weibo.api.data.comment.tree.service.impl;

import cn.galvevio.api.data.model.CmtTreeBean;

import com.weibo.api.commons.memcache.CacheAble;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论树CACHE层,每个方法支持根和子两层逻辑
 */
public class CommentTreeCacheService {

    /**
     * Values are the bytes made by CommentTreeVector.toPb and are read back with parseFromPb.
     */
    private CacheAble<byte[]> childCache;
    private CacheAble<byte[]> rootCache;

    /**
     * Both limits are passed into every vector change; they stay 0 until their setters are called,
     * so they must be set before any change is made.
     */
    private long limitTime;
    private int vectorSizeLimit;

    public CommentTreeVector get(String suffix, long id, boolean isAsc) {
        // For example id 123, suffix "_key_mid" and isAsc true give "123_key_mid_isAsc", which is
        // read from rootCache.
        String key = String.valueOf(id) + suffix;
        if (isAsc){
            key = key + "_isAsc";
        }
        CommentTreeVector vector = null;
        byte[] value = null;
        if ("_key_mid".equals(suffix)) {
            value = rootCache.get(key);
        } else {
            value = childCache.get(key);
        }

        // A cache miss returns null, so callers must handle a missing list.
        if (value != null) {
            vector = CommentTreeVector.parseFromPb(value);
        }
        return vector;
    }

    /**
     * Fetches all keys in one batched call; ids with no cached value are left out of the returned
     * map rather than mapped to null.
     */
    public Map<Long, CommentTreeVector> getVectors(String suffix, long[] ids, boolean isAsc) {
        String[] keys = new String[ids.length];
        int len = ids.length;
        for (int i = 0; i < len; i++) {
            keys[i] = String.valueOf(ids[i]) + suffix;
            if (isAsc) {
                keys[i] = keys[i] + "_isAsc";
            }
        }

        Map<String, byte[]> values = null;
        if ("_key_mid".equals(suffix)) {
            values = rootCache.getMulti(keys);
        } else {
            values = childCache.getMulti(keys);
        }

        Map<Long, CommentTreeVector> vectorMap = new HashMap<Long, CommentTreeVector>(ids.length);
        for (int i = 0; i < len; i++) {
            byte[] value = values.get(keys[i]);
            if(value!= null){
                vectorMap.put(ids[i], CommentTreeVector.parseFromPb(value));
            }
        }
        return vectorMap;
    }

    public boolean isExist(String suffix, long id, boolean isAsc) {
        String key = String.valueOf(id) + suffix;
        if (isAsc){
            key = key + "_isAsc";
        }
        byte[] value = null;
        if ("_key_mid".equals(suffix)) {
            value = rootCache.get(key);
        } else {
            value = childCache.get(key);
        }

        // Fetches the whole value just to test that it is present.
        return value != null;
    }

    /**
     * Overwrites whatever is stored, and creates the key if it is missing.
     */
    public boolean update(String suffix, long id, CommentTreeVector vector, boolean isAsc) {
        String key = String.valueOf(id) + suffix;
        if (isAsc) {
        	key = key + "_isAsc";
        }
        if ("_key_mid".equals(suffix)) {
            return rootCache.set(key, vector.toPb());
        }
        return childCache.set(key, vector.toPb());
    }

    public boolean update(String suffix, long id, CmtTreeBean feedItem,
                          boolean isAsc) {
        String key = String.valueOf(id) + suffix;
        if (isAsc) {
            key = key + "_isAsc";
        }

        byte[] bVector = null;
        if ("_key_mid".equals(suffix)) {
            bVector = (byte[]) rootCache.get(key);
        } else {
            bVector = (byte[]) childCache.get(key);
        }
        // On a miss nothing is written and true is returned, so the list is not created here.
        if(bVector != null){
            CommentTreeVector fVector = CommentTreeVector.parseFromPb(bVector);
            // The entry is located by the bean's child id.
            fVector.updateFeedVector(feedItem.getChild_id(), feedItem,limitTime, vectorSizeLimit, isAsc);

            if ("_key_mid".equals(suffix)) {
                return rootCache.set(key, fVector.toPb());
            } else {
                return childCache.set(key, fVector.toPb());
            }
        }
        
        return true;
    }

    //如果Key已存在，则在原基础上增加一个元素
    public boolean addTo(String suffix, long id, CmtTreeBean item,
                         boolean isAsc) {
        String key = String.valueOf(id) + suffix;
        if (isAsc) {
            key = key + "_isAsc";
        }

        boolean success = false;
        byte[] value = null;
        if("_key_mid".equals(suffix)) {
            value = rootCache.get(key);
        } else {
            value = childCache.get(key);
        }
        if (value!= null) {
            CommentTreeVector vector = CommentTreeVector.parseFromPb(value);
            // Descending lists always take the item and leave trimming to updateFeedVector;
            // ascending lists skip it once full, so with a limit of 100 and 100 items the new item
            // is not added.
            if (!isAsc) {
                vector.updateFeedVector(item.getChild_id(), item, limitTime,vectorSizeLimit, isAsc);
            } else {
                //升序时，只有元素个数没有超过限制才加入，否则不处理
                if(vector.getFeedItems() != null && vector.getFeedItems().size() < vectorSizeLimit){
                    vector.updateFeedVector(item.getChild_id(), item, limitTime,vectorSizeLimit, isAsc);
                }
            }

            if ("_key_mid".equals(suffix)) {
                success = rootCache.set(key, vector.toPb());
            } else {
                success = childCache.set(key, vector.toPb());
            }
        } else {
            // A missing key counts as success, and nothing is stored.
            success = true;
        }

        return success;
    }

  //如果Key已存在，则在原基础上删除一个指定元素
    public boolean delFrom(String suffix, long id, long childid,
                           boolean isAsc) {
        String key = String.valueOf(id) + suffix;
        if (isAsc) {
            key = key + "_isAsc";
        }

        boolean success = false;
        byte[] value = null;
        if("_key_mid".equals(suffix)) {
            value = rootCache.get(key);
        } else {
            value = childCache.get(key);
        }
        if (value!= null) {
            CommentTreeVector vector = CommentTreeVector.parseFromPb(value);
            // Removes the entry by child id alone, so no item is passed.
            vector.deleteFromFeedVector(childid, null, limitTime,vectorSizeLimit, isAsc);
            
            if ("_key_mid".equals(suffix)) {
                success = rootCache.set(key, vector.toPb());
            } else {
                success = childCache.set(key, vector.toPb());
            }

        } else {
            success = true;
        }
        return success;
    }
    
  /**
   * Removes the key for the chosen order only; the list cached in the other order stays.
   */
  public boolean delete(String suffix, long id, boolean isAsc) {
      String key = String.valueOf(id) + suffix;
      if (isAsc) {
          key = key + "_isAsc";
      }

      boolean success = false;
      if ("_key_mid".equals(suffix)) {
          success = rootCache.delete(key);
      } else {
          success = childCache.delete(key);
      }
      return success;
  }

    public long getLimitTime() {
        return limitTime;
    }


    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public int getVectorSizeLimit() {
        return vectorSizeLimit;
    }


    public void setVectorSizeLimit(int vectorSizeLimit) {
        this.vectorSizeLimit = vectorSizeLimit;
    }


    public CacheAble<byte[]> getChildCache() {
        return childCache;
    }

    public void setChildCache(CacheAble<byte[]> childCache) {
        this.childCache = childCache;
    }

    public CacheAble<byte[]> getRootCache() {
        return rootCache;
    }

    public void setRootCache(CacheAble<byte[]> rootCache) {
        this.rootCache = rootCache;
    }
    
}
