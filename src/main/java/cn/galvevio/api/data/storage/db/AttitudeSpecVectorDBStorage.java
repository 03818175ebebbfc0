/*
 * Builds sorted id vectors of attitude data from the sharded database, for one key or for a batch,
 * choosing the DAO query by the key's ".vais" or ".vsau" ending. Each path sorts the IdFlag list
 * and converts it with DaoUtil.toSpecVectorItem. The write, delete and CAS methods do no database
 * work.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.dao.AttitudeShardDao;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.InvalidDBAccessException;
import cn.galvevio.api.data.model.DoubleLongitudeVectorItem;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttitudeSpecVectorDBStorage extends StorageAble<DoubleLongitudeVectorItem> {
	/**
	 * Set only through setAttitudeShardDao, and it must be injected before any read.
	 */
	private AttitudeShardDao attitudeShardDao;

	/**
	 * The SQL key is parsed with 0 as the fallback, so a non-numeric, zero or negative key gives
	 * null with a warning. An unknown ending throws IllegalArgumentException, unlike getMulti,
	 * which swallows it.
	 */
	@Override
	public DoubleLongitudeVectorItem get(String key) {
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(32).append("Load DlVector from db, key=").append(key));
		}
		String sqlKey = getSqlKey(key);
		long sqlKeyLong = Util.convertLong(sqlKey, 0);
		if (sqlKeyLong < 1) {
			ApiLogger.warn(new StringBuilder(32)
					.append("Warn: Attitude SpecVectorItem sql key is not positive:")
					.append(key));
			return null;
		}
		List<IdFlag> idflags = null;
		// Single lookups cap each list at Constants.MAX_SPEC_VECTOR_SIZE, while the batch path
		// uses Constants.MAX_RETURN_COUNT.
		if (key.endsWith(".vais")) {
			idflags = attitudeShardDao.getTimelineOrderByStatusId(sqlKeyLong,
					Constants.MAX_SPEC_VECTOR_SIZE);
		} else if (key.endsWith(".vsau")) {
			idflags = attitudeShardDao.getStatusAttitudeUid(sqlKeyLong, 0,
					Constants.MAX_SPEC_VECTOR_SIZE);
		} else {
			throw new IllegalArgumentException(new StringBuilder(32)
					.append("Error: in SpecVectorDBStorage, unknow key:")
					.append(key).toString());
		}
		// Sorting by IdFlag's natural order gives the vector conversion ordered input.
		Collections.sort(idflags);
		return DaoUtil.toSpecVectorItem(idflags, false);
	}

	public CasValue<DoubleLongitudeVectorItem> getCas(String key) {
		return null;
	}

	/**
	 * The first key's ending and suffix decide the query for every key. Any exception is logged
	 * and turned into null, so one failing id loses the whole batch. This includes an unknown
	 * ending and keys[0] on an empty array.
	 */
	@Override
	public Map<String, DoubleLongitudeVectorItem> getMulti(String[] keys) {
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(128)
					.append("Load attitude specvectors frm db, keys=")
					.append(Arrays.asList(keys)));
		}
		try {
			String[] sqlKeys = getSqlKeys(keys);
			String keySuffix = getKeySuffix(keys[0]);
			int count = Constants.MAX_RETURN_COUNT;
			if (keys[0].endsWith(".vais")) {
				return getMultiAttitudeIdsIn(sqlKeys, count, keySuffix);
			} else if (keys[0].endsWith(".vsau")) {
				return getMultiAttitudeIdsOfStatus(sqlKeys, count, keySuffix);
			} else {
				throw new IllegalArgumentException(
						"Error: unsupport type for get vectorItem, keys="
								+ Arrays.asList(keys));
			}
		} catch (Exception e) {
			ApiLogger.error(
					new StringBuffer(64).append("Error: when load vector, keys=")
							.append(keys), e);
		}
		return null;
	}

	@Override
    public boolean set(String key, DoubleLongitudeVectorItem value) {
	    return true;
	}

	@Override
	public boolean set(String key, DoubleLongitudeVectorItem value, Date expdate) {
		return true;
	}

	public boolean setCas(String key, CasValue<DoubleLongitudeVectorItem> value) {
		return true;
	}

	public boolean setCas(String key, CasValue<DoubleLongitudeVectorItem> value, Date expdate) {
		return true;
	}

	@Override
	public boolean delete(String key) {
		return true;
	}

	private Map<String, DoubleLongitudeVectorItem> getMultiAttitudeIdsIn(String[] uids, int count,
			String keySuffix) throws InvalidDBAccessException {
		Map<String, DoubleLongitudeVectorItem> results = new HashMap<String, DoubleLongitudeVectorItem>();
		// Ids that are non-positive or cannot be parsed are skipped and left out of the map.
		// Entries are keyed by the parsed number, so "007" becomes "7" followed by the suffix.
		for (String uidStr : uids) {
			long uid = Util.convertLong(uidStr, 0);
			if (uid > 0) {
				List<IdFlag> idflags = attitudeShardDao.getTimelineOrderByStatusId(uid, count);
				Collections.sort(idflags);
				results.put(uid + keySuffix, DaoUtil.toSpecVectorItem(idflags, false));
			}
		}
		return results;
	}

	private Map<String, DoubleLongitudeVectorItem> getMultiAttitudeIdsOfStatus(String[] mids,
			int count, String keySuffix) throws InvalidDBAccessException {
		Map<String, DoubleLongitudeVectorItem> results = new HashMap<String, DoubleLongitudeVectorItem>();
		// Unlike the method above, entries are keyed by the original string, so "007" stays "007"
		// followed by the suffix.
		for (String mid : mids) {
			long id = Util.convertLong(mid, 0);
			if (id > 0) {
				List<IdFlag> idflags = attitudeShardDao.getStatusAttitudeUid(id, 0, count);
				Collections.sort(idflags);
				results.put(mid + keySuffix, DaoUtil.toSpecVectorItem(idflags, false));
			}
		}
		return results;
	}
	
	public AttitudeShardDao getAttitudeShardDao() {
		return attitudeShardDao;
	}

	public void setAttitudeShardDao(AttitudeShardDao attitudeShardDao) {
		this.attitudeShardDao = attitudeShardDao;
	}
	
}
