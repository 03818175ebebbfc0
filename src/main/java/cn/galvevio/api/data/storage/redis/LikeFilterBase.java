/*
 * Keeps, for each user, a Redis sorted set of liked object ids scored by like id, and reads it
 * back ordered by like id. Subclasses supply the key through getKey and must assign
 * likeFilterSwitcher; the sharding support is injected through its setter. Every public operation
 * checks the switcher and the uid, makes one Redis call on the client chosen from the uid, and on
 * an exception logs it and returns false, an empty list or 0. An add that inserts a new member
 * also queues a trim on a shared static pool, which keeps each set close to 1000 entries.
 */
package cn.galvevio.api.data.storage.redis;

import cn.galvevio.api.commons.redis.balancer.JedisMSServer;
import cn.galvevio.api.commons.thead.TraceableThreadExecutor;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.model.LikeFilterMeta;

import com.google.common.collect.Lists;
import com.weibo.api.commons.shard.ShardingSupport;
import com.weibo.api.status.util.StatusUserLoginInfo;
import com.weibo.platform.commons.switcher.Switcher;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.util.CollectionUtils;

import redis.clients.jedis.Tuple;

public abstract class LikeFilterBase implements LikeFilterBaseService {
	protected Switcher likeFilterSwitcher;
	/**
	 * Every operation here calls getClient(uid), so all reads and writes for one user go through
	 * the same lookup.
	 */
	private ShardingSupport<JedisMSServer> likeFilterShardingSupport;

	// 最大存储数量
	private int MAX_SIZE = 1000;
	// 采用清理策略时
	private int DEFAUL_REMOVE_SIZE = 5;
	// 异步任务池
	private static final ThreadPoolExecutor LIKEFILTER_UPDATE_POOL = new TraceableThreadExecutor(10, 40, 10L,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(1000), new ThreadPoolExecutor.AbortPolicy());

	static {
		// The pool has 10 core threads, at most 40 threads and a queue of 1000, and rejects work
		// by aborting when full. It is static, so all subclass instances share it.
		StatLog.registerExecutor("LIKEFILTER_UPDATE_POOL", LIKEFILTER_UPDATE_POOL);
	}

	@Override
	public boolean add(long uid, LikeFilterMeta meta) {
		if (likeFilterSwitcher.isClose())
			return false;
		if (!isValidUser(uid) || meta == null || !meta.isValid())
			return false;
		String key = getKey(uid);
		long result = 0;
		try {
			JedisMSServer client = likeFilterShardingSupport.getClient(uid);
			// The member is the object id as text and the score is the like id. zadd returns 1
			// when the member is new and 0 when it only updated the score.
			result = client.zadd(key, meta.getLikeId(), String.valueOf(meta.getObjectId()));
			// A trim is needed only when the set grew. If the full pool rejects the task, the
			// AbortPolicy exception reaches the catch below and add returns false, though the
			// member was already written.
			if (result > 0) {
				clearCapacity(client, key);
			}
		} catch (Exception e) {
			ApiLogger.error("[LikeFilterBaseService] add fail, key= " + key + " ;meta.objectId= " + meta.getObjectId()
					+ " ;meta.getLikeId= " + meta.getLikeId(), e);
			return false;
		}
		return result > 0;
	}

	@Override
	public boolean delete(long uid, long mid) {
		if (likeFilterSwitcher.isClose())
			return false;
		if (!isValidUser(uid) || !UuidHelper.isValidId(mid))
			return false;
		String key = getKey(uid);
		try {
			JedisMSServer client = likeFilterShardingSupport.getClient(uid);
			// zrem returns the number of members removed, so true means the id was present.
			long result = client.zrem(key, String.valueOf(mid));
			return result > 0;
		} catch (Exception e) {
			ApiLogger.error("[LikeFilterBaseService] delete fail, key= " + key + " ;mid= " + mid, e);
		}
		return false;
	}

	@Override
	public List<LikeFilterMeta> getAll(long uid) {
		if (likeFilterSwitcher.isClose())
			return Lists.newArrayList();
		if (uid <= 0 || StatusUserLoginInfo.isVistor(uid)) {
			return Lists.newArrayList();
		}
		// Redis range ends are inclusive, so ranks 0 to MAX_SIZE can return up to 1001 entries.
		// They come back ascending after parsing.
		return getWithRange(uid, 0, MAX_SIZE);
	}

	@Override
	public List<LikeFilterMeta> getWithRange(long uid, int start, int end) {
		if (likeFilterSwitcher.isClose())
			return Lists.newArrayList();
		if (!isValidUser(uid)) {
			return Lists.newArrayList();
		}
		String key = getKey(uid);
		try {
			byte[] keyByte = Util.toBytes(key);
			JedisMSServer client = likeFilterShardingSupport.getClient(uid);
			// start and end are ranks in descending score order. The parse below reverses the
			// list, so the caller gets ascending like ids.
			Set<Tuple> redisResult = client.zrevrangeWithScores(keyByte, start, end);
			if (redisResult == null) {
				return Lists.newArrayList();
			}
			return parseTuplesToLikeFilterMetas(redisResult);
		} catch (Exception e) {
			ApiLogger.error(
					"[LikeFilterBaseService] getWithRange fail, key= " + key + " ;start= " + start + " ;end= " + end,
					e);
			return Lists.newArrayList();
		}
	}

	@Override
	public List<LikeFilterMeta> getWithRevRangeByScore(long uid, double min, double max, int offset, int count) {
		if (likeFilterSwitcher.isClose())
			return Lists.newArrayList();
		if (!isValidUser(uid)) {
			return Lists.newArrayList();
		}
		String key = getKey(uid);
		try {
			byte[] keyByte = Util.toBytes(key);
			JedisMSServer client = likeFilterShardingSupport.getClient(uid);
			// The reversed form takes max before min. offset and count select in descending order:
			// offset 0 and count 10 pick the 10 highest like ids in [min, max], which are returned
			// lowest first after the reversal.
			Set<Tuple> redisResult = client.zrevrangeByScoreWithScores(keyByte, max, min, offset, count);
			if (redisResult == null) {
				return Lists.newArrayList();
			}
			return parseTuplesToLikeFilterMetas(redisResult);
		} catch (Exception e) {
			ApiLogger.error("[LikeFilterBaseService] getWithRevRangeByScore fail, key= " + key + " ;min= " + min
					+ " ;max= " + max + " ;offset= " + offset + " ;count= " + count, e);
			return Lists.newArrayList();
		}
	}

	@Override
	public List<LikeFilterMeta> getWithRangeByScore(long uid, double min, double max, int offset, int count) {
		if (likeFilterSwitcher.isClose())
			return Lists.newArrayList();
		if (!isValidUser(uid)) {
			return Lists.newArrayList();
		}
		String key = getKey(uid);
		try {
			byte[] keyByte = Util.toBytes(key);
			JedisMSServer client = likeFilterShardingSupport.getClient(uid);
			// Redis returns ascending order, so after the reversal the result is descending:
			// offset 0 and count 10 give the 10 lowest like ids in [min, max], highest first.
			Set<Tuple> redisResult = client.zrangeByScoreWithScores(keyByte, min, max, offset, count);
			if (redisResult == null) {
				return Lists.newArrayList();
			}
			return parseTuplesToLikeFilterMetas(redisResult);
		} catch (Exception e) {
			ApiLogger.error("[LikeFilterBaseService] getWithRangeByScore fail, key= " + key + " ;min= " + min
					+ " ;max= " + max + " ;offset= " + offset + " ;count= " + count, e);
			return Lists.newArrayList();
		}
	}

	@Override
	public long getTotalNumber(long uid) {
		if (likeFilterSwitcher.isClose())
			return 0;
		if (!isValidUser(uid))
			return 0;
		String key = getKey(uid);
		try {
			byte[] keyByte = Util.toBytes(key);
			JedisMSServer client = likeFilterShardingSupport.getClient(uid);
			long result = client.zcard(keyByte);
			return result;
		} catch (Exception e) {
			ApiLogger.error("[LikeFilterBaseService] getWithRange fail, key= " + key, e);
			return 0;
		}
	}

	private List<LikeFilterMeta> parseTuplesToLikeFilterMetas(Set<Tuple> redisResult) {
		if (CollectionUtils.isEmpty(redisResult)) {
			return Lists.newArrayList();
		}
		List<LikeFilterMeta> result = Lists.newArrayList();
		for (Tuple item : redisResult) {
			// The member text must parse as a long. A NumberFormatException reaches the caller's
			// catch, which returns an empty list. The score is cast back to long as the like id.
			LikeFilterMeta meta = new LikeFilterMeta(Long.valueOf(item.getElement()), (long) item.getScore());
			result.add(meta);
		}
		// Every reader relies on this reversal, so each returns the opposite order of the Redis
		// command it issues.
		Collections.reverse(result);
		return result;
	}

	private void clearCapacity(final JedisMSServer client, final String key) {
		LIKEFILTER_UPDATE_POOL.submit(new Runnable() {
			@Override
			public void run() {
				byte[] keyByte = Util.toBytes(key);
				long len = client.zcard(keyByte);
				// This runs on a pool thread after zadd, so several concurrent adds can each see a
				// length above 1000. Each pass removes the 5 lowest-scored members, ranks 0 to 4;
				// at 1001 entries one pass leaves 996.
				if (len > MAX_SIZE) {
					client.zremrangeByRank(keyByte, 0, DEFAUL_REMOVE_SIZE - 1);
				}
			}
		});
	}

	private boolean isValidUser(long uid) {
		// Rejects zero, negative and visitor uids.
		return uid > 0 && !StatusUserLoginInfo.isVistor(uid);
	}

	@Override
	public abstract String getKey(long uid);

	public ShardingSupport<JedisMSServer> getLikeFilterShardingSupport() {
		return likeFilterShardingSupport;
	}

	public void setLikeFilterShardingSupport(ShardingSupport<JedisMSServer> likeFilterShardingSupport) {
		this.likeFilterShardingSupport = likeFilterShardingSupport;
	}
}
