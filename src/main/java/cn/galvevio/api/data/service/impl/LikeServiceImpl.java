/*
 * Keeps a user's likes in step across sharded DB tables, counters and several caches, and answers
 * reads from the cheapest source first. The write paths (like, unlike, likeStatus and their *Cache
 * twins) look up the user's earlier likes on the object, delete them, then save the new one.
 * Counters move only when a DAO call reports affected rows. The single-argument like and unlike
 * store the old likes on the Attitude so that the matching cache call can run afterwards. Reads
 * try the head vector cache (MAX_VECTOR_SIZE items), then a longer tail vector, then the DB
 * through the shared likeDbPool with time limits, writing misses back; checkLikeExists can first
 * prune ids with a Redis bloom filter whose keys pack a day index and a CRC64 hash, and runtime
 * switchers choose which sources and write targets are active.
 */
package cn.galvevio.api.data.service.impl;

import cn.galvevio.api.commons.collection.SortedObjectVector;
import cn.galvevio.api.commons.hash.CRC64Algorithm;
import cn.galvevio.api.commons.redis.JedisClient;
import cn.galvevio.api.commons.thead.TraceableThreadExecutor;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.JsonUtil;
import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.commons.util.UseTimeStasticsMonitor;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.commons.util.concurrent.ExecutorServiceUtil;
import cn.galvevio.api.commons.util.concurrent.InterruptableCallable;
import cn.galvevio.api.commons.util.page.PageWrapperUtil;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.dao.AttitudeShardDao;
import cn.galvevio.api.data.model.Attitude;
import cn.galvevio.api.data.model.CounterType;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.model.IdFlagList;
import cn.galvevio.api.data.model.LikeFilterMeta;
import cn.galvevio.api.data.model.LikeType;
import cn.galvevio.api.data.model.StatusFlagUtil;
import cn.galvevio.api.data.model.StatusFlagUtil.FeaturePosition;
import cn.galvevio.api.data.service.CounterService;
import cn.galvevio.api.data.service.FriendService;
import cn.galvevio.api.data.service.LikeService;
import cn.galvevio.api.data.service.StrongTiesService;
import cn.galvevio.api.data.storage.StorageProxyFactory;
import cn.galvevio.api.data.storage.redis.LikeFilterBaseService;
import cn.galvevio.api.data.util.AttitudeSwitcherUtil;
import cn.galvevio.api.data.util.ObjectTypeMapping;
import cn.galvevio.api.data.util.ProfileLogUtils;
import cn.galvevio.api.util.AttitudeUtil;
import cn.galvevio.api.util.PullOnOffController;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.weibo.api.commons.memcache.CacheAble;
import com.weibo.api.commons.memcache.MemCacheUtil;
import com.weibo.api.commons.memcache.ext.SortedObjectVectorCache;
import com.weibo.api.commons.shard.ShardingSupport;
import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;

public class LikeServiceImpl implements LikeService {

	private FriendService friendService;
	@Resource(name = "strongTieService")
	private StrongTiesService strongTiesService;
	private StorageProxyFactory storageProxyFactory;

	/**
	 * Shared timer: each public method brackets its work with start, mark and end, and records
	 * timings only when AttitudeUtil.isDebug allows it.
	 */
	private static UseTimeStasticsMonitor useTime = new UseTimeStasticsMonitor(
			"likeServiceImpl");
	/**
	 * Gates the exist-cache and DB step of checkLikeExists, which also needs the user to have more
	 * than 1000 likes.
	 */
	private Switcher useExistMapSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.like.mapping.enable", true);
	/**
	 * Lets likeByMeList fall back to queryObjectLikedByMe for pages the vectors cannot serve. It
	 * is also one half of isObtainLikeStatusByDB.
	 */
	private Switcher likeByMeTailDBSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.like.bymeTailDB.enable", true);
	// likeStatus获取数据来源。true:DB， false:TailCache
	private Switcher likeStatusByMeDBSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.likeStatus.DB.enable", true);
	// likeStatus获取数据来源。true:tailCache开启 ， false：tailCache关闭
	private Switcher likeStatusByMeTailCacheSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.likeStatus.tailCache.enable", true);

	//布隆过滤器 开关
	private Switcher useBloomFilterToLikesExistsSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.like.use.bloomfilter.to.likes.exists.switcher", true);
	//布隆过滤器 的可靠性保持测试 开关
	private Switcher useBloomFilterToLikesExistsAndOriginalSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.like.use.bloomfilter.to.likes.exists.and.original.switcher", false);
	
	//当bf set失败时是否再试着set bloomfilter一次
	private static Switcher attitudeObjectToBloomFilterSecondTimeSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.attitude.object.to.bloomfliter.second.timeswitcher", true);
	//是否写入bloomfilter
	private static Switcher attitudeObjectToBloomFilterSwitcher = SwitcherManagerFactoryLoader
				.getSwitcherManagerFactory().getSwitcherManager()
				.registerSwitcher("feature.attitude.object.to.bloomfliter.switcher", true);
	
	/**
	 * Shared by every DB fallback here: 20 fixed threads and a 300-slot queue. When the queue is
	 * full, DiscardOldestPolicy drops the oldest waiting task without running it, so under load a
	 * queued lookup or an async exist-cache write can be lost instead of blocking the caller.
	 */
	private static ThreadPoolExecutor likeDbPool = new TraceableThreadExecutor(20, 20,
			10, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(300),
			new ThreadPoolExecutor.DiscardOldestPolicy());
	static {
		// Registered under the name likeDbPool so StatLog can report the pool's threads and queue.
		StatLog.registerExecutor("likeDbPool", likeDbPool);
	}
	
	

	/**
	 * When open, latestlikesByMe may read the tail vector after the head vector had no likes of
	 * the asked type.
	 */
	private Switcher latestLikeTailVectorSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.latest.like.tailVector.enable", false);
	/**
	 * When open, latestlikesByMe reads the DB if neither vector produced a like of the asked type.
	 */
	private Switcher latestLikeDBSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.latest.like.DB.enable", false);

	/**
	 * Redis shards for the like bloom filter, picked per uid with getClient(uid). Reads use the
	 * uid passed to checkLikeExists, and writes use the attitude's author id.
	 */
	@Resource
	private ShardingSupport<JedisClient> likesAndAttitudesBloomFilterShardingSupport;
	/**
	 * Video like-filter list; it is the only store getLikeFilterServiceBaseFeature hands out.
	 */
	@Resource
	private LikeFilterBaseService likeFilterVideoService;//视频过滤redis list

	private static final boolean USE_VECTOR_200 = true;
	private static final boolean USE_VECTOR_2000 = false;

	/**
	 * One liker in an object's like list (cache suffix "oll"). equals, hashCode and compareTo use
	 * likeId only, so a probe carrying just the like id matches the stored item on delete, and two
	 * items with the same like id but different uids count as one.
	 */
	public static class ObjectLikeCacheItem implements Serializable,
			Comparable<ObjectLikeCacheItem> {
		private static final long serialVersionUID = -8947668661692227247L;
		private long likeId;
		private long uid;

		public ObjectLikeCacheItem(long likeId, long uid) {
			this.likeId = likeId;
			this.uid = uid;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// The usual 31-based hash of a long folded to an int, consistent with equals because
			// both read only likeId.
			result = prime * result + (int) (likeId ^ (likeId >>> 32));
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (!(obj instanceof ObjectLikeCacheItem))
				return false;
			ObjectLikeCacheItem other = (ObjectLikeCacheItem) obj;
			if (likeId != other.likeId)
				return false;
			return true;
		}

		@Override
		public int compareTo(ObjectLikeCacheItem o) {
			return likeId < o.likeId ? -1 : (likeId == o.likeId ? 0 : 1);
		}
	}

	/**
	 * One entry in a user's liked-by-me vector (suffix "ulm"): the like id, the liked object id
	 * and the object type, plus status feature bits. Identity and order use likeId only, so
	 * deleteFrom can take a reused probe whose other fields are stale.
	 */
	public static class LikeByMeCacheItem implements Serializable,
			Comparable<LikeByMeCacheItem> {
		private static final long serialVersionUID = -6526420708234404908L;
		private long likeId;
		private long objectId;
		private int objectType;

		/**
		 * Feature bits of the liked status. They stay 0 unless the four-argument constructor or
		 * setFlag is used; in this class only likeStatusCache passes a flag.
		 */
		private long flag;

		public LikeByMeCacheItem(long likeId, long objectId, long objectType) {
			this.likeId = likeId;
			this.objectId = objectId;
			// The type arrives as long and is narrowed to int, which is what the type filters
			// compare against.
			this.objectType = (int) objectType;
		}
		
		public LikeByMeCacheItem(long likeId, long objectId, long objectType,
				long flag) {
			this.likeId = likeId;
			this.objectId = objectId;
			this.objectType = (int) objectType;
			this.flag = flag;
		}

		@Override
		public int compareTo(LikeByMeCacheItem o) {
			return likeId < o.likeId ? -1 : (likeId == o.likeId ? 0 : 1);
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (int) (likeId ^ (likeId >>> 32));
			return result;
		}

		public long getLikeId() {
			return likeId;
		}

		public long getObjectId() {
			return objectId;
		}

		public int getObjectType() {
			return objectType;
		}

		public long getFlag() {
			return flag;
		}

		public void setFlag(long flag) {
			this.flag = flag;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (!(obj instanceof LikeByMeCacheItem))
				return false;
			LikeByMeCacheItem other = (LikeByMeCacheItem) obj;
			if (likeId != other.likeId)
				return false;
			return true;
		}
	}

	private AttitudeShardDao attitudeShardDao;

	private CounterService counterService;

	/**
	 * Per-user JSON of like counts by object type, key uid plus "ulc". updateByMeCountCache
	 * refreshes it and likeByMeCount fills it.
	 */
	private CacheAble<String> byMeCountCache;

	/**
	 * Per-object like-list vectors, key objectId plus "oll". objectLikeList loads them from the
	 * first MAX_VECTOR_SIZE DB rows, and the batch path loads OBJECT_LIKE_LIST_VECTOR_SIZE rows.
	 */
	private SortedObjectVectorCache<ObjectLikeCacheItem> objectLikeListCache;

	/**
	 * Head vector of a user's likes, key uid plus "ulm", loaded with at most MAX_VECTOR_SIZE rows.
	 */
	private SortedObjectVectorCache<LikeByMeCacheItem> likeByCache;
	
	/**
	 * Tail vector under the same "ulm" suffix in a separate cache; DB loads for it read up to 1000
	 * rows. The write paths add to it and delete from it only while the secondary MCQ switcher is
	 * closed.
	 */
	private SortedObjectVectorCache<LikeByMeCacheItem> likeByTailCache;

	/**
	 * Boolean per (uid, object) key. Unlike paths set it to false and like paths delete the key,
	 * so the next exist check rebuilds it from the DB.
	 */
	private CacheAble<Boolean> likeExistCache;

	private boolean existCacheEnable;

	/**
	 * Bound from the feature.like.existcache.enable property. It gates exist-cache writes in the
	 * cache paths; existCacheSwitcher, registered under the same name, separately gates the read
	 * in checkLikeExists.
	 */
	@Value("${feature.like.existcache.enable}")
	public void setExistCacheEnable(boolean existCacheEnable) {
		this.existCacheEnable = existCacheEnable;
	}

	/**
	 * Separate timer so likeByMeCount hits and misses are reported under their own name.
	 */
	private static UseTimeStasticsMonitor byMeCountUseTime = new UseTimeStasticsMonitor(
			"byMeCount");

	/**
	 * Returns -2 when the degrade switcher is open (tested before validation here), -1 for an
	 * invalid attitude, 0 when WRITE_INDEX_DB is off and nothing is written, else 1. Earlier like
	 * rows for this user and object are deleted before the new one is saved, and each of the three
	 * steps applies updateDB and updateMc separately.
	 */
	@Override
	public int like(final Attitude attitude, final boolean updateDB,
			final boolean updateMc) {
		if (AttitudeSwitcherUtil.getDegradateAttitudeDBAllSwitcher().isOpen()) {
			return -2;
		}
		if (attitude == null || attitude.src_status_id_db <= 0
				|| attitude.uid_db <= 0 || attitude.created_at == null
				|| StringUtils.isEmpty(ObjectTypeMapping
						.getObjectType(attitude.object_type))) {
			ApiLogger.warn("LikeServiceImpl like object failed, attitude:"
					+ attitude);
			return -1;
		}
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		int result = 1;
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			List<Attitude> oldLikes = attitudeShardDao.queryOldLike(
					attitude.src_status_id_db, attitude.uid_db);
			if (oldLikes != null && oldLikes.size() > 0
					&& oldLikes.get(0) != null) {
				// old_id keeps the first earlier like id, so a later likeStatus or likeStatusCache
				// call with this attitude removes that id from the by-me vectors.
				attitude.old_id = oldLikes.get(0).id;
			}
			deleteOldLike(attitude.uid_db, attitude.src_status_id_db, oldLikes,
					updateDB, updateMc);
			useTime.mark(stamps, AttitudeUtil.isDebug);
			updateObjectLikeList(attitude, updateDB, updateMc);
			useTime.mark(stamps, AttitudeUtil.isDebug);
			updateLikeByMe(attitude, updateDB, updateMc);
			useTime.mark(stamps, AttitudeUtil.isDebug);
		} else {
			result = 0;
		}
		useTime.end(stamps, "like", false, AttitudeUtil.isDebug,
				AttitudeUtil.debugLimit);
		return result;
	}

	/**
	 * DB-only counterpart of the three-argument like. likeCache must then be called with the same
	 * Attitude, because it reads the old likes stored here. Validation runs before the degrade
	 * test, and in degrade mode only the status counter is bumped, except for attitudes marked
	 * isFromDegrade.
	 */
	@Override
	public int like(final Attitude attitude) {
		if (attitude == null || attitude.src_status_id_db <= 0
				|| attitude.uid_db <= 0 || attitude.created_at == null
				|| StringUtils.isEmpty(ObjectTypeMapping
						.getObjectType(attitude.object_type))) {
			ApiLogger.warn("LikeServiceImpl like object failed, attitude:"
					+ attitude);
			return -1;
		}
		if (AttitudeSwitcherUtil.getDegradateAttitudeDBAllSwitcher().isOpen()) {
			if (!attitude.isFromDegrade()) {
				counterService.incrStatusAttitudeCounter(attitude.src_status_id_db);
			}
			return -2;
		}
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		int result = 1;
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			List<Attitude> oldLikes = attitudeShardDao.queryOldLike(
					attitude.src_status_id_db, attitude.uid_db);
			if(oldLikes != null && oldLikes.size() > 0){
				if (oldLikes.get(0) != null) {
					attitude.old_id = oldLikes.get(0).id;
				}
				attitude.setOldLikes(oldLikes);
			}
			// Old rows go first, so their counters are decremented before updateObjectLikeList and
			// updateLikeByMe increment them for the new like.
			deleteOldLikes(oldLikes);
			useTime.mark(stamps, AttitudeUtil.isDebug);
			updateObjectLikeList(attitude);
			useTime.mark(stamps, AttitudeUtil.isDebug);
			updateLikeByMe(attitude);
			useTime.mark(stamps, AttitudeUtil.isDebug);
		} else {
			result = 0;
		}
		useTime.end(stamps, "like", false, AttitudeUtil.isDebug,
				AttitudeUtil.debugLimit);
		return result;
	}

	/**
	 * Cache half of like(attitude). It removes the old like ids from the object list, the head and
	 * tail vectors and the exist cache, then adds the new item. With no stored old likes only the
	 * additions happen, but deleteOldLikeCache still refreshes the count cache.
	 */
	@Override
	public void likeCache(Attitude attitude) {
		if (attitude == null || attitude.src_status_id_db <= 0
				|| attitude.uid_db <= 0 || attitude.created_at == null
				|| StringUtils.isEmpty(ObjectTypeMapping
						.getObjectType(attitude.object_type))) {
			ApiLogger.warn("LikeServiceImpl like object failed, attitude:"
					+ attitude);
			return;
		}
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		// like() keeps old likes on the attitude only when there were some.
		List<Attitude> oldLikes = attitude.getOldLikes() == null ? new ArrayList<Attitude>() : attitude.getOldLikes();
		if (oldLikes != null && oldLikes.size() > 0
				&& oldLikes.get(0) != null) {
			attitude.old_id = oldLikes.get(0).id;
		}
		deleteOldLikeCache(oldLikes, attitude.uid_db, attitude.src_status_id_db);
		useTime.mark(stamps, AttitudeUtil.isDebug);
		updateObjectLikeListCache(attitude);
		useTime.mark(stamps, AttitudeUtil.isDebug);
		updateLikeByMeCache(attitude);
		useTime.mark(stamps, AttitudeUtil.isDebug);
		useTime.end(stamps, "likeCache", false, AttitudeUtil.isDebug,
				AttitudeUtil.debugLimit);
	}

	/**
	 * Degrade test first, then validation; unlike does not need created_at. Every earlier like row
	 * for (uid, object) is removed from the DB, the cache, or both; the attitude supplies only
	 * uid, object and type.
	 */
	@Override
	public int unlike(Attitude attitude, boolean updateDB, boolean updateMc) {
		if (AttitudeSwitcherUtil.getDegradateAttitudeDBAllSwitcher().isOpen()) {
			return -2;
		}
		if (attitude == null || attitude.src_status_id_db <= 0
				|| attitude.uid_db <= 0
				|| StringUtils.isEmpty(ObjectTypeMapping
						.getObjectType(attitude.object_type))) {
			ApiLogger.warn("LikeServiceImpl like object failed, attitude:"
					+ attitude);
			return -1;
		}
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		int result = 1;
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			List<Attitude> oldLikes = attitudeShardDao.queryOldLike(
					attitude.src_status_id_db, attitude.uid_db);
			deleteOldLike(attitude.uid_db, attitude.src_status_id_db, oldLikes,
					updateDB, updateMc);
			useTime.mark(stamps, AttitudeUtil.isDebug);
		} else {
			result = 0;
		}
		useTime.end(stamps, "unlike", false, AttitudeUtil.isDebug,
				AttitudeUtil.debugLimit);
		return result;
	}

	/**
	 * DB-only unlike. unlikeCache must follow with the same Attitude, since it reads the old-like
	 * list stored here. In degrade mode only the status counter is decremented, and attitudes
	 * marked isFromDegrade skip even that.
	 */
	@Override
	public int unlike(Attitude attitude) {
		if (attitude == null || attitude.src_status_id_db <= 0
				|| attitude.uid_db <= 0
				|| StringUtils.isEmpty(ObjectTypeMapping
						.getObjectType(attitude.object_type))) {
			ApiLogger.warn("LikeServiceImpl like object failed, attitude:"
					+ attitude);
			return -1;
		}
		if (AttitudeSwitcherUtil.getDegradateAttitudeDBAllSwitcher().isOpen()) {
			if (!attitude.isFromDegrade()) {
				counterService.decrStatusAttitudeCounter(attitude.src_status_id_db);
			}
			return -2;
		}
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		int result = 1;
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			List<Attitude> oldLikes = attitudeShardDao.queryOldLike(
					attitude.src_status_id_db, attitude.uid_db);
			if(oldLikes != null && !oldLikes.contains(attitude)){
				//确保触发本次操作的attitude也被删除
				oldLikes.add(attitude);
			}
			//保留旧的attitude，供后续的缓存删除使用
			attitude.setOldLikes(oldLikes);
			deleteOldLikes(oldLikes);
			useTime.mark(stamps, AttitudeUtil.isDebug);
		} else {
			result = 0;
		}
		useTime.end(stamps, "unlike", false, AttitudeUtil.isDebug,
				AttitudeUtil.debugLimit);
		return result;
	}

	/**
	 * Cache half of unlike(attitude). It takes the stored old likes, or an empty list, and adds
	 * this attitude when it is not already listed, so its own like id is removed from every cache
	 * as well.
	 */
	@Override
	public void unlikeCache(Attitude attitude) {
		if (attitude == null || attitude.src_status_id_db <= 0
				|| attitude.uid_db <= 0
				|| StringUtils.isEmpty(ObjectTypeMapping
						.getObjectType(attitude.object_type))) {
			ApiLogger.warn("LikeServiceImpl like object failed, attitude:"
					+ attitude);
			return;
		}
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		List<Attitude> oldLikes = attitude.getOldLikes() == null ? new ArrayList<Attitude>() : attitude.getOldLikes();
		if(oldLikes != null && !oldLikes.contains(attitude)){
			//确保触发本次操作的attitude也被删除
			oldLikes.add(attitude);
		}
		deleteOldLikeCache(oldLikes, attitude.uid_db, attitude.src_status_id_db);
		useTime.mark(stamps, AttitudeUtil.isDebug);
		useTime.end(stamps, "unlikeCache", false, AttitudeUtil.isDebug,
				AttitudeUtil.debugLimit);
	}

	/**
	 * Public entry for removing a known list of likes. updateDb covers the DB rows and their
	 * counters, updateMc the cache entries, and each is chosen independently.
	 */
	@Override
	public void deleteOldLike(long uid, long objectId, List<Attitude> oldLikes,
			boolean updateDb, boolean updateMc) {
		if (updateDb) {
			deleteOldLikes(oldLikes);
		}
		if (updateMc) {
			deleteOldLikeCache(oldLikes, uid, objectId);
		}
	}

	/**
	 * Each counter moves only when its delete reports a removed row, so deleting a like that is
	 * already gone does not lower the counts twice. The status counter is skipped for
	 * degrade-sourced likes, matching updateObjectLikeList.
	 */
	private void deleteOldLikes(List<Attitude> oldLikes) {
		for (Attitude oldLike : oldLikes) {
			if (attitudeShardDao.deleteStatusAttitude(oldLike) > 0) {
				if (!oldLike.isFromDegrade()) {
					counterService.decrStatusAttitudeCounter(oldLike.src_status_id_db);
				}
			}
			if (attitudeShardDao.deleteObjectLikedByMe(oldLike) > 0) {
				counterService.decrCounter(oldLike.uid_db,
						CounterType.likeByMeCounter);
			}
		}
	}

	private void deleteOldLikeCache(List<Attitude> oldLikes, long uid,
			long objectId) {
		// The two probes are reused across the loop with only likeId changed per attitude. That is
		// enough because cache deletes match on likeId alone.
		ObjectLikeCacheItem objectLikeCacheItem = new ObjectLikeCacheItem(0,
				uid);
		LikeByMeCacheItem likeByMeCacheItem = new LikeByMeCacheItem(0,
				uid, 0L);
		for (Attitude attitude : oldLikes) {
			// object
			objectLikeCacheItem.likeId = attitude.id;
			objectLikeListCache.deleteFrom(objectId, "oll",
					objectLikeCacheItem);
			// like by user me batch
			likeByMeCacheItem.likeId = attitude.id;
			likeByCache.deleteFrom(uid, "ulm", likeByMeCacheItem);
			//like by user me tail
			if (AttitudeSwitcherUtil.getAttitudeSecondaryMcqSwitcher().isClose()){
				deleteFromLikeTailCache(uid, likeByMeCacheItem);
			}
			// like exist
			if (existCacheEnable) {
				likeExistCache.set(
						AttitudeUtil
								.getLikeExistKey(uid, attitude.src_status_id_db),
						false);
			}
		}
		// like by user me count
		updateByMeCountCache(uid);
	}

	/**
	 * Dispatcher: the DB save and the cache add run independently, as the flags choose.
	 */
	private void updateObjectLikeList(Attitude attitude, boolean updateDb,
			boolean updateMc) {
		if (updateDb) {
			updateObjectLikeList(attitude);
		}
		if (updateMc) {
			updateObjectLikeListCache(attitude);
		}
	}

	/**
	 * Saves the status attitude row under the attitude's object type. The status counter rises
	 * only when the DAO reports a saved row and the attitude is not degrade-sourced.
	 */
	private void updateObjectLikeList(Attitude attitude) {
		// attitude
		if (attitudeShardDao.saveStatusAttitude(attitude, attitude.object_type) > 0) {
			if (!attitude.isFromDegrade()) {
				counterService.incrStatusAttitudeCounter(attitude.src_status_id_db);
			}
		}
	}

	/**
	 * Adds the pair (like id, liker uid) to the liked object's cached list, keyed by
	 * src_status_id_db.
	 */
	private void updateObjectLikeListCache(Attitude attitude) {
		ObjectLikeCacheItem objectLikeCacheItem = new ObjectLikeCacheItem(
				attitude.id, attitude.uid_db);
		objectLikeListCache.addTo(attitude.src_status_id_db, "oll",
				objectLikeCacheItem);
	}

	/**
	 * The try/finally makes the profile log record the elapsed time even when a DB or cache step
	 * throws.
	 */
	private void updateLikeByMe(Attitude attitude, boolean updateDb,
			boolean updateMc) {
		long start = System.currentTimeMillis();
		try {
			if (updateDb) {
				updateLikeByMe(attitude);
			}
			if (updateMc) {
				updateLikeByMeCache(attitude);
			}
		} finally {
			ProfileLogUtils.profileService(getClass().getName() + "."
					+ "updateLikeByMe", start);
		}
	}

	/**
	 * The per-user likeByMe counter rises only when the DAO reports a saved row, so a repeated
	 * save does not count twice.
	 */
	private void updateLikeByMe(Attitude attitude) {
		// attitude
		if (attitudeShardDao.saveObjectLikeByMe(attitude) > 0) {
			counterService.incrCounter(attitude.uid_db,
					CounterType.likeByMeCounter);
		}
	}

	/**
	 * Refreshes the count cache and adds to the head vector and, when allowed, the tail vector. It
	 * then deletes the exist key instead of setting it true, so the next exist check rebuilds the
	 * key from the DB.
	 */
	private void updateLikeByMeCache(Attitude attitude) {
		// count
		updateByMeCountCache(attitude.uid_db);
		// list
		likeByCache.addTo(
				attitude.uid_db,
				"ulm",
				new LikeByMeCacheItem(attitude.id, attitude.src_status_id_db,
						attitude.object_type));
		if (AttitudeSwitcherUtil.getAttitudeSecondaryMcqSwitcher().isClose()){
			addToLikeTailCache(attitude.uid_db,
					new LikeByMeCacheItem(attitude.id, attitude.src_status_id_db,
							attitude.object_type));
		}
		// exist
		if (existCacheEnable) {
			likeExistCache.delete(AttitudeUtil.getLikeExistKey(attitude.uid_db,
					attitude.src_status_id_db));
		}
	}

	/**
	 * Rebuilds the JSON only when a value is already cached. A missing key is left for
	 * likeByMeCount to fill on its next read, so write paths never create it, and the counts are
	 * re-read with queryLikeByMeCount rather than adjusted in place.
	 */
	private void updateByMeCountCache(long uid) {
		String byMeKey = MemCacheUtil.toKey(String.valueOf(uid), "ulc");
		String value = byMeCountCache.get(byMeKey);
		if (value != null) {
			Map<Integer, Integer> countMap = attitudeShardDao
					.queryLikeByMeCount(uid);
			Map<Object, Object> map = new HashMap<Object, Object>();
			for (Map.Entry<Integer, Integer> entry : countMap.entrySet()) {
				// Keys become strings because JSON object keys are strings, and likeByMeCount
				// parses them back with Integer.parseInt. Example: {1=5, 3=2} is stored as
				// {"1":5,"3":2}.
				map.put(entry.getKey() + "", entry.getValue());
			}
			value = JsonUtil.mapToJson(map);
			byMeCountCache.set(byMeKey, value);
		}
	}

	/**
	 * On a cache hit the JSON is parsed back into type to count. On a miss the DB is read, and
	 * only a non-empty result is cached, so a user with no likes reaches the DB on every call.
	 */
	@Override
	public Map<Integer, Integer> likeByMeCount(long uid) {
		LinkedList<Long> stamps = byMeCountUseTime.start(null,
				AttitudeUtil.isDebug);
		Map<Integer, Integer> countMap = Collections.emptyMap();
		String byMeKey = MemCacheUtil.toKey(String.valueOf(uid), "ulc");
		String value = byMeCountCache.get(byMeKey);
		byMeCountUseTime.mark(stamps, AttitudeUtil.isDebug);
		boolean hit = (value != null);
		if (!hit) {
			countMap = attitudeShardDao.queryLikeByMeCount(uid);
			if (MapUtils.isNotEmpty(countMap)) {
				Map<Object, Object> map = new HashMap<Object, Object>();
				for (Map.Entry<Integer, Integer> entry : countMap.entrySet()) {
					map.put(entry.getKey() + "", entry.getValue());
				}
				value = JsonUtil.mapToJson(map);
				byMeCountCache.set(byMeKey, value);
			}
		} else {
			Map<Object, Object> map = JsonUtil.jsonToMap(value);
			countMap = new HashMap<Integer, Integer>();
			for (Map.Entry<Object, Object> entry : map.entrySet()) {
				countMap.put(Integer.parseInt((String) entry.getKey()),
						(Integer) entry.getValue());
			}
		}
		byMeCountUseTime.end(stamps, "likeByMeCount", hit,
				AttitudeUtil.isDebug, 200);
		return countMap;
	}

	/**
	 * Returns the liker uids for one page. Pages that end within MAX_VECTOR_SIZE come from the
	 * object's cached vector, which is loaded from the first MAX_VECTOR_SIZE DB rows and cached on
	 * a miss. Deeper pages read the DB directly with offset and count.
	 */
	@Override
	public List<Long> objectLikeList(long objectId, int page, int count) {
		if (objectId <= 0) {
			return Collections.emptyList();
		}
		int offset = PageWrapperUtil.getPageOffset(page, count);
		// tail compares the page's end position page*count with the vector size. Example: page 3
		// with count 20 ends at 60, so it reads the cache unless MAX_VECTOR_SIZE is below 60.
		boolean tail = page * count > Constants.MAX_VECTOR_SIZE;
		List<Long> uids = new ArrayList<Long>(count);
		if (!tail) {
			SortedObjectVector<ObjectLikeCacheItem> cache = objectLikeListCache
					.get(objectId, "oll");
			ObjectLikeCacheItem[] cachedUids = null;
			if (cache == null) {
				List<IdFlag> attIdAndUids = attitudeShardDao.getStatusAttitudeUid(objectId, 0,
						Constants.MAX_VECTOR_SIZE);
				cachedUids = new ObjectLikeCacheItem[attIdAndUids.size()];
				for (int i = 0; i < cachedUids.length; i++) {
					IdFlag attIdAndUid = attIdAndUids.get(i);
					// In IdFlag rows from getStatusAttitudeUid, id is the like id and flag is the
					// liker uid.
					cachedUids[i] = new ObjectLikeCacheItem(attIdAndUid.getId(), attIdAndUid.getFlag());
				}
				cache = new SortedObjectVector<ObjectLikeCacheItem>(
						cachedUids);
				objectLikeListCache.set(objectId, "oll", cache);
			} else {
				cachedUids = (ObjectLikeCacheItem[]) cache.getActualItems();
			}

			// Reversing lets slicing from offset start at the far end of the vector's order. The
			// loop also stops at the array end, so an offset past it returns an empty list.
			ArrayUtils.reverse(cachedUids);

			for (int i = offset; i < count + offset && i < cachedUids.length; i++) {
				uids.add(cachedUids[i].uid);
			}
		} else {
			List<IdFlag> uidAndTypes = attitudeShardDao.getStatusAttitudeUid(objectId, offset, count);
			for (IdFlag idFlag : uidAndTypes) {
				uids.add(idFlag.getFlag());
			}
		}
		return uids;
	}

	/**
	 * 按对象类型分组返回我赞过的 likeId -> objectId
	 */
	@Override
	public Map<Integer, Map<Long, Long>> likeByMeMixTimelineList(long uid,
			Set<Integer> objectTypes, int page, int count) {
		// The user's likeByMe counter caps the reads: an offset at or past it returns empty before
		// any cache read. The head vector is read only for pages ending within MAX_VECTOR_SIZE;
		// otherwise only the tail vector can fill the page, and only when vector2000Enable is open
		// and the counter is at least MAX_VECTOR_SIZE. Paging runs after the type filter, so
		// offset counts matching likes only.
		Map<Integer, Map<Long, Long>> resultMap = new HashMap<Integer, Map<Long, Long>>();
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		if (uid <= 0) {
			return Collections.emptyMap();
		}
		int offset = PageWrapperUtil.getPageOffset(page, count);
		int totalCount = counterService.getCounter(uid,
				CounterType.likeByMeCounter);
		useTime.mark(stamps, AttitudeUtil.isDebug);
		if (offset >= totalCount) {
			return Collections.emptyMap();
		}
		int tailSize = vector2000Enable.isOpen() ? 1000 : Constants.MAX_VECTOR_SIZE;
		boolean tail = page * count > tailSize;
		LikeByMeCacheItem[] likeByObjects = null;
		List<LikeByMeCacheItem> filterByObjectType = null;
		// 只在头缓存范围内时读取头缓存
		if (page * count <= Constants.MAX_VECTOR_SIZE) {
			likeByObjects = getLikeByMeVector(uid, true);
		}
		useTime.mark(stamps, AttitudeUtil.isDebug);
		filterByObjectType = filterByObjectType(likeByObjects, objectTypes);
		// 头缓存不够，再取一次尾缓存。
		if (count + offset > filterByObjectType.size()
				&& totalCount >= Constants.MAX_VECTOR_SIZE
				&& vector2000Enable.isOpen()) {
			likeByObjects = getLikeByMeVector(uid, false);
			filterByObjectType = filterByObjectType(likeByObjects, objectTypes);
		}
		useTime.mark(stamps, AttitudeUtil.isDebug);
		for (int i = offset; i < count + offset && i < filterByObjectType.size(); i++) {
			int type = filterByObjectType.get(i).objectType;
			if(objectTypes.contains(type)){
				resultMap = setLikesIdAndObjectIdMap(resultMap,filterByObjectType.get(i));
			}
		}
		useTime.end(stamps, "likeMixTimelineByMe", false, AttitudeUtil.isDebug, 200);
		return resultMap;
	}

	/**
	 * Puts one item under its object type, creating the inner likeId to objectId map the first
	 * time the type appears. The outer map is changed in place and also returned.
	 */
	private Map<Integer, Map<Long, Long>> setLikesIdAndObjectIdMap(Map<Integer, Map<Long, Long>> map, LikeByMeCacheItem objectLikes) {
		Map<Long, Long> temp = null;
		int type = objectLikes.objectType;
		if(map.containsKey(type)){
			temp = map.get(type);
		}else{
			temp = new HashMap<Long, Long>();
		}
		if(temp != null){
			temp.put(objectLikes.likeId, objectLikes.objectId);
			map.put(type, temp);
		}
		return map;
	}
	@Override
	public Map<Long, Long> latestlikesByMe(long uid, Integer objectType){
		// Collects every like of one type from the head vector. It falls back to the tail vector
		// only when the head has none, the tail switcher is open and the counter exceeds
		// MAX_VECTOR_SIZE, and then to the DB (page 1, MAX_VECTOR_SIZE rows) when the DB switcher
		// is open and the vectors gave nothing. The LinkedHashMap keeps the reversed vector order.
		Map<Long, Long> resultMap = new LinkedHashMap<Long, Long>(); 
		if (uid <= 0) {
			return Maps.newHashMap();
		}
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		LikeByMeCacheItem[] likeByObjects = null;
		likeByObjects = getLikeByMeVector(uid, true);
		List<LikeByMeCacheItem> likeList = getLatestLikeIdByObjectType(objectType, likeByObjects);
		useTime.mark(stamps, AttitudeUtil.isDebug);
		boolean isFetchTailVector = false;
		if (latestLikeTailVectorSwitcher.isOpen() && CollectionUtils.isEmpty(likeList)) {//开启尾部缓存switcher&& 头部缓存找不到时
			int totalCount = counterService.getCounter(uid, CounterType.likeByMeCounter);
			if(totalCount > Constants.MAX_VECTOR_SIZE){
				isFetchTailVector = true;
			}
		}
		useTime.mark(stamps, AttitudeUtil.isDebug);
		if(isFetchTailVector){
			likeByObjects = getLikeByMeVector(uid, false);
			likeList = getLatestLikeIdByObjectType(objectType, likeByObjects);
		}
		useTime.mark(stamps, AttitudeUtil.isDebug);
		if(CollectionUtils.isNotEmpty(likeList)){
			for (LikeByMeCacheItem like : likeList) {
				resultMap.put(like.getLikeId(), like.getObjectId());
			}
		}
		//开启switcher & 头部缓存&尾部缓存不命中时
		if (latestLikeDBSwitcher.isOpen() && CollectionUtils.isEmpty(likeList)) {
			Set<Integer> objectTypeSet = new HashSet<Integer>(1);
			objectTypeSet.add(objectType);
			List<Attitude> attitudes = attitudeShardDao.queryObjectLikedByMe(uid, objectTypeSet, 1, Constants.MAX_VECTOR_SIZE);
			for (Attitude attitude : attitudes) {
				resultMap.put(attitude.id, attitude.src_status_id_db);
			}
		}
		useTime.end(stamps, "latestLike", false, AttitudeUtil.isDebug, 100);
		return resultMap;
	}
	
	

	/**
	 * Returns null rather than an empty list for an empty array; callers test with
	 * CollectionUtils, which treats both alike.
	 */
	private List<LikeByMeCacheItem> getLatestLikeIdByObjectType(int objectType, LikeByMeCacheItem[] likeByObjects) {
		if(ArrayUtils.isEmpty(likeByObjects)){
			return null;
		}
		List<LikeByMeCacheItem> result = new ArrayList<LikeByMeCacheItem>();
		for (int i = 0; i < likeByObjects.length; i++) {
			if(objectType == likeByObjects[i].objectType){
				result.add(likeByObjects[i]);
			}
		}
		return result;
	}

	@Override
	public Map<Long, Long> likeByMeList(long uid, Set<Integer> objectType,
			int page, int count) {
		// Uses the same cache chain as likeByMeMixTimelineList but returns a flat likeId to
		// objectId HashMap, so callers get no order. tailSize is 1000 when vector2000Enable is
		// open, else MAX_VECTOR_SIZE. Pages past it, or pages the vectors cannot fill while the
		// counter exceeds it, go to queryObjectLikedByMe only if likeByMeTailDBSwitcher is open;
		// otherwise the map stays empty.
		Map<Long, Long> map = new HashMap<Long, Long>();
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		if (uid <= 0) {
			return Collections.emptyMap();
		}
		int offset = PageWrapperUtil.getPageOffset(page, count);
		int totalCount = counterService.getCounter(uid,
				CounterType.likeByMeCounter);
		if (offset >= totalCount) {
			return Collections.emptyMap();
		}
		int tailSize = vector2000Enable.isOpen() ? 1000 : Constants.MAX_VECTOR_SIZE;
		boolean tail = page * count > tailSize;
		List<Long> objectIds = new ArrayList<Long>(count);
		if (!tail) {
			LikeByMeCacheItem[] likeByObjects = null;
			List<LikeByMeCacheItem> filterByObjectType = null;
			// 只在头缓存范围内时读取头缓存
			if (page * count <= Constants.MAX_VECTOR_SIZE) {
				likeByObjects = getLikeByMeVector(uid, true);
			}
			useTime.mark(stamps, AttitudeUtil.isDebug);
			filterByObjectType = filterByObjectType(likeByObjects, objectType);

			// 头缓存不够，再取一次尾缓存。
			if (count + offset > filterByObjectType.size()
					&& totalCount >= Constants.MAX_VECTOR_SIZE
					&& vector2000Enable.isOpen()) {
				likeByObjects = getLikeByMeVector(uid, false);
				filterByObjectType = filterByObjectType(likeByObjects,
						objectType);
			}
			// Example: offset 40 and count 20 with only 50 filtered items gives 60 > 50. If the
			// counter exceeds tailSize, the page is read from the DB instead of returning the 10
			// cached items.
			if (count + offset > filterByObjectType.size()
					&& totalCount > tailSize) {
				tail = true;
			} else {
				for (int i = offset; i < count + offset
						&& i < filterByObjectType.size(); i++) {
					objectIds.add(filterByObjectType.get(i).objectId);
					map.put(filterByObjectType.get(i).likeId,
							filterByObjectType.get(i).objectId);
				}
			}
		}

		useTime.mark(stamps, AttitudeUtil.isDebug);
		if (likeByMeTailDBSwitcher.isOpen() && tail) {
			List<Attitude> attitudes = attitudeShardDao.queryObjectLikedByMe(
					uid, objectType, page, count);
			for (Attitude attitude : attitudes) {
				objectIds.add(attitude.src_status_id_db);
				map.put(attitude.id, attitude.src_status_id_db);
			}
		}
		useTime.end(stamps, "likeByMeList", false, AttitudeUtil.isDebug, 200);
		return map;
	}

	/**
	 * Pages a user's liked statuses filtered by feature, but only while
	 * isObtainLikeStatusByTailCache holds; otherwise the list is empty. Sources in order: the tail
	 * vector; the head vector when the tail missed and the counter is below MAX_VECTOR_SIZE; then
	 * 1000 DB rows when isObtainLikeStatusByDB holds. Whatever filled a tail miss is written back
	 * to the tail cache.
	 */
	@Override
	public List<LikeByMeCacheItem> getLikeStatusByMeCacheItem(long uid, int page, int count, String feature) {
		if (uid <= 0 || StringUtils.isBlank(feature)) {
			return Lists.newArrayList();
		}
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		int offset = PageWrapperUtil.getPageOffset(page, count);
		int totalCount = counterService.getCounter(uid,
				CounterType.likeByMeCounter);
		if (offset >= totalCount) {
			return Lists.newArrayList();
		}
		List<LikeByMeCacheItem> result = new ArrayList<LikeByMeCacheItem>();
		if(isObtainLikeStatusByTailCache()){
			boolean isSetBackTailCache = false;
			SortedObjectVector<LikeByMeCacheItem> likeByObjects = likeByTailCache.get(uid,"ulm");
			useTime.mark(stamps, AttitudeUtil.isDebug);
			if (likeByObjects == null) {
				isSetBackTailCache = true;
			}
			if(likeByObjects == null && totalCount < Constants.MAX_VECTOR_SIZE){
				likeByObjects = likeByCache.get(uid,"ulm");
			}
			useTime.mark(stamps, AttitudeUtil.isDebug);
			if(likeByObjects == null && isObtainLikeStatusByDB()){
				likeByObjects = getLikeByMeItemFromDb(uid,1000);
			}
			useTime.mark(stamps, AttitudeUtil.isDebug);
			if (likeByObjects == null) {
				return Lists.newArrayList();
			}
			if(isSetBackTailCache){
				likeByTailCache.set(uid, "ulm", likeByObjects);
			}
			useTime.mark(stamps, AttitudeUtil.isDebug);
			LikeByMeCacheItem[] likeByMeItems = (LikeByMeCacheItem[]) likeByObjects.getActualItems();
			// Filtering comes before paging, so offset and count refer to matching items only.
			likeByMeItems = filterStatusByFeature(likeByMeItems,feature);


			if (likeByMeItems == null) {
				likeByMeItems = new LikeByMeCacheItem[0];
			}
			ArrayUtils.reverse(likeByMeItems);
			for (int i = offset; i < count + offset && i < likeByMeItems.length; i++) {
				result.add(likeByMeItems[i]);
			}
		}
		useTime.end(stamps, "getLikeStatusByMeCacheItem", false,
				AttitudeUtil.isDebug, 200);
		return result;
	}
	
	/**
	 * 通过status的feature过滤赞
	 * @param likeByObjects
	 * @param feature
	 * @return
	 */
	private LikeByMeCacheItem[] filterStatusByFeature(
			LikeByMeCacheItem[] likeByObjects, String feature) {
		if(ArrayUtils.isEmpty(likeByObjects)){
			return new LikeByMeCacheItem[0];
		}
			// filterType holds only 0, so only items whose objectType is 0 can pass, and
			// isContainFeature then decides from each item's stored flag. Null slots are skipped.
			Set<Integer> filterType = Sets.newHashSet(0);
			List<LikeByMeCacheItem> filterByObjectType = Lists.newArrayList();
			for (int i = 0; i < likeByObjects.length; i++) {
				if (likeByObjects[i] == null) {
					continue;
				}
				if (filterType.contains(likeByObjects[i].objectType)) {
					if(isContainFeature(likeByObjects[i].getFlag(), feature)){
						filterByObjectType.add(likeByObjects[i]);
					}
				}
			}
			return  filterByObjectType.toArray(new LikeByMeCacheItem[0]);
	}

	/**
	 * 是否包含feature
	 * @param flag
	 * @param feature
	 * @return
	 */
	private boolean isContainFeature(long flag, String feature) {
		// A negative flag or a blank feature never matches. "0" matches any non-negative flag,
		// while "2", "3" and "A" each test one feature bit through StatusFlagUtil; any other code
		// returns false. Example: feature "3" with the video bit set returns true.
		if(flag < 0 || StringUtils.isBlank(feature)){
			return false;
		}
		if("0".equals(feature)){//全部
			return true;
		}
		if("2".equals(feature) && StatusFlagUtil.containsFeaturePos(flag, FeaturePosition.POSITION_PIC)){//图片
			return true;
		}
		if("3".equals(feature) && StatusFlagUtil.containsFeaturePos(flag, FeaturePosition.POSITION_VIDEO)){//视频
			return true;
		}
		if("A".equals(feature) && StatusFlagUtil.containsFeaturePos(flag, FeaturePosition.POSITION_LONGBLOG)){//长微博
			return true;
		}
		return false;
	}

	/**
	 * 获取赞抽取资源，是否是尾缓存
	 * @return true:tailcache, false:db
	 */
	private boolean isObtainLikeStatusByTailCache(){
		// getLikeStatusByMeCacheItem returns nothing at all unless this is true; it does not
		// merely skip the tail cache.
		return vector2000Enable.isOpen() && likeStatusByMeTailCacheSwitcher.isOpen();
	}

	/**
	 * 获取赞抽取资源，是否是db
	 * @return true:db， false:cache
	 */
	private boolean isObtainLikeStatusByDB() {
		// Gates the DB step of getLikeStatusByMeCacheItem; both the general tail-DB switcher and
		// the likeStatus DB switcher must be open.
		return likeByMeTailDBSwitcher.isOpen() && likeStatusByMeDBSwitcher.isOpen();
	}

	List<LikeByMeCacheItem> filterByObjectType(
			LikeByMeCacheItem[] likeByObjects, Set<Integer> objectType) {
		// Keeps array order. A null or empty array gives Collections.emptyList(), which callers
		// only read and measure.
		if (ArrayUtils.isEmpty(likeByObjects)) {
			return Collections.emptyList();
		} else {
			List<LikeByMeCacheItem> filterByObjectType = new ArrayList<LikeByMeCacheItem>(
					likeByObjects.length);
			for (int i = 0; i < likeByObjects.length; i++) {
				if (objectType.contains(likeByObjects[i].objectType)) {
					filterByObjectType.add(likeByObjects[i]);
				}
			}
			return filterByObjectType;
		}
	}

	/**
	 * Head-vector shortcut used by likeByMeTypes and getLikeByMeItemsCache.
	 */
	private LikeByMeCacheItem[] getLikeByMeVector(long uid) {
		return getLikeByMeVector(uid, true);
	}

	private LikeByMeCacheItem[] getLikeByMeVector(long uid, boolean useVector200) {
		// Reads the head or tail vector. On a miss it loads the vector from the DB through
		// likeDbPool with a one-second limit, and returns an empty array if that fails. Where the
		// loaded vector is cached depends on its length, not on useVector200: up to
		// MAX_VECTOR_SIZE items go to the head cache, longer ones to the tail cache.
		SortedObjectVector<LikeByMeCacheItem> vector = useVector200 ? likeByCache
				.get(uid, "ulm") : likeByTailCache.get(uid, "ulm");
		LikeByMeCacheItem[] likeByMeItems = null;
		if (vector == null) {
			vector = getLikeByMeItemFromDbSync(uid, useVector200);
			if(vector == null){
				return new LikeByMeCacheItem[0];
			}
			if (vector.getLen() <= Constants.MAX_VECTOR_SIZE) {
				likeByCache.set(uid, "ulm", vector);
			} else {
				likeByTailCache.set(uid, "ulm", vector);
			}
		}
		likeByMeItems = (LikeByMeCacheItem[]) vector.getActualItems();
		ArrayUtils.reverse(likeByMeItems);
		return likeByMeItems;
	}

	@Override
	public Map<Long, List<Long>> getLikeByMeBatch(long[] uids,
			Set<Integer> objectTypes, int count) {
		// Returns, per uid, up to count liked object ids of the given types, taken from the far
		// end of the head vector. Empty uids or a count of 0 or less give an empty map.
		if (ArrayUtils.isEmpty(uids) || count <= 0) {
			ApiLogger.info("LikeService getLikeByMeItemsBatch error.");
			return new HashMap<Long, List<Long>>(0);
		}
		Map<Long, SortedObjectVector<LikeByMeCacheItem>> likeByMeItemVectors = getLikeByMeItemsBatch(uids);
		return filterLikeByMeItems(likeByMeItemVectors, objectTypes, count);

	}

	private static Map<Long, List<Long>> filterLikeByMeItems(
			Map<Long, SortedObjectVector<LikeByMeCacheItem>> likeByMeItemVectors,
			Set<Integer> objectTypes, int count) {
		// Walks each vector from last to first, the order the single-user readers get by
		// reversing, and stops once count ids are collected. Uids whose vector is empty are left
		// out of the map. Example: items A(1), B(2), A(3) by likeId, types {A}, count 1 gives the
		// objectId of like 3.
		Map<Long, List<Long>> likeByMeItems = new HashMap<Long, List<Long>>(
				likeByMeItemVectors.size());
		for (Map.Entry<Long, SortedObjectVector<LikeByMeCacheItem>> entry : likeByMeItemVectors
				.entrySet()) {
			LikeByMeCacheItem[] items = (LikeByMeCacheItem[]) entry.getValue()
					.getActualItems();
			if (ArrayUtils.isEmpty(items)) {
				continue;
			}
			List<Long> likeByMeIds = new ArrayList<Long>(count);
			for (int i = items.length - 1; i >= 0; i--) {
				LikeByMeCacheItem item = items[i];
				if (likeByMeIds.size() == count) {
					break;
				}
				if (objectTypes.contains(item.objectType)) {
					likeByMeIds.add(item.objectId);
				}
			}
			likeByMeItems.put(entry.getKey(), likeByMeIds);
		}
		return likeByMeItems;
	}

	private Map<Long, SortedObjectVector<LikeByMeCacheItem>> getLikeByMeItemsBatch(
			final long[] uids) {
		if (ArrayUtils.isEmpty(uids)) {
			ApiLogger.info("LikeService getLikeByMeItemsBatch uids is empty");
			return new HashMap<Long, SortedObjectVector<LikeByMeCacheItem>>(0);
		}
		LinkedList<Long> stamps = useTime.start(null, false);
		// Multi-gets the head vectors, loads the misses from the DB and caches each loaded vector,
		// then lays the cache hits over the DB map. A uid found in both keeps its cached vector,
		// and a null multi-get result counts every uid as a miss.
		Map<Long, SortedObjectVector<LikeByMeCacheItem>> likeByMeItemsCache = likeByCache
				.gets(uids, "ulm");

		useTime.mark(stamps, false);
		long[] missUids = ArrayUtils.EMPTY_LONG_ARRAY;
		if (likeByMeItemsCache == null) {
			missUids = uids;
		} else if (likeByMeItemsCache.size() < uids.length) {
			// Drops the uids the cache returned; a full-size result leaves missUids empty and
			// skips the DB entirely.
			missUids = ArrayUtil.removeAll(uids, likeByMeItemsCache.keySet());
		}
		Map<Long, SortedObjectVector<LikeByMeCacheItem>> likeByMeItemsDb = getLikeByMeItemsFromDb(missUids);
		useTime.mark(stamps, false);
		for (Map.Entry<Long, SortedObjectVector<LikeByMeCacheItem>> entry : likeByMeItemsDb
				.entrySet()) {
			likeByCache.set(entry.getKey(), "ulm", entry.getValue());
		}
		if (likeByMeItemsCache != null) {
			likeByMeItemsDb.putAll(likeByMeItemsCache);
		}
		useTime.end(stamps, "getLikeByMeItemsBatch", false, false, 300);
		return likeByMeItemsDb;
	}

	private Map<Long, SortedObjectVector<LikeByMeCacheItem>> getLikeByMeItemsFromDb(
			final long[] uids) {
		ApiLogger.warn("LikeService getLikeByMeItemsFromDb"
				+ Arrays.toString(uids));
		if (ArrayUtils.isEmpty(uids)) {
			return new HashMap<Long, SortedObjectVector<LikeByMeCacheItem>>(0);
		}
		
		// All missing uids are loaded one after another inside a single task on likeDbPool,
		// bounded by TIMEOUT_LIKE_DB_BATCH. This ConcurrentHashMap fills as the loop runs, so
		// after a timeout or error the uids loaded before it are still returned and the rest are
		// absent.
		final ConcurrentHashMap<Long, SortedObjectVector<LikeByMeCacheItem>> results = new ConcurrentHashMap<Long, SortedObjectVector<LikeByMeCacheItem>>(
				uids.length);
		Callable<Object> task = new InterruptableCallable<Object>() {
			@Override
			public Object reallyCall() throws Exception {
				for (long uid : uids) {
					// Batch loads always use the head size, matching the head cache they are
					// written into.
					SortedObjectVector<LikeByMeCacheItem> likeByMeVector = getLikeByMeItemFromDb(uid, true);
					if (likeByMeVector != null) {
						results.putIfAbsent(uid, likeByMeVector);
					}
				}
				return null;
			}
		};
		try {
			ExecutorServiceUtil.invoke(likeDbPool, task,
					Constants.TIMEOUT_LIKE_DB_BATCH, TimeUnit.MILLISECONDS,
					false);
		} catch (TimeoutException e) {
			ApiLogger.warn("LikeService getLikeByMeItemsFromDb timeout, uids : "
					+ Arrays.toString(uids) + ", exception: " + e);
		} catch (InterruptedException e) {
			ApiLogger
					.warn("LikeService getLikeByMeItemsFromDb interrupted, uids : "
							+ Arrays.toString(uids) + ", exception: " + e);
		} catch (Exception e) {
			ApiLogger
					.warn("LikeService getLikeByMeItemsFromDb, uids : "
							+ Arrays.toString(uids) + ", exception: " + e);
		}
		return results;
	}
	
	
	/**
	 * 从数据库同步查询数据,超时或出错时返回null.
	 * @param uid
	 * @param useVector200
	 * @return
	 */
	private SortedObjectVector<LikeByMeCacheItem> getLikeByMeItemFromDbSync(final long uid,
			final boolean useVector200){
		ApiLogger.info("LikeService getLikeByMeItemFromDbSync uid:" + uid + ", vectorSize:" + ( useVector200 ? Constants.MAX_VECTOR_SIZE : 1000 ));
		SortedObjectVector<LikeByMeCacheItem> vector = null;
		try {
			vector = ExecutorServiceUtil.invoke(likeDbPool, new InterruptableCallable<SortedObjectVector<LikeByMeCacheItem>>() {
				@Override
				public SortedObjectVector<LikeByMeCacheItem> reallyCall()
						throws Exception {
					return getLikeByMeItemFromDb(uid, useVector200);
				}}, 1000, TimeUnit.MILLISECONDS, false);
			
		} catch (TimeoutException e) {
			ApiLogger.warn("LikeService getLikeByMeItemFromDbSync timeout. uid:" + uid + ", vectorSize:" + ( useVector200 ? 200 : 2000 ));
			return null;
		} catch (Exception e) {
			ApiLogger.warn("LikeService getLikeByMeItemFromDbSync error. uid:" + uid + ", vectorSize:" + ( useVector200 ? 200 : 2000 ), e);
			return null;
		}
		// A task that completes with null becomes an empty vector with capacity MAX_VECTOR_SIZE.
		// Callers can then tell a real empty result, which gets cached, from a failure, which
		// returns null and is not cached.
		if(vector == null){
			vector = new SortedObjectVector<LikeByMeCacheItem>(0, Constants.MAX_VECTOR_SIZE, new LikeByMeCacheItem[]{});
		}
		return vector;
	}

	private SortedObjectVector<LikeByMeCacheItem> getLikeByMeItemFromDb(long uid,
			boolean useVector200) {
		// The head load reads MAX_VECTOR_SIZE rows and the tail load reads 1000. The same count
		// becomes the vector's capacity, and items are built without feature bits.
		int count = useVector200 ? Constants.MAX_VECTOR_SIZE : 1000;
		List<Attitude> attitudes = attitudeShardDao.queryObjectLikeByMe(uid,
				count);
		if (CollectionUtils.isEmpty(attitudes)) {
			return new SortedObjectVector<LikeByMeCacheItem>(new LikeByMeCacheItem[0]);
		}
		LikeByMeCacheItem[] likeByMeItems = new LikeByMeCacheItem[attitudes.size()];
		for (int i = 0; i < attitudes.size(); i++) {
			Attitude attitude = attitudes.get(i);
			likeByMeItems[i] = new LikeByMeCacheItem(attitude.id,
					attitude.src_status_id_db, attitude.object_type);
		}
		SortedObjectVector<LikeByMeCacheItem> likeByMeVector = new SortedObjectVector<LikeByMeCacheItem>(
				likeByMeItems.length, count, likeByMeItems);
		return likeByMeVector;
	}
	
	private SortedObjectVector<LikeByMeCacheItem> getLikeByMeItemFromDb(long uid,
			int count) {
		// Same as the boolean variant but with a caller-chosen row count;
		// getLikeStatusByMeCacheItem passes 1000.
		List<Attitude> attitudes = attitudeShardDao.queryObjectLikeByMe(uid,
				count);
		if (CollectionUtils.isEmpty(attitudes)) {
			return new SortedObjectVector<LikeByMeCacheItem>(new LikeByMeCacheItem[0]);
		}
		LikeByMeCacheItem[] likeByMeItems = new LikeByMeCacheItem[attitudes.size()];
		for (int i = 0; i < attitudes.size(); i++) {
			Attitude attitude = attitudes.get(i);
			likeByMeItems[i] = new LikeByMeCacheItem(attitude.id,
					attitude.src_status_id_db, attitude.object_type);
		}
		SortedObjectVector<LikeByMeCacheItem> likeByMeVector = new SortedObjectVector<LikeByMeCacheItem>(
				likeByMeItems.length, count, likeByMeItems);
		return likeByMeVector;
	}

	@Override
	public List<Long> getLikeByMeIdsCache(long uid, int objectType) {
		// Object ids from the head vector in reversed vector order. ObjectTypeMapping.All_TYPE
		// skips the type filter.
		LikeByMeCacheItem[] likeByMeCacheItems = getLikeByMeItemsCache(uid,
				objectType);
		if (ArrayUtils.isEmpty(likeByMeCacheItems)) {
			return new ArrayList<Long>();
		}
		List<Long> likeByMeIds = new ArrayList<Long>();
		for (LikeByMeCacheItem likeByMeCacheItem : likeByMeCacheItems) {
			likeByMeIds.add(likeByMeCacheItem.objectId);
		}
		return likeByMeIds;
	}

	@Override
	public List<TreeSet<LikeType>> likeByMeTypes(long uid,
			Set<Integer> objectType, int count) {
		// Groups the head vector by object type, keeping at most three likes per type, and keeps
		// only the groups of requested types. If fewer groups than count remain and the head
		// vector is full, it regroups up to 2000 DB rows of those types instead. The groups are
		// then ordered by getSort and cut to count.
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		LikeByMeCacheItem[] items = getLikeByMeVector(uid);
		useTime.mark(stamps, AttitudeUtil.isDebug);
		List<TreeSet<LikeType>> types = getLastTypes(items);
		types = filterTypes(types, objectType);
		if (types.size() < count && items.length >= Constants.MAX_VECTOR_SIZE) {
			List<Attitude> attitudes = attitudeShardDao.queryObjectLikedByMe(
					uid, objectType, 1, 2000);
			types = getLastTypes(attitudes);
			types = getSort(types);
			useTime.end(stamps, "likeByMeTypes", false, AttitudeUtil.isDebug,
					100);
			return trimList(types, count);
		} else {
			types = getSort(types);
			return trimList(types, count);
		}
	}

	private List<TreeSet<LikeType>> getSort(List<TreeSet<LikeType>> types) {
		// Selection sort: each pass moves the set whose first element is smallest by
		// LikeType.compareTo into the result, so types is emptied by the call. The number of
		// passes is the number of groups, at most one per object type.
		List<TreeSet<LikeType>> result = new ArrayList<TreeSet<LikeType>>();
		while (types.size() > 0) {
			int maxId = 0;
			// Every set from getLastTypes holds at least one element, so first() does not throw
			// here.
			LikeType max = types.get(0).first();
			for (int i = 1; i < types.size(); i++) {
				if (types.get(i).first().compareTo(max) < 0) {
					maxId = i;
					max = types.get(i).first();
				}
			}
			result.add(types.get(maxId));
			types.remove(maxId);
		}
		return result;
	}

	@Override
	public Map<Long, List<IdFlag>> getObjectLikeListBatch(final long[] objectIds) {
		// Object-side twin of getLikeByMeItemsBatch. It multi-gets the "oll" vectors, loads the
		// misses from the DB, writes them back and lays the cache hits over the DB results, then
		// converts each vector into an IdFlag list in reversed vector order.
		if (ArrayUtils.isEmpty(objectIds)) {
			ApiLogger.info("LikeService getObjectLikeListBatch objectIds is empty");
			return new HashMap<Long, List<IdFlag>>(0);
		}
		LinkedList<Long> stamps = useTime.start(null, false);
		Map<Long, SortedObjectVector<ObjectLikeCacheItem>> objectLikeVectorsCache = objectLikeListCache
				.gets(objectIds, "oll");
		
		useTime.mark(stamps, false);
		long[] missUids = ArrayUtils.EMPTY_LONG_ARRAY;
		if (objectLikeVectorsCache == null) {
			missUids = objectIds;
		} else if (objectLikeVectorsCache.size() < objectIds.length) {
			missUids = ArrayUtil.removeAll(objectIds, objectLikeVectorsCache.keySet());
		}
		Map<Long, List<IdFlag>> objectLikeListMapDb = getObjectLikeListBatchFromDb(missUids);
		useTime.mark(stamps, false);
		// DB lists become vectors before caching, so the cache and the returned map hold the same
		// form.
		Map<Long, SortedObjectVector<ObjectLikeCacheItem>> objectLikeVectors = convertObjectLikeVector(objectLikeListMapDb);
		for (Map.Entry<Long, SortedObjectVector<ObjectLikeCacheItem>> entry : objectLikeVectors.entrySet()) {
			objectLikeListCache.set(entry.getKey(), "oll", entry.getValue());
		}
		if (objectLikeVectorsCache != null) {
			objectLikeVectors.putAll(objectLikeVectorsCache);
		}
		useTime.end(stamps, "getObjectLikeListBatch", false, false, 300);
		return convertIdFlagList(objectLikeVectors);
	}

	@Override
	public Map<Long, List<Long>> getObjectLikeIdsBatch(long[] objectIds,
			int count) {
		// Per object, up to count liker uids, read from the flag field of each IdFlag.
		Map<Long, List<IdFlag>> idFlagMap = getObjectLikeListBatch(objectIds, count);
		if (MapUtils.isEmpty(idFlagMap)) {
			return new HashMap<Long, List<Long>>(0);
		}
		Map<Long, List<Long>> idsMap = new HashMap<Long, List<Long>>(idFlagMap.size());
		for (Map.Entry<Long, List<IdFlag>> entry : idFlagMap.entrySet()) {
			idsMap.put(entry.getKey(), extractUidsFromIdFlags(entry.getValue()));
		}
		return idsMap;
	}

	/**
	 * 获取点赞列表,每个对象最多返回count个赞
	 */
	@Override
	public Map<Long, List<IdFlag>> getObjectLikeListBatch(long[] objectIds,
			int count) {
		// Bad arguments are only logged; the lookup still runs with them.
		if ((ArrayUtils.isEmpty(objectIds) || (count <= 0) || (count > 200))) {
			ApiLogger.warn(String.format("LikeService getObjectLikeListBatch param error, objectIds:%s, count:%s",Arrays.toString(objectIds) , count));
		}
		Map<Long, List<IdFlag>> idFlags = getObjectLikeListBatch(objectIds);
		for (Map.Entry<Long, List<IdFlag>> entry : idFlags.entrySet()) {
			// subList keeps a view of the first count entries, which are the head of the reversed
			// list.
			if (entry.getValue().size()>count) {
				entry.setValue(entry.getValue().subList(0, count));
			}
		}
		return idFlags;
	}

	private static Map<Long, SortedObjectVector<ObjectLikeCacheItem>> convertObjectLikeVector(
			Map<Long, List<IdFlag>> idsMap) {
		// Each DB list is wrapped in a vector. An empty list still yields an empty vector, so
		// objects with no likes are cached too.
		if (MapUtils.isEmpty(idsMap)) {
			return new HashMap<Long, SortedObjectVector<ObjectLikeCacheItem>>(0);
		}
		Map<Long, SortedObjectVector<ObjectLikeCacheItem>> result = new HashMap<Long, SortedObjectVector<ObjectLikeCacheItem>>(idsMap.size());
		for (Map.Entry<Long, List<IdFlag>> entry : idsMap.entrySet()) {
			ObjectLikeCacheItem[] items = convertObjectLikeItems(entry.getValue());
			result.put(entry.getKey(), new SortedObjectVector<ObjectLikeCacheItem>(items));
		}
		return result;
	}
	
	private static Map<Long, List<IdFlag>> convertIdFlagList(Map<Long, SortedObjectVector<ObjectLikeCacheItem>> vectorMap){
		if (MapUtils.isEmpty(vectorMap)) {
			return new HashMap<Long, List<IdFlag>>(0);
		}
		Map<Long, List<IdFlag>> result = new HashMap<Long, List<IdFlag>>(vectorMap.size());
		for (Map.Entry<Long, SortedObjectVector<ObjectLikeCacheItem>> entry : vectorMap.entrySet()) {
			result.put(entry.getKey(), convertIdFlags(entry.getValue()));
		}
		return result;
	}

	private static ObjectLikeCacheItem[] convertObjectLikeItems(
			List<IdFlag> idFlagList) {
		if (CollectionUtils.isEmpty(idFlagList)) {
			return new ObjectLikeCacheItem[0];
		}
		ObjectLikeCacheItem[] items = new ObjectLikeCacheItem[idFlagList.size()];
		for (int i = 0; i < idFlagList.size(); i++) {
			IdFlag idFlag = idFlagList.get(i);
			// IdFlag id becomes likeId and flag becomes uid, mirroring convertIdFlags.
			items[i] = new ObjectLikeCacheItem(idFlag.getId(), idFlag.getFlag());
		}
		return items;
	}
	
	private static List<IdFlag> convertIdFlags(SortedObjectVector<ObjectLikeCacheItem> vector){
		// A null vector gives an empty list, so a missing entry never breaks the conversion loop.
		if (vector == null) {
			return new ArrayList<IdFlag>(0);
		}
		List<IdFlag> idFlagList = new ArrayList<IdFlag>();
		ObjectLikeCacheItem[] items = (ObjectLikeCacheItem[]) vector.getActualItems();
		ArrayUtils.reverse(items);
		for (ObjectLikeCacheItem item : items) {
			// In the returned IdFlag, id is the like id and flag is the liker uid;
			// extractUidsFromIdFlags reads the flag.
			idFlagList.add(new IdFlag(item.likeId, item.uid));
		}
		return idFlagList;
	}
	
	private static List<Long> extractUidsFromIdFlags(List<IdFlag> idFlagList) {
		if (CollectionUtils.isEmpty(idFlagList)) {
			return new ArrayList<Long>(0);
		}
		List<Long> result = new ArrayList<Long>(idFlagList.size());
		for (IdFlag idFlag : idFlagList) {
			result.add(idFlag.getFlag());
		}
		return result;
	}
	
	private List<IdFlag> getObjectLikeListFromDb(long objectId, int page, int count) {
		// A non-positive objectId, page or count returns an empty list without touching the DB;
		// otherwise PageWrapperUtil turns page and count into an offset.
		if (objectId <= 0 || page <= 0 || count <= 0) {
			return new ArrayList<IdFlag>(0);
		}
		int offset = PageWrapperUtil.getPageOffset(page, count);
		return attitudeShardDao.getStatusAttitudeUid(objectId, offset, count);
	}
	
	private Map<Long, List<IdFlag>> getObjectLikeListBatchFromDb(final long[] objectIds) {
		// Same single-task, partial-result pattern as getLikeByMeItemsFromDb, loading page 1 with
		// OBJECT_LIKE_LIST_VECTOR_SIZE rows per object.
		ApiLogger.warn("LikeService getObjectLikeListBatchFromDb" + Arrays.toString(objectIds));
		if (ArrayUtils.isEmpty(objectIds)) {
			return new HashMap<Long, List<IdFlag>>(0);
		}
		final ConcurrentHashMap<Long, List<IdFlag>> results = new ConcurrentHashMap<Long, List<IdFlag>>(objectIds.length);
		Callable<Object> task = new InterruptableCallable<Object>() {
			@Override
			public Object reallyCall() throws Exception {
				for (long objectId : objectIds) {
					List<IdFlag> users = getObjectLikeListFromDb(
							objectId, 1, Constants.OBJECT_LIKE_LIST_VECTOR_SIZE);
					if (users != null) {
						results.putIfAbsent(objectId, users);
					}
				}
				return null;
			}
		};
		try {
			ExecutorServiceUtil.invoke(likeDbPool, task,
					Constants.TIMEOUT_LIKE_DB_BATCH, TimeUnit.MILLISECONDS,
					false);
		} catch (TimeoutException e) {
			ApiLogger.warn("LikeService getObjectLikeListBatchFromDb timeout, objectIds : "
					+ Arrays.toString(objectIds) + ", exception: " + e);
		} catch (InterruptedException e) {
			ApiLogger
					.warn("LikeService getObjectLikeListBatchFromDb interrupted, objectIds : "
							+ Arrays.toString(objectIds) + ", exception: " + e);
		} catch (Exception e) {
			ApiLogger
					.warn("LikeService getObjectLikeListBatchFromDb, objectIds : "
							+ Arrays.toString(objectIds) + ", exception: " + e);
		}
		return results;
	}
	
	private Map<Long, List<IdFlag>> getObjectLikeListBatchFromDbAsync(
			final long[] objectIds) {
		ApiLogger.warn("LikeService getObjectLikeListBatchFromDbAsync" + Arrays.toString(objectIds));
		if (ArrayUtils.isEmpty(objectIds)) {
			return new HashMap<Long, List<IdFlag>>(0);
		}
		final ConcurrentHashMap<Long, List<IdFlag>> results = new ConcurrentHashMap<Long, List<IdFlag>>(objectIds.length);
		List<Callable<Object>> tasks = new ArrayList<Callable<Object>>(objectIds.length);
		for (final long objectId : objectIds) {
			Callable<Object> task = new Callable<Object>() {
				@Override
				public IdFlagList call() throws Exception {
					List<IdFlag> users = getObjectLikeListFromDb(
							objectId, 1, Constants.OBJECT_LIKE_LIST_VECTOR_SIZE);
					if (users != null) {
						results.putIfAbsent(objectId, users);
					}
					return null;
				}
			};
			tasks.add(task);
		}

		try {
			ExecutorServiceUtil.invokes(likeDbPool, tasks,
					Constants.TIMEOUT_LIKE_DB_BATCH, TimeUnit.MILLISECONDS,
					false);
		} catch (TimeoutException e) {
			ApiLogger.warn("LikeService getObjectLikeListBatchFromDbAsync timeout, objectIds : "
					+ Arrays.toString(objectIds) + ", exception: " + e);
		} catch (InterruptedException e) {
			ApiLogger
					.warn("LikeService getObjectLikeListBatchFromDbAsync interrupted, objectIds : "
							+ Arrays.toString(objectIds) + ", exception: " + e);
		} catch (Exception e) {
			ApiLogger
					.warn("LikeService getObjectLikeListBatchFromDbAsync, objectIds : "
							+ Arrays.toString(objectIds) + ", exception: " + e);
		}
		return results;
	}

	/**
	 * Enables the tail-vector paths. When it is closed, checkLikeExists always reads the head
	 * vector and tailSize falls back to MAX_VECTOR_SIZE.
	 */
	private Switcher vector2000Enable = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.like.vector2000.enable", true);
	
	/**
	 * When closed, checkLikeExists returns right after the vector check and never consults the
	 * exist cache or the DB.
	 */
	private Switcher existCacheSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.like.existcache.enable", true);

	@Override
	public Map<Long, Boolean> checkLikeExists(long uid, Collection<Long> ids) {
		// Maps each queried object the user liked to true; ids found not liked may map to false,
		// and the rest are left out. The steps are optional bloom-filter pruning, then the head or
		// tail vector, then the exist cache and DB for users with at least 1000 likes. In
		// comparison mode the filter prunes nothing, and its absent set is only checked against
		// the final result to log a warning.
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		Map<Long, Boolean> result = new HashMap<Long, Boolean>();
		// bloomfilter认为不存在的id，用于和mc+db的结果对比
		Collection<Long> newIds = null;
		// Bloom Filter 是否存在
		if(useBloomFilterToLikesExistsSwitcher.isOpen()){
			if(useBloomFilterToLikesExistsAndOriginalSwitcher.isOpen()){
				newIds = Lists.newArrayListWithCapacity(ids.size());
				newIds = checkLikeExistsFromBloomFilterAndOriginal(uid, ids);
			}else{
				// Ids the filter reports as 0 go into result as false and are removed from ids,
				// which is the collection the caller passed in. If none remain, the answer is
				// already complete.
				ids = checkLikeExistsFromBloomFilter(uid, ids,result);
				if(CollectionUtils.isEmpty(ids)){//经过bloomfilter判断之后，已经不存在与mc和db验证的必要
					return result;
				}
			}
			useTime.mark(stamps, AttitudeUtil.isDebug);
		}
		Set<Long> idSet = AttitudeUtil.convertSet(ids);
		// get like ids by vector
		int totalCount = counterService.getCounter(uid,
				CounterType.likeByMeCounter);
		useTime.mark(stamps, AttitudeUtil.isDebug);
		// The tail vector is read only when vector2000Enable is open and the counter exceeds
		// MAX_VECTOR_SIZE; other users read the head vector.
		boolean useVector200 = vector2000Enable.isClose()
				|| totalCount <= Constants.MAX_VECTOR_SIZE;
		LikeByMeCacheItem[] likeByMeItems = getLikeByMeVector(uid,useVector200);
		useTime.mark(stamps, AttitudeUtil.isDebug);
		// The vector only yields true entries. An object's absence from it does not settle the
		// answer when the user has more likes than the vector holds.
		for (LikeByMeCacheItem item : likeByMeItems) {
			if (idSet.contains(item.objectId)) {
				result.put(item.objectId, true);
			}

		}
		// get the rest ids from memcached
		if ( existCacheSwitcher.isClose() ) return result;
		
		// missIds are the queried ids that still have no entry, which includes every id the vector
		// did not contain.
		long[] missIds = ArrayUtil.removeAll(ArrayUtil.toLongArr(ids), result.keySet());
		boolean isOpen = false;
		// The exist cache and DB are used only when the mapping switcher is open, the counter
		// exceeds 1000 and the vector returned at least 1000 items. Below that, ids missing from
		// the vector are simply absent from the result.
		if (useExistMapSwitcher.isOpen() && (totalCount > 1000 )){
			if (likeByMeItems.length >= 1000) {
				isOpen = true;
			}
		}
		if (isOpen){
			Map<Long, Boolean> map = checkLikeExistsMapping(uid, missIds);
			result.putAll(map);
		}
		useTime.end(stamps, "checkLikeExists", false, AttitudeUtil.isDebug, 200);
		//对比bloomfilter与mc+db的结果
		if(useBloomFilterToLikesExistsSwitcher.isOpen() && useBloomFilterToLikesExistsAndOriginalSwitcher.isOpen()){
			if(newIds != null){
				if(!CollectionUtils.isEmpty(newIds)){
					for (Long id : newIds) {
						if(MapUtils.isNotEmpty(result) && result.containsKey(id)){
							ApiLogger.warn("LikeServiceImpl.checkLikeExists mc+db认为true，但是bf认为false！！uid:"+uid+"  mid:" + id);
						}
					}
				}
			}else{
				ApiLogger.warn("LikeServiceImpl.checkLikeExistsFromBloomFilterAndOriginal is Wrong");
			}
		}
		return result;
	}
	
	/**
	 * Works on a copy, so the caller's ids are untouched, and returns the ids the filter does not
	 * report as present, including ids whose key was invalid or out of the filter's time range. It
	 * returns null when no keys were built, the filter gave no results or a call threw, and the
	 * input ids unchanged when no client is available.
	 */
	private Collection<Long> checkLikeExistsFromBloomFilterAndOriginal(long uid, Collection<Long> ids) {
		JedisClient jedisClient = null;
		try {
			jedisClient = likesAndAttitudesBloomFilterShardingSupport
					.getClient(uid);
			if (jedisClient == null) {
				ApiLogger.warn("LikeServiceImpl.checkLikeExistsFromBloomFilterAndOriginal  get jeidclient is null");
				return ids;
			}
			//复制一份，避免修改传入的ids
			Collection<Long> newIds = Lists.newArrayListWithCapacity(ids.size());
			newIds.addAll(ids);
			String []strs = new String[newIds.size()];
			Map<String,Long> maps = Maps.newHashMapWithExpectedSize(newIds.size()); 
			String keyTemp = null;
			int i = 0;
			for (Long id : newIds) {
				keyTemp = getBloomFilterKeyFromUidAndMid(uid, id);
				if (keyTemp == null) {

					ApiLogger.warn("LikeServiceImpl.checkLikeExistsFromBloomFilterAndOriginal  getBloomFilterKeyFromUidAndMid is null: uid:"+uid +" mid:"+ id);
					continue;
				}
				if(keyTemp.equals("")){
					ApiLogger.info("LikeServiceImpl.checkLikeExistsFromBloomFilterAndOriginal  getBloomFilterKeyFromUidAndMid is more than one year");
					continue;
				}
				strs[i++] = keyTemp;
				maps.put(keyTemp, id);
			}
			if(ArrayUtils.isEmpty(strs) || MapUtils.isEmpty(maps)){
				ApiLogger.warn("LikeServiceImpl.checkLikeExistsFromBloomFilterAndOriginal :mids is before 201408 ");
				return null;
			}
			// The loop below pairs result j with strs[j], and maps turns that key back into its
			// object id.
			List<Long> resultList = jedisClient.bfmget(strs);
			if (CollectionUtils.isEmpty(resultList)) {
				ApiLogger.warn("LikeServiceImpl.checkLikeExistsFromBloomFilterAndOriginal is wrong resultList is null for strs:"+Arrays.toString(strs));
				return null;
			}
			int len = resultList.size();
			for (int j = 0; j < len; j++) {
				Long id = resultList.get(j);
				// A positive value means the filter holds the key, so that id is dropped, leaving
				// the ids the filter considers absent.
				if (id != null && id > 0) {
					
					newIds.remove(maps.get(strs[j]));
				}
			}
			return newIds;
		} catch (Exception e) {
			ApiLogger.warn("LikeServiceImpl.checkLikeExistsFromBloomFilterAndOriginal " + e);
			return null;
		} 
	}

	private Collection<Long> checkLikeExistsFromBloomFilter(final long uid,
			final Collection<Long> ids, Map<Long, Boolean> result) {
		JedisClient jedisClient = null;
		// Copied before any removal, so an exception partway through returns the full original
		// list. A missing client or an empty result list returns ids as they stand.
		Collection<Long> idsBackUp = Lists.newArrayList(ids);
		try {
			jedisClient = likesAndAttitudesBloomFilterShardingSupport
					.getClient(uid);
			if (jedisClient == null) {
				ApiLogger.warn("LikeServiceImpl.checkLikeExistsFromBloomFilter  get jeidclient is null");
				return ids;
			}
			String []strs = new String[ids.size()];
			Map<String,Long> maps = Maps.newHashMapWithExpectedSize(ids.size()); 
			String keyTemp = null;
			int i = 0;
			for (Long id : ids) {
				keyTemp = getBloomFilterKeyFromUidAndMid(uid, id);
				if (keyTemp == null) {
					continue;
				}
				if(keyTemp.equals("")){
					ApiLogger.info("LikeServiceImpl.checkLikeExistsFromBloomFilter  getBloomFilterKeyFromUidAndMid is more than one year");
					continue;
				}
				strs[i++] = keyTemp;
				maps.put(keyTemp, id);
			}
			List<Long> resultList = jedisClient.bfmget(strs);
			if (CollectionUtils.isEmpty(resultList)) {
				return ids;
			}
			int len = resultList.size();
			for (int j = 0; j < len; j++) {
				Long id = resultList.get(j);
				// Only an exact 0 marks an id as not liked; null or any other value keeps the id
				// for the later checks.
				if (id != null && id == 0) {
					result.put(maps.get(strs[j]), false);
					ids.remove(maps.get(strs[j]));
				}
			}
			return ids;
		} catch (Exception e) {
			ApiLogger.warn("LikeServiceImpl.checkLikeExistsFromBloomFilter is wrong" + e);
			return idsBackUp;
		} 
	}

	private Map<Long, Boolean> checkLikeExistsMapping(long uid, long[] ids) {
		if (ArrayUtils.isEmpty(ids)) {
			return Collections.emptyMap();
		}
		// Multi-gets the exist keys and turns each hit key back into its object id. Ids with no
		// cached value go to checkLikeExistsMappingDb, and the DB answers, true or false, are
		// merged into the result and written back asynchronously.
		Map<Long, Boolean> result = new HashMap<Long, Boolean>();
		String[] keys = AttitudeUtil.getLikeExistKeys(uid, ids);
		Map<String, Boolean> cacheResult = likeExistCache.getMulti(keys);
		for (Map.Entry<String, Boolean> entry : cacheResult.entrySet()) {
			long id = AttitudeUtil.getIdByExistKey(entry.getKey());
			result.put(id, entry.getValue());
		}
		long[] hitIds = AttitudeUtil.getIdsByExistKeys(cacheResult.keySet().toArray(new String[0]));
		long[] missIds = ArrayUtil.removeAll(ids, hitIds);
		
		//mc未命中的再查DB
		Map<Long,Boolean> dbResult = checkLikeExistsMappingDb(uid, missIds);
		//设置mc缓存
		if(MapUtils.isNotEmpty(dbResult)){
			setLikeExistsCache(uid , dbResult);
			result.putAll(dbResult);
		}
		return result;
	}

	private void setLikeExistsCache(final long uid, final Map<Long, Boolean> likeExistMap) {
		if(MapUtils.isEmpty(likeExistMap)) return;
		// The writes run on likeDbPool so the caller does not wait. Under load DiscardOldestPolicy
		// can drop the task, which leaves the keys uncached.
		likeDbPool.submit(new Runnable() {

			@Override
			public void run() {
				for(Map.Entry<Long, Boolean> entry : likeExistMap.entrySet()){
					String key  = AttitudeUtil.getLikeExistKey(uid, entry.getKey());
					likeExistCache.set(key, entry.getValue()) ;					
				}
			}
		});
		
	}

	private  Map<Long, Boolean> checkLikeExistsMappingDb(final long uid, final long[] ids) {
		if(ArrayUtils.isEmpty(ids)) return Collections.emptyMap();
		// One task checks the ids in turn under a 200 ms limit; ids reached before a timeout or
		// error are returned and the rest are absent. An id maps to true when
		// getStatusAttitudeByUid returns a positive like id.
		final Map<Long , Boolean> dbResult = new ConcurrentHashMap<Long,Boolean>(ids.length);
		try {
			ExecutorServiceUtil.invoke(likeDbPool, new InterruptableCallable<Object>() {
				@Override
				public Object reallyCall() throws Exception {
					for(long id : ids)	{
						long likeId = attitudeShardDao.getStatusAttitudeByUid(id,uid) ;
						dbResult.put(id, likeId > 0 ? true : false);
					}
					return null;
				}}, 200, TimeUnit.MILLISECONDS, false);
			
		} catch (TimeoutException e) {
			ApiLogger.warn("likes check exist in db timeout. uid :" + uid + ", uuids:" + Arrays.toString(ids)); 
		} catch (Exception e) {
			ApiLogger.warn("likes check exist in db. uid :" + uid + ", uuids:" + Arrays.toString(ids) , e);
		} 
		return dbResult;
	}

	private List<TreeSet<LikeType>> trimList(List<TreeSet<LikeType>> types,
			int count) {
		// A count of 0 or less, or an empty input, returns the list as is; otherwise the result is
		// a subList view of the first min(count, size) groups.
		if (count <= 0 || CollectionUtils.isEmpty(types)) {
			return types;
		}
		return types.subList(0, Math.min(count, types.size()));
	}

	private List<TreeSet<LikeType>> getLastTypes(List<Attitude> attitudes) {
		// Builds one TreeSet per object type with up to three LikeType entries. Once a set holds
		// three, a new row replaces the set's last element only if that element's like_id is
		// smaller; which element is last follows LikeType's own ordering. The HashMap leaves the
		// group order open, and getSort fixes it later.
		Map<Integer, TreeSet<LikeType>> map = new HashMap<Integer, TreeSet<LikeType>>();
		for (Attitude attitude : attitudes) {
			TreeSet<LikeType> lastType = map.get(attitude.object_type);
			if (lastType == null || lastType.size() == 0) {
				lastType = new TreeSet<LikeType>();
				lastType.add(new LikeType(attitude.object_type, attitude.id,
						attitude.src_status_id_db));
				map.put(attitude.object_type, lastType);
			} else {
				if (lastType.size() < 3) {
					lastType.add(new LikeType(attitude.object_type,
							attitude.id, attitude.src_status_id_db));
				} else {
					if (lastType.last().like_id < attitude.id) {
						lastType.pollLast();
						lastType.add(new LikeType(attitude.object_type,
								attitude.id, attitude.src_status_id_db));
					}
				}
			}
		}
		List<TreeSet<LikeType>> types = new ArrayList<TreeSet<LikeType>>();
		types.addAll(map.values());
		return types;
	}

	private List<TreeSet<LikeType>> getLastTypes(LikeByMeCacheItem[] items) {
		// Same grouping over cache items, using likeId and objectId in place of the attitude
		// fields.
		Map<Integer, TreeSet<LikeType>> map = new HashMap<Integer, TreeSet<LikeType>>();
		for (LikeByMeCacheItem item : items) {
			TreeSet<LikeType> lastType = map.get(item.objectType);
			if (lastType == null || lastType.size() == 0) {
				lastType = new TreeSet<LikeType>();
				lastType.add(new LikeType(item.objectType, item.likeId,
						item.objectId));
				map.put(item.objectType, lastType);
			} else {
				if (lastType.size() < 3) {
					lastType.add(new LikeType(item.objectType, item.likeId,
							item.objectId));
				} else {
					if (lastType.last().like_id < item.likeId) {
						lastType.pollLast();
						lastType.add(new LikeType(item.objectType,
								item.likeId, item.objectId));
					}
				}
			}
		}
		List<TreeSet<LikeType>> types = new ArrayList<TreeSet<LikeType>>();
		types.addAll(map.values());
		return types;
	}

	private List<TreeSet<LikeType>> filterTypes(List<TreeSet<LikeType>> types,
			Set<Integer> objectTypes) {
		List<TreeSet<LikeType>> result = new ArrayList<TreeSet<LikeType>>();
		for (TreeSet<LikeType> type : types) {
			// Every entry in a group shares one type, so the first entry stands for the whole
			// group.
			if (type.first() != null && objectTypes.contains(type.first().type)) {
				result.add(type);
			}
		}
		return result;
	}

	private LikeByMeCacheItem[] getLikeByMeItemsCache(long uid, int objectType) {
		// Reads the head vector only; All_TYPE returns it unfiltered, in reversed vector order.
		LikeByMeCacheItem[] likeByMeObjects = getLikeByMeVector(uid);
		if (objectType == ObjectTypeMapping.All_TYPE) {
			return likeByMeObjects;
		}
		return filterLikeByMe(objectType, likeByMeObjects);
	}

	private LikeByMeCacheItem[] filterLikeByMe(int objectType,
			LikeByMeCacheItem[] likeByMeObjects) {
		List<LikeByMeCacheItem> filterByObjectType = new ArrayList<LikeByMeCacheItem>();
		// Exact type match that keeps the input order.
		for (int i = 0; i < likeByMeObjects.length; i++) {
			if (likeByMeObjects[i].objectType == objectType) {
				filterByObjectType.add(likeByMeObjects[i]);
			}
		}
		return filterByObjectType.toArray(new LikeByMeCacheItem[filterByObjectType.size()]);
	}

	/**
	 * Updates only the like-by-me side. Returns -2 when degraded, -1 for an invalid attitude, 0
	 * when WRITE_INDEX_DB is off, and 1 otherwise. It returns -1 when a step throws; every
	 * Throwable is logged and swallowed.
	 */
	@Override
	public int likeStatus(Attitude attitude, boolean updateDB, boolean updateMc, boolean isAdd) {
		if (AttitudeSwitcherUtil.getDegradateAttitudeDBAllSwitcher()
				.isOpen()) {
			return -2;
		}
		if (attitude == null || attitude.src_status_id_db <= 0
				|| attitude.uid_db <= 0
				|| StringUtils.isEmpty(ObjectTypeMapping
						.getObjectType(attitude.object_type))) {
			ApiLogger.warn("LikeServiceImpl like object failed, attitude:"
					+ attitude);
			return -1;
		}
		int result = 1;
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		// 当前赞的id
		long attId = 0;
		try {
			if (PullOnOffController.WRITE_INDEX_DB.get()) {
				if(updateDB){
					attId = attitude.id;
					// The DAO takes the like id from the attitude, so old_id is swapped into
					// attitude.id for the delete and attId is restored right after. Code placed
					// between these steps sees the old id.
					if (attitude.old_id > 0) {
						attitude.id = attitude.old_id;
						if (attitudeShardDao.deleteObjectLikedByMe(attitude) > 0){
							counterService.decrCounter(attitude.uid_db,
									CounterType.likeByMeCounter);
						}
					}
					attitude.id = attId;
					// Only a "heart" attitude with isAdd set is stored again; other types just
					// lose the old by-me row.
					if ("heart".equalsIgnoreCase(attitude.type) && isAdd) {
						if (attitudeShardDao.saveObjectLikeByMe(attitude) > 0) {
							counterService.incrCounter(attitude.uid_db,
									CounterType.likeByMeCounter);
						}
					}
				}
				useTime.mark(stamps, AttitudeUtil.isDebug);
				if(updateMc){
					updateByMeCountCache(attitude.uid_db);
					// Built with the three-argument constructor, so the cached item carries no
					// feature bits; likeStatusCache is the path that stores them.
					LikeByMeCacheItem oldLikeByMe = new LikeByMeCacheItem(
							attitude.id, attitude.src_status_id_db,
							attitude.object_type);
					boolean ret = false;
					if (attitude.old_id > 0) { // 先delete老的赞。
						oldLikeByMe.likeId = attitude.old_id;
						ret = likeByCache.deleteFrom(attitude.uid_db, "ulm",
								oldLikeByMe);
						if (AttitudeSwitcherUtil.getAttitudeSecondaryMcqSwitcher().isClose()){
							//从备份数据中也删除点赞
							ret &= deleteFromLikeTailCache(attitude.uid_db, oldLikeByMe);
						}
					}
					if (isAdd && "heart".equalsIgnoreCase(attitude.type)){
						oldLikeByMe.likeId = attitude.id;// 增加赞
						ret = likeByCache.addTo(attitude.uid_db, "ulm", oldLikeByMe);
						if (AttitudeSwitcherUtil.getAttitudeSecondaryMcqSwitcher().isClose()){
							//备份数据中也添加赞
							ret &= addToLikeTailCache(attitude.uid_db, oldLikeByMe);
						}
					}
					// ret ends up as the add result when an add runs, otherwise as the delete
					// result, and &= folds in a tail write only when one happens. A false ret is
					// logged, not returned.
					if (!ret) {
						ApiLogger.warn("update like by me mc fail:key="
								+ attitude.uid_db + ", object="
								+ attitude.src_status_id_db);
					}
				}
				useTime.mark(stamps, AttitudeUtil.isDebug);
			} else {
				result = 0;
			}
		} catch (Throwable e) {
			ApiLogger.error("likeStatus error.", e);
			result = -1;
		}
		useTime.end(stamps, "like", false, AttitudeUtil.isDebug,
				AttitudeUtil.debugLimit);
		return result;
	}

	@Override
	public int likeStatus(Attitude attitude) {
		// DB-only form of likeStatus with no isAdd test: the old by-me row is removed and a
		// "heart" attitude is stored. likeStatusCache is the cache half.
		if (AttitudeSwitcherUtil.getDegradateAttitudeDBAllSwitcher().isOpen()) {
			return -2;
		}
		if (attitude == null || attitude.src_status_id_db <= 0
				|| attitude.uid_db <= 0
				|| StringUtils.isEmpty(ObjectTypeMapping
						.getObjectType(attitude.object_type))) {
			ApiLogger.warn("LikeServiceImpl likeStatus failed, attitude:"
					+ attitude);
			return -1;
		}
		int result = 1;
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			// 当前赞的id
			long attId = attitude.id;
			if (attitude.old_id > 0) {
				attitude.id = attitude.old_id;
				delAndDecrObjectLikeByMe(attitude);
			}
			attitude.id = attId;
			if ("heart".equalsIgnoreCase(attitude.type)) {
				addAndIncrObjectLikeByMe(attitude);
			}

		} else {
			result = 0;
		}
		useTime.end(stamps, "like", false, AttitudeUtil.isDebug,
				AttitudeUtil.debugLimit);
		return result;
	}
	
	@Override
	public int unlikeStatus(Attitude attitude) {
		// Removes only the old_id by-me row; with old_id of 0 or less nothing changes but 1 is
		// still returned. attitude.id keeps old_id after the call.
		if (AttitudeSwitcherUtil.getDegradateAttitudeDBAllSwitcher().isOpen()) {
			return -2;
		}
		if (attitude == null || attitude.src_status_id_db <= 0
				|| attitude.uid_db <= 0
				|| StringUtils.isEmpty(ObjectTypeMapping
						.getObjectType(attitude.object_type))) {
			ApiLogger.warn("LikeServiceImpl unlikeStatus failed, attitude:"
					+ attitude);
			return -1;
		}
		int result = 1;
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			if (attitude.old_id > 0) {
				attitude.id = attitude.old_id;
				delAndDecrObjectLikeByMe(attitude);
			}
		} else {
			result = 0;
		}
		useTime.end(stamps, "like", false, AttitudeUtil.isDebug,
				AttitudeUtil.debugLimit);
		return result;
	}
	/**
	 * 删除旧的ObjectLikeByMe ，减少objectLikedByMe的数量 
	 */
	private void delAndDecrObjectLikeByMe(Attitude attitude){
		if (attitudeShardDao.deleteObjectLikedByMe(attitude) > 0){
			counterService.decrCounter(attitude.uid_db,
					CounterType.likeByMeCounter);
		}
	}
	
	/**
	 * 增加新的ObjectLikeByMe ，增加objectLikedByMe的数量
	 */
	private void addAndIncrObjectLikeByMe(Attitude attitude){
		if (attitudeShardDao.saveObjectLikeByMe(attitude) > 0) {
			counterService.incrCounter(attitude.uid_db,
					CounterType.likeByMeCounter);
		}
	}
	
	@Override
	public void likeStatusCache(Attitude attitude) {
		// Cache half of likeStatus. The item carries attitude.getFlag(), which
		// getLikeStatusByMeCacheItem later filters on. The old like id is removed from the head
		// and tail vectors, then a "heart" attitude is added with no isAdd test.
		if (attitude == null || attitude.src_status_id_db <= 0
				|| attitude.uid_db <= 0
				|| StringUtils.isEmpty(ObjectTypeMapping
						.getObjectType(attitude.object_type))) {
			ApiLogger.warn("LikeServiceImpl likeStatusCache failed, attitude:"
					+ attitude);
			return;
		}
		updateByMeCountCache(attitude.uid_db);
		LikeByMeCacheItem oldLikeByMe = new LikeByMeCacheItem(
				attitude.id, attitude.src_status_id_db,
				attitude.object_type,attitude.getFlag());
		boolean ret = false;
		if (attitude.old_id > 0) { // 先delete老的赞。
			oldLikeByMe.likeId = attitude.old_id;
			ret = likeByCache.deleteFrom(attitude.uid_db, "ulm",
					oldLikeByMe);
			if (AttitudeSwitcherUtil.getAttitudeSecondaryMcqSwitcher().isClose()){
				//从备份数据中也删除点赞
				ret &= deleteFromLikeTailCache(attitude.uid_db, oldLikeByMe);
			}
		}
		if ("heart".equalsIgnoreCase(attitude.type)) {
			oldLikeByMe.likeId = attitude.id;// 增加赞
			ret = likeByCache.addTo(attitude.uid_db, "ulm", oldLikeByMe);
			if (AttitudeSwitcherUtil.getAttitudeSecondaryMcqSwitcher().isClose()){
				//备份数据中也添加赞
				ret &= addToLikeTailCache(attitude.uid_db, oldLikeByMe);
			}
		}
		if (!ret) {
			ApiLogger.warn("update like by me mc fail:key="
					+ attitude.uid_db + ", object="
					+ attitude.src_status_id_db);
		}
	}

	@Override
	public void unlikeStatusCache(Attitude attitude) {
		// With old_id of 0 or less no delete runs, ret stays false and the warning is logged.
		if (attitude == null || attitude.src_status_id_db <= 0
				|| attitude.uid_db <= 0
				|| StringUtils.isEmpty(ObjectTypeMapping
						.getObjectType(attitude.object_type))) {
			ApiLogger.warn("LikeServiceImpl unlikeStatusCache failed, attitude:"
					+ attitude);
			return;
		}
		updateByMeCountCache(attitude.uid_db);
		LikeByMeCacheItem oldLikeByMe = new LikeByMeCacheItem(
				attitude.id, attitude.src_status_id_db,
				attitude.object_type);
		boolean ret = false;
		if (attitude.old_id > 0) { // 先delete老的赞。
			oldLikeByMe.likeId = attitude.old_id;
			ret = likeByCache.deleteFrom(attitude.uid_db, "ulm",
					oldLikeByMe);
			if (AttitudeSwitcherUtil.getAttitudeSecondaryMcqSwitcher().isClose()){
				//从备份数据中也删除点赞
				ret &= deleteFromLikeTailCache(attitude.uid_db, oldLikeByMe);
			}
		}
		if (!ret) {
			ApiLogger.warn("update like by me mc fail:key="
					+ attitude.uid_db + ", object="
					+ attitude.src_status_id_db);
		}
	}

	/**
	 * 添加点赞缓存到尾缓存中
	 * @param uid
	 * @param likeByMe
	 * @return
	 */
	@Override
	public boolean addToLikeTailCache(long uid, LikeByMeCacheItem likeByMe){
		// Returns the cache's addTo result with no switcher test; the callers here apply the
		// secondary MCQ check first.
		return likeByTailCache.addTo(uid, "ulm", likeByMe);
	}

	/**
	 * 从尾缓存中删除点赞
	 * @param uid
	 * @param likeByMe
	 * @return
	 */
	@Override
	public boolean deleteFromLikeTailCache(long uid, LikeByMeCacheItem likeByMe){
		return likeByTailCache.deleteFrom(uid, "ulm", likeByMe);
	}
	

	public AttitudeShardDao getAttitudeShardDao() {
		return attitudeShardDao;
	}

	public void setAttitudeShardDao(AttitudeShardDao attitudeShardDao) {
		this.attitudeShardDao = attitudeShardDao;
	}

	public CounterService getCounterService() {
		return counterService;
	}

	public void setCounterService(CounterService counterService) {
		this.counterService = counterService;
	}

	public CacheAble<String> getByMeCountCache() {
		return byMeCountCache;
	}

	public void setByMeCountCache(CacheAble<String> byMeCountCache) {
		this.byMeCountCache = byMeCountCache;
	}

	public SortedObjectVectorCache<ObjectLikeCacheItem> getObjectLikeListCache() {
		return objectLikeListCache;
	}

	public void setObjectLikeListCache(
			SortedObjectVectorCache<ObjectLikeCacheItem> objectLikeListCache) {
		this.objectLikeListCache = objectLikeListCache;
	}

	public SortedObjectVectorCache<LikeByMeCacheItem> getLikeByCache() {
		return likeByCache;
	}

	public void setLikeByCache(
			SortedObjectVectorCache<LikeByMeCacheItem> likeByCache) {
		this.likeByCache = likeByCache;
	}
	
	public void setLikeByTailCache(
			SortedObjectVectorCache<LikeByMeCacheItem> likeByTailCache) {
		this.likeByTailCache = likeByTailCache;
	}

	public void setLikeExistCache(CacheAble<Boolean> likeExistCache) {
		this.likeExistCache = likeExistCache;
	}

	public void setFriendService(FriendService friendService) {
		this.friendService = friendService;
	}

	public void setStrongTiesService(StrongTiesService strongTiesService) {
		this.strongTiesService = strongTiesService;
	}

	public void setStorageProxyFactory(StorageProxyFactory storageProxyFactory) {
		this.storageProxyFactory = storageProxyFactory;
	}
	
	private static final int BLOOMFILTER_SAVE_DAYS = 380;// bloomfilter只存380天内的攒
	private static final long ONE_DAY_TIME_SECONDS = 86400;
	/**
	 * 380 days of 86400 seconds is 32,832,000 seconds, the age limit used by isMidInOneYear.
	 */
	private static final long ALL_SECONDS_IN_BLOOMFILTER = BLOOMFILTER_SAVE_DAYS * ONE_DAY_TIME_SECONDS;
	private static final long LIKES_EXISTS_BLOOMFILTER_SINCE = 1406822400;//2014-08-01 00:00:00 (UTC+8)
	private static final long EIGHT_HOUR_TIME_SECONDS = 8 * 3600; // UTC+8时区偏移
	private static final long WEIBO_INTI_TIME = 515483463;
	/**
	 * Local-time cutoff for isMidInOneYear: once local now passes it, no mid is rejected for its
	 * age.
	 */
	private static final long BLOOMFILTER_NO_LIMIT_TIME = 1441036800L;

	@Override
	public void writeLikesAndAttitudesToBloomFilter(Attitude attitude) {
		// With the retry switcher open, an exception from the first write is logged and the write
		// is tried once more, and an exception from that second try propagates. A null or negative
		// bfset result is only logged inside the helper and causes no retry.
		if(attitudeObjectToBloomFilterSecondTimeSwitcher.isOpen()){
			try {
				writeLikesAndAttitudesToBloomFilterSecondTime(attitude);
			} catch (Exception e) {
				ApiLogger.warn("LikeServiceImpl.writeLikesAndAttitudesToBloomFilter try second time to set bloomfilter: uid:"+attitude.getAuthorId() + " mid:"+attitude.src_status_id_db,e);
				writeLikesAndAttitudesToBloomFilterSecondTime(attitude);
				ApiLogger.warn("LikeServiceImpl.writeLikesAndAttitudesToBloomFilter try second time success: uid:"+attitude.getAuthorId() + " mid:"+attitude.src_status_id_db);
			}
		}else{
			writeLikesAndAttitudesToBloomFilterSecondTime(attitude);
		}
	}
	
	private void writeLikesAndAttitudesToBloomFilterSecondTime(
			Attitude attitude) {
		// The key is built from the author id and the status id. A null key means invalid input,
		// and an out-of-range mid is skipped with an info log. The shard is picked with the same
		// uid that went into the key.
		if(attitudeObjectToBloomFilterSwitcher.isClose()){
			return;
		}
		if(attitude == null){
			ApiLogger.error("LikeServiceImpl.writeLikesAndAttitudesToBloomFilter attitude is null");
			return;
		}
		long uid = attitude.getAuthorId();
		long mid = attitude.src_status_id_db;
		String key = getBloomFilterKeyFromUidAndMid(uid,mid);
		if(key == null){
			ApiLogger.error("LikeServiceImpl.writeLikesAndAttitudesToBloomFilter cann't get key:"+key+"  attitude.id" + attitude.id + " uid :"+uid + " mid:" + mid);
			return;
		}
		if(key.equals("")){//已经过期，不入bloomfilter
			ApiLogger.info("LikeServiceImpl.writeLikesAndAttitudesToBloomFilter the attitude'mid is more than one year,so skip it  attitude.id" + attitude.id + " uid :"+uid + " mid:" + mid);
			return;
		}
		JedisClient jedisClient = likesAndAttitudesBloomFilterShardingSupport
				.getClient(uid);
		if (jedisClient == null) {
			ApiLogger.error("LikeServiceImpl.writeLikesAndAttitudesToBloomFilter  get jeidclient is null" + "  attitude.id" + attitude.id);
			return;
		}
		Long result = jedisClient.bfset(key);
		
		if(result == null || result < 0){
			ApiLogger.error("LikeServiceImpl.writeLikesAndAttitudesToBloomFilter cann't set bloomfilter : result:"+result+" key:"+key+"   uid :"+uid + "  mid:" + mid + "  attitude.id" + attitude.id);
		}
	}
	
	/**
	 * Messages for the bfmset codes -1, -2 and -3, written back into the caller's map.
	 */
	private static ImmutableMap<Long, String> bloomFilterResultStr = ImmutableMap.of(
			-1L, "最小越界", -2L, "key非法", -3L,"最大越界");
	/**
	 * 处理结果以文字写回mids的value
	 * @param uid
	 * @param mids
	 * @return
	 */
	@Override
	public boolean writeLikesAndAttitudesToBloomFilterByUidAndMid(long uid, Map<Long, String> mids) {
		if(attitudeObjectToBloomFilterSwitcher.isClose()){
			return false;
		}
		// Returns false only for a closed switcher, empty input, a non-positive uid or a missing
		// client. Failures of single keys are reported through the map values, and the call still
		// returns true.
		if(MapUtils.isEmpty(mids) || uid <=0){
			return false;
		}
		List<String> keysL = Lists.newArrayListWithExpectedSize(mids.size());
		Map<String,Long> keysAndMids = Maps.newHashMapWithExpectedSize(mids.size());
		StringBuilder sbForLog = new StringBuilder();
		// Only the values of existing keys are replaced during the loop, which is not a structural
		// change, so the entrySet iteration stays valid.
		for (Map.Entry<Long,String> entry : mids.entrySet()) {
			String key = getBloomFilterKeyFromUidAndMid(uid,entry.getKey());
			if(key == null){
				ApiLogger.error("LikeServiceImpl.writeLikesAndAttitudesToBloomFilter cann't get key:"+key+"  uid:"+uid + "  mid:" + entry.getKey());
				mids.put(entry.getKey(), "key生成有误");
			}else  if(key.equals("")){//已经过期，不入bloomfilter
				ApiLogger.info("LikeServiceImpl.writeLikesAndAttitudesToBloomFilter the attitude'mid is more than one year,so skip it  uid:"+uid + "  mid:"+entry.getKey());
				mids.put(entry.getKey(), "key是规定天数以外的(bloomfilter只存380内的赞的数据)");
			}else{
				keysL.add(key);// 获取的结果跟in的key是对应的。
				keysAndMids.put(key, entry.getKey()); // 通过key找回对应的mid
			}
			sbForLog.append(entry.getKey()).append(",");
		}
		JedisClient jedisClient = likesAndAttitudesBloomFilterShardingSupport.getClient(uid);
		if(jedisClient == null){
			ApiLogger.error("LikeServiceImpl.writeLikesAndAttitudesToBloomFilter  get jeidclient is null" + "  uid:"+uid+"  mids:" + sbForLog.toString());
			return false;
		}
		String []  keys = (String[])keysL.toArray(new String[keysL.size()]);
		// keys holds only the keys that were built, so result i belongs to keys[i], and
		// keysAndMids maps it back to its mid.
		List<Long> resultL = jedisClient.bfmset(keys);
		int len = keys.length;
		for(int i = 0; i < len ; i++ ){//成功的写入修复完成，失败的写入带前缀的原因。
				Long result = resultL.get(i);
				if(result == null){
					mids.put(keysAndMids.get(keys[i]), "jedis拿结果有错误");
				}else if(result < 0){
					ApiLogger.error("LikeServiceImpl.writeLikesAndAttitudesToBloomFilter cann't set bloomfilter : result:"+result+" key:"+keys[i]+"   uid :"+uid + "  mid:" + keysAndMids.get(keys[i]));
					mids.put(keysAndMids.get(keys[i]), "修复失败key:"+bloomFilterResultStr.get(result));
				}else{
					mids.put(keysAndMids.get(keys[i]), "修复完成");
				}
			}
		return true;
}

	@Override
	public String getBloomFilterKeyFromUidAndMid(long uid, long mid) {
		// Returns null for a non-positive uid or an invalid mid, and a blank string when
		// isMidInOneYear rejects the mid. Otherwise the key is a decimal long: the mid's local day
		// number since LIKES_EXISTS_BLOOMFILTER_SINCE in the bits from 51 up, and the low 51 bits
		// of a CRC64 over uid and mid in the bits below.
		if(uid <=0 || !UuidHelper.isValidId(mid)){//非法数值
			return null;
		}
		if(!isMidInOneYear(mid)){//已过期
			return "";
		}
		// Integer division drops the fraction, so a mid at local time
		// LIKES_EXISTS_BLOOMFILTER_SINCE plus 90000 seconds falls on day 1 (90000 / 86400).
		long midDays = (getLocalTime(UuidHelper.getTimeFromId(mid))-LIKES_EXISTS_BLOOMFILTER_SINCE)/(ONE_DAY_TIME_SECONDS);
		// uid and mid are joined as decimal text with no separator; for example uid 12 and mid 345
		// hash the string "12345".
		String unionStr = new String(new StringBuilder(128).append(uid).append(mid));
		long crc64HashResult = CRC64Algorithm.crc64Long(unionStr);

		// 0x7ffffffffffff is 2^51 - 1, which keeps bits 0 to 50. The day number shifted by 51 has
		// 12 bits below the sign bit, so days up to 4095 give a non-negative key; for example day
		// 10 contributes 10 << 51 = 22517998136852480.
		long temp = (crc64HashResult)&0x7ffffffffffffl;//后51位
		long keyJava = (midDays << 51 )|temp;
		
		return keyJava+"";
	}

	/**
	 * mid是否仍在bloomfilter保存的时间范围内
	 * @param mid
	 * @return
	 */
	private boolean isMidInOneYear(long mid) {
		// A mid is rejected only when it is at least ALL_SECONDS_IN_BLOOMFILTER away from now, in
		// either direction, and local now has not passed BLOOMFILTER_NO_LIMIT_TIME. Example: a mid
		// 400 days old is 34,560,000 seconds away, more than 32,832,000, so it is rejected before
		// the cutoff and accepted after it.
		long currTime = System.currentTimeMillis()/1000;
		long midTime = UuidHelper.getTimeFromId(mid);
		if(Math.abs(currTime-midTime) >= ALL_SECONDS_IN_BLOOMFILTER && getLocalTime(currTime) <= BLOOMFILTER_NO_LIMIT_TIME){
			return false;
		}else{
			return true;
		}
		
	}
	
	public static long  getLocalTime(long unixTime){
		// Adds the UTC+8 offset to Unix seconds, so day numbers and the local-time constants above
		// are compared on the same clock.
		return unixTime + EIGHT_HOUR_TIME_SECONDS;
	}

	/**
	 * 把视频微博的赞加入redis list
	 */
	@Override
	public boolean setLikesVideoStatusRedisList(Attitude attitude) {
		// Only statuses with the video bit in their flag are stored, and LikeFilterMeta validation
		// gates the add; the store's own result is returned.
		if (attitude == null || attitude.uid_db <= 0
				|| !StatusFlagUtil.containsFeaturePos(attitude.getFlag(),FeaturePosition.POSITION_VIDEO)) {
			return false;
		}

		LikeFilterMeta meta = new LikeFilterMeta(attitude.src_status_id_db,
				attitude.id);
		if (!meta.isValid()) {
			return false;
		}
		return likeFilterVideoService.add(attitude.uid_db, meta);
	}

	@Override
	public boolean deleteLikesVideoStatusRedisList(Attitude attitude) {
		// Deletes by status id, not by like id. The same video-bit test applies, so an attitude
		// without the bit is never removed here.
		if (attitude == null || attitude.uid_db <= 0
				|| !StatusFlagUtil.containsFeaturePos(attitude.getFlag(),FeaturePosition.POSITION_VIDEO)) {
			return false;
		}
		return likeFilterVideoService.delete(attitude.uid_db, attitude.src_status_id_db);
	}

	@Override
	public Map<Long,Long> getStatusLikeFiter(long uid, int page, int count, long since_id,
			long max_id, int page_action, String feature) {
		// The feature picks the store, and only "3" maps to one; any other feature gives an empty
		// map. The result is a HashMap of likeId to objectId, so the list order is lost.
		if (uid <= 0 || StringUtils.isBlank(feature)) {
			return Maps.newHashMap();
		}
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		LikeFilterBaseService likeFilterService = getLikeFilterServiceBaseFeature(feature);
		if(likeFilterService == null){
			return Maps.newHashMap();
		}
		List<LikeFilterMeta> filterList = null;
		// page_action 1 with max_id > 0 reads scores 0 to max_id in reverse; 2 with since_id > 0
		// reads from since_id upward; anything else pages by index.
		if (page_action == 1 && max_id > 0) {
			filterList = likeFilterService.getWithRevRangeByScore(uid, 0,
					max_id, 0, count);
		} else if (page_action == 2 && since_id > 0) {
			filterList = likeFilterService.getWithRangeByScore(uid, since_id,
					Double.MAX_VALUE, 0, count);
		} else {
			int offset = PageWrapperUtil.getPageOffset(page, count);
			// The range end is inclusive: offset 20 and count 10 read indexes 20 to 29.
			filterList = likeFilterService.getWithRange(uid, offset, offset
					+ count - 1);
		}
		if(filterList == null){
			filterList = Lists.newArrayList();
		}
        Map<Long,Long> result = Maps.newHashMap();		
        for (LikeFilterMeta meta : filterList) {
			result.put(meta.getLikeId(),meta.getObjectId());
        }
        useTime.end(stamps, "getStatusLikeFiter", false,
				AttitudeUtil.isDebug, 100);

		return result;
	}


	/**
	 * 获取  like filter总数
	 */
	@Override
	public long getStatusLikeFiterTotalNumber(long uid, String feature) {
		// Returns 0 for bad input or for a feature that has no store.
		if (uid <= 0 || StringUtils.isBlank(feature)) {
			return 0L;
		}
		LinkedList<Long> stamps = useTime.start(null, AttitudeUtil.isDebug);
		LikeFilterBaseService likeFilterService = getLikeFilterServiceBaseFeature(feature);
		if(likeFilterService == null){
			return 0L;
		}
		long totalNumber = likeFilterService.getTotalNumber(uid);	
        useTime.end(stamps, "getStatusLikeFiterTotalNumber", false,
				AttitudeUtil.isDebug, 100);
		return totalNumber;
	}
	
	
	//根据选择的feature位选择相应使用的likefilter的数据源接口
	private LikeFilterBaseService getLikeFilterServiceBaseFeature(String feature){
		// Blank or unknown features return null, and both callers turn that into an empty result.
		if(StringUtils.isBlank(feature)){
			return null;
		}
		if("3".equals(feature)){//视频
			return likeFilterVideoService;
		}
		return null;
	}

	
}
