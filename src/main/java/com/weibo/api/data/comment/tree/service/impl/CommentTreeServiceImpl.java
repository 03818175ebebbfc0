/*
 * Serves comment-tree lookups and writes, keeping a cached ordered vector per root id beside the
 * database rows. Vectors live under one of two cache namespaces: KEY_MID for the lists read with
 * isMid true and KEY_ROOTID for the others. Writes go to both cache variants (counter flag false
 * and true) and then to the DAO. Reads go through getVector, which loads from the database and
 * backfills the cache on a miss. getChildIdsByRootid pages through that vector and falls back to a
 * bounded database query on the shared timeLineDbPool when the vector cannot serve the requested
 * window.
 */
package com.weibo.api.data.comment.tree.service.impl;

import cn.galvevio.api.commons.thead.TraceableThreadExecutor;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.PageWrapper;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.commons.util.concurrent.ExecutorServiceUtil;
import cn.galvevio.api.commons.util.concurrent.InterruptableCallable;
import cn.galvevio.api.data.model.CmtTreeBean;
import cn.galvevio.api.data.util.CommentTreeUtil;

import com.weibo.api.data.comment.tree.dao.CommentTreeDao;
import com.weibo.api.data.comment.tree.service.CommentTreeService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Resource;

import org.apache.commons.lang3.ArrayUtils;

public class CommentTreeServiceImpl implements CommentTreeService {
    /**
     * mid rootid
     */
    public static final String             KEY_MID     = "_key_mid";
    /**
     * rootid childid
     */
    public static final String             KEY_ROOTID  = "_key_rootid";
    /**
     * 1000ms
     */
    private static final int               FEED_FETCH_TIMEOUT = 1000;
    private static final int               PROFILE_FETCH_TIMEOUT = 1000;
    /**
     * Passed as the last argument of commentTreeCache.addTo/update; the write methods call each
     * with !COUNTER_KEY and COUNTER_KEY so both cache variants receive the item.
     */
    private static final boolean           COUNTER_KEY         = true;
    /**
     * Static pool shared by every instance: 20 fixed threads and a queue of 300 tasks. When the
     * queue is full, DiscardOldestPolicy drops the oldest queued task to admit the new one, so a
     * queued load may never run and its caller sees only the timeout.
     */
    private static ThreadPoolExecutor      timeLineDbPool      = new TraceableThreadExecutor(20, 20, 10L, TimeUnit.SECONDS,  new LinkedBlockingQueue<Runnable>(300), new ThreadPoolExecutor.DiscardOldestPolicy());


    @Resource
    private CommentTreeCacheService       commentTreeCache;

    @Resource
    private CommentTreeDao                commentTreeDao;
    
    @Override
    public int addMidRootId(CmtTreeBean feedItem){
        boolean bl1, bl2, bl3;
        // All three writes run regardless of earlier results, so a -1 return can follow a partial
        // write; 1 means both cache variants and the database row all reported success.
        bl1 = commentTreeCache.addTo(CommentTreeServiceImpl.KEY_MID, feedItem.getRoot_id(), feedItem, !COUNTER_KEY);
        bl2 = commentTreeCache.addTo(CommentTreeServiceImpl.KEY_MID, feedItem.getRoot_id(), feedItem, COUNTER_KEY);
        bl3 = commentTreeDao.saveRootCmtId(feedItem.getRoot_id(), feedItem.getChild_id(), feedItem.getVflag(), feedItem.getMflag()); 
        return bl1 && bl2 && bl3 ? 1 : -1;
    }
    
    @Override
    public int addRootIDChildId(CmtTreeBean feedItem){
        boolean bl1, bl2, bl3;
        // Same three-step write as addMidRootId, but into the KEY_ROOTID namespace and the child
        // table through saveChildCmtId.
        bl1 = commentTreeCache.addTo(CommentTreeServiceImpl.KEY_ROOTID, feedItem.getRoot_id(), feedItem, !COUNTER_KEY);
        bl2 = commentTreeCache.addTo(CommentTreeServiceImpl.KEY_ROOTID, feedItem.getRoot_id(), feedItem, COUNTER_KEY);
        bl3 = commentTreeDao.saveChildCmtId(feedItem.getRoot_id(), feedItem.getChild_id(), feedItem.getVflag(), feedItem.getMflag());
        return bl1 && bl2 && bl3 ? 1 : -1;
    }
    
    @Override
    public int updateMidRootId(CmtTreeBean feedItem, int count){
        boolean bl1, bl2, bl3;
        bl1 = commentTreeCache.update(CommentTreeServiceImpl.KEY_MID, feedItem.getRoot_id(), feedItem, !COUNTER_KEY);
        bl2 = commentTreeCache.update(CommentTreeServiceImpl.KEY_MID, feedItem.getRoot_id(), feedItem, COUNTER_KEY);
        // count is handed to the DAO unchanged; the cache updates do not use it.
        bl3 = commentTreeDao.updateRootCmtIdVfalg(feedItem.getRoot_id(), feedItem.getChild_id(), feedItem.getVflag(), count);
        return bl1 && bl2 && bl3 ? 1 : -1;
        
    }
    @Override
    public int updateRootIdChildId(CmtTreeBean feedItem, int count){
        boolean bl1, bl2, bl3;
        bl1 = commentTreeCache.update(CommentTreeServiceImpl.KEY_ROOTID, feedItem.getRoot_id(), feedItem, !COUNTER_KEY);
        bl2 = commentTreeCache.update(CommentTreeServiceImpl.KEY_ROOTID, feedItem.getRoot_id(), feedItem, COUNTER_KEY);
        // Mirror of updateMidRootId for the KEY_ROOTID namespace and the child table.
        bl3 = commentTreeDao.updateChildCmtIdVfalg(feedItem.getRoot_id(), feedItem.getChild_id(), feedItem.getVflag(), count);
        return bl1 && bl2 && bl3 ? 1 : -1;
    }
    
    /**
     * 获取评论树向量，缓存未命中时从数据库加载并回填缓存
     * 
     * @param rootid
     * @param isMid
     * @param isAsc
     * @return CommentTreeVector
     */
    public CommentTreeVector getVector(long rootid,boolean isMid, boolean isAsc) {

        CommentTreeVector result = new CommentTreeVector();      
        if(isMid){
            // A cache hit is returned as stored, with no re-sort. If the cache misses and the
            // database returns nothing, result stays null, and callers treat null as an
            // unavailable vector.
            result = commentTreeCache.get(CommentTreeServiceImpl.KEY_MID, rootid, isAsc);              
            if (result == null) {               
                // The query spans the id range from UuidHelper.MIN_VALID_ID up to the fixed upper
                // bound and is capped at the cache's vector size limit, so the backfilled vector
                // never exceeds that limit.
                List<CmtTreeBean> list = commentTreeDao.getRootCmtIdsByStatusId(rootid, UuidHelper.MIN_VALID_ID, 4500000000000000L, commentTreeCache.getVectorSizeLimit(), isAsc);
                if (null != list && list.size() > 0) {
                    result = new CommentTreeVector();
                    if (!isAsc) {
                        // The list is re-sorted in the requested direction before caching, so the
                        // stored vector's order always matches isAsc whatever order the DAO
                        // returns.
                        Collections.sort(list, CmtTreeBean.reverseComarator);
                    } else {
                        Collections.sort(list, CmtTreeBean.Comarator);
                    }
                    result.setFeedItems(list);
                    // Backfills under the same key and direction that get used, so the next call
                    // with the same arguments hits the cache.
                    commentTreeCache.update(CommentTreeServiceImpl.KEY_MID, rootid, result, isAsc);
                }
            }
        } 
        else{
            result = commentTreeCache.get(CommentTreeServiceImpl.KEY_ROOTID, rootid, isAsc);             
            if (result == null) {              
                List<CmtTreeBean> list = commentTreeDao.getchildCmtIdsByRootCmtId(rootid, UuidHelper.MIN_VALID_ID, 4500000000000000L, commentTreeCache.getVectorSizeLimit(), isAsc);
                if (null != list && list.size() > 0) {
                    result = new CommentTreeVector();
                    if (!isAsc) {
                        Collections.sort(list, CmtTreeBean.reverseComarator);
                    } else {
                        Collections.sort(list, CmtTreeBean.Comarator);
                    }
                    result.setFeedItems(list);
                    commentTreeCache.update(CommentTreeServiceImpl.KEY_ROOTID, rootid, result, isAsc);
                }
            }
        }
        return result;
    }

    /**
     * 批量获取评论树向量
     * 
     * @param ids
     * @param isMid
     * @return Map<id, CommentTreeVector>
     */
    @SuppressWarnings("unchecked")
    public Map<Long, CommentTreeVector> getFeedVectors(long[] ids, final boolean isMid, final boolean isAsc) {

        if (ids == null || ids.length <= 0) {
            return Collections.emptyMap();
        }
        // maps is concurrent because the pooled task writes into it while this thread may read it
        // after a timeout.
        final Map<Long, CommentTreeVector> maps = new ConcurrentHashMap<Long, CommentTreeVector>(ids.length);
        Map<Long, CommentTreeVector> vectors = new ConcurrentHashMap<Long, CommentTreeVector>();
        
        if (isMid) {
            vectors = commentTreeCache.getVectors(CommentTreeServiceImpl.KEY_MID, ids, isAsc);
        } else {
            vectors = commentTreeCache.getVectors(CommentTreeServiceImpl.KEY_ROOTID, ids, isAsc);
        }

        // missIds holds the requested ids the cache did not return; hits are copied into the
        // result first. For example, ids [1,2,3] with cached {1,3} gives missIds [2].
        final long[] missIds = ArrayUtil.removeAll(ids, vectors.keySet());
        maps.putAll(vectors);
        if (ArrayUtils.isNotEmpty(missIds)) {
            try {
                // Every miss is loaded sequentially inside one pooled task under a single 1000 ms
                // limit. Ids not reached before the timeout are absent from the returned map, and
                // the log names them by subtracting the filled keys from ids.
                ExecutorServiceUtil.invoke(timeLineDbPool, new InterruptableCallable<CommentTreeVector>() {
                    @Override
                    public CommentTreeVector reallyCall() throws Exception {
                        for (long id : missIds) {
                            // A fresh vector is put for every missed id, even when the database
                            // has no rows. Such a vector keeps null feed items and is not cached,
                            // so the next call queries again.
                            CommentTreeVector vector = new CommentTreeVector();                       
                            if(isMid){
                                List<CmtTreeBean> list = commentTreeDao.getRootCmtIdsByStatusId(id, UuidHelper.MIN_VALID_ID, 4500000000000000L, commentTreeCache.getVectorSizeLimit(), isAsc);
                                if (null != list && list.size() > 0) {
                                    if (!isAsc) {
                                        Collections.sort(list, CmtTreeBean.reverseComarator);
                                    } else {
                                        Collections.sort(list, CmtTreeBean.Comarator);
                                    }
                                    vector.setFeedItems(list);
                                    commentTreeCache.update(CommentTreeServiceImpl.KEY_MID, id, vector, isAsc);
                                }
                            } else{
                                List<CmtTreeBean> list = commentTreeDao.getchildCmtIdsByRootCmtId(id, UuidHelper.MIN_VALID_ID, 4500000000000000L, commentTreeCache.getVectorSizeLimit(), isAsc);
                                if (null != list && list.size() > 0) {
                                    if (!isAsc) {
                                        Collections.sort(list, CmtTreeBean.reverseComarator);
                                    } else {
                                        Collections.sort(list, CmtTreeBean.Comarator);
                                    }
                                    vector.setFeedItems(list);
                                    commentTreeCache.update(CommentTreeServiceImpl.KEY_ROOTID, id, vector, isAsc);
                                }                            
                            }

                            maps.put(id, vector);

                        }
                        // The return value is ignored; results flow back only through maps.
                        return null;
                    }
                }, FEED_FETCH_TIMEOUT, TimeUnit.MILLISECONDS, false);
            } catch (TimeoutException e) {
                ApiLogger.warn("CommonTreeService getVectors timeout. uids:" + ArrayUtil.arrayToString(ArrayUtil.removeAll(ids, maps.keySet())), e);
            } catch (Exception e) {
                ApiLogger.warn("CommonTreeService getVectors error. uids:" + ArrayUtil.arrayToString(ArrayUtil.removeAll(ids, maps.keySet())), e);
            }
        }
        
        return maps;
    }      
    
    /**
     * 根据rootid分页获取子节点列表，优先读取向量缓存，否则查询数据库
     * 
     * @param rootid
     * @param sinceId
     * @param maxId   
     * @param count     每页数量
     * @param isMid
     * @param isAsc    false:降序， true:升序
     * @param removeDeletedComment 是否过滤已删除的评论
     * @return PageWrapper<List<CmtTreeBean>> 
     */
    public PageWrapper<List<CmtTreeBean>> getChildIdsByRootid(final long rootid, final long sinceId,final long maxId,
                                                               final int count, final boolean isMid, final boolean isAsc, final boolean removeDeletedComment) {
        // A null vector means a cache miss with no database rows, which sends the call to the
        // database branch below.
        CommentTreeVector vector = null;
        vector = getVector(rootid, isMid, isAsc);
        

        PageWrapper<List<CmtTreeBean>> result = new PageWrapper<List<CmtTreeBean>>();
        List<CmtTreeBean> feedItems = null;
        CmtTreeBean lastFeedItem = null;

        int maxPoi = 0;
        int sincePoi = 0;
        if(null != vector){
            // Positions come from CommentTreeUtil.getPosition over the vector, with the bounds
            // normalised by getMaxId and getSinceId. In descending order the maxId position starts
            // the window and the sinceId position ends it; in ascending order the two roles swap,
            // so subList(maxPoi, sincePoi) always runs from lower to higher index.
            if(!isAsc){
                maxPoi = CommentTreeUtil.getPosition(vector.getFeedItems(), CommentTreeUtil.getMaxId(maxId), isAsc);
                sincePoi = CommentTreeUtil.getPosition(vector.getFeedItems(), CommentTreeUtil.getSinceId(sinceId), isAsc);
            }else{
                sincePoi = CommentTreeUtil.getPosition(vector.getFeedItems(), CommentTreeUtil.getMaxId(maxId), isAsc);
                maxPoi = CommentTreeUtil.getPosition(vector.getFeedItems(), CommentTreeUtil.getSinceId(sinceId), isAsc);
            }
        }
         
        
        
        // Serves from the vector when it holds fewer items than the size limit, when the end
        // position lies inside the vector, or when at least count items follow the start position;
        // otherwise the vector may lack older items and the database is queried instead.
        if(vector != null && (vector.getFeedItems().size() < commentTreeCache.getVectorSizeLimit() 
                || sincePoi < vector.getFeedItems().size()|| maxPoi + count < vector.getFeedItems().size())) {
            feedItems = vector.getFeedItems().subList(maxPoi, sincePoi);
            List<CmtTreeBean> idsList = new ArrayList<CmtTreeBean>(); 
            if (feedItems != null && feedItems.size() > 0) {
                int i = 0;   
                
                for (CmtTreeBean item : feedItems) {
                    // With removeDeletedComment set, entries whose vflag is 7 are skipped and do
                    // not count toward the page size, so a page can scan past count entries of the
                    // window.
                    if((removeDeletedComment) && item.getVflag() == 7){
                        continue; 
                    }
                    lastFeedItem = item;
                    i++;
                    idsList.add(lastFeedItem);
                    if (i >= count) {
                        break;
                    }
                }                
            }
            result.result = idsList;
            
            // lastElementPos tells whether the page reached the vector's end; it stays 0 when
            // nothing was collected.
            int lastElementPos = 0;
            if(lastFeedItem != null) {
                lastElementPos = CommentTreeUtil.getPosition(vector.getFeedItems(), lastFeedItem.getChild_id(), isAsc);
            }
            if(idsList.size() > 0){
                // Cursors sit one beyond the page edges. Descending page [50,40,30] gives sinceId
                // 51 and maxId 29; ascending page [30,40,50] gives the same values from the
                // opposite ends.
                if(!isAsc){
                    result.sinceId = idsList.get(0).getChild_id() + 1;
                    result.maxId = idsList.get(idsList.size() - 1).getChild_id() - 1;
                }else {
                    result.sinceId = idsList.get(idsList.size() - 1).getChild_id() + 1;
                    result.maxId = idsList.get(0).getChild_id() - 1;
                }                     
            }
            // When the vector is below the size limit, it holds every item, so reaching its last
            // entry means there is no further page. The cursor in the paging direction is then set
            // to 0 as the end marker: maxId for descending, sinceId for ascending.
            if (count >= idsList.size()
                    && vector.getFeedItems().size() < commentTreeCache.getVectorSizeLimit()
                    && lastElementPos >= vector.getFeedItems().size() - 1) {
                if(!isAsc){
                    result.maxId = 0l;
                } else {
                    result.sinceId = 0l;
                }                 
            }

        } else {
            try {
                    // Fallback query bounded by count and the raw sinceId. On timeout or failure,
                    // the exception is logged and the wrapper is returned with no result or cursor
                    // fields set here.
                    feedItems = ExecutorServiceUtil.invoke(timeLineDbPool, new InterruptableCallable<List<CmtTreeBean>>() {
                        @Override
                        public List<CmtTreeBean> reallyCall() throws Exception {
                            if(isMid){
                                return commentTreeDao.getRootCmtIdsByStatusId(rootid, sinceId, 
                                        CommentTreeUtil.getMaxId(maxId), count, isAsc);
                                
                            }else{
                                return commentTreeDao.getchildCmtIdsByRootCmtId(rootid, sinceId, 
                                        CommentTreeUtil.getMaxId(maxId), count, isAsc);
                            }
                        }
                    }, FEED_FETCH_TIMEOUT, TimeUnit.MILLISECONDS, false);
                    
                    if (feedItems != null && feedItems.size() > 0) {
                        if (!isAsc) {
                            Collections.sort(feedItems, CmtTreeBean.reverseComarator);
                            result.result = feedItems;
                            result.sinceId = feedItems.get(0).getChild_id() + 1;          
                            // Fewer rows than count means the range is exhausted, so the next-page
                            // cursor is 0.
                            if (feedItems.size() < count) {
                                result.maxId = 0l;
                            } else {
                                result.maxId = feedItems.get(feedItems.size() - 1).getChild_id() - 1;
                            }
                        } else {
                            Collections.sort(feedItems, CmtTreeBean.Comarator);
                            result.result = feedItems;
                            // In ascending order sinceId continues the page, so it is the cursor
                            // zeroed when fewer than count rows arrive.
                            result.sinceId = feedItems.get(feedItems.size() - 1).getChild_id() + 1;                                                      
                            result.maxId = feedItems.get(0).getChild_id() - 1;
                            if (feedItems.size() < count) {
                                result.sinceId = 0l;
                            }
                        }
                        
                    } 
                    
            } catch (TimeoutException e) {
                ApiLogger.warn("CommentTreeService getChildIdsByRootid db timeout. id:" + rootid, e);
            } catch (ExecutionException e) {
                ApiLogger.warn("CommentTreeService getChildIdsByRootid db execute. id:" + rootid, e.getCause());
            } catch (Exception e) {
                ApiLogger.warn("CommentTreeService getChildIdsByRootid db error. uid:" + rootid, e);
            }

        }

        return result;
    }
    
    

	@Override
    public PageWrapper<List<CmtTreeBean>> getChildCmtIdsByRootCmtId(long rootid, long sinceId,
            long maxId, int count, boolean isAsc) {
        // Children of a root comment, read from the KEY_ROOTID side with vflag-7 entries filtered.
        return  getChildIdsByRootid(rootid, sinceId, maxId, count, false, isAsc, true);
    }

    @Override
    public PageWrapper<List<CmtTreeBean>> getRootCmtIdsByMId(long rootid, long sinceId,
            long maxId, int count, boolean isAsc) {
        // Reads the KEY_MID side with vflag-7 entries filtered; getFirstLevelCommentIds below
        // passes the same arguments.
        return getChildIdsByRootid(rootid, sinceId, maxId, count, true, isAsc, true);
    }
    
    @Override
    public PageWrapper<List<CmtTreeBean>> getFirstLevelCommentIds(long rootid, long sinceId,
            long maxId, int count, boolean isAsc) {
        return getChildIdsByRootid(rootid, sinceId, maxId, count, true, isAsc, true);
    }
    @Override
    public int getVectorSizeLimit() {
        // Callers can compare page sizes against this value to know when the cached vector may be
        // truncated.
        return commentTreeCache.getVectorSizeLimit();
    }
}
