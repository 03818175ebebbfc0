package cn.galvevio.api.data.dao.impl2;

import cn.galvevio.api.data.dao.IdsMappingDao;
import cn.galvevio.api.data.dao.impl2.strategy.TableChannel;
import cn.galvevio.api.data.dao.util.DaoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

/**
 * The API id to internal uuid maps of statuses and comments, one table each (items
 * status_ids_mapping and comment_ids_mapping). Batch results are keyed by the asked id plus the
 * key suffix (resourceType).
 */
public class IdsMappingDaoImpl extends BaseDaoImpl implements IdsMappingDao {

	private static final String STATUS = "status_ids_mapping";
	private static final String COMMENT = "comment_ids_mapping";

	@Override
	public Long getStatusUuidByApiId(Long api_id) {
		return getOne(STATUS, "GET_UUID", api_id);
	}

	@Override
	public Long getStatusApiIdByUuid(Long uuid) {
		return getOne(STATUS, "GET_API_ID", uuid);
	}

	@Override
	public Map<String, Long> getStatusUuidsByApiIds(long[] api_ids, String resourceType) {
		return getMulti(STATUS, "GET_UUIDS", api_ids, resourceType);
	}

	@Override
	public Map<String, Long> getStatusApisIdByUuids(long[] uuids, String resourceType) {
		return getMulti(STATUS, "GET_API_IDS", uuids, resourceType);
	}

	@Override
	public Long getCommentUuidByApiId(Long api_id) {
		return getOne(COMMENT, "GET_UUID", api_id);
	}

	@Override
	public Long getCommentApiIdByUuid(Long uuid) {
		return getOne(COMMENT, "GET_API_ID", uuid);
	}

	@Override
	public Map<String, Long> getCommentUuidsByApiIds(long[] api_ids, String resourceType) {
		return getMulti(COMMENT, "GET_UUIDS", api_ids, resourceType);
	}

	@Override
	public Map<String, Long> getCommentApiIdsByUuids(long[] uuids, String resourceType) {
		return getMulti(COMMENT, "GET_API_IDS", uuids, resourceType);
	}

	/** The mapped id, or null when the id has no row. */
	private Long getOne(String item, String sqlName, Long id) {
		TableChannel channel = tableContainer.getDefaultTableChannel(item, sqlName);
		List<Long> ids = channel.getJdbcTemplate().query(channel.getSql(), new Object[] { id }, (rs, i) -> rs.getLong(1));
		return ids.isEmpty() ? null : ids.get(0);
	}

	/** SQL selects (asked id, mapped id) where the asked id is in the list. */
	private Map<String, Long> getMulti(String item, String sqlName, long[] ids, String keySuffix) {
		final Map<String, Long> result = new HashMap<String, Long>();
		if (ids == null || ids.length == 0) {
			return result;
		}
		TableChannel channel = tableContainer.getDefaultTableChannel(item, sqlName);
		channel.getJdbcTemplate().query(DaoUtil.createMutiGetSql(channel.getSql(), ids.length), ArrayUtils.toObject(ids),
				(rs, i) -> result.put(rs.getLong(1) + keySuffix, rs.getLong(2)));
		return result;
	}
}
