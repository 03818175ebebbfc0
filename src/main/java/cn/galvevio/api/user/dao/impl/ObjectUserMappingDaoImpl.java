/*
 * Resolves object-user ids (nid) from nicknames or domains through one index database, and reads
 * per-nid attributes (privacy, settings, type, level, and ulevel from an extra JSON column) from
 * sharded tables. Attribute reads go through getAttributeByNids, which uses shardNids to group
 * nids by JdbcTemplate and then by table name from the sharding policy, runs one IN query per
 * table, and lets each caller's RowMapper fill a map keyed by UserConstants.getCacheKey(nid,
 * keySuffix). Name and domain lookups need the index template set; attribute lookups need the
 * sharding policy set. Nids with no row are absent from returned maps, while the single lookups
 * return "0".
 */
package cn.galvevio.api.user.dao.impl;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.JsonWrapper;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.user.UserConstants;
import cn.galvevio.api.user.dao.ObjectUserMappingDao;
import cn.galvevio.api.user.dao.sharding.ShardingPolicy;

import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.RowMapper;

public class ObjectUserMappingDaoImpl implements ObjectUserMappingDao {
	private static final String GET_NID_BY_NICK = "select nid, unick from objectuser_idx.objectuser_idx where unick=?";
	/**
	 * These statements end at "in" and are completed by DaoUtil.createMutiGetSql, which is given
	 * the number of values to be bound.
	 */
	private static final String GET_NID_LIST_BY_NICKS = "select nid, unick from objectuser_idx.objectuser_idx where unick in";
	private static final String GET_NID_BY_DOMAIN = "select nid, domain from objectuser_idx.objectuser_idx where domain=?";
	private static final String GET_NID_LIST_BY_DOMAINS = "select nid, domain from objectuser_idx.objectuser_idx where domain in";
	
	/**
	 * The $tableName$ token is replaced in getAttributeByNids with the table the sharding policy
	 * picks for each group of nids.
	 */
	private static final String GET_OBJECTUSER_PRIVACY_BY_NID = "select nid, privacy from $tableName$ where nid in";
	private static final String GET_OBJECTUSER_SETTINGS_BY_NID = "select nid, settings from $tableName$ where nid in";
	private static final String GET_OBJECTUSER_EXTRA_BY_UID = "select nid, extra from $tableName$ where nid in";
	private static final String GET_OBJECTUSER_TYPE_BY_NID = "select nid, type from $tableName$ where nid in";
	private static final String GET_OBJECTUSER_LEVEL_BY_NID = "select nid, level from $tableName$ where nid in";
	
	protected ShardingPolicy objectUserShardingPolicy_READ;
	private JdbcTemplate jdbcTemplateObjectUserIdx_READ;
	
	@Override
	public String getNidByName(final String screenName) {
		// A one-element array lets the anonymous RowMapper hand back its result, since captured
		// locals must be final; if several rows match, the last one read wins.
		final String[] nid = new String[1];
		
		jdbcTemplateObjectUserIdx_READ.query(GET_NID_BY_NICK, new PreparedStatementSetter() {
			public void setValues(PreparedStatement ps) throws SQLException {
				try {
					// The nickname is bound as UTF-8 bytes; UTF-8 is a charset every JVM must
					// support, so the platform-default fallback is not expected to run.
					ps.setBytes(1, screenName.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					ps.setBytes(1, screenName.getBytes());
				}
			}
		}, new RowMapper() {
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				nid[0] = String.valueOf(rs.getLong("nid"));
				
				// The returned row objects are not used; the result travels through nid[0].
				return null;
			}
		});
		// With no matching row nid[0] stays null, so an unknown name yields the string "0" rather
		// than null.
		return StringUtils.isNotBlank(nid[0]) ? nid[0] : "0";
	}

	@Override
	public Map<String, String> getNidsByNames(final String[] screenNames, final String keySuffix) {
		// A null or empty array returns an immutable empty map without querying, so no IN clause
		// with zero values is built.
		if(ArrayUtils.isEmpty(screenNames)){
			return Collections.emptyMap();
		}
		final Map<String, String> results = new HashMap<String, String>();
		
		jdbcTemplateObjectUserIdx_READ.query(DaoUtil.createMutiGetSql(GET_NID_LIST_BY_NICKS, screenNames.length), new PreparedStatementSetter() {
			public void setValues(PreparedStatement ps) throws SQLException {
				// JDBC parameter indexes start at 1, and each name takes the next index in array
				// order.
				int i =1;
				for(String scnName : screenNames){
					try {
						ps.setBytes(i++, scnName.getBytes("UTF-8"));
					} catch (UnsupportedEncodingException e) {
						//fall back using default
						ps.setBytes(i++, scnName.getBytes());
					}
				}
			}
		}, new RowMapper() {
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				String unick = null;
				try {
					unick = new String(rs.getBytes("unick"), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					//fall back using default
					unick = new String(rs.getBytes("unick"));
				}
				// Keys are the nickname as stored plus the suffix, e.g. "abc" with ".n" gives
				// "abc.n"; names with no row are missing from the map.
				results.put(unick + keySuffix, String.valueOf(rs.getLong("nid")));
				return null;
			}
		});
		return results;
	}


	@Override
	public String getNidByDomain(final String domain) {
		final String[] nid = new String[1];
		
		jdbcTemplateObjectUserIdx_READ.query(GET_NID_BY_DOMAIN, new PreparedStatementSetter() {
			public void setValues(PreparedStatement ps) throws SQLException {
				try {
					// The domain is lowercased before binding, so "Foo" and "foo" look up the same
					// row.
					ps.setBytes(1, domain.toLowerCase().getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					//fall back using default
					ps.setBytes(1, domain.toLowerCase().getBytes());
				}
			}
		}, new RowMapper() {
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				nid[0] = String.valueOf(rs.getLong("nid"));
				
				return null;
			}
		});
		return StringUtils.isNotBlank(nid[0]) ? nid[0] : "0";
	}

	@Override
	public Map<String, String> getNidsByDomains(final String[] domains, final String keySuffix) {
		if(ArrayUtils.isEmpty(domains)){
			return Collections.emptyMap();
		}
		final Map<String, String> results = new HashMap<String, String>();
		
		jdbcTemplateObjectUserIdx_READ.query(DaoUtil.createMutiGetSql(GET_NID_LIST_BY_DOMAINS, domains.length), new PreparedStatementSetter() {
			public void setValues(PreparedStatement ps) throws SQLException {
				int i =1;
				for(String domain : domains){
					try {
						ps.setBytes(i++, domain.getBytes("UTF-8"));
					} catch (UnsupportedEncodingException e) {
						//fall back using default
						ps.setBytes(i++, domain.getBytes());
					}
				}
			}
		}, new RowMapper() {
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				String domain = null;
				try {
					domain = new String(rs.getBytes("domain"), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					//fall back using default
					domain = new String(rs.getBytes("domain"));
				}
				// Same keying as for names: the stored domain text plus keySuffix maps to the nid
				// as a decimal string.
				results.put(domain + keySuffix, String.valueOf(rs.getLong("nid")));
				return null;
			}
		});
		return results;
	}

	@Override
	public Map<String, String> getObjectUserPrivacys(long[] nids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();

		// Privacy is read as a long and stored as its decimal text.
		getAttributeByNids(nids, GET_OBJECTUSER_PRIVACY_BY_NID, new RowMapper() {
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long nid = rs.getLong("nid");
				long privacy = rs.getLong("privacy");

				rstmap.put(UserConstants.getCacheKey(nid,keySuffix), String.valueOf(privacy));

				return null;
			}
		});
		return rstmap;
	}

	@Override
	public Map<String, String> getObjectUserSettings(long[] nids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();

		getAttributeByNids(nids, GET_OBJECTUSER_SETTINGS_BY_NID, new RowMapper() {
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long nid = rs.getLong("nid");
				// Settings are copied as the raw column text, which may be null.
				String settings = rs.getString("settings");

				rstmap.put(UserConstants.getCacheKey(nid,keySuffix), settings);

				return null;
			}
		});
		return rstmap;
	}
	
	/**
	 * Runs the given IN query once per (template, table) group and feeds every row to the same
	 * rowMapper, so callers collect results through side effects; an empty nids array runs no
	 * query.
	 */
	private void getAttributeByNids(long[] nids, String sql, RowMapper rowMapper) {
		Map<JdbcTemplate, Map<String, List<Long>>> nidshard = shardNids(nids);		
		for(JdbcTemplate jt : nidshard.keySet()) {
			Map<String, List<Long>> tbNids = nidshard.get(jt);
			for(String tbName : tbNids.keySet()) {
				List<Long> nidlist = tbNids.get(tbName);
				
				// Boxing to Long[] supplies the positional arguments for the IN placeholders.
				Long[] nidArr = nidlist.toArray(new Long[nidlist.size()]);

				// For example, if nids 5 and 12 map to table t_1 and nid 9 to t_2, both on one
				// template, two queries run: one on t_1 with two values and one on t_2 with one.
				jt.query(DaoUtil.createMutiGetSql(sql.replace("$tableName$", tbName), nidArr.length), nidArr,
						rowMapper);
			}
		}
	}
	
	/**
	 * Builds template → table name → nids, keeping input order within each list; a repeated nid is
	 * added once per occurrence.
	 */
	private Map<JdbcTemplate, Map<String, List<Long>>> shardNids(long[] nids) {
		Map<JdbcTemplate, Map<String, List<Long>>> nidshard = new HashMap<JdbcTemplate, Map<String, List<Long>>>();

		for (long nid : nids) {
			// Nids share a group only when the policy returns templates that are equal as HashMap
			// keys.
			JdbcTemplate jt = objectUserShardingPolicy_READ.getJdbcTemplateById(nid);
			String tbname = objectUserShardingPolicy_READ.getTableNameByNid(nid);
			
			Map<String, List<Long>> tbNids = nidshard.get(jt);
			if (tbNids == null) {
				tbNids = new HashMap<String, List<Long>>();
				nidshard.put(jt, tbNids);
			}
			List<Long> nidList = tbNids.get(tbname);
			if (nidList == null) {
				nidList = new ArrayList<Long>();
				tbNids.put(tbname, nidList);
			}
			nidList.add(Long.valueOf(nid));
		}
		return nidshard;
	}

	@Override
	public Map<String, String> getObjectUserTypes(long[] nids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();

		getAttributeByNids(nids, GET_OBJECTUSER_TYPE_BY_NID, new RowMapper() {
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long nid = rs.getLong("nid");
				// Type is read as an int and stored as its decimal text.
				int type = rs.getInt("type");
				
				rstmap.put(UserConstants.getCacheKey(nid,keySuffix), String.valueOf(type));

				return null;
			}
		});
		return rstmap;
	}
	@Override
	public Map<String, String> getObjectUserLevels(long[] nids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();

		getAttributeByNids(nids, GET_OBJECTUSER_LEVEL_BY_NID, new RowMapper() {
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long uid = rs.getLong("nid");
				// The level column is read as an int and stored as text under the nid's cache key.
				int level = rs.getInt("level");
				
				rstmap.put(UserConstants.getCacheKey(uid,keySuffix), String.valueOf(level));

				return null;
			}
		});
		return rstmap;
	}
	@Override
	public Map<String, String> getObjectUsersULevels(long[] nids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();

		// Each nid gets an entry for every row returned: the ulevel value from the extra JSON, or
		// "0" when that key is missing.
		getAttributeByNids(nids, GET_OBJECTUSER_EXTRA_BY_UID, new RowMapper() {
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long nid = rs.getLong("nid");
				byte[] bytes = rs.getBytes("extra");
				String extra = null;
				try {
					// A null extra column makes this constructor throw NullPointerException, which
					// the catch below turns into "0" like any other parse failure.
					extra = new String(bytes, "UTF-8");
					JsonWrapper json_extra = new JsonWrapper(extra);
					// For extra text {"ulevel":"3"} the entry becomes "3"; for {} it becomes "0".
					String ulevel = json_extra.get("ulevel");
					rstmap.put(UserConstants.getCacheKey(nid,keySuffix), ulevel==null?"0":ulevel); 
				} catch (Exception e) {
					ApiLogger.warn("ObjectUserMappingDaoImpl.getObjectUsersULevels : unable to parse extra field for nid : " + nid + ", extra="+extra);
					rstmap.put(UserConstants.getCacheKey(nid,keySuffix), "0");
				}
				// The returned value is not used by the caller; results accumulate in rstmap.
				return rstmap;
			}
		});
		return rstmap;
	}
	

	
	/**
	 * Injected policy that chooses the template and table for each nid in attribute reads.
	 */
	public void setObjectUserShardingPolicy_READ(
			ShardingPolicy objectUserShardingPolicy_READ) {
		this.objectUserShardingPolicy_READ = objectUserShardingPolicy_READ;
	}
	/**
	 * Injected template for the index database that serves the name and domain lookups.
	 */
	public void setJdbcTemplateObjectUserIdx_READ(
			JdbcTemplate jdbcTemplateObjectUserIdx_READ) {
		this.jdbcTemplateObjectUserIdx_READ = jdbcTemplateObjectUserIdx_READ;
	}
}
