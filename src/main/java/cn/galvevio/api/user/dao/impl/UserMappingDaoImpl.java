/*
 * Read-only lookups that turn nicknames, personal domains and weihao values into user ids through
 * a single index JdbcTemplate, and that read per-user attributes from sharded user tables. The
 * attributes are type, level, settings and privacy, several values parsed from the JSON in the
 * extra column, and the top status from the other column. Batch attribute methods hand their uids
 * and SQL to getAttributeByUids, which calls shardUids to group uids by JdbcTemplate and table
 * name, then runs one IN query per table. Each caller's RowMapper writes into a map owned by that
 * caller, and the values the mappers return are discarded. Both fields must be injected through
 * the setters before any query runs.
 */
package cn.galvevio.api.user.dao.impl;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.JsonWrapper;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.user.UserConstants;
import cn.galvevio.api.user.dao.UserMappingDao;
import cn.galvevio.api.user.dao.sharding.ShardingPolicy;
import cn.galvevio.api.user.model.UserExtra;
import cn.galvevio.api.user.model.UserTopStatus;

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

public class UserMappingDaoImpl implements UserMappingDao {

	//获取user_idx表中，用昵称查找UID的SQL语句
	private static final String GET_UID_BY_NICK = "select uid, unick from user_idx.user_idx where unick=?";
	//获取user_idx表中，用昵称数组查找UID的SQL语句
	private static final String GET_UID_LIST_BY_NICKS = "select uid, unick from user_idx.user_idx where unick in";
	//获取user_idx表中，用个性域名查找UID的SQL语句
	private static final String GET_UID_BY_DOMAIN = "select uid, domain from user_idx.user_idx where domain=?";
	//获取user_idx表中，用个性域名数组查找UID的SQL语句
	private static final String GET_UID_LIST_BY_DOMAINS = "select uid, domain from user_idx.user_idx where domain in";
	//获取user_idx表中，用微号查找UID的SQL语句
	private static final String GET_UID_BY_WEINUM = "select uid, weihao from user_idx.user_idx where weihao=?";
	//获取user_idx表中，用微号数组查找UID的SQL语句
	private static final String GET_UID_LIST_BY_WEINUMS = "select uid, weihao from user_idx.user_idx where weihao in";
	//获取user_idx表中，用UID查找用户微号的SQL语句
	private static final String GET_USER_WEIHAO_BY_UID = "select uid, weihao from user_idx.user_idx where uid=?";
	//新用户表==========================================================================================================
	private static final String GET_USER_TYPE_BY_UID = "select uid, type from $tableName$ where uid in";//查用户类型sql
	/**
	 * $tableName$ is replaced with the shard table name from newUserShardingPolicy_READ before the
	 * query runs; every statement in this group except GET_USER_OTHER_BY_UID also ends in an open
	 * IN.
	 */
	private static final String GET_USER_LEVEL_BY_UID = "select uid, level from $tableName$ where uid in";//查用户等级sql
	private static final String GET_USER_EXTRA_BY_UID = "select uid, extra from $tableName$ where uid in";//查扩展属性
	private static final String GET_USER_PRIVACY_BY_UID = "select uid, privacy from $tableName$ where uid in";//查属性
	private static final String GET_USER_SETTINGS_BY_UID = "select uid, settings from $tableName$ where uid in";//查属性
	private static final String GET_USER_OTHER_BY_UID = "select uid, other from $tableName$ where uid=?";//查属性

	//用户分表信息，只查询不更新
	private ShardingPolicy newUserShardingPolicy_READ;

	/**
	 * Serves the nick, domain and weihao lookups against user_idx.user_idx; unlike the attribute
	 * queries, these never go through the sharding policy.
	 */
	private JdbcTemplate jdbcTemplateNewUserIdx_READ;

	@Override
	public String getUidByName(final String screenName) {
		// A one-element final array lets the anonymous RowMapper hand back the uid; if several
		// rows match, the last one mapped wins, and if none match the slot stays null.
		final String[] uid = new String[1];
		jdbcTemplateNewUserIdx_READ.query(GET_UID_BY_NICK,
				new PreparedStatementSetter() {
					public void setValues(PreparedStatement ps)
							throws SQLException {
						try {
							// The nick is bound as UTF-8 bytes; getBytes("UTF-8") declares a
							// checked exception, and the catch falls back to the platform default
							// charset.
							ps.setBytes(1, screenName.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							ps.setBytes(1, screenName.getBytes());
						}
					}
				}, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						uid[0] = String.valueOf(rs.getLong("uid"));
						return null;
					}
				});
		// The null left when no row matched fails isNotBlank, so an unknown nick yields "0", never
		// null.
		return StringUtils.isNotBlank(uid[0]) ? uid[0] : "0";
	}

	@Override
	public Map<String, String> getUidsByNames(final String[] screenNames, final String keySuffix) {
		// A null or empty array returns an immutable empty map without querying, so no IN clause
		// with zero values is ever built.
		if(ArrayUtils.isEmpty(screenNames))
			return Collections.emptyMap();

		final Map<String, String> results = new HashMap<String, String>();
		jdbcTemplateNewUserIdx_READ.query(DaoUtil.createMutiGetSql(GET_UID_LIST_BY_NICKS, screenNames.length),
				new PreparedStatementSetter() {
					@Override
					public void setValues(PreparedStatement ps) throws SQLException {
						// JDBC parameters are 1-based and i advances in both branches; three nicks
						// fill positions 1, 2 and 3, matching createMutiGetSql(..., 3).
						int i = 1;
						for (String scnName : screenNames) {
							try {
								ps.setBytes(i++, scnName.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException e) {
								ps.setBytes(i++, scnName.getBytes());
							}
						}
					}
				},
				new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						String unick = null;
						try {
							unick = new String(rs.getBytes("unick"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							unick = new String(rs.getBytes("unick"));
						}
						// The key is the nick as read back from the database plus keySuffix; for
						// example, "abc" with suffix ".u" gives "abc.u". Nicks with no row are
						// simply absent, and a nick passed twice still yields one entry.
						results.put(unick + keySuffix, String.valueOf(rs.getLong("uid")));
						return null;
					}
				});
		return results;
	}

	@Override
	public String getUidByDomain(final String domain) {
		final String[] uid = new String[1];
		jdbcTemplateNewUserIdx_READ.query(GET_UID_BY_DOMAIN,
				new PreparedStatementSetter() {
					public void setValues(PreparedStatement ps)
							throws SQLException {
						try {
							// The single lookup lowercases the domain before binding it, while
							// getUidsByDomains binds each domain unchanged.
							ps.setBytes(1, domain.toLowerCase().getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							ps.setBytes(1, domain.toLowerCase().getBytes());
						}
					}
				}, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						uid[0] = String.valueOf(rs.getLong("uid"));
						return null;
					}
				});
		return StringUtils.isNotBlank(uid[0]) ? uid[0] : "0";
	}

	@Override
	public Map<String, String> getUidsByDomains(final String[] domains, final String keySuffix) {
		if(ArrayUtils.isEmpty(domains))
			return Collections.emptyMap();

		final Map<String, String> results = new HashMap<String, String>();
		jdbcTemplateNewUserIdx_READ.query(DaoUtil.createMutiGetSql(GET_UID_LIST_BY_DOMAINS, domains.length),
				new PreparedStatementSetter() {
					@Override
					public void setValues(PreparedStatement ps) throws SQLException {
						int i = 1;
						for (String domain : domains) {
							try {
								ps.setBytes(i++, domain.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException e) {
								ps.setBytes(i++, domain.getBytes());
							}
						}
					}
				},
				new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						String domain = null;
						try {
							domain = new String(rs.getBytes("domain"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							domain = new String(rs.getBytes("domain"));
						}
						// The key uses the domain as stored in the row, not as the caller passed
						// it.
						results.put(domain + keySuffix, String.valueOf(rs.getLong("uid")));
						return null;
					}
				});
		return results;
	}

	@Override
	public String getUidByWeinum(final String weiNum) {
		// Follows the same pattern as getUidByName: the last matching row wins and no match gives
		// "0".
		final String[] uid = new String[1];
		jdbcTemplateNewUserIdx_READ.query(GET_UID_BY_WEINUM,
				new PreparedStatementSetter() {
					public void setValues(PreparedStatement ps)
							throws SQLException {
						try {
							ps.setBytes(1, weiNum.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							ps.setBytes(1, weiNum.getBytes());
						}
					}
				}, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						uid[0] = String.valueOf(rs.getLong("uid"));
						return null;
					}
				});
		return StringUtils.isNotBlank(uid[0]) ? uid[0] : "0";
	}

	@Override
	public Map<String, String> getUidsByWeinums(final String[] weinums, final String keySuffix) {
		if(ArrayUtils.isEmpty(weinums))
			return Collections.emptyMap();

		final Map<String, String> results = new HashMap<String, String>();
		jdbcTemplateNewUserIdx_READ.query(DaoUtil.createMutiGetSql(GET_UID_LIST_BY_WEINUMS, weinums.length),
				new PreparedStatementSetter() {
					@Override
					public void setValues(PreparedStatement ps) throws SQLException {
						int i = 1;
						for (String weihao : weinums) {
							try {
								ps.setBytes(i++, weihao.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException e) {
								ps.setBytes(i++, weihao.getBytes());
							}
						}
					}
				},
				new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						String weihao = null;
						try {
							weihao = new String(rs.getBytes("weihao"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							weihao = new String(rs.getBytes("weihao"));
						}
						// The key is the weihao as read from the row plus keySuffix; weihao values
						// with no row are left out of the map.
						results.put(weihao + keySuffix, String.valueOf(rs.getLong("uid")));
						return null;
					}
				});
		return results;
	}

	@Override
	public Map<String, String> getUserTypes(long[] uids, final String keySuffix) {
		// Keys have the form UserConstants.getCacheKey(uid, keySuffix); uids with no row are
		// absent from the map.
		final Map<String, String> rstmap = new HashMap<String, String>();
		getAttributeByUids(uids, GET_USER_TYPE_BY_UID, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long uid = rs.getLong("uid");
				// getInt returns 0 for an SQL NULL, so a null type is stored as "0".
				int type = rs.getInt("type");
				rstmap.put(UserConstants.getCacheKey(uid,keySuffix),String.valueOf(type));
				return null;
			}
		});
		return rstmap;
	}



	@Override
	public Map<String, String> getUserLevels(long[] uids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();
		getAttributeByUids(uids, GET_USER_LEVEL_BY_UID, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long uid = rs.getLong("uid");
				int level = rs.getInt("level");
				rstmap.put(UserConstants.getCacheKey(uid,keySuffix),String.valueOf(level));
				return null;
			}
		});
		return rstmap;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Map<String, String> getUserFilters(long[] uids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();
		getAttributeByUids(uids, GET_USER_EXTRA_BY_UID, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long uid = rs.getLong("uid");
				// A NULL extra makes new String(null, "UTF-8") throw, which lands in the catch
				// below, so the uid is logged and stored as "0".
				byte[] bytes = rs.getBytes("extra");
				String extra = null;
				try {
					extra = new String(bytes, "UTF-8");
					JsonWrapper json_extra = new JsonWrapper(extra);
					String filter = json_extra.get("sign");
					// The filter is the "sign" entry of the extra JSON; when the entry is missing,
					// "0" is stored instead.
					rstmap.put(UserConstants.getCacheKey(uid, keySuffix), filter == null ? "0" : filter);
				} catch (Exception e) {
					ApiLogger.warn("UserMappingDaoImpl.getUserFilters : unable to parse extra field for uid : " + uid + ", extra=" + extra);
					rstmap.put(UserConstants.getCacheKey(uid, keySuffix), "0");
				}
				// getAttributeByUids discards this return value; results reach the caller only
				// through rstmap.
				return rstmap;
			}
		});
		return rstmap;
	}

	@Override
	public Map<String, String> getUserSettings(long[] uids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();
		getAttributeByUids(uids, GET_USER_SETTINGS_BY_UID, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long uid = rs.getLong("uid");
				// Settings are stored as the raw column string, so a NULL column puts a null value
				// under the key.
				String settings = rs.getString("settings");
				rstmap.put(UserConstants.getCacheKey(uid, keySuffix), settings);
				return null;
			}
		});
		return rstmap;
	}

	@Override
	public Map<String,String> getUserPrivacys(long[] uids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();
		getAttributeByUids(uids, GET_USER_PRIVACY_BY_UID, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long uid = rs.getLong("uid");
				// Privacy is read as a long and stored in decimal form; a NULL column reads as 0.
				long privacy = rs.getLong("privacy");
				rstmap.put(UserConstants.getCacheKey(uid, keySuffix), String.valueOf(privacy));
				return null;
			}
		});
		return rstmap;
	}

	@Override
	public String getWeinum(long uid) {
		// Unlike the uid lookups, this returns null when no row matches, and "" when the weihao
		// bytes are NULL or cannot be decoded.
		final String[] rst = new String[1];
		jdbcTemplateNewUserIdx_READ.query(GET_USER_WEIHAO_BY_UID, new Object[]{uid}, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				byte[] bytes = rs.getBytes("weihao");
				try {
					rst[0] = new String(bytes, "UTF-8");
				} catch (Exception e) {
					rst[0] = "";
				}
				return null;
			}
		});
		return rst[0];
	}

	@Override
	public Map<String, String> getUserTagIds(long[] uids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();
		getAttributeByUids(uids, GET_USER_EXTRA_BY_UID, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long uid = rs.getLong("uid");
				byte[] bytes = rs.getBytes("extra");
				String extra = null;
				try {
					extra = new String(bytes, "UTF-8");
					JsonWrapper json_extra = new JsonWrapper(extra);
					String tagids = json_extra.get("tag");
					// A missing "tag" entry is stored as ",". A parse failure stores nothing for
					// that uid, unlike the other extra readers, which store a default.
					rstmap.put(UserConstants.getCacheKey(uid, keySuffix), tagids == null ? "," : tagids);
				} catch (Exception e) {
					ApiLogger.warn("UserMappingDaoImpl.getUserTagIds : unable to parse extra field for uid : " + uid + ", extra=" + extra);
				}
				return rstmap;
			}
		});
		return rstmap;
	}

	@Override
	public Map<String, String> getUsersULevels(long[] uids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();
		getAttributeByUids(uids, GET_USER_EXTRA_BY_UID, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long uid = rs.getLong("uid");
				byte[] bytes = rs.getBytes("extra");
				String extra = null;
				try {
					extra = new String(bytes, "UTF-8");
					JsonWrapper json_extra = new JsonWrapper(extra);
					String ulevel = json_extra.get("ulevel");
					// A missing "ulevel" entry and a parse failure both store "0".
					rstmap.put(UserConstants.getCacheKey(uid, keySuffix), ulevel == null ? "0" : ulevel);
				} catch (Exception e) {
					ApiLogger.warn("UserMappingDaoImpl.getUsersULevels : unable to parse extra field for uid : " + uid + ", extra=" + extra);
					rstmap.put(UserConstants.getCacheKey(uid, keySuffix), "0");
				}
				return rstmap;
			}
		});
		return rstmap;
	}

	@Override
	public Map<String, String> getUsersMblockWords(long[] uids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();
		getAttributeByUids(uids, GET_USER_EXTRA_BY_UID, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long uid = rs.getLong("uid");
				byte[] bytes = rs.getBytes("extra");
				String extra = null;
				try {
					extra = new String(bytes, "UTF-8");
					UserExtra userExtra = new UserExtra(extra);
					String mblockword = userExtra.getMblockwords();
					// Block words are parsed through UserExtra rather than JsonWrapper; null, or
					// the literal text "null" in any case, is stored as "".
					rstmap.put(UserConstants.getCacheKey(uid, keySuffix), mblockword == null || "null".equalsIgnoreCase(mblockword) ? "" : mblockword);
				} catch (Exception e) {
					ApiLogger.warn("UserMappingDaoImpl.getUsersMblockWords : unable to parse extra field for uid : " + uid + ", extra=" + extra);
					rstmap.put(UserConstants.getCacheKey(uid, keySuffix), "");
				}
				return rstmap;
			}
		});
		return rstmap;
	}

	@Override
	public Map<String, String> getUserMemberInfo(long[] uids, final String keySuffix) {
		final Map<String, String> rstmap = new HashMap<String, String>();
		getAttributeByUids(uids, GET_USER_EXTRA_BY_UID, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				long uid = rs.getLong("uid");
				byte[] bytes = rs.getBytes("extra");
				String extra = null;
				try {
					extra = new String(bytes, "UTF-8");
					UserExtra userExtra = new UserExtra(extra);
					String mbinfo = userExtra.getMbinfo();
					// A missing mbinfo is stored as "0|0", but a parse failure stores "", so
					// callers see two different empty forms.
					rstmap.put(UserConstants.getCacheKey(uid, keySuffix), mbinfo == null ? "0|0" : mbinfo);
				} catch (Exception e) {
					ApiLogger.warn("UserMappingDaoImpl.getUserMemberInfo : unable to parse extra field for uid : " + uid + ", extra=" + extra);
					rstmap.put(UserConstants.getCacheKey(uid, keySuffix), "");
				}
				return rstmap;
			}
		});
		return rstmap;
	}

	@SuppressWarnings("unchecked")
	private void getAttributeByUids(long[] uids, final String sql, RowMapper rowMapper) {
		Map<JdbcTemplate, Map<String, List<Long>>> uidshard = shardUids(uids);
		for (JdbcTemplate jt : uidshard.keySet()) {
			Map<String, List<Long>> tbUids = uidshard.get(jt);
			for (String tbName : tbUids.keySet()) {
				List<Long> uidlst = tbUids.get(tbName);
				Long[] uidArr  = uidlst.toArray(new Long[uidlst.size()]);
				// The table placeholder is substituted first, and the IN list is then sized to
				// this table's uids. For example, if uids 1 and 3 map to t_1 and uid 2 maps to t_2
				// on the same template, two queries run, with 2 and 1 parameters.
				jt.query(DaoUtil.createMutiGetSql(sql.replace("$tableName$", tbName), uidArr.length), uidArr, rowMapper);
			}
		}
	}

	/**
	 * 把uids按照表分表压到map里
	 * @param uids
	 * @return
	 */
	private Map<JdbcTemplate, Map<String, List<Long>>> shardUids(long[] uids) {
		// Groups uids first by JdbcTemplate, compared with its equals/hashCode as a HashMap key,
		// and then by table name. A uid repeated in the input is added, and later bound, once per
		// occurrence.
		Map<JdbcTemplate, Map<String, List<Long>>> uidshard = new HashMap<JdbcTemplate, Map<String,List<Long>>>();
		for (long uid : uids) {
			JdbcTemplate jt = newUserShardingPolicy_READ.getJdbcTemplateById(uid);
			String tbname = newUserShardingPolicy_READ.getTableName(uid);
			Map<String, List<Long>> tbUids = uidshard.get(jt);
			if (tbUids == null) {
				tbUids = new HashMap<String, List<Long>>();
				uidshard.put(jt, tbUids);
			}
			List<Long> uidlst = tbUids.get(tbname);
			if (uidlst == null) {
				uidlst = new ArrayList<Long>();
				tbUids.put(tbname, uidlst);
			}
			uidlst.add(uid);
		}
		return uidshard;
	}

	@Override
	@SuppressWarnings("unchecked")
	public UserTopStatus getUserTopStatus(final long uid) {
		// The same uid picks both the table name and the JdbcTemplate, so the query goes to the
		// shard that holds that table.
		String tableName = newUserShardingPolicy_READ.getTableName(uid);
		// The object is created before querying; if no row matches, none of its setters run and it
		// is returned as constructed.
		final UserTopStatus userTopStatus = new UserTopStatus(String.valueOf(uid));
		newUserShardingPolicy_READ.getJdbcTemplateById(uid).query(GET_USER_OTHER_BY_UID.replace("$tableName$",tableName),
				new Object[]{uid},
				new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						byte[] bytes = rs.getBytes("other");
						String other = null;
						try {
							other = new String(bytes, "UTF-8");
							JsonWrapper json_other = new JsonWrapper(other);
							String top_status_mid = json_other.getString("top_mid");
							// An absent or empty top_mid becomes "-1"; an absent or empty
							// top_mid_updatetime becomes "0".
							if(top_status_mid == null || "".equals(top_status_mid)){
								userTopStatus.setMid("-1");
							}else{
								userTopStatus.setMid(top_status_mid);
							}
							String top_status_updatetime = json_other.getString("top_mid_updatetime");
							if(top_status_updatetime == null || "".equals(top_status_updatetime)){
								userTopStatus.setCreate_at("0");
							}else{
								userTopStatus.setCreate_at(top_status_updatetime);
							}
						} catch (Exception e) {
							// On a parse failure, the values already set before the exception
							// remain on userTopStatus; for example, the mid may be set while
							// create_at is not.
							ApiLogger.warn("UserMappingDaoImpl.getUserTopStatus : unable to parse other field for uid : " + uid + ", other=" + other);
						}
						return userTopStatus;
					}
				}
		);
		return userTopStatus;

	}


	
	/*
	 * getters & setters
	 */
	public void setJdbcTemplateNewUserIdx_READ(
			JdbcTemplate jdbcTemplateNewUserIdx_READ) {
		// The value is stored exactly as given, with no check; every nick, domain and weihao
		// lookup depends on it.
		this.jdbcTemplateNewUserIdx_READ = jdbcTemplateNewUserIdx_READ;
	}

	/**
	 * The value is stored exactly as given, with no check; it drives shardUids and
	 * getUserTopStatus.
	 */
	public void setNewUserShardingPolicy_READ(ShardingPolicy newUserShardingPolicy_READ) {
		this.newUserShardingPolicy_READ = newUserShardingPolicy_READ;
	}
}
