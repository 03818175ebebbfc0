package cn.galvevio.api.data.util.top;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.model.VectorItem;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.StorageProxy;

import java.util.Date;

/**
 * Adds or removes one id in a cached id vector by compare-and-set, so concurrent updates of the
 * same vector do not overwrite each other.
 */
public class CacheVectorItemUtil {

	private static final int CAS_TRIES = 5;

	/**
	 * The vector is read with its cas number (loaded through the proxy's DB layer when it is not
	 * cached), the id added (isAdd) or removed, and written back if nobody changed it meanwhile,
	 * else read and tried again. Returns the vector written, or null when no try succeeded.
	 */
	public static VectorItem casVectorItem(StorageProxy<VectorItem> proxy, StorageAble.Type type, String key, long id,
			Date exptime, boolean isAdd) {
		for (int i = 0; i < CAS_TRIES; i++) {
			VectorItem vector = proxy.getIfAvailable(key);
			if (vector == null) {
				vector = proxy.getNotSetBack(key);
			}
			if (vector == null) {
				vector = new VectorItem();
			}
			if (isAdd) {
				vector.addItem(id);
			} else {
				vector.deleteItem(id);
			}
			if (proxy.cas(key, vector, exptime)) {
				return vector;
			}
		}
		ApiLogger.warn(new StringBuilder(64).append("casVectorItem failed, type=").append(type).append(", key=").append(key)
				.append(", id=").append(id).append(", isAdd=").append(isAdd));
		return null;
	}
}
