/*
 * Holds three storage proxies injected by setters. Through the mapping proxy alone, it converts
 * between numeric status ids and their mid strings. Each lookup builds its key with
 * StorageAble.getCacheKey, so id 123 with Type mapping_id_mid_comment reads "123.mi2mc", and the
 * caller's Type picks which mapping is read. The batch methods issue one getMulti call and drop
 * any input with no stored value.
 */
package cn.galvevio.api.data.service.impl;

import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.model.VectorItem;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.StorageProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the status-like services: their content and vector storages, and the id/mid maps read
 * through the mapping storage (keys "id.suffix" of the mapping type).
 */
public class BaseStatusService {

	protected StorageProxy<byte[]> commentContentStorageProxy;

	protected StorageProxy<VectorItem> vector3StorageProxy;

	protected StorageProxy<String> mappingStorageProxy;

	public void setCommentContentStorageProxy(StorageProxy<byte[]> commentContentStorageProxy) {
		this.commentContentStorageProxy = commentContentStorageProxy;
	}

	public void setVector3StorageProxy(StorageProxy<VectorItem> vector3StorageProxy) {
		this.vector3StorageProxy = vector3StorageProxy;
	}

	public void setMappingStorageProxy(StorageProxy<String> mappingStorageProxy) {
		this.mappingStorageProxy = mappingStorageProxy;
	}

	/**
	 * Returns the stored string as the proxy gives it, without conversion.
	 */
	public String getBaseStatusMidById(long id, StorageAble.Type type) {
		return mappingStorageProxy.get(StorageAble.getCacheKey(id, type));
	}

	/** 0 when the mid is not known. */
	public long getBaseStatusIdByMid(String mid, StorageAble.Type type) {
		return Util.convertLong(mappingStorageProxy.get(StorageAble.getCacheKey(mid, type)), 0L);
	}

	/**
	 * keys[i] is built from ids.get(i), so the same index pairs each key back with its id;
	 * repeated ids collapse into one map entry.
	 */
	public Map<Long, String> getBaseStatusMidsByIds(List<Long> ids, StorageAble.Type type) {
		String[] keys = new String[ids.size()];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = StorageAble.getCacheKey(ids.get(i), type);
		}
		Map<String, String> values = mappingStorageProxy.getMulti(keys);
		Map<Long, String> result = new HashMap<Long, String>();
		for (int i = 0; i < keys.length; i++) {
			if (values.get(keys[i]) != null) {
				result.put(ids.get(i), values.get(keys[i]));
			}
		}
		return result;
	}

	/**
	 * Same shape as the method above, in the other direction. Each stored value is parsed with the
	 * one-argument Util.convertLong, unlike the 0L default used for a single mid.
	 */
	public Map<String, Long> getBaseStatusIdsByMids(List<String> mids, StorageAble.Type type) {
		String[] keys = new String[mids.size()];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = StorageAble.getCacheKey(mids.get(i), type);
		}
		Map<String, String> values = mappingStorageProxy.getMulti(keys);
		Map<String, Long> result = new HashMap<String, Long>();
		for (int i = 0; i < keys.length; i++) {
			if (values.get(keys[i]) != null) {
				result.put(mids.get(i), Util.convertLong(values.get(keys[i])));
			}
		}
		return result;
	}
}
