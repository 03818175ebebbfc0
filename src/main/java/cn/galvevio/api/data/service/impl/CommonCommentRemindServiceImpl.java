/*
 * Records a comment reminder for a user and status until the next local midnight. remind builds a
 * key from uid and statusId and returns false when the cache already holds a reminder. Otherwise
 * it stores "1" with that expiry and returns the storage's result.
 */
package cn.galvevio.api.data.service.impl;

import cn.galvevio.api.data.service.CommonCommentRemindService;
import cn.galvevio.api.data.storage.StorageAble;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class CommonCommentRemindServiceImpl implements CommonCommentRemindService {

	private StorageAble<String> commonCmtRemindCacheStorage;

	@Override
	public boolean remind(long uid, long statusId) {
		String key = getKey(uid, statusId);

		if (isAlreadyRemind(key)) {
			return false;
		}

		Date expire = getExpire();
		return commonCmtRemindCacheStorage.set(key, "1", expire);
	}

	private boolean isAlreadyRemind(String key) {
		String value = commonCmtRemindCacheStorage.get(key);
		// Any non-blank cached value counts as already reminded, not just "1"; null or blank means
		// no reminder yet.
		if (!StringUtils.isBlank(value)) {
			return true;
		}

		return false;
	}

	/**
	 * Start of tomorrow in the local time zone; the deprecated Date constructor rolls over day
	 * overflow, so 31 Jan gives 1 Feb 00:00.
	 */
	private Date getExpire() {
		Date date = new Date();
		@SuppressWarnings("deprecation")
		Date expireDate = new Date(date.getYear(), date.getMonth(),
				date.getDate() + 1);
		return expireDate;
	}

	private String getKey(long uid, long statusId) {
		String key = uid + "_" + statusId;
		key = StorageAble.getCacheKey(key, StorageAble.Type.common_cmt_remind);
		return key;
	}

	public StorageAble<String> getCommonCmtRemindCacheStorage() {
		return commonCmtRemindCacheStorage;
	}

	public void setCommonCmtRemindCacheStorage(
			StorageAble<String> commonCmtRemindCacheStorage) {
		this.commonCmtRemindCacheStorage = commonCmtRemindCacheStorage;
	}

}
