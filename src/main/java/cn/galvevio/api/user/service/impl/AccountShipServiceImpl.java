/*
 * Serves a user's receiving-address record through a cache-aside scheme. Reads try the cache
 * first, fall back to the DAO on a miss and store the result back. modifyReceAddrInfo writes
 * through the DAO and then drops the cached entry so the next read reloads it. Both paths build
 * the key with toKeyById, so they must stay in step.
 */
package cn.galvevio.api.user.service.impl;

import cn.galvevio.api.user.UserConstants;
import cn.galvevio.api.user.dao.AccountShipDao;
import cn.galvevio.api.user.model.ReceAddrModel;
import cn.galvevio.api.user.service.AccountShipService;
import cn.galvevio.api.user.util.CommonUtil;

import com.weibo.api.commons.memcache.CacheAble;

public class AccountShipServiceImpl implements AccountShipService {

	private AccountShipDao accountShipDao;

	private CacheAble<String> cacheStorage;

	public void setAccountShipDao(AccountShipDao accountShipDao) {
		this.accountShipDao = accountShipDao;
	}

	public void setCacheStorage(CacheAble<String> cacheStorage) {
		this.cacheStorage = cacheStorage;
	}

	@Override
	public ReceAddrModel getAddrById(long uid) {
		long start = System.currentTimeMillis();
		String key = toKeyById(uid);
		// 缓存
		ReceAddrModel model =  ReceAddrModel.toModel(cacheStorage.get(key));		
		// A miss with no database row still caches an object whose uid is 0, so repeated reads
		// skip the DAO; callers get that placeholder, never null.
		if (model == null) {
			model = getDataFromDb(uid);				
			if (model != null) {
				cacheStorage.set(key, model.toJson());
			} else {
				// 数据库无记录时缓存uid为0的空对象
				model = new ReceAddrModel();
				model.setUid(0);
				cacheStorage.set(key, model.toJson());
			}
		}
		CommonUtil.printTimeLog(start, 1000, this.getClass().getName()+ ".get() , cost time=", 256);
		return model;
	}
	/**
	 * 生成缓存的key
	 * 
	 * @param uid
	 */
	private String toKeyById(long uid) {
		String key = UserConstants.getCacheKey(uid, ".uadr");
		return key;
	}

	/**
	 * 通过DAO层的方法，查出单一用户相应的地址信息。
	 * 
	 * @param uid
	 */
	private ReceAddrModel getDataFromDb(long uid) {
		 ReceAddrModel modelFromDb = accountShipDao.getUserAddrById(uid);
		return modelFromDb;
	}

	@Override
	public boolean modifyReceAddrInfo(long uid, ReceAddrModel model) {
		// The cache key comes from the uid argument, not from the model, so both must name the
		// same user or a stale entry survives the update.
		boolean result = false;
		//更新数据库
		result = accountShipDao.updateUserAddr(model);
		// The entry is dropped only after a successful update; on failure the previously cached
		// value stays in place.
		if(result){
			//清除缓存
			cacheStorage.delete(toKeyById(uid));
		}
		return result;
	}

}
