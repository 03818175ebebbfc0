/*
 * Declares the like contract: adding and removing Attitude records, with separate cache-only
 * variants, plus paged and batched lookups keyed by uid or object id, existence checks, bloom
 * filter writes and a per-user tail cache of LikeServiceImpl.LikeByMeCacheItem values. The
 * interface holds no state, and each signature fixes only its inputs and the shape of its result.
 */
package cn.galvevio.api.data.service;

import cn.galvevio.api.data.model.Attitude;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.model.LikeType;
import cn.galvevio.api.data.service.impl.LikeServiceImpl;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Several methods exchange LikeServiceImpl.LikeByMeCacheItem, so this interface depends on that
 * implementation class.
 */
public interface LikeService {
    /**
     * Marked deprecated, so new callers should use another overload.
     */
    @Deprecated
    int like(Attitude attitude, boolean checkCache, boolean checkExist);
    /**
     * The single-argument overload takes no cache or existence flags, so any such choice is left
     * to the implementation.
     */
    int like(Attitude attitude);
    void likeCache(Attitude attitude);

    /**
     * Unlike the deprecated like overload, this form still takes cache and existence flags and is
     * not deprecated.
     */
    int unlike(Attitude attitude, boolean deleteCache, boolean checkExist);
    int unlike(Attitude attitude);
    void unlikeCache(Attitude attitude);

    /**
     * Marked deprecated, so new callers should use another overload.
     */
    @Deprecated
    int likeStatus(Attitude attitude, boolean deleteCache, boolean checkExist, boolean consistency);
    /**
     * likeStatus and unlikeStatus take only the Attitude, without the three flags of the
     * deprecated form.
     */
    int likeStatus(Attitude attitude);
    int unlikeStatus(Attitude attitude);

    void likeStatusCache(Attitude attitude);
    void unlikeStatusCache(Attitude attitude);

    Map<Integer, Integer> likeByMeCount(long uid);

    List<Long> objectLikeList(long objectId, int page, int count);

    Map<Long, Long> likeByMeList(long uid, Set<Integer> types, int page,  int count);

    Map<Integer, Map<Long, Long>> likeByMeMixTimelineList(long uid, Set<Integer> type, int page, int count);

    /**
     * The batch lookup takes an array of uids and returns lists keyed by uid, with defaultCount as
     * its count argument.
     */
    Map<Long, List<Long>> getLikeByMeBatch(long[] uids, Set<Integer> objectTypes, int defaultCount);

    List<Long> getLikeByMeIdsCache(long uid, int page);

    List<TreeSet<LikeType>> likeByMeTypes(long uid, Set<Integer> page, int count);

    Map<Long, List<IdFlag>> getObjectLikeListBatch(long[] objectIds);
    Map<Long, List<IdFlag>> getObjectLikeListBatch(long[] objectIds, int count);
    Map<Long, List<Long>> getObjectLikeIdsBatch(long[] objectIds, int count);

    /**
     * The answer for each mid comes back in a map keyed by mid, not in a list in input order.
     */
    Map<Long, Boolean> checkLikeExists(long uid, Collection<Long> mids);

    void deleteOldLike(long uid, long mid, List<Attitude> oldAttitude, boolean deleteCache, boolean checkExists);

    Map<Long, Long> latestlikesByMe(long uid, Integer type);

    void writeLikesAndAttitudesToBloomFilter(Attitude oldAttitude);


    /**
     * Takes a map from mid to String for one uid and reports the outcome as a boolean.
     */
    boolean writeLikesAndAttitudesToBloomFilterByUidAndMid(long longUid, Map<Long, String> midMap);

    String getBloomFilterKeyFromUidAndMid(long uid, long mid);

    /**
     * 写一条key到点赞列表cache
     * @param uid uid
     * @param item cache item
     */
    boolean addToLikeTailCache(long uid, LikeServiceImpl.LikeByMeCacheItem item);

    /**
     * Takes the same item type that addToLikeTailCache writes.
     */
    boolean deleteFromLikeTailCache(long uid, LikeServiceImpl.LikeByMeCacheItem item);

    /**
     * The type filter here is a String, while the list methods above take a Set of Integer types.
     */
    List<LikeServiceImpl.LikeByMeCacheItem> getLikeStatusByMeCacheItem(long uid, int fakePage, int count, String type);


    public boolean setLikesVideoStatusRedisList(Attitude att);
    public boolean deleteLikesVideoStatusRedisList(Attitude att);
    /**
     * Takes page and count alongside sinceId and maxId, so callers supply both kinds of paging
     * argument.
     */
    public Map<Long,Long> getStatusLikeFiter(final long uid,final int page,final int count,final long sinceId,final long maxId , int page_action ,String feature);
    public long getStatusLikeFiterTotalNumber(long uid,String type) ;
}
