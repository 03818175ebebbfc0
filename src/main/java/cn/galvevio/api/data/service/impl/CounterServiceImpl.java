/*
 * Serves reads, increments, decrements, sets and deletes for many integer counters kept in
 * Redis-backed storages that are injected through setters. These cover status reposts and
 * comments, per-user activity, groups, close friends, attitudes and pages. Each operation builds a
 * cache key from an id and a StorageAble.Type or CounterType, then calls get, getMulti, incr,
 * decr, set or delete on the storage that holds that type. Status repost and comment counters are
 * split by a since-ID: ids below it are read from counterExtService and the rest from
 * statusCounter, while writes also go to counterExtService. Batch readers turn the returned cache
 * keys back into ids with getSqlKey, and most readers map missing values to a default.
 */
package cn.galvevio.api.data.service.impl;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ApiUtil;
import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.commons.util.UseTimeStasticsMonitor;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.model.CounterType;
import cn.galvevio.api.data.service.CounterExtService;
import cn.galvevio.api.data.service.CounterService;
import cn.galvevio.api.data.service.UserExtInfoService;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.redis.StatusCounterRedisStorage;
import cn.galvevio.api.data.storage.redis.UserCounterRedisStorage;
import cn.galvevio.api.data.utils.CounterFixHelper;

import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CounterServiceImpl implements CounterService {
	/**
	 * Shared by all instances. getMultiUserCounts and getMultiUserCounters1 start it before their
	 * batch reads and end it after building the result, so a thrown exception skips the end call.
	 */
	public final static UseTimeStasticsMonitor dbCounterMonitor = new UseTimeStasticsMonitor("dbCounterMonitor");

    /**
     * Registered once when the class loads and open by default. When it is closed, page-following
     * counts are not read and the default takes their place in getUserCounters and in the batch
     * user readers.
     */
    private static Switcher pageCounterSwitcher = SwitcherManagerFactoryLoader.getSwitcherManagerFactory()
            .getSwitcherManager().registerSwitcher("page.counter.switcher", true);

	/**
	 * Receives the new value after several increments; a replacement set through
	 * setCounterFixHelper is used by every later call.
	 */
	private CounterFixHelper counterFixHelper = new CounterFixHelper();


	/**
	 * Holds per-user counters such as favourites, bi-followers, comments by and to me, mentions,
	 * reposts and secret attentions, plus the CounterType diff and direct-group types.
	 */
	private UserCounterRedisStorage<Integer> apiUserCounter;
	/**
	 * Holds group like and member counts and common comments to me, and receives every CounterType
	 * that getCounterStorage does not route elsewhere.
	 */
	private UserCounterRedisStorage<Integer> apiGroupCounter;
	private UserCounterRedisStorage<Integer> apiGroupMemberReverseCounter;
	/**
	 * Also assigned by setApiGroupCounter, so it points at the group storage unless
	 * setApiCloseFriendCounter runs after that setter.
	 */
	private UserCounterRedisStorage<Integer> apiCloseFriendCounter;
	/**
	 * Holds status, follower and following counts under the counter_user_status,
	 * counter_user_follower and counter_user_following keys.
	 */
	private UserCounterRedisStorage<Integer> apiMainsiteUserCounter;

    /**
     * Upper bound applied to following and page-following counts in the batch user readers only: a
     * stored 4500 is reported there as 3000, while getUserCounters reports it unchanged.
     */
    private static final int ATTENTION_MAX = 3000;

	/**
	 * Holds repost and comment counts for status ids at or above the since-ID.
	 */
	private StatusCounterRedisStorage<Integer> statusCounter;

	private UserExtInfoService userExtInfoService;

	/**
	 * Holds attitude-to-me counts and the attitude CounterTypes that getCounterStorage routes
	 * here.
	 */
	private UserCounterRedisStorage<Integer> attitudeToMeCounter;
	/**
	 * May be left null; the status attitude methods then return 0, false or an empty map without
	 * touching storage. getCounterStorage also returns it for the status attitude and object
	 * CounterTypes.
	 */
	private UserCounterRedisStorage<Integer> attitudeStatusCounterServer;
	 
	private UserCounterRedisStorage<Integer> microContactsTaskCounter;
	private CounterExtService counterExtService;
    /**
     * Holds both page attention and page fans counts, told apart only by key type.
     */
    private UserCounterRedisStorage<Integer> pageAttentionCounter;

	// uid whose follower count is always reported as 0
	private static final long ADJUST_UID = 2635463635L;
	
	public void setApiUserCounter(
			UserCounterRedisStorage<Integer> counter) {
		this.apiUserCounter = counter;
	}
	
	
	public void setStatusCounter(StatusCounterRedisStorage<Integer> counter) {
		this.statusCounter = counter;
	}
	
	public void setUserExtInfoService(UserExtInfoService userExtInfoService) {
		this.userExtInfoService = userExtInfoService;
	}
	
	/**
	 * Also points the close-friend storage at the same instance, so setApiCloseFriendCounter must
	 * run afterwards if close-friend counters need their own storage.
	 */
	public void setApiGroupCounter(UserCounterRedisStorage<Integer> apiGroupCounter) {
		this.apiGroupCounter = apiGroupCounter;
		this.apiCloseFriendCounter=apiGroupCounter;
	}
	
	public void setApiGroupMemberReverseCounter(
			UserCounterRedisStorage<Integer> apiGroupMemberReverseCounter) {
		this.apiGroupMemberReverseCounter = apiGroupMemberReverseCounter;
	}

	public void setApiCloseFriendCounter(
			UserCounterRedisStorage<Integer> apiCloseFriendCounter) {
		this.apiCloseFriendCounter = apiCloseFriendCounter;
	}
	
	public CounterFixHelper getCounterFixHelper() {
		return counterFixHelper;
	}

	public void setCounterFixHelper(CounterFixHelper counterFixHelper) {
		this.counterFixHelper = counterFixHelper;
	}


	public void setApiMainsiteUserCounter(UserCounterRedisStorage<Integer> apiMainsiteUserCounter) {
		this.apiMainsiteUserCounter = apiMainsiteUserCounter;
	}

	public void setMicroContactsTaskCounter(UserCounterRedisStorage<Integer> microContactsTaskCounter) {
		this.microContactsTaskCounter = microContactsTaskCounter;
	}

	public void setPageAttentionCounter(UserCounterRedisStorage<Integer> pageAttentionCounter) {
		this.pageAttentionCounter = pageAttentionCounter;
	}

	public Long getStatusCounterSinceID() {
		// Ids below the returned since-ID count as small and are served by counterExtService
		// instead of statusCounter. When no since-ID is stored, UuidHelper.MIN_VALID_ID is used. For
		// example, id 2999999999999999 is then small and id 3000000000000000 is not.
		return (StatusCounterRedisStorage.getSinceID()==null)?UuidHelper.MIN_VALID_ID:StatusCounterRedisStorage.getSinceID();
	}

	/**
	 * Goes through a static method, so the change is not tied to the injected statusCounter
	 * instance. It moves the split point that isSmallSinceID uses for later calls.
	 */
	public boolean setStatusCounterSinceID(long id) {
		return StatusCounterRedisStorage.setSinceID(id);
	}

	public boolean isAvailable() {
		return true;
	}

	/**
	 * Ids below the since-ID are read from counterExtService and returned as they come. Other ids
	 * read statusCounter, where a missing or negative value becomes statusCounterDefaultValue and
	 * 0 stays 0.
	 */
	@Override
	public Integer getRTCounter(long id) {
		if(isSmallSinceID(id))return counterExtService.getStatusRTCounter(id);
		Integer result= statusCounter.get(
				StorageAble.getCacheKey(id, StorageAble.Type.counter_status_rt));
		return (result!=null&&result>=0 ) ? result : statusCounterDefaultValue;
	}

	/**
	 * Increments counterExtService first for every id, logging and swallowing any failure so the
	 * Redis step still runs. Ids below the since-ID then return the default without touching
	 * statusCounter. Other ids return the new Redis value after counterFixHelper has seen it.
	 */
	public Integer incrRTCounter(long id) {
		try{
			counterExtService.incrRTCounter(id);
		}catch(Exception e){ApiLogger.error("counterService incrRTCounter error, id="+id,e);}
		if(isSmallSinceID(id))return statusCounterDefaultValue;
		Integer result = statusCounter.incr(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_rt));
		counterFixHelper.fixStatusCounter(id, result);
		
		return result;
	}

	/**
	 * Same order as incrRTCounter, but the Redis result is returned without passing through
	 * counterFixHelper.
	 */
	public Integer decrRTCounter(long id) {
		try{
			counterExtService.decrRTCounter(id);
		}catch(Exception e){ApiLogger.error("counterService decrRTCounter error, id="+id,e);}
		if(isSmallSinceID(id))return statusCounterDefaultValue;
		return statusCounter.decr(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_rt));
	}

	/**
	 * Writes both stores for every id, without the since-ID check the increments use, so small ids
	 * also get a Redis value. The return value reflects only the Redis write.
	 */
	public boolean setRTCounter(long id, int count) {
		try{
			counterExtService.setRTCounter(id, count);
		}catch(Exception e){ApiLogger.error("counterService setRTCounter error, id="+id +",value="+count,e);}
		boolean result = statusCounter.set(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_rt),count);
		return result;
	}

	/**
	 * splitIds puts large valid ids in row 0 and the rest in row 1. Row 0 is read in one getMulti
	 * call. Row 1 goes to counterExtService only if it is non-empty, and its entries overwrite any
	 * with the same id. A null reply from counterExtService leaves only the Redis results.
	 */
	public Map<Long, Integer> getRTCounters(long[] ids) {
		long[][] splitedIds=splitIds(ids);
		Map<Long, Integer> result = getRTCountersFromRedis(splitedIds[0]);
		if(splitedIds[1].length>0){
			// Row 1 can also hold ids that UuidHelper.isValidId rejects, so counterExtService
			// receives those too.
			Map<Long, Integer> old=counterExtService.getStatusRTCounters(splitedIds[1]);
			if(old!=null)for(Long id:old.keySet())result.put(id, old.get(id));
		}
		return result;
	}
	
	/**
	 * Builds one key per id in input order and reads them in one getMulti call. Ids that getMulti
	 * leaves out of its map are absent from the result. A null value becomes
	 * statusCounterDefaultValue and any value not above 0 becomes 0, so -2 is reported as 0.
	 */
	public Map<Long, Integer> getRTCountersFromRedis(long[] ids) {
		ArrayList<String> cachekeys = new ArrayList<String>(ids.length);
		for (long id : ids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_rt));
		}

		// An empty ids array still calls getMulti, with an empty key array.
		Map<String, Integer> ret = statusCounter.getMulti(cachekeys.toArray(new String[ids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter==null?statusCounterDefaultValue:((counter>0)?counter:0));
		}

		return result;
	}
	
	/**
	 * Same routing as getRTCounter. For Redis values, null and negatives become the default and 0
	 * stays 0.
	 */
	@Override
	public Integer getCommentCounter(long id) {
		if(isSmallSinceID(id))return counterExtService.getStatusCommentCounter(id);
		Integer result= statusCounter.get(
				StorageAble.getCacheKey(id, StorageAble.Type.counter_status_comment));
		return (result!=null&&result>=0 ) ? (result>0?result:0) : statusCounterDefaultValue;

	}

	/**
	 * Same order as incrRTCounter, using the comment key.
	 */
	public Integer incrCommentCounter(long id) {
		try{
			counterExtService.incrCommentCounter(id);
		}catch(Exception e){ApiLogger.error("counterService incrCommentCounter error, id="+id,e);}
		if(isSmallSinceID(id))return statusCounterDefaultValue;
		
		Integer result= statusCounter.incr(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_comment));
		counterFixHelper.fixStatusCounter(id, result);
		return result;
	}

	/**
	 * Follows decrRTCounter with the comment key; the Redis result is returned without the helper
	 * call.
	 */
	public Integer decrCommentCounter(long id) {
		try{
			counterExtService.decrCommentCounter(id);
		}catch(Exception e){ApiLogger.error("counterService decrCommentCounter error, id="+id,e);}
		if(isSmallSinceID(id))return statusCounterDefaultValue;
		
		Integer result= statusCounter.decr(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_comment));
		return result;
	}

	/**
	 * Like setRTCounter, writes both stores for every id and returns only the Redis result.
	 */
	public boolean setCommentCounter(long id, int count) {
		try{
			counterExtService.setCommentCounter(id, count);
		}catch(Exception e){ApiLogger.error("counterService setCommentCounter error, id="+id +",value="+count,e);}
		boolean result= statusCounter.set(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_comment),count);
		return result;
	}

	/**
	 * Same split and merge as getRTCounters, with the comment key and counterExtService's batch
	 * comment reader.
	 */
	public Map<Long, Integer> getCommentCounters(long[] ids) {
		long[][] splitedIds=splitIds(ids);
		Map<Long, Integer> result = getCommentCountersFromRedis(splitedIds[0]);
		if(splitedIds[1].length>0){
			Map<Long, Integer> old=counterExtService.getStatusCommentCounters(splitedIds[1]);
			if(old!=null)for(Long id:old.keySet())result.put(id, old.get(id));			
		}
		return result;		
	}

	
	/**
	 * Same defaulting as getRTCountersFromRedis: null becomes statusCounterDefaultValue and
	 * anything not above 0 becomes 0.
	 */
	public Map<Long, Integer> getCommentCountersFromRedis(long[] ids) {
		ArrayList<String> cachekeys = new ArrayList<String>(ids.length);
		for (long id : ids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_comment));
		}

		Map<String, Integer> ret = statusCounter.getMulti(cachekeys.toArray(new String[ids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), 
					counter==null?statusCounterDefaultValue:((counter>0)?counter:0));
		}

		return result;
	}


    	


	/**
	 * Returns [reposts, comments]. Small ids get counterExtService's list as is. Other ids take
	 * two separate single reads, each with its own defaulting; both go to statusCounter, although
	 * isSmallSinceID is evaluated again inside them.
	 */
	public List<Integer> getRTCommentCounter(long id) {
		if(isSmallSinceID(id))return counterExtService.getStatusRTCommentCounter(id);
		Integer rt = getRTCounter(id);
		Integer cmt = getCommentCounter(id);
		
		return Arrays.asList(rt,cmt);
	}

	/**
	 * Index 0 of counter must be the repost count and index 1 the comment count; a shorter list
	 * throws. Returns true whatever the two writes report, and each write already goes to both
	 * stores.
	 */
	public boolean setRTCommentCounter(long id, List<Integer> counter) {
		setRTCounter(id, counter.get(0));
		setCommentCounter(id, counter.get(1));
		return true;
	}

	/**
	 * Row 0 ids are read through getRTCommentCounters1 and row 1 ids from counterExtService, which
	 * wins on an id present in both.
	 */
	public Map<Long, List<Integer>> getRTCommentCounters(long[] ids) {
		long[][] splitedIds=splitIds(ids);
		Map<Long, List<Integer>> result = getRTCommentCounters1(splitedIds[0]);
		if(splitedIds[1].length>0){
			Map<Long, List<Integer>> old= counterExtService.getStatusRTCommentCounters(splitedIds[1]);
			if(old!=null)for(Long id:old.keySet())result.put(id, old.get(id));			
		}
		return result;
	}
	@Deprecated
	public Map<Long, List<Integer>> getRTCommentCountersFromIT(long[] ids) {
		// Ignores ids and returns a new empty map.
		Map<Long, List<Integer>> result = new HashMap<Long, List<Integer>>();


		return result;
	}
	/**
	 * Returns a two-row array: row 0 holds ids at or above the since-ID that UuidHelper.isValidId
	 * accepts, and row 1 holds the rest, each in input order with duplicates kept. With a since-ID
	 * of 1000, ids {5, 2000} give row 0 {2000} and row 1 {5} when 2000 is valid; an invalid 3000
	 * would also land in row 1.
	 */
	private long[][] splitIds(long[] ids){
		long[][] result =new long[2][];
		ArrayList<Long> biggers=new ArrayList<Long>();
		ArrayList<Long> smaller=new ArrayList<Long>();
		for(long id:ids)
			if(isSmallSinceID(id)||!UuidHelper.isValidId(id))
				smaller.add(id);
			else biggers.add(id);
		result[0]=ApiUtil.toLongArr(biggers);
		result[1]=ApiUtil.toLongArr(smaller);
		return result;
	}
	/**
	 * Fetches the since-ID anew on each call and adds one to the statusCounter.isSmallSinceID stat
	 * for each small id.
	 */
	private boolean isSmallSinceID(long id){
		boolean result =id<getStatusCounterSinceID();
		if(result)StatLog.inc("statusCounter.isSmallSinceID");
		return result ;
	}
	/**
	 * Reads comment and repost keys for all ids in one getMulti with 2n keys, then looks up each
	 * id by its rebuilt key, so every input id appears in the result. Each list is [reposts,
	 * comments] as stored, so a missing key yields null in the list rather than a default.
	 */
	public Map<Long, List<Integer>> getRTCommentCounters1(long[] ids) {
		ArrayList<String> cachekeys = new ArrayList<String>(ids.length*2);
		for (long id : ids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_comment));
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_rt));
		}

		Map<String, Integer> ret = statusCounter.getMulti(cachekeys.toArray(new String[ids.length*2]));
		
		Map<Long, List<Integer>> result = new HashMap<Long, List<Integer>>();
		for (long id : ids) {
			Integer commentCount = ret.get(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_comment));
			Integer rtCount = ret.get(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_rt));
			result.put(id, Arrays.asList(rtCount, commentCount));
		}
		return result;
	}

	/**
	 * Makes two batch calls, each with its own since-ID split, and pairs the results as [reposts,
	 * comments]. An id absent from either map gets null in that slot.
	 */
	public Map<Long, List<Integer>> getRTCommentCounters2(long[] ids) {
		Map<Long, Integer> rt = getRTCounters(ids);
		Map<Long, Integer> cmt = getCommentCounters(ids);
		
		Map<Long, List<Integer>> result = new HashMap<Long, List<Integer>>();
		for (long id : ids) {
			result.put(id, Arrays.asList(rt.get(id), cmt.get(id)));
		}
		
		return result;
	}
	
	/**
	 * Delegates to the main-site status reader rather than getApiStatusCounter, which reads a
	 * different storage and key.
	 */
	@Override
	public Integer getStatusCounter(long uid) {
		return getApiStatusCounterWithoutSourceLimit(uid);
	}

	/**
	 * Writes nothing and returns userCounterDefaultValue for any uid.
	 */
	public Integer incrStatusCounter(long uid) {
		return userCounterDefaultValue;
	}
	@Override
	public Map<Long, Integer> getStatusCounters(long[] uids) {	
		return getApiStatusCountersWithoutSourceLimit( uids);
	}

	/**
	 * Reads the counter_user_apistatus key from apiUserCounter; null or negative gives the default
	 * and 0 stays 0.
	 */
	@Override
	public Integer getApiStatusCounter(long uid) {
		Integer result = apiUserCounter.get(StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_apistatus));
		return (result!=null&&result>=0 )? result : userCounterDefaultValue;
	}

	/**
	 * Passes the new value to counterFixHelper.fixUserCounter; the matching decrement and set skip
	 * the helper.
	 */
	public Integer incrApiStatusCounter(long uid) {
		Integer result = apiUserCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_apistatus));
		counterFixHelper.fixUserCounter(uid, result);
		return result;
	}

	public boolean setApiStatusCounter(long uid, int count) {
		return apiUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_apistatus), count);
	}

	public Integer decrApiStatusCounter(long uid) {
		return apiUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_apistatus));
	}

	/**
	 * Only null values are defaulted, so a negative stored value is returned as is, unlike the
	 * single read getApiStatusCounter.
	 */
	public Map<Long, Integer> getApiStatusCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long id : uids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_user_apistatus));
		}

		Map<String, Integer> ret = apiUserCounter.getMulti(cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)),
					counter==null?userCounterDefaultValue:counter);
		}
		
		return result;
	}

	@Override
	public Integer getUserFavCounter(long uid) {
		Integer result = apiUserCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_fav));
		return (result!=null&&result>=0 )? result : userCounterDefaultValue;
	}

	public Integer incrUserFavCounter(long uid) {
		Integer result = apiUserCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_fav));
		counterFixHelper.fixUserCounter(uid, result);
		return result;
	}

	public Integer decrUserFavCounter(long uid) {
		return apiUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_fav));
	}

	public boolean setUserFavCounter(long uid, int count) {
		return apiUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_fav), count);
	}

	/**
	 * Same pattern as getApiStatusCounters with the favourites key; negative values pass through.
	 */
	public Map<Long, Integer> getUserFavCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long id : uids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_user_fav));
		}

		Map<String, Integer> ret = apiUserCounter.getMulti(cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)),
					counter==null?userCounterDefaultValue:counter);
		}
		
		return result;
	}
	
	/**
	 * Checks ADJUST_UID before delegating, and getApiFollowersCounter repeats the same check.
	 */
	@Override
	public Integer getFollowersCounter(long uid) {
		if(uid == ADJUST_UID){
			return new Integer(0);
		}
		return getApiFollowersCounter(uid);
	}

	/**
	 * Writes nothing; follower counts change through incrApiFollowersCounter.
	 */
	public Integer incrFollowersCounter(long uid) {
		return userCounterDefaultValue;
	}
	
	/**
	 * Reads the main-site follower key in batch; see getApiFollowersCounters for how ADJUST_UID
	 * and null values come out.
	 */
	public Map<Long, Integer> getFollowersCounters( long[] uids ){
		return getApiFollowersCounters( uids);
	}
	
	@Override
	public Integer getFollowingsCounter(long uid) {
		return getApiFollowingsCounter(uid);
	}

	/**
	 * Writes nothing and returns the default, as incrFollowersCounter does.
	 */
	public Integer incrFollowingsCounter(long uid) {
		return userCounterDefaultValue;
	}
	
	public Map<Long, Integer> getFollowingsCounters(long[] uids) {	
		return getApiFollowingsCounters( uids);
	}
	
	

	/**
	 * Reads the main-site follower key; null or negative gives the default and 0 stays 0.
	 */
	@Override
	public Integer getApiFollowersCounter(long uid) {
		if(uid == ADJUST_UID){
			return new Integer(0);
		}
		Integer result = apiMainsiteUserCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_follower));
		return (result!=null&&result>=0 )? result : userCounterDefaultValue;
	}

	@Override
	public Integer incrApiFollowersCounter(long uid) {
		// Unlike incrApiStatusCounter, the new value is not passed to counterFixHelper.
		return apiMainsiteUserCounter.incr(
						StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_follower));
		
	}

	@Override
	public boolean setApiFollowersCounter(long uid, int count) {
		return apiMainsiteUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_follower), count);
	}

	@Override
	public Integer decrApiFollowersCounter(long uid) {
		return apiMainsiteUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_follower));
	}

	/**
	 * ADJUST_UID is skipped, so it is absent from the result rather than reported as 0. Only the
	 * counter_user_follower keys are sent to storage. Values are put as returned, so a null stays
	 * null and callers such as getMultiUserCounters2 must default it.
	 */
	@Override
	public Map<Long, Integer> getApiFollowersCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		ArrayList<String> correctcachekeys = new ArrayList<String>(uids.length);
		for (long id : uids) {
			if(id == ADJUST_UID){
				continue;
			}
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_user_api_follower));
			correctcachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_user_follower));
		}

		// new String[0] sizes the array from the list, which is one shorter than uids for each
		// ADJUST_UID skipped.
		Map<String, Integer> ret = apiMainsiteUserCounter.getMulti(
				correctcachekeys.toArray(new String[0]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer value = ret.get(key);
			
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), value);
			
		}
		
		return result;
	}

	@Override
	public Integer getApiFollowingsCounter(long uid) {
		Integer result = apiMainsiteUserCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_following));
		return (result!=null&&result>=0 )? result : userCounterDefaultValue;
	}

	@Override
	public Integer incrApiFollowingsCounter(long uid) {
		Integer result = apiMainsiteUserCounter.incr(
						StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_following));
		return result;
	}

	@Override
	public boolean setApiFollowingsCounter(long uid, int count) {
		return apiMainsiteUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_following), count);
	}

	@Override
	public Integer decrApiFollowingsCounter(long uid) {
		return apiMainsiteUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_following));
	}

	/**
	 * Null values become the default; negative values pass through.
	 */
	@Override
	public Map<Long, Integer> getApiFollowingsCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long id : uids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_user_following));
		}

		Map<String, Integer> ret = apiMainsiteUserCounter.getMulti(
				cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter==null?userCounterDefaultValue:counter);
		}
		return result;
	}

	@Override
	public Integer getBiFollowersCounter(long uid) {
		Integer result = apiUserCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_bifollower));
		return (result!=null&&result>=0 )? result : userCounterDefaultValue;
	}

	/**
	 * No counterFixHelper call follows, unlike the favourites and status increments on the same
	 * storage.
	 */
	public Integer incrBiFollowersCounter(long uid) {
		Integer result = apiUserCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_bifollower));
		
		return result;
	}

	public Integer decrBiFollowersCounter(long uid) {
		return apiUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_bifollower));
	}

	public boolean setBiFollowersCounter(long uid, int value) {
		return apiUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_bifollower),value);
	}

	public Map<Long, Integer> getBiFollowersCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long id : uids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_user_bifollower));
		}

		Map<String, Integer> ret = apiUserCounter.getMulti(cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter==null?userCounterDefaultValue:counter);
		}
		
		return result;
	}

	/**
	 * Returns six values in the order status, followers, followings, bi-followers, favourites,
	 * page followings. The status count comes from main-site storage, where a stored 0 shows as
	 * the default. Followings and page followings are not capped at ATTENTION_MAX here, and
	 * ADJUST_UID gets 0 followers through getFollowersCounter.
	 */
	@Override
	public List<Integer> getUserCounters(long uid) {
		Integer statusCount = getStatusCounter(uid);
		Integer followerCount = getFollowersCounter(uid);
		Integer followingCount = getFollowingsCounter(uid);
        // When the switcher is closed, the page attention storage is not read at all.
        Integer pageFollowingCount = pageCounterSwitcher.isOpen() ? getPageAttentionCount(uid) : userCounterDefaultValue;
		Integer biFollowerCount = getBiFollowersCounter(uid);
		Integer userFavCount = getUserFavCounter(uid);

		return Arrays.asList(statusCount, followerCount, followingCount, biFollowerCount, userFavCount, pageFollowingCount);
	}

	/**
	 * Delegates to getMultiUserCounters1, so each uid maps to nine values.
	 */
	@Override
	public Map<Long, List<Integer>> getMultiUserCounters(long[] uids) {
		return getMultiUserCounters1(uids);
	}

    /**
     * Returns four values per uid: status, followers, followings, page followings, with the last
     * two capped at ATTENTION_MAX. Only main-site storage and, when the switcher is open, page
     * attention storage are read, one getMulti each. A duplicate uid maps to one entry, and
     * ADJUST_UID is not special-cased here.
     */
    @Override
    public Map<Long, List<Integer>> getMultiUserCounts(long[] uids) {
        LinkedList<Long> stamps = dbCounterMonitor.start(null, false);
        ArrayList<String> mainsiteCachekeys = getMainSiteKeys(uids);

        Map<String, Integer> mainsiteUserRet = new HashMap<String, Integer>();
        Map<String, Integer> pageAttRet = new HashMap<String, Integer>();
        // When main-site storage is unset or uids is empty, both maps stay empty and every count
        // is the default; page attention is also skipped then, even with the switcher open.
        if (apiMainsiteUserCounter != null && mainsiteCachekeys.size() > 0){
            mainsiteUserRet = apiMainsiteUserCounter.getMulti(mainsiteCachekeys.toArray(new String[0]));
            pageAttRet = pageCounterSwitcher.isOpen() ? getMultiPageAttentionCount(uids) : new HashMap<>();
        }
        Map<Long, List<Integer>> result  = new HashMap<Long, List<Integer>>();
        for (long uid : uids) {
            List<Integer> userCounts = new ArrayList<>();
            int statusCount = getStatusCount(uid, mainsiteUserRet);
            int followerCount = getFollowerCount(uid, mainsiteUserRet);
            int followingCount = getFollowingCount(uid, mainsiteUserRet);
            int pageFollowingCount = getPageFollowingCount(uid, pageAttRet);
			// A stored 3500 becomes 3000; values at or below the cap pass unchanged, negatives
			// included.
			followingCount = followingCount > ATTENTION_MAX ? ATTENTION_MAX : followingCount;
            pageFollowingCount = pageFollowingCount > ATTENTION_MAX ? ATTENTION_MAX : pageFollowingCount;
            userCounts.add(statusCount);
            userCounts.add(followerCount);
            userCounts.add(followingCount);
            userCounts.add(pageFollowingCount);
            result.put(uid,userCounts);
        }
        dbCounterMonitor.end(stamps, null, false, false, 200);
        return result;
    }

	public Map<Long, List<Integer>> getMultiUserCountersFromIT(long[] uids) {
		Map<Long, List<Integer>> result = new HashMap<Long, List<Integer>>();
		// Returns an empty map when userExtInfoService is unset or uids is empty. Each uid gets
		// five values: status, followers, followings, bi-followers (always 0) and favourites, with
		// no page-following slot.
		if(userExtInfoService!=null&&uids.length>0){
			Map<Long,int[]> statusFavCounts = userExtInfoService.getStatusAndFavoriteCountBatch(uids);
			Map<Long,int[]> attFolCounts = userExtInfoService.getFriendsAndFollowersCountBatch(uids);
			for (long uid : uids) {
				// A uid missing from either batch gets 0 for both counts of that batch. In
				// statusFavCounts, index 0 is the status count and index 1 favourites. In
				// attFolCounts, index 0 is the friends (followings) count and index 1 followers.
				int[] sfcounts=statusFavCounts.get(uid);
				int[] facounts=attFolCounts.get(uid);
				Integer statusCount = (sfcounts==null)?0:sfcounts[0];
				Integer userFavCount = (sfcounts==null)?0:sfcounts[1];
				Integer followerCount = (facounts==null)?0:facounts[1];
				Integer followingCount = (facounts==null)?0:facounts[0];
				
				Integer biFollowerCount = 0;
				// ADJUST_UID has its follower slot forced to 0 whatever the batch returned.
				if(uid == ADJUST_UID){
					result.put(uid, Arrays.asList(statusCount,  0, followingCount, biFollowerCount, userFavCount));
				}else{
					List<Integer> countsList = Arrays.asList(statusCount, followerCount, followingCount, biFollowerCount, userFavCount);
					result.put(uid, countsList );
				}
			}
		}
		return result;
	}

    /**
     * Builds nine values per uid in the order status, followers, followings, bi-followers,
     * favourites, secret attentions, comments to me, comments by me, page followings. Main-site
     * keys give the first three and apiUserCounter keys the next five, each fetched in one
     * getMulti. Page followings come last and are read only when the switcher is open; missing
     * values become userCounterDefaultValue.
     */
    public Map<Long, List<Integer>> getMultiUserCounters1(long[] uids) {
        LinkedList<Long> stamps = dbCounterMonitor.start(null, false);
        ArrayList<String> mainsiteCachekeys = getMainSiteKeys(uids);
        ArrayList<String> userBiCachekeys = getApiKeys(uids);

        // Read before, and regardless of, the main-site block below, even for an empty uids array.
        Map<String, Integer> apiUserRet = apiUserCounter.getMulti(userBiCachekeys.toArray(new String[0]));
        Map<String, Integer> mainsiteUserRet = new HashMap<String, Integer>();
        Map<String, Integer> pageAttRet = new HashMap<String, Integer>();
        if (apiMainsiteUserCounter != null && mainsiteCachekeys.size() > 0) {
            mainsiteUserRet = apiMainsiteUserCounter.getMulti(mainsiteCachekeys.toArray(new String[0]));
            pageAttRet = pageCounterSwitcher.isOpen() ? getMultiPageAttentionCount(uids) : new HashMap<>();
        }
        Map<Long, List<Integer>> result = new HashMap<Long, List<Integer>>();
        for (long uid : uids) {
            int statusCount = getStatusCount(uid, mainsiteUserRet);
            int followerCount = getFollowerCount(uid, mainsiteUserRet);
            int followingCount = getFollowingCount(uid, mainsiteUserRet);
            int pageFollowingCount = getPageFollowingCount(uid, pageAttRet);
            // Assigns inside the condition so each key is looked up once: the fetched value is
            // kept unless it is null, and then the default replaces it.
            Integer biFollowerCount = (biFollowerCount = apiUserRet.get(StorageAble
                    .getCacheKey(uid, StorageAble.Type.counter_user_bifollower))) == null ? userCounterDefaultValue : biFollowerCount;

            Integer userFavCount = (userFavCount = apiUserRet.get(StorageAble.getCacheKey(uid,
                    StorageAble.Type.counter_user_fav))) == null ? userCounterDefaultValue : userFavCount;

            Integer userAttentionSecretCount = (userAttentionSecretCount = apiUserRet.get(StorageAble.getCacheKey(uid,
                    StorageAble.Type.counter_user_attention_secret))) == null ? userCounterDefaultValue : userAttentionSecretCount;

            Integer commentToMeCount = (commentToMeCount = apiUserRet.get(StorageAble.getCacheKey(uid,
                    StorageAble.Type.counter_user_comment_to_me))) == null ? userCounterDefaultValue : commentToMeCount;

            Integer commentFromMeCount = (commentFromMeCount = apiUserRet.get(StorageAble.getCacheKey(uid,
                    StorageAble.Type.counter_user_comment_by_me))) == null ? userCounterDefaultValue : commentFromMeCount;

			// Caps followings and page followings at ATTENTION_MAX and turns a negative
			// secret-attention count into 0. Other counts, including a negative comment count,
			// pass unchanged.
			followingCount = followingCount > ATTENTION_MAX ? ATTENTION_MAX : followingCount;
            pageFollowingCount = pageFollowingCount > ATTENTION_MAX ? ATTENTION_MAX : pageFollowingCount;
            userAttentionSecretCount = (userAttentionSecretCount < 0 ? 0 : userAttentionSecretCount);
            result.put(uid, Arrays.asList(statusCount, followerCount, followingCount, biFollowerCount, userFavCount,
                    userAttentionSecretCount, commentToMeCount, commentFromMeCount, pageFollowingCount));
        }
        dbCounterMonitor.end(stamps, null, false, false, 200);
        return result;
    }

    /**
     * Finds a uid in a main-site getMulti result by rebuilding its key, so the key form must match
     * getMainSiteKeys; null becomes the default.
     */
    private int getFollowingCount(long uid, Map<String, Integer> mainsiteUserRet) {
        Integer followingCount;
        followingCount = mainsiteUserRet.get(StorageAble.getCacheKey(uid,
                StorageAble.Type.counter_user_following));
        followingCount = followingCount == null ? userCounterDefaultValue : followingCount;
        return followingCount;
    }

    /**
     * Looks up by cache key to match getMultiPageAttentionCount, whose map is keyed by key strings
     * rather than ids. An empty map, as when the switcher is closed, gives the default.
     */
    private int getPageFollowingCount(long uid, Map<String, Integer> pageAttRet) {
        Integer pageFollowingCount;
        pageFollowingCount = pageAttRet.get(StorageAble.getCacheKey(uid,
                StorageAble.Type.counter_page_att));
        pageFollowingCount = pageFollowingCount == null ? userCounterDefaultValue : pageFollowingCount;
        return pageFollowingCount;
    }

    private int getFollowerCount(long uid, Map<String, Integer> mainsiteUserRet) {
        Integer followerCount;
        followerCount = mainsiteUserRet.get(StorageAble.getCacheKey(uid,
                StorageAble.Type.counter_user_follower));
        followerCount = followerCount == null ? userCounterDefaultValue : followerCount;
        return followerCount;
    }

    private int getStatusCount(long uid, Map<String, Integer> mainsiteUserRet) {
        Integer statusCount;
        statusCount = mainsiteUserRet.get(StorageAble.getCacheKey(uid,
                StorageAble.Type.counter_user_status));
        statusCount = statusCount == null ? userCounterDefaultValue : statusCount;
        return statusCount;
    }

    /**
     * Three keys per uid: status, following and follower. Readers look up by key, so the order
     * here does not affect them.
     */
    private ArrayList<String> getMainSiteKeys(long[] uids) {
        ArrayList<String> mainsiteCachekeys = new ArrayList<String>(uids.length * 3);
        for (long uid : uids) {
            mainsiteCachekeys.add(StorageAble.getCacheKey(uid,
                    StorageAble.Type.counter_user_status));
            mainsiteCachekeys.add(StorageAble.getCacheKey(uid,
                    StorageAble.Type.counter_user_following));
            mainsiteCachekeys.add(StorageAble.getCacheKey(uid,
                    StorageAble.Type.counter_user_follower));
        }
        return mainsiteCachekeys;
    }

    /**
     * Five apiUserCounter keys per uid, one for each field that getMultiUserCounters1 reads from
     * that storage.
     */
    private ArrayList<String> getApiKeys(long[] uids) {
        ArrayList<String> userBiCachekeys = new ArrayList<String>(uids.length * 7);
        for (long uid : uids) {
            userBiCachekeys.add(StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_bifollower));
            userBiCachekeys.add(StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_fav));
            userBiCachekeys.add(StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attention_secret));
            userBiCachekeys.add(StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_to_me));
            userBiCachekeys.add(StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_by_me));
        }
        return userBiCachekeys;
    }

	/**
	 * Six values per uid from six separate batch calls: status, followers, followings,
	 * bi-followers, favourites, secret attentions. Every lookup is defaulted again here, which
	 * covers the null values and the ADJUST_UID gap left by getFollowersCounters.
	 */
	public Map<Long, List<Integer>> getMultiUserCounters2(long[] uids) {
		Map<Long, Integer> statusCounts = getStatusCounters( uids);
		Map<Long, Integer> followerCounts = getFollowersCounters( uids);
		Map<Long, Integer> followingCounts = getFollowingsCounters( uids);
		Map<Long, Integer> biFollowerCounts = getBiFollowersCounters(uids);
		Map<Long, Integer> userFavCounts = getUserFavCounters( uids);
		Map<Long, Integer> userAttentionSecretCounts = getAttentionSecretCounters( uids);

		Map<Long, List<Integer>> result = new HashMap<Long, List<Integer>>();
		for (long uid : uids) {
			Integer statusCount = (statusCounts.get(uid) == null) ? userCounterDefaultValue
					: statusCounts.get(uid);
			Integer followerCount = (followerCounts.get(uid) == null) ? userCounterDefaultValue
					: followerCounts.get(uid);
			Integer followingCount = (followingCounts.get(uid) == null) ? userCounterDefaultValue
					: followingCounts.get(uid);
			Integer biFollowerCount = (biFollowerCounts.get(uid) == null) ? userCounterDefaultValue
					: biFollowerCounts.get(uid);
			Integer userFavCount = (userFavCounts.get(uid) == null) ? userCounterDefaultValue
					: userFavCounts.get(uid);
			Integer userAttentionSecretCount = (userAttentionSecretCounts.get(uid) == null) ? userCounterDefaultValue
					: userAttentionSecretCounts.get(uid);

			result.put(uid, Arrays.asList(statusCount, followerCount,
					followingCount, biFollowerCount, userFavCount,
					userAttentionSecretCount));
		}
		return result;
	}

	/**
	 * Sums comments by me and comments to me, but when either read yields the default the other is
	 * returned alone. For example, 3 by me and 5 to me give 8, while a missing by-me count gives
	 * only the to-me count.
	 */
	public Integer getCommentTimelineCounter(long uid) {
		Integer result=getCommentByMeCounter(uid);
		Integer result2=getCommentToMeCounter(uid);
		if(result==userCounterDefaultValue)return result2;
		if(result2==userCounterDefaultValue)return result;
		return result+result2;
	}

	@Deprecated
	public Map<Long, Integer> getCommentTimelineCounters(long[] uids) {
		// Returns null for any uids, as the other deprecated batch readers below also do.
		return null;
	}

	
	@Override
	public Integer getCommentByMeCounter(long uid) {
		Integer result = apiUserCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_by_me));
		return (result!=null&&result>=0 )? result : userCounterDefaultValue;
	}

	@Deprecated
	public Map<Long, Integer> getCommentByMeCounters(long[] uids) {
		return null;
	}

	/**
	 * Passes the new value to fixUserCounter, as the to-me, friends, mentions, comment-mentions,
	 * repost and secret-attention increments also do.
	 */
	public Integer incrCommentByMeCounter(long uid) {
		Integer result = apiUserCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_by_me));
		
		counterFixHelper.fixUserCounter(uid, result);
		
		return result;
	}

	public Integer decrCommentByMeCounter(long uid) {
		return apiUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_by_me));
	}

	public boolean setCommentByMeCounter(long uid, int value) {
		return apiUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_by_me), value);
	}

	

	@Override
	public Integer getCommentToMeCounter(long uid) {
		Integer result = apiUserCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_to_me));
		return (result!=null&&result>=0 )? result : userCounterDefaultValue;
	}

	@Deprecated
	public Map<Long, Integer> getCommentToMeCounters(long[] uids) {
		return null;
	}

	public Integer incrCommentToMeCounter(long uid) {
		Integer result = apiUserCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_to_me));
		
		counterFixHelper.fixUserCounter(uid, result);
		
		return result;
	}

	public Integer decrCommentToMeCounter(long uid) {
		return apiUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_to_me));
	}

	public boolean setCommentToMeCounter(long uid, int value) {
		return apiUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_to_me), value);
	}

	
	@Override
	public Integer getCommentToMeByFriendsCounter(long uid) {
		Integer result = apiUserCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_to_me_by_friends));
		return (result!=null&&result>=0 )? result : userCounterDefaultValue;
	}

	@Deprecated
	public Map<Long, Integer> getCommentToMeByFriendsCounters(long[] uids) {
		return null;
	}

	public Integer incrCommentToMeByFriendsCounter(long uid) {
		Integer result = apiUserCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_to_me_by_friends));
		
		counterFixHelper.fixUserCounter(uid, result);
		
		return result;
	}

	public Integer decrCommentToMeByFriendsCounter(long uid) {
		return apiUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_to_me_by_friends));
	}

	public boolean setCommentToMeByFriendsCounter(long uid, int value) {
		return apiUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_to_me_by_friends), value);
	}

	
	/**
	 * Subtracts comments from friends from all comments to me. If the total is the default it is
	 * returned at once; if the friends count is the default, the total is returned unchanged. For
	 * example, 10 to me and 4 from friends give 6, while 3 and 5 would go negative and give the
	 * default instead.
	 */
	@Override
	public Integer getCommentToMeByOthersCounter(long uid) {
		Integer result=getCommentToMeCounter(uid);
		if(result==userCounterDefaultValue)return userCounterDefaultValue;
		Integer result2=getCommentToMeByFriendsCounter(uid);
		if(result2==userCounterDefaultValue)return result;

		
		if((result - result2) >= 0) {
			
			return result - result2;
		} else {
			
			return userCounterDefaultValue;
		}
	}

	@Deprecated
	public Map<Long, Integer> getCommentToMeByOthersCounters(long[] uids) {
		return null;
	}

	
	@Override
	public Integer getMentionsCounter(long uid) {
		Integer result = apiUserCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_metions));
		return (result!=null&&result>=0 )? result : userCounterDefaultValue;
	}

	@Deprecated
	public Map<Long, Integer> getMentionsCounters(long[] uids) {
		return null;
	}

	public Integer incrMentionsCounter(long uid) {
		Integer result = apiUserCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_metions));
		
		counterFixHelper.fixUserCounter(uid, result);
		
		return result;
	}

	public Integer decrMentionsCounter(long uid) {
		return apiUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_metions));
	}

	public boolean setMentionsCounter(long uid, int value) {
		return apiUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_metions), value);
	}

	
	@Override
	public Integer getCommentMentionsCounter(long uid) {
		Integer result = apiUserCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_metions));
		return (result!=null&&result>=0 )? result : userCounterDefaultValue;
	}

	@Deprecated
	public Map<Long, Integer> getCommentMentionsCounters(long[] uids) {
		return null;
	}

	public Integer incrCommentMentionsCounter(long uid) {
		Integer result = apiUserCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_metions));
		
		counterFixHelper.fixUserCounter(uid, result);
		
		return result;
	}

	public Integer decrCommentMentionsCounter(long uid) {
		return apiUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_metions));
	}

	public boolean setCommentMentionsCounter(long uid, int value) {
		return apiUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_comment_metions), value);
	}

	

	@Override
	public Integer getRepostByMeCounter(long uid) {
		Integer result = apiUserCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_repost_by_me));
		return (result!=null&&result>=0 )? result : userCounterDefaultValue;
	}

	@Deprecated
	public Map<Long, Integer> getRepostByMeCounters(long[] uids) {
		return null;
	}

	public Integer incrRepostByMeCounter(long uid) {
		Integer result = apiUserCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_repost_by_me));
		
		counterFixHelper.fixUserCounter(uid, result);
		
		return result;
	}

	public Integer decrRepostByMeCounter(long uid) {
		return apiUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_repost_by_me));
	}

	public boolean setRepostByMeCounter(long uid, int value) {
		return apiUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_repost_by_me), value);
	}

	/**
	 * Reads the main-site status key and keeps only positive values, so a stored 0 comes back as
	 * the default.
	 */
	@Override
	public Integer getApiStatusCounterWithoutSourceLimit(long uid) {
			
		Integer result = apiMainsiteUserCounter.get(StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_status));
		return (result!=null&&result>0 )? result : userCounterDefaultValue;

	}

	/**
	 * Same positive-only rule in batch form; ids left out of getMulti's map are absent from the
	 * result.
	 */
	@Override
	public Map<Long, Integer> getApiStatusCountersWithoutSourceLimit(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long id : uids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_user_status));
		}

		Map<String, Integer> ret = apiMainsiteUserCounter.getMulti(
				cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter!=null&&counter>0?counter:userCounterDefaultValue);
		}
		return result;
	}

	@Override
	public Integer incrApiStatusCounterWithoutSourceLimit(long uid) {
		// Writes the same main-site key that getStatusCounter reads, with no counterFixHelper
		// call.
		return apiMainsiteUserCounter.incr(
						StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_status));
		
	}

	@Override
	public Integer decrApiStatusCounterWithoutSourceLimit(long uid) {
		return apiMainsiteUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_status));
	}

	@Override
	public boolean setApiStatusCounterWithoutSourceLimit(long uid, int count) {
		return apiMainsiteUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_status), count);
	}
	/**
	 * Keeps only positive values, so 0 and negatives give the default, whereas
	 * getMultiUserCounters1 turns negatives into 0.
	 */
	public Integer getAttentionSecretCounter(long uid) {
		Integer result = apiUserCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attention_secret));
		return (result!=null&&result>0 )? result : userCounterDefaultValue;
	}

	public Map<Long, Integer> getAttentionSecretCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long id : uids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_user_attention_secret));
		}

		Map<String, Integer> ret = apiUserCounter.getMulti(cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter!=null&&counter>0?counter:userCounterDefaultValue);
		}
		return result;
	}
	
	public Integer incrAttentionSecretCounter(long uid) {
		
		Integer result = apiUserCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attention_secret));
		counterFixHelper.fixUserCounter(uid, result);
		return result;
	}

	public Integer decrAttentionSecretCounter(long uid) {
		return apiUserCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attention_secret));
	}

	public boolean setAttentionSecretCounter(long uid, int count) {
		return apiUserCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attention_secret), count);
	}

	/**
	 * 
	 * 获取群成员喜欢数
	 */
	public Integer getGroupLikeCounter(long groupId) {
		// Keyed by group id in apiGroupCounter; a missing or non-positive value gives the default.
		Integer result = apiGroupCounter.get(
				StorageAble.getCacheKey(groupId, StorageAble.Type.counter_group_like));
		return (result!= null && result > 0 )? result : userCounterDefaultValue;
	}

	public Map<Long, Integer> getGroupLikeCounters(long[] groupIds) {
		ArrayList<String> cachekeys = new ArrayList<String>(groupIds.length);
		for (long id : groupIds) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_group_like));
		}

		Map<String, Integer> ret = apiGroupCounter.getMulti(
				cachekeys.toArray(new String[groupIds.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter != null&&counter>0? counter : userCounterDefaultValue);
		}
		
		return result;
	}

	/**
	 * Passes the new value to fixGroupCounter, as incrGroupMemberCounter also does.
	 */
	public Integer incrGroupLikeCounter(long groupId) {
		Integer result = apiGroupCounter.incr(
				StorageAble.getCacheKey(groupId, StorageAble.Type.counter_group_like));
		
		counterFixHelper.fixGroupCounter(groupId, result);
		
		return result;
	}

	public Integer decrGroupLikeCounter(long groupId) {
		return apiGroupCounter.decr(
				StorageAble.getCacheKey(groupId, StorageAble.Type.counter_group_like));
	}

	public boolean setGroupLikeCounter(long groupId, int count) {
		return apiGroupCounter.set(
				StorageAble.getCacheKey(groupId, StorageAble.Type.counter_group_like), count);
	}
	
	/**
	 * 群成员数
	 */
	public Integer getGroupMemberCounter(long groupId) {
		Integer result = apiGroupCounter.get(
				StorageAble.getCacheKey(groupId, StorageAble.Type.counter_group_member));
		return (result!= null && result > 0 )? result : userCounterDefaultValue;
	}

	public Map<Long, Integer> getGroupMemberCounters(long[] groupIds) {
		ArrayList<String> cachekeys = new ArrayList<String>(groupIds.length);
		for (long id : groupIds) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_group_member));
		}

		Map<String, Integer> ret = apiGroupCounter.getMulti(
				cachekeys.toArray(new String[groupIds.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter != null&&counter>0? counter : userCounterDefaultValue);
		}
		
		return result;
	}

	public Integer incrGroupMemberCounter(long groupId) {
		Integer result = apiGroupCounter.incr(
				StorageAble.getCacheKey(groupId, StorageAble.Type.counter_group_member));
		
		counterFixHelper.fixGroupCounter(groupId, result);
		
		return result;
	}

	public Integer decrGroupMemberCounter(long groupId) {
		return apiGroupCounter.decr(
				StorageAble.getCacheKey(groupId, StorageAble.Type.counter_group_member));
	}

	public boolean setGroupMemberCounter(long groupId, int count) {
		return apiGroupCounter.set(
				StorageAble.getCacheKey(groupId, StorageAble.Type.counter_group_member), count);
	}

	/**
	 * 在我关注的群的数量
	 */
	public void setGroupMemberReverseCounter(long toUid, int flag, Integer count) {
		// The key joins toUid and flag with a dot, so toUid 100 with flag 2 uses "100.2"; each
		// flag value is a separate counter for the same uid.
		apiGroupMemberReverseCounter.set(
				StorageAble.getCacheKey(toUid + "." + flag, StorageAble.Type.counter_group_member_reverse), 
				count);
	}
	
	/**
	 * Returns 0 rather than userCounterDefaultValue when the value is missing or not positive.
	 */
	public Integer getGroupMemberReverseCounter(long toUid, int flag) {
		Integer result = apiGroupMemberReverseCounter.get(
				StorageAble.getCacheKey(toUid + "." + flag, StorageAble.Type.counter_group_member_reverse));
		return (result != null && result > 0) ? result : 0;
	}
	/**
	 * Returns the storage's new value with no clamp or helper call.
	 */
	public Integer incrGroupMemberReverseCounter(long toUid, int flag) {
		return apiGroupMemberReverseCounter.incr(
				StorageAble.getCacheKey(toUid + "." + flag, StorageAble.Type.counter_group_member_reverse));
	}
	
	public Integer decrGroupMemberReverseCounter(long toUid, int flag) {
		return apiGroupMemberReverseCounter.decr(
				StorageAble.getCacheKey(toUid + "." + flag, StorageAble.Type.counter_group_member_reverse));
	}

	public Integer getAttitudeToMeCounter(long uid) {
		// Reads attitudeToMeCounter and keeps only positive values.
		Integer result = attitudeToMeCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attitude_to_me));
		return (result!= null && result > 0 )? result : userCounterDefaultValue;
	}

	public Map<Long, Integer> getAttitudeToMeCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long id : uids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_user_attitude_to_me));
		}

		Map<String, Integer> ret = attitudeToMeCounter.getMulti(
				cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter != null&&counter>0? counter : userCounterDefaultValue);
		}
		
		return result;
	}

	public Integer incrAttitudeToMeCounter(long uid) {
		Integer result = attitudeToMeCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attitude_to_me));
		return result;
	}

	public Integer decrAttitudeToMeCounter(long uid) {
		return attitudeToMeCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attitude_to_me));
	}

	public boolean setAttitudeToMeCounter(long uid, int count) {
		return attitudeToMeCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attitude_to_me), count);
	}

	public Integer getAttitudeToMeOrderByStatusCounter(long uid) {
		Integer result = attitudeToMeCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attitude_to_me_order_by_status));
		return (result!= null && result > 0)? result : userCounterDefaultValue;
	}

	public Map<Long, Integer> getAttitudeToMeOrderByStatusCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long id : uids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_user_attitude_to_me_order_by_status));
		}

		Map<String, Integer> ret = attitudeToMeCounter.getMulti(
				cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter != null&&counter>0? counter : userCounterDefaultValue);
		}
		
		return result;
	}
	public Integer incrAttitudeToMeOrderByStatusCounter(long uid) {
		Integer result = attitudeToMeCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attitude_to_me_order_by_status));
		return result;
	}

	public Integer decrAttitudeToMeOrderByStatusCounter(long uid) {
		return attitudeToMeCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attitude_to_me_order_by_status));
	}

	public boolean setAttitudeToMeOrderByStatusCounter(long uid, int count) {
		return attitudeToMeCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_attitude_to_me_order_by_status), count);
	}

	public Integer getStatusAttitudeCounter(long uid) {
		// Returns 0 when the storage is unset; otherwise only positive values are kept and the
		// rest give the default.
		if(attitudeStatusCounterServer==null)return 0;
		Integer result = attitudeStatusCounterServer.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_status_attitude));
		return (result!= null && result > 0 )? result : userCounterDefaultValue;
	}

	public Map<Long, Integer> getStatusAttitudeCounters(long[] uids) {
		// An unset storage yields an immutable empty map.
		if(attitudeStatusCounterServer==null)return Collections.emptyMap();
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long id : uids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_attitude));
		}

		Map<String, Integer> ret = attitudeStatusCounterServer.getMulti(
				cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)),  counter != null&&counter>0? counter : userCounterDefaultValue);
			
		}
		return result;
	}

	public Integer incrStatusAttitudeCounter(long uid) {
		// This and the next two writers return 0 or false without writing when the storage is
		// unset.
		if(attitudeStatusCounterServer==null)return 0;
		Integer result = attitudeStatusCounterServer.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_status_attitude));
		return result;
	}

	public Integer decrStatusAttitudeCounter(long uid) {
		if(attitudeStatusCounterServer==null)return 0;
		return attitudeStatusCounterServer.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_status_attitude));
	}

	public boolean setStatusAttitudeCounter(long uid, int count) {
		if(attitudeStatusCounterServer==null)return false;
		return attitudeStatusCounterServer.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_status_attitude), count);
	}

	/**
	 * 微群中，统计别人给我评论的条数
	 */
	public Integer getCommonCmtToMeCounter(long uid) {
		// Kept in the group storage even though it is keyed by uid.
		Integer result = apiGroupCounter.get(StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_commoncmt_to_me));
		return (result != null && result > 0 )? result : userCounterDefaultValue;
	}

	public Map<Long, Integer> getCommonCmtToMeCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long id : uids) {
			cachekeys.add(StorageAble.getCacheKey(id, StorageAble.Type.counter_user_commoncmt_to_me));
		}

		Map<String, Integer> ret = apiGroupCounter.getMulti(
				cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter != null&&counter>0? counter : userCounterDefaultValue);
		}
		
		return result;
	}

	public Integer incrCommonCmtToMeCounter(long uid) {
		Integer result = apiGroupCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_commoncmt_to_me));
		return result;
	}

	public Integer decrCommonCmtToMeCounter(long uid) {
		return apiGroupCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_commoncmt_to_me));
	}

	public boolean setCommonCmtToMeCounter(long uid, int count) {
		return apiGroupCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.counter_user_commoncmt_to_me), count);
	}
	public boolean setPickCounter(long mblogid, int count) {

		// No storage backs pick counters: set always reports false, the single read and updates
		// return the default, and the batch read returns an empty map.
		return false;
	}

	public Integer getPickCounter(long mblogid) {

		return userCounterDefaultValue;
	}

	public Integer incrPickCounter(long mblogid) {

		return userCounterDefaultValue;
	}

	public Integer decrPickCounter(long mblogid) {

		return userCounterDefaultValue;
	}

	public Map<Long, Integer> getMultiPickCounter(long[] mblogids) {

		return new HashMap<Long, Integer>();
	}

	public Integer decrCloseFriendCommentToMeCounter(long uid) {

		// The four close-friend counters use apiCloseFriendCounter, which is the group storage
		// unless setApiCloseFriendCounter replaced it after setApiGroupCounter.
		return apiCloseFriendCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_cm_to_me_count));
	}

	public Integer decrCloseFriendDirectCounter(long uid) {

		return apiCloseFriendCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_direct_count));
	}

	public Integer decrCloseFriendMentionToMeCounter(long uid) {

		return apiCloseFriendCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_mt_to_me_count));
	}

	public Integer decrCloseFriendOriginMentionToMeCounter(long uid) {

		return apiCloseFriendCounter.decr(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_omt_to_me_count));
	}

	public Integer getCloseFriendCommentToMeCounter(long uid) {
		// Keeps only positive values and gives the default otherwise, as do the other close-friend
		// readers.
		Integer result = apiCloseFriendCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_cm_to_me_count));
		return (result!=null&&result>0 )? result : userCounterDefaultValue;
	}

	public Map<Long, Integer> getCloseFriendCommentToMeCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long uid : uids) {
			cachekeys.add(StorageAble.getCacheKey(uid, StorageAble.Type.cf_cm_to_me_count));
		}

		Map<String, Integer> ret = apiCloseFriendCounter.getMulti(cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter!=null&&counter>0?counter:userCounterDefaultValue);
		}
		return result;
	}

	public Integer getCloseFriendDirectCounter(long uid) {
		Integer result = apiCloseFriendCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_direct_count));
		return (result!=null&&result>0 )? result : userCounterDefaultValue;
	}

	public Map<Long, Integer> getCloseFriendDirectCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long uid : uids) {
			cachekeys.add(StorageAble.getCacheKey(uid, StorageAble.Type.cf_direct_count));
		}

		Map<String, Integer> ret = apiCloseFriendCounter.getMulti(cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter!=null&&counter>0?counter:userCounterDefaultValue);
		}
		return result;
	}

	public Integer getCloseFriendMentionToMeCounter(long uid) {
		Integer result = apiCloseFriendCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_mt_to_me_count));
		return (result!=null&&result>0 )? result : userCounterDefaultValue;
	}

	public Map<Long, Integer> getCloseFriendMentionToMeCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long uid : uids) {
			cachekeys.add(StorageAble.getCacheKey(uid, StorageAble.Type.cf_mt_to_me_count));
		}

		Map<String, Integer> ret = apiCloseFriendCounter.getMulti(cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter!=null&&counter>0?counter:userCounterDefaultValue);
		}
		return result;
	}

	public Integer getCloseFriendOriginMentionToMeCounter(long uid) {
		Integer result = apiCloseFriendCounter.get(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_omt_to_me_count));
		return (result!=null&&result>0 )? result : userCounterDefaultValue;
	}

	public Map<Long, Integer> getCloseFriendOriginMentionToMeCounters(long[] uids) {
		ArrayList<String> cachekeys = new ArrayList<String>(uids.length);
		for (long uid : uids) {
			cachekeys.add(StorageAble.getCacheKey(uid, StorageAble.Type.cf_omt_to_me_count));
		}

		Map<String, Integer> ret = apiCloseFriendCounter.getMulti(cachekeys.toArray(new String[uids.length]));
		
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter!=null&&counter>0?counter:userCounterDefaultValue);
		}
		return result;
	}

	public Integer incrCloseFriendCommentToMeCounter(long uid) {
		// No helper call follows, unlike the apiUserCounter increments.
		Integer result = apiCloseFriendCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_cm_to_me_count));
		
		
		return result;
	}

	public Integer incrCloseFriendDirectCounter(long uid) {
		Integer result = apiCloseFriendCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_direct_count));
		
		
		return result;
	}

	public Integer incrCloseFriendMentionToMeCounter(long uid) {
		Integer result = apiCloseFriendCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_mt_to_me_count));
		
		
		return result;
	}

	public Integer incrCloseFriendOriginMentionToMeCounter(long uid) {
		Integer result = apiCloseFriendCounter.incr(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_omt_to_me_count));
		
		
		return result;
	}

	public boolean setCloseFriendCommentToMeCounter(long uid, int value) {
		return apiCloseFriendCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_cm_to_me_count), value);
	}

	public boolean setCloseFriendDirectCounter(long uid, int value) {

		return apiCloseFriendCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_direct_count), value);
	}

	public boolean setCloseFriendMentionToMeCounter(long uid, int value) {


		return apiCloseFriendCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_mt_to_me_count), value);
	}

	public boolean setCloseFriendOriginMentionToMeCounter(long uid, int value) {
		return apiCloseFriendCounter.set(
				StorageAble.getCacheKey(uid, StorageAble.Type.cf_omt_to_me_count), value);

	}


	public Integer getCounter(long id, CounterType counterType) {
		// The storage comes from getCounterStorage and the key from the CounterType. The three
		// diff types keep zero and negative values and default only null, so -4 is returned as -4.
		// Every other type, direct-group status included, keeps only positive values.
		Integer result = getCounterStorage(counterType).get(counterType.getCacheKey(id));
		if (counterType.compareTo(CounterType.apiUserDiffFollower) == 0
				|| counterType.compareTo(CounterType.apiUserDiffStatus) == 0
				|| counterType.compareTo(CounterType.apiUserDiffFollowing) == 0) {
            return result == null ? userCounterDefaultValue : result;
        } else {
            return (result != null && result > 0) ? result : userCounterDefaultValue;
        }
	}
	
	/**
	 * Applies the same per-type rule as getCounter to each returned entry; ids left out of
	 * getMulti's map are absent from the result.
	 */
	public Map<Long, Integer> getCounters(long[] ids, CounterType counterType) {
		List<String> cachekeys = counterType.getCacheKeys(ids);
		Map<String, Integer> ret = getCounterStorage(counterType).getMulti(
				cachekeys.toArray(new String[ids.length]));

		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (String key : ret.keySet()) {
			Integer counter = ret.get(key);
            if (counterType.compareTo(CounterType.apiUserDiffFollower) == 0
                    || counterType.compareTo(CounterType.apiUserDiffStatus) == 0
                    || counterType.compareTo(CounterType.apiUserDiffFollowing) == 0) {
                counter = counter == null ? userCounterDefaultValue : counter;
            } else {
                counter = counter == null || counter <= 0 ? userCounterDefaultValue : counter;
            }
			result.put(Long.parseLong(StorageAble.getSqlKey(key)), counter);
		}
		return result;
	}

	public Integer incrCounter(long id, CounterType counterType) {
		// Returns the storage's new value with no clamp or helper call.
		Integer result = getCounterStorage(counterType).incr(counterType.getCacheKey(id));
		return result;
	}

	public Integer decrCounter(long id, CounterType counterType) {
		return getCounterStorage(counterType).decr(counterType.getCacheKey(id));
	}

	public boolean setCounter(long id, int count, CounterType counterType) {
		return getCounterStorage(counterType).set(counterType.getCacheKey(id), count);
	}
    
    /**
     * Removes the key rather than setting it to 0, so later reads see null and get the default, or
     * a negative-tolerant diff type gets the default too.
     */
    public boolean delCounter(long id, CounterType counterType) {
        return getCounterStorage(counterType).delete(counterType.getCacheKey(id));
    }
	
	/**
	 * Routes by type. The three diff types and direct-group status go to apiUserCounter; the
	 * attitude-to-me and like-by-me types go to attitudeToMeCounter; the status attitude and
	 * object types go to attitudeStatusCounterServer; all others go to apiGroupCounter. A new
	 * CounterType not listed here therefore lands in the group storage.
	 */
	private UserCounterRedisStorage<Integer> getCounterStorage(CounterType counterType) {
		if (counterType.compareTo(CounterType.apiUserDiffFollower) == 0
				|| counterType.compareTo(CounterType.apiUserDiffStatus) == 0
				|| counterType.compareTo(CounterType.apiUserDiffFollowing) == 0
				|| counterType.compareTo(CounterType.apiUserDirectGroupStatus) == 0) {
            return apiUserCounter;
        } else if (counterType == CounterType.attitudeToMeCounterByCloseFriends
                || counterType == CounterType.attitudeToMeByFriends
                || counterType == CounterType.attitudeToMeCounterByStrangers
                || counterType == CounterType.attitudeToMeOrderByStatusByCloseFriends
                || counterType == CounterType.attitudeToMeOrderByStatusByFriends
                || counterType == CounterType.attitudeToMeOrderByStatusByStrangers
				|| counterType == CounterType.likeByMeCounter) {
            return attitudeToMeCounter;
        } else if (counterType == CounterType.statusAttitudeByCloseFriends
                || counterType == CounterType.statusAttitudeByFriends
                || counterType == CounterType.statusAttitudeByStranger
                || counterType == CounterType.objectCmtCounter
                || counterType == CounterType.objectStatusCounter) {
            return attitudeStatusCounterServer;
        } else {
            return apiGroupCounter;
        }
	}
	
	public UserCounterRedisStorage<Integer> getAttitudeToMeCounter() {
		return attitudeToMeCounter;
	}

	public void setAttitudeToMeCounter(
			UserCounterRedisStorage<Integer> attitudeToMeCounter) {
		this.attitudeToMeCounter = attitudeToMeCounter;
	}

	public UserCounterRedisStorage<Integer> getAttitudeStatusCounterServer() {
		return attitudeStatusCounterServer;
	}

	public void setAttitudeStatusCounterServer(
			UserCounterRedisStorage<Integer> attitudeStatusCounterServer) {
		this.attitudeStatusCounterServer = attitudeStatusCounterServer;
	}

	/**
	 * Deletes only the Redis key; counterExtService is not touched, unlike setRTCounter.
	 */
	public boolean delRTCounter(long id) {
		return statusCounter.delete(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_rt));
	}

	public boolean delCommentCounter(long id) {
		return statusCounter.delete(StorageAble.getCacheKey(id, StorageAble.Type.counter_status_comment));
	}
	
	public Integer incrMicroContactsTaskCounter(long uid){
		return microContactsTaskCounter.incr(StorageAble.getCacheKey(uid, StorageAble.Type.counter_microcontacts));
				
	}
	
	public Integer decrMicroContactsTaskCounter(long uid){
		return microContactsTaskCounter.decr(StorageAble.getCacheKey(uid, StorageAble.Type.counter_microcontacts));
				
	}
	
	public boolean delMicroContactsTaskCounter(long uid){
		return microContactsTaskCounter.delete(StorageAble.getCacheKey(uid, StorageAble.Type.counter_microcontacts));
				
	}
	
	public boolean setMicroContactsTaskCount(long uid,int count){
		return microContactsTaskCounter.set(StorageAble.getCacheKey(uid, StorageAble.Type.counter_microcontacts),count);
				
	}
	
	/**
	 * Returns the stored value as is, so a missing key gives null rather than a default.
	 */
	public Integer getMicroContactsTaskCount(long uid){
		return microContactsTaskCounter.get(StorageAble.getCacheKey(uid, StorageAble.Type.counter_microcontacts));
				
	}


	/**
	 * The status repost and comment methods need this: reads of small ids go only to it, and every
	 * write calls it first.
	 */
	public void setCounterExtService(CounterExtService counterExtService) {
		this.counterExtService = counterExtService;
	}

	/**
	 * Only null is defaulted; zero and negative values pass through.
	 */
	public Integer getPageAttentionCount(long id) {
		Integer result = pageAttentionCounter.get(StorageAble.getCacheKey(id, StorageAble.Type.counter_page_att));
		if(result == null) {
			return userCounterDefaultValue;
		}
		return result;
	}

	/**
	 * Returns a map keyed by cache key strings, not ids, which is the form getPageFollowingCount
	 * looks up. Null or empty ids, or a null reply from storage, give an empty map, and null
	 * values become the default.
	 */
	public Map<String, Integer> getMultiPageAttentionCount(long[] ids) {
		if(ids == null || ids.length == 0) {
			return new HashMap<>(0);
		}
		String[] keys = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            keys[i] = StorageAble.getCacheKey(ids[i], StorageAble.Type.counter_page_att);
        }
        Map<String, Integer> dataMap = pageAttentionCounter.getMulti(keys);
        if(dataMap == null) {
            return new HashMap<>();
        }
        Map<String, Integer> result = new HashMap<>(dataMap.size());
        for (Map.Entry<String, Integer> entry : dataMap.entrySet()) {
            result.put(entry.getKey(), entry.getValue() == null ? userCounterDefaultValue : entry.getValue());
        }
        return result;
	}

	public boolean setPageAttentionCount(long id, int count) {
		return pageAttentionCounter.set(StorageAble.getCacheKey(id, StorageAble.Type.counter_page_att), count);
	}

	/**
	 * Later reads of this id then get the default.
	 */
	public boolean delPageAttentionCounter(long id) {
		return pageAttentionCounter.delete(StorageAble.getCacheKey(id, StorageAble.Type.counter_page_att));
	}

	public Integer incrPageAttentionCounter(long id) {
		return pageAttentionCounter.incr(StorageAble.getCacheKey(id, StorageAble.Type.counter_page_att));
	}

	public Integer decrPageAttentionCounter(long id) {
		return pageAttentionCounter.decr(StorageAble.getCacheKey(id, StorageAble.Type.counter_page_att));
	}

	/**
	 * Fans counts share the page attention storage under the counter_page_fans key type.
	 */
	public Integer getPageFansCount(long id) {
		Integer result = pageAttentionCounter.get(StorageAble.getCacheKey(id, StorageAble.Type.counter_page_fans));
		if(result == null) {
			return userCounterDefaultValue;
		}
		return result;
	}

	/**
	 * Same shape as getMultiPageAttentionCount: keyed by cache key, with null values defaulted.
	 */
	public Map<String, Integer> getMultiPageFansCount(long[] ids) {
		if(ids == null || ids.length == 0) {
			return new HashMap<>(0);
		}
		String[] keys = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            keys[i] = StorageAble.getCacheKey(ids[i], StorageAble.Type.counter_page_fans);
        }
        Map<String, Integer> dataMap = pageAttentionCounter.getMulti(keys);
        if(dataMap == null) {
            return new HashMap<>();
        }
        Map<String, Integer> result = new HashMap<>(dataMap.size());
        for (Map.Entry<String, Integer> entry : dataMap.entrySet()) {
            result.put(entry.getKey(), entry.getValue() == null ? userCounterDefaultValue : entry.getValue());
        }
        return result;
	}

	public boolean setPageFansCount(long id, int count) {
		return pageAttentionCounter.set(StorageAble.getCacheKey(id, StorageAble.Type.counter_page_fans), count);
	}

	public boolean delPageFansCounter(long id) {
		return pageAttentionCounter.delete(StorageAble.getCacheKey(id, StorageAble.Type.counter_page_fans));
	}

	public Integer incrPageFansCounter(long id) {
		return pageAttentionCounter.incr(StorageAble.getCacheKey(id, StorageAble.Type.counter_page_fans));
	}

	public Integer decrPageFansCounter(long id) {
		return pageAttentionCounter.decr(StorageAble.getCacheKey(id, StorageAble.Type.counter_page_fans));
	}

}
