/*
 * Reads, writes and deletes long text content slices as byte arrays through ContentSliceDao, keyed
 * by the long id getSqlKey takes from .cclp keys. get, getMulti, set and delete check the key, map
 * it to an id and call the DAO. The CAS methods and the timed set do nothing, returning null or
 * false.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.dao.ContentSliceDao;
import cn.galvevio.api.data.model.LongTextContentPBUtil;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class ContentSliceDBStorage extends StorageAble<byte[]> {

	private ContentSliceDao contentSliceDao;

	public void setContentSliceDao(ContentSliceDao contentSliceDao) {
		this.contentSliceDao = contentSliceDao;
	}

	@Override
	public byte[] get(String key) {
		if (StringUtils.isBlank(key)) {
			ApiLogger.warn("ContentSliceDBStorage get key is Blank!");
			return null;
		}
		String sqlKey = this.getSqlKey(key);
		// A "0" id is treated as no id, so get returns null without a DAO call.
		if ("0".equals(sqlKey)) {
			ApiLogger.warn(new StringBuilder(64).append("Warn: ContentSliceDBStorage content sql key is zero:").append(key));
			return null;
		}

		byte[] result = null;
		// Any suffix other than .cclp throws, so only content-slice keys may be routed here.
		if (key.endsWith(".cclp")) {
			result = contentSliceDao.get(Util.convertLong(sqlKey));
		} else {
			throw new IllegalArgumentException("Error: unsupport type for get content, key=" + key);
		}

		return result;
	}

	public CasValue<byte[]> getCas(String key) {
		return null;
	}

	@Override
	public Map<String, byte[]> getMulti(String[] keys) {
		if (ArrayUtils.isEmpty(keys)) {
			ApiLogger.warn("ContentSliceDBStorage getMulti keys is empty!");
			return null;
		}

		String[] sqlKeys = this.getSqlKeys(keys);
		Map<String, byte[]> result = new HashMap<String, byte[]>();
		// Only the first key's suffix is checked; the DAO map is keyed by long id and mapped back
		// to each caller key.
		if (keys[0].endsWith(".cclp")) {
			Map<Long, byte[]> daoMap = contentSliceDao.getMulti(ArrayUtil.toRawLongArr(sqlKeys));
			for (String key : keys) {
				String sqlKey = this.getSqlKey(key);
				// The DAO gives null, not an empty map, when no key holds a valid id.
				byte[] value = daoMap == null ? null : daoMap.get(Util.convertLong(sqlKey));
				// Empty arrays are dropped as well as nulls, so a missing key means no content.
				if (ArrayUtils.isNotEmpty(value)) {
					result.put(key, value);
				}
			}
		} else {
			throw new IllegalArgumentException("Error: unsupport type for get content, keys=" + Arrays.asList(keys));
		}

		return result;
	}

	/**
	 * CAS and timed writes are not supported and report failure.
	 */
	public boolean setCas(String key, CasValue<byte[]> value) {
		return false;
	}

	@Override
	public boolean set(String key, byte[] value, Date expdate) {
		return false;
	}

	public boolean setCas(String key, CasValue<byte[]> value, Date expdate) {
		return false;
	}

	@Override
	public boolean set(String key, byte[] value) {
		// Rejects a blank key or empty value. The log tries to decode the value for context and,
		// if decoding throws, logs a shorter message; false is returned either way.
		if (StringUtils.isBlank(key) || ArrayUtils.isEmpty(value)) {
			try {
				ApiLogger.warn(new StringBuilder().append("ContentSliceDBStorage set fail, mid or content is error, key=\t")
						.append(key).append("\t").append("content=").append("\t")
						.append(LongTextContentPBUtil.parseFromPB(value).toJson()).toString());
			} catch (Exception e) {
				ApiLogger.warn("ContentSliceDBStorage set fail, mid=" + key);
			}
			return false;
		}
		String sqlKey = this.getSqlKey(key);

		boolean result = false;
		// The result is whatever the DAO save reports.
		if (key.endsWith(".cclp")) {
			result = contentSliceDao.save(Util.convertLong(sqlKey), value);
		} else {
			throw new IllegalArgumentException("Error: unsupport type for get content, key=" + key);
		}
		return result;
	}

	@Override
	public boolean delete(String key) {
		if (StringUtils.isBlank(key)) {
			ApiLogger.warn("ContentSliceDBStorage delete content fail,key is blank");
			return false;
		}

		String sqlKey = this.getSqlKey(key);

		boolean result = false;
		if (key.endsWith(".cclp")) {
			result = contentSliceDao.delete(Util.convertLong(sqlKey));
		} else {
			throw new IllegalArgumentException("Error: unsupport type for get content, key=" + key);
		}
		return result;
	}

}
