/*
 * Fills the favorited flag of Status objects for one uid through StatusFavoriteDao, either inline
 * or as a task on a shared bounded pool. Saves and deletes are passed straight to the DAO, which
 * the setter must supply before any call.
 */
package com.weibo.api.favorite.service;

import cn.galvevio.api.Status;
import cn.galvevio.api.commons.thead.TraceableThreadExecutor;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.commons.util.UseTimeStasticsMonitor;
import cn.galvevio.api.data.model.StatusHelper;

import com.weibo.api.favorite.dao.StatusFavoriteDao;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.collections.CollectionUtils;

public class StatusFavoriteService {
    private static final UseTimeStasticsMonitor useTime = new UseTimeStasticsMonitor("StatusFavoriteService");

    /**
     * Runs at most 20 threads with 1000 queued tasks; when the queue is full, the oldest queued
     * task is dropped and its future is never completed, so waiting on one needs a timeout.
     */
    public static final ThreadPoolExecutor GET_STATUS_FAVORITE_STATE_POOL = new TraceableThreadExecutor(10, 20, 60,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(1000),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    static {
        // Registers the pool for statistics under this name when the class loads.
        StatLog.registerExecutor("status_favorite_pool", GET_STATUS_FAVORITE_STATE_POOL);
    }

    private StatusFavoriteDao statusFavoriteDao;

    public void setStatusFavoriteDao(StatusFavoriteDao statusFavoriteDao) {
        this.statusFavoriteDao = statusFavoriteDao;
    }

    /**
     * Waits at most 100 ms; a timeout, an exception or a null result all yield the immutable empty
     * map, and every case except null is logged as a warning.
     */
    public Map<Long, Boolean> getFutureResult(Future<Map<Long, Boolean>> future) {
        try {
            Map<Long, Boolean> resultMap = future.get(100, TimeUnit.MILLISECONDS);
            if (null != resultMap) {
                return resultMap;
            }
        } catch (TimeoutException e) {
            ApiLogger.warn("StatusFavoriteService execute timeout.", e);
        } catch (Exception e) {
            ApiLogger.warn("StatusFavoriteService execute error.", e);
        }

        return Collections.EMPTY_MAP;
    }

    /**
     * 异步获取statuses中是否收藏的信息, 并附加到statuses中的每个status中
     */
    public Future<Boolean> getStatusFavoriteStateFuture(final long uid, final List<Status> statuses) {
        Future<Boolean> future = GET_STATUS_FAVORITE_STATE_POOL.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // An empty or null list completes with null and touches nothing; otherwise the
                // statuses are updated in place before TRUE is returned.
                if (CollectionUtils.isEmpty(statuses)) return null;
                checkFavoritedBatch(uid, statuses);
                return Boolean.TRUE;
            }
        });
        return future;
    }

    /**
     * 获取statuses中是否收藏的信息, 并附加到statuses中的每个status中
     */
    public void checkFavoritedBatch(long uid, List<Status> statuses) {
        // Timing is recorded around the lookup under the name checkFavoriteBatch.
        LinkedList<Long> stamps = useTime.start(null, false);

        long[] ids = StatusHelper.getStatusIds(statuses);
        Map<Long, Boolean> isFavorited = statusFavoriteDao.checkFavoritedBatch(uid, ids);
        for (Status status : statuses) {
            // Ids missing from the DAO's map, as with a disabled DAO, set favorited to false, so
            // every status is overwritten.
            status.favorited = (isFavorited.containsKey(status.id) && isFavorited.get(status.id).booleanValue());
        }

        useTime.end(stamps, "checkFavoriteBatch", false, false, 100);
    }

    /**
     * 收藏status
     */
    public boolean saveFavorite(long uid, long id) {
        return statusFavoriteDao.saveFavorite(uid, id);
    }

    /**
     * 取消收藏
     */
    public boolean deleteFavorite(long uid, long id) {
        return statusFavoriteDao.deleteFavorite(uid, id);
    }
}
