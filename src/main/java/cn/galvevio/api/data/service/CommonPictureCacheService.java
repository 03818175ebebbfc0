/*
 * Keeps two byte-array caches, one for per-picture vectors (lists of source type and id items) and
 * one for per-uid filters, and reads them synchronously. All writes run on the shared
 * COMMON_PICTURE_POOL, so the submit methods return before the cache changes. Every vector
 * read-modify-write, and the empty-vector write that a miss in getCommonPictureVector triggers,
 * runs under one static lock so that concurrent updates within the process do not overwrite each
 * other's items. A uid check is two calls: getPictureUidFilterFuture starts the lookup, and
 * checkPictureUidFilter waits for it and applies the expiry. Both caches must be injected through
 * the setters before any call.
 */
package cn.galvevio.api.data.service;

import cn.galvevio.api.commons.thead.TraceableThreadExecutor;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.data.model.CommonPictureVector;
import cn.galvevio.api.data.model.PictureUidFilter;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.util.ProfileLogUtils;

import com.weibo.api.commons.memcache.CacheAble;
import com.weibo.api.commons.profile.ProfileType;
import com.weibo.api.commons.profile.ProfileUtil;
import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.MapUtils;
import org.springframework.stereotype.Service;

@Service("commonPictureCacheService")
public class CommonPictureCacheService {

    private CacheAble<byte[]> commonPictureCache;
    private CacheAble<byte[]> pictureUidFilterCache;

    private final String COMMON_PICTURE_SUFFIX = ".cpicv";
    private final String PICTURE_UID_FILTER_SUFFIX = ".cpuf";
    /**
     * Measured in seconds, because checkPictureUidFilter compares it against the current time
     * divided by 1000.
     */
    private final long UIDFILTER_EXPIRE_TIME = 259200; // 3d

    /**
     * While this switcher reports closed, getPictureUidFilterFuture returns null, which
     * checkPictureUidFilter reads as "no filter".
     */
    private static final Switcher COMMENT_PICTURE_UID_FILTER_SWITCHER = SwitcherManagerFactoryLoader.getSwitcherManagerFactory()
        .getSwitcherManager().registerSwitcher("feature.commentpicture.uidfilter.enable", true);

    /**
     * This pool has 50 core threads, 80 at most, and a queue of 1000. When the queue is full,
     * DiscardOldestPolicy drops the oldest waiting task, so a queued cache write can be lost
     * without any error.
     */
    public static final ThreadPoolExecutor COMMON_PICTURE_POOL = new TraceableThreadExecutor(50, 80, 10,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(1000),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    static{
        StatLog.registerExecutor("commonPicturePool", COMMON_PICTURE_POOL);
    }

    private static final Object COMMON_PICTURE_VECTOR_LOCK = new Object();



    /**
     * Returns one entry for every pid, with an empty vector for any pid the cache lacks. If pids
     * is null or any step throws, the exception is caught and the method returns null. The timing
     * is recorded in finally in every case.
     */
    public Map<String, CommonPictureVector> getCommonPictureVectors(final String[] pids){
        long startTime = System.currentTimeMillis();
        try{
            String[] keys = getCacheKeys(pids);
            Map<String, byte[]> commonPictureVectors = commonPictureCache.getMulti(keys);
            Map<String, CommonPictureVector> result = new HashMap<String, CommonPictureVector>(pids.length);
            for(String pid : pids){
                // Cache keys carry a suffix, so each pid is looked up under pid + ".cpicv" and the
                // result is stored back under the bare pid.
                if(MapUtils.isNotEmpty(commonPictureVectors) && commonPictureVectors.containsKey(getCacheKey(pid))){
                    result.put(pid, CommonPictureVector.parseFromPb(commonPictureVectors.get(getCacheKey(pid))));
                }else{
                    result.put(pid, new CommonPictureVector());
                }
            }
            return result;
        }catch(Exception e){
            ApiLogger.warn("[CommonPictureCacheService] getCommonPictureVectors error, pids" + ArrayUtil.arrayToString(pids), e);
            return null;
        }finally{
            String type = ProfileType.SERVICE.value();
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            ProfileUtil.accessStatistic(type, getClass().getName() + "getCommonPictureVectors", endTime, cost);
        }
    }

    /**
     * On a miss, this schedules an empty vector to be written and still passes the null bytes to
     * parseFromPb. Any exception makes the method return null.
     */
    public CommonPictureVector getCommonPictureVector(String pid){
        String key = getCacheKey(pid);
        try {
            byte[] commonPictureVector = commonPictureCache.get(key);
            if (commonPictureVector == null) {
                submitEmptyVector(key);
            }

            return CommonPictureVector.parseFromPb(commonPictureVector);
        }catch(Exception e){
            ApiLogger.warn("[CommonPictureVectorService] getCommonPictureVector error, key:" + key, e);
            return null;
        }

    }

    /**
     * Starts the uid filter read on the pool so the caller can do other work before calling
     * checkPictureUidFilter.
     */
    public Future<PictureUidFilter> getPictureUidFilterFuture(final long uid){
        if(COMMENT_PICTURE_UID_FILTER_SWITCHER.isClose()){
            return null;
        }

        long start = System.currentTimeMillis();
        try{
            return COMMON_PICTURE_POOL.submit(new Callable<PictureUidFilter>() {
                @Override
                public PictureUidFilter call() throws Exception {
                    return getPictureUidFilter(uid);
                }
            });
        }catch(Exception e){
            ApiLogger.warn("[CommonPictureVectorService] getPictureUidFilterFuture error, uid:" + uid, e);
            return null;
        }finally{
            ProfileLogUtils.profileService(getClass().getName() + ".getPictureUidFilterFuture", start);
        }
    }

    /**
     * Returns true only when a filter arrives within 100 ms and is younger than
     * UIDFILTER_EXPIRE_TIME. A null future, a timeout, a task failure or a null filter all give
     * false.
     */
    public boolean checkPictureUidFilter(Future<PictureUidFilter> future){
        if(future == null){
            return false;
        }

        PictureUidFilter uidFilter = null;
        try {
            uidFilter = future.get(100, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            ApiLogger.warn("[CommonPictureVectorService] getPictureUidFilterResult failed.", e);
        }

        if (null == uidFilter) {
            return false;
        }

        long timeStamp = uidFilter.getTimeStamp();
        long currStamp = (long) (System.currentTimeMillis() / 1000);
        // For example, with timeStamp 1000 the filter holds up to currStamp 260200. At 260201 it
        // has expired.
        if (currStamp > timeStamp + UIDFILTER_EXPIRE_TIME) { // 3天过期
            return false;
        }

        return true;
    }

    public PictureUidFilter getPictureUidFilter(long uid){
        String key = getUidCacheKey(uid);
        try{
            byte[] pictureUidFilter = pictureUidFilterCache.get(key);
            PictureUidFilter result = PictureUidFilter.parseFromPb(uid, pictureUidFilter);
            return result;
        }catch(Exception e){
            ApiLogger.warn("[CommonPictureVectorService] getPictureUidFilter error, key:" + key, e);
            return null;
        }
    }

    /**
     * Synchronous delete, unlike the writes, which are queued.
     */
    public boolean deleteCommentUidFilter(long uid){
        String key = getUidCacheKey(uid);
        return pictureUidFilterCache.delete(key);
    }

    public boolean deletecommonPictureVector(String pid){
        String key = getCacheKey(pid);
        return commonPictureCache.delete(key);
    }

    /**
     * An invalid type is rejected at once with false. Otherwise true means only that the task was
     * queued: its own result is dropped, and the pool may discard it.
     */
    public boolean submitCommonPictureVector(final String[] pids, final CommonPictureVector.PictureSourceType type, final long id){
        if(!CommonPictureVector.PictureSourceType.isValid(type)){
            ApiLogger.info("submitCommonPictureVector picType is invalid, type:" + type + ", id:" + id);

            return false;
        }

        COMMON_PICTURE_POOL.submit(new Callable<Boolean>(){
            @Override
            public Boolean call() throws Exception {
                // The lock covers both the read and the write-back. Without it, two submissions
                // for the same pid could each read the old list and one added item would be lost.
                synchronized (COMMON_PICTURE_VECTOR_LOCK) {
                    Map<String, CommonPictureVector> vectorMap = getCommonPictureVectors(pids);
                    // The map is empty only when the read failed or no pids were given, so in
                    // those cases nothing is written.
                    if(MapUtils.isEmpty(vectorMap)){
                        return false;
                    }

                    for(Map.Entry<String, CommonPictureVector> vector : vectorMap.entrySet()){
                        CommonPictureVector pictureVector = vector.getValue();
                        List<CommonPictureVector.PictureItem> items = pictureVector.getPictureItems();
                        CommonPictureVector.PictureItem item = new CommonPictureVector.PictureItem(type.getType(), id);
                        // The item is appended to every pid's vector, including the empty vectors
                        // created for cache misses, so the first submission creates the entry.
                        items.add(item);
                        pictureVector.setPictureItems(items);

                        commonPictureCache.set(getCacheKey(vector.getKey()), pictureVector.toPb());
                    }

                    return true;
                }
            }
        });

        return true;
    }

    public boolean submitPictureUidFilter(final long uid, final int type, final long timeStamp){
        // Overwrites the uid's filter outright and takes no lock, so the last queued write wins.
        COMMON_PICTURE_POOL.submit(new Callable<Boolean>(){
            @Override
            public Boolean call() throws Exception {
                PictureUidFilter uidFilter = new PictureUidFilter(uid, type, timeStamp);
                pictureUidFilterCache.set(getUidCacheKey(uid), uidFilter.toPb());
                return true;
            }
        });

        return true;
    }

    /**
     * key is an already-suffixed cache key, not a pid, because getCommonPictureVector passes the
     * key it looked up.
     */
    public void submitEmptyVector(final String key){
        COMMON_PICTURE_POOL.submit(new Callable<Boolean>(){
            @Override
            public Boolean call() throws Exception {
                // Written only while the key is still missing, so a vector that a submission
                // wrote in the meantime is kept.
                synchronized (COMMON_PICTURE_VECTOR_LOCK) {
                    if (commonPictureCache.get(key) != null) {
                        return false;
                    }
                    CommonPictureVector vector = new CommonPictureVector();
                    commonPictureCache.set(key, vector.toPb());
                    return true;
                }
            }
        });
    }

    private String getCacheKey(String pid){
        return pid + COMMON_PICTURE_SUFFIX;
    }

    private String getUidCacheKey(long uid){
        return StorageAble.getCacheKey(uid, PICTURE_UID_FILTER_SUFFIX);
    }

    private String[] getCacheKeys(String[] pids){
        // A null pids array yields an empty key array instead of throwing here.
        int len = pids == null ? 0 : pids.length;
        String[] keys = new String[len];
        for(int i = 0; i < len; i++){
            keys[i] = getCacheKey(pids[i]);
        }
        return keys;
    }

    private String[] getUidCacheKeys(long[] uids){
        return StorageAble.getCacheKeys(uids, PICTURE_UID_FILTER_SUFFIX);
    }

    public CacheAble<byte[]> getCommonPictureCache() {
        return commonPictureCache;
    }

    /**
     * Has to be called before any read or write, since the methods use the cache without a null
     * check.
     */
    public void setCommonPictureCache(CacheAble<byte[]> commonPictureCache) {
        this.commonPictureCache = commonPictureCache;
    }

    public CacheAble<byte[]> getPictureUidFilterCache() {
        return pictureUidFilterCache;
    }

    public void setPictureUidFilterCache(CacheAble<byte[]> pictureUidFilterCache) {
        this.pictureUidFilterCache = pictureUidFilterCache;
    }
}
