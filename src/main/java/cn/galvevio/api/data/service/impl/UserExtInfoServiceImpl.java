/*
 * Both batch reads run one IN query for two columns of counter.user_counter. Each found uid maps
 * to those two values in the order asked, and a uid with no row is missing from the map.
 */
package cn.galvevio.api.data.service.impl;

import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.service.UserExtInfoService;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

/**
 * User counts from the user information store in MariaDB (counter.user_counter, one row per
 * user).
 */
public class UserExtInfoServiceImpl implements UserExtInfoService {

	private static final String GET_COUNTS = "select uid, $cols$ from counter.user_counter where uid in ";

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * The column names are written into the SQL text and come only from the fixed names in the two
	 * callers; the uid values are bound as args.
	 */
	private Map<Long, int[]> getCounts(long[] uids, final String first, final String second) {
		final Map<Long, int[]> result = new HashMap<Long, int[]>();
		// An empty uid array returns an empty map before any SQL is built.
		if (uids.length == 0) {
			return result;
		}
		Object[] args = new Object[uids.length];
		for (int i = 0; i < uids.length; i++) {
			args[i] = uids[i];
		}
		String sql = DaoUtil.createMutiGetSql(GET_COUNTS.replace("$cols$", first + ", " + second), uids.length);
		jdbcTemplate.query(sql, rs -> {
			// getInt gives 0 for a SQL NULL, so a NULL column reports 0.
			result.put(rs.getLong("uid"), new int[] { rs.getInt(first), rs.getInt(second) });
		}, args);
		return result;
	}

	@Override
	public Map<Long, int[]> getStatusAndFavoriteCountBatch(long[] uids) {
		return getCounts(uids, "status_count", "fav_count");
	}

	@Override
	public Map<Long, int[]> getFriendsAndFollowersCountBatch(long[] uids) {
		return getCounts(uids, "friends_count", "followers_count");
	}
}
