/*
 * Loads sorted attitude id vectors from the sharded database, for single keys or batches, mapping
 * each key ending to a DAO query and a filter. get handles five endings and getMulti only three.
 * Every path sorts the IdFlag list and converts it with DaoUtil.toVectorItemWithIdFlags. The
 * write, delete and CAS methods do no database work.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.AttitudeFilter;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.dao.AttitudeShardDao;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.InvalidDBAccessException;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.model.VectorItem;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttitudeVectorDBStorage extends StorageAble<VectorItem> {
	/**
	 * Injected only through setAttitudeShardDao, and it must be set before any read.
	 */
	private AttitudeShardDao attitudeShardDao;

	/**
	 * Keys that parse to a number below 1 give null with a warning. Otherwise each ending selects
	 * either a timeline filter or the per-status query, all capped at Constants.MAX_RETURN_COUNT.
	 * An unknown ending throws IllegalArgumentException.
	 */
	@Override
	public VectorItem get(String key) {
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(32)
					.append("Load attitude vector frm db, key=").append(key));
		}
		String sqlKey = getSqlKey(key);
		long sqlKeyLong = Util.convertLong(sqlKey, 0);
		if (sqlKeyLong < 1) {
			ApiLogger.warn(new StringBuilder(32)
					.append("Warn: Attitude VectorItem sql key is not positive:")
					.append(key));
			return null;
		}
		List<IdFlag> ids = null;
		// ".vaix" uses no filter and ".vai" uses the CLOSE_FRIENDS filter. The other timeline
		// cases differ only in the filter they pass.
		if (key.endsWith(".vaix")) {
			ids = attitudeShardDao.getTimelineExt(sqlKeyLong, AttitudeFilter.NONE, 0, 0, 0,
					Constants.MAX_RETURN_COUNT);
		} else if (key.endsWith(".vai")) {
			ids = attitudeShardDao.getTimelineExt(sqlKeyLong, AttitudeFilter.CLOSE_FRIENDS, 0, 0, 0,
					Constants.MAX_RETURN_COUNT);
		} else if (key.endsWith(".vsa")) {
			ids = attitudeShardDao.getStatusAttitudeUid(sqlKeyLong, 0, Constants.MAX_RETURN_COUNT);
		} else if(key.endsWith(".vca")) {
		    ids = attitudeShardDao.getTimelineExt(sqlKeyLong, AttitudeFilter.COMMENT, 0, 0, 0, Constants.MAX_RETURN_COUNT);
		} else if(key.endsWith(".voa")) {
		    ids = attitudeShardDao.getTimelineExt(sqlKeyLong, AttitudeFilter.OBJECT, 0, 0, 0, Constants.MAX_RETURN_COUNT);
		} else {
			throw new IllegalArgumentException(
					"Error: unsupport type for get attitude vectorItem, key="
							+ key);
		}
		// IdFlag natural order is applied before conversion.
		Collections.sort(ids);
		return DaoUtil.toVectorItemWithIdFlags(ids);
	}

	public CasValue<VectorItem> getCas(String key) {
		return null;
	}

	/**
	 * Only the first key's ending is examined, and only ".vaix", ".vai" and ".vsa" are served.
	 * Batches ending in ".vca" or ".voa" hit the IllegalArgumentException, which the second catch
	 * turns into null like every other failure.
	 */
	@Override
	public Map<String, VectorItem> getMulti(String[] keys) {
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(128)
					.append("Load attitude vector frm db, keys=")
					.append(Arrays.asList(keys)));
		}
		try {
			String[] sqlKeys = getSqlKeys(keys);
			String keySuffix = getKeySuffix(keys[0]);
			int count = Constants.MAX_RETURN_COUNT;
			if (keys[0].endsWith(".vaix") || keys[0].endsWith(".vai")) {
				return getMultiAttitudeIdsIn(sqlKeys, count, keySuffix);
			} else if (keys[0].endsWith(".vsa")) {
				return getMultiStatusAttitudes(sqlKeys, count, keySuffix);
			} else {
	            throw new IllegalArgumentException(
	                    "Error: unsupport type for get attitude vectorItem, keys="
	                            + Arrays.asList(keys));
			}
		} catch (InvalidDBAccessException e) {
			ApiLogger
					.error(
							new StringBuffer(64)
									.append("Error: when load attitude vector, keys=")
									.append(keys), e);
		} catch (Exception e) {
			ApiLogger
					.error(
							new StringBuffer(64)
									.append("Error: when load attitude vector, keys=")
									.append(keys), e);
		}
		return null;
	}

	@Override
	public boolean set(String key, VectorItem value, Date expdate) {
		return true;
	}

	@Override
	public boolean set(String key, VectorItem value) {
		return true;
	}

	@Override
	public boolean delete(String key) {
		return true;
	}

	public boolean setCas(String key, CasValue<VectorItem> value) {
		return true;
	}

	public boolean setCas(String key, CasValue<VectorItem> value, Date expdate) {
		return true;
	}

	public AttitudeShardDao getAttitudeShardDao() {
		return attitudeShardDao;
	}

	public void setAttitudeShardDao(AttitudeShardDao attitudeShardDao) {
		this.attitudeShardDao = attitudeShardDao;
	}

	/**
	 * Ids that do not parse to a positive number are skipped. Result keys use the parsed number
	 * plus the suffix.
	 */
	private Map<String, VectorItem> getMultiAttitudeIdsIn(String[] uids,
			int count, String keySuffix) throws InvalidDBAccessException {
		Map<String, VectorItem> results = new HashMap<String, VectorItem>();
		for (String uidStr : uids) {
			long uid = Util.convertLong(uidStr, 0);
			if (uid > 0) {
				// The filter comes from the batch suffix, so it is the same for every id: exactly
				// ".vai" selects CLOSE_FRIENDS, and any other value selects NONE.
				AttitudeFilter filter = keySuffix.equals(".vai") ? AttitudeFilter.CLOSE_FRIENDS : AttitudeFilter.NONE;
				List<IdFlag> ids = attitudeShardDao.getTimelineExt(uid,
				        filter, 0, 0, 0, count);
				Collections.sort(ids);
				results.put(uid + keySuffix, DaoUtil
						.toVectorItemWithIdFlags(ids));
			}
		}
		return results;
	}

	/**
	 * There is no positive-id check here, and Util.convertLong is called without a fallback. Each
	 * id that converts gets an entry under its original text plus the suffix.
	 */
	private Map<String, VectorItem> getMultiStatusAttitudes(String[] statusIds,
			int count, String keySuffix) {
		Map<String, VectorItem> statusAttitudes = new HashMap<String, VectorItem>();
		for (String id : statusIds) {
			long statusId = Util.convertLong(id);
			List<IdFlag> idflags = attitudeShardDao.getStatusAttitudeUid(
					statusId, 0, count);
			Collections.sort(idflags);
			statusAttitudes.put(id + keySuffix, DaoUtil
					.toVectorItemWithIdFlags(idflags));
		}
		return statusAttitudes;
	}

}
