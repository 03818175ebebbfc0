/*
 * Lists counter kinds and binds each to its own StorageAble.Type. Callers use the storage type to
 * turn object or user ids into cache keys through StorageAble.getCacheKey. The constants fall into
 * groups: unread attitude counters split by friends, close friends and strangers; per-status
 * attitude counts; user diff and direct-group counters; and per-object comment and status
 * counters. getCacheKeys maps an id array to keys in input order.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.data.storage.StorageAble;

import java.util.ArrayList;
import java.util.List;

public enum CounterType {
	
	  // 未读数相关
	  attitudeToMeByFriends(StorageAble.Type.counter_user_attitude_to_me_by_friends),
	  attitudeToMeCounterByCloseFriends(StorageAble.Type.counter_user_attitude_to_me_by_cf),
	  attitudeToMeCounterByStrangers(StorageAble.Type.counter_user_attitude_to_me_by_strangers),
	  attitudeToMeOrderByStatusByFriends(StorageAble.Type.counter_user_attitude_to_me_order_by_status_by_friends),
	  attitudeToMeOrderByStatusByCloseFriends(StorageAble.Type.counter_user_attitude_to_me_order_by_status_by_cf),
	  attitudeToMeOrderByStatusByStrangers(StorageAble.Type.counter_user_attitude_to_me_order_by_status_by_strangers),

	  likeByMeCounter(StorageAble.Type.vector_uid_like_by_me_count),          // attitude like 的收藏数
	
	  // 业务数相关
	  statusAttitudeByFriends(StorageAble.Type.counter_status_attitude_by_friends),
	  statusAttitudeByCloseFriends(StorageAble.Type.counter_status_attitude_by_cf) ,
	  statusAttitudeByStranger(StorageAble.Type.counter_status_attitude_by_strangers),
	  
	  apiUserDiffStatus(StorageAble.Type.counter_user_diff_status),
	  apiUserDiffFollower(StorageAble.Type.counter_user_diff_follower),
	  apiUserDiffFollowing(StorageAble.Type.counter_user_diff_following),
	  apiUserDirectGroupStatus(StorageAble.Type.counter_user_direct_group_status)     ,
	
	//一条微博的各种属性计数器
	objectCmtCounter(StorageAble.Type.counter_object_comment),
	objectStatusCounter(StorageAble.Type.counter_object_status);
  
	/**
	 * Fixed per constant, and the only input to the key besides the id.
	 */
	private StorageAble.Type storageType;
	CounterType(StorageAble.Type storageType) {
		this.storageType = storageType; 
	}
	
	public String getCacheKey(long id) {
		return StorageAble.getCacheKey(id, this.storageType);
	}
	
	/**
	 * Null or empty input gives an empty list, never null. Otherwise there is one key per id in
	 * input order, and a repeated id gives a repeated key.
	 */
	public List<String> getCacheKeys(long[] ids) {
		List<String> result = new ArrayList<String>();
		if (ids == null || ids.length == 0) return result;
		for(long id : ids) {
			result.add(getCacheKey(id));
		}
		return result;
	}
}
