/*
 * Stores and reads per-user activity privacy settings, one row per uid, appkey and activity id,
 * with the setting held as UTF-8 JSON bytes in sharded tables whose names come from the read
 * sharding policy. Activity id "0" is a unified setting for a whole appkey: on read it overrides
 * every per-activity row. The write paths keep "0" and specific rows apart: storing "0" clears the
 * appkey's other rows, and storing a specific id removes the "0" row. Reads go through the READ
 * policy's template and writes through the WRITE policy's, so both policies must be injected
 * before any call.
 */
package cn.galvevio.api.user.dao.impl;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.user.dao.UserActivityPrivacyDao;
import cn.galvevio.api.user.dao.sharding.ShardingPolicy;
import cn.galvevio.api.user.model.UserActivityPrivacy;

import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.RowMapper;

public class UserActivityPrivacyDaoImpl implements UserActivityPrivacyDao {
	/**
	 * Besides picking read templates, this policy names the table for every statement, writes
	 * included.
	 */
	protected ShardingPolicy newUserShardingPolicy_READ;
	protected ShardingPolicy newUserShardingPolicy_WRITE;

	/**
	 * The $tableName$ marker is replaced with getTableName(uid) on each call, because the shard
	 * table differs per uid.
	 */
	private static String SQL_QUERY_ACTIVITY_PRIVACY = "SELECT uid, appkey, activityid, value FROM $tableName$ WHERE uid=? AND appkey=? ";
	private static String SQL_REPLACE_INTO_ACTIVITY_PRIVACY = "REPLACE INTO $tableName$(uid, appkey, activityid, value ) VALUES (?,?,?,?)";
	private static String SQL_DELETE_ACTIVITY_PRIVACY_BY_APPKEY = "DELETE FROM $tableName$ WHERE uid=? AND appkey=?";
	/**
	 * Left open after "in" so DaoUtil.createMutiGetSql can complete it for the number of uids in
	 * one table group.
	 */
	private static String SQL_QUERY_PRIVACY_BATCH_BY_UIDS = "SELECT uid, appkey, activityid, value FROM $tableName$ WHERE uid in ";

	/**
	 * 查询quan的隐私
	 */
	@Override
	public UserActivityPrivacy getActivityPrivacy(long uid, long appkey,String activityId) {
		if(StringUtils.isBlank(activityId)){
			return null;
		}
		// A unified "0" row comes back copied under the requested id, so the match below also
		// succeeds when only "0" is stored.
		List<UserActivityPrivacy> uaplst = getActivityPrivacyBatchByAppkey(uid, appkey, Arrays.asList(activityId));
		for (UserActivityPrivacy uap : uaplst) {
			if (uap.getAction_id().equals(activityId)) {
				return uap;
			}
		}
		return null;
	}
	
	@Override
	public List<UserActivityPrivacy> getActivityPrivacyBatchByAppkey(long uid, long appkey,List<String> actIds) {
		if(CollectionUtils.isEmpty(actIds)){
			return Collections.emptyList();
		}
		final List<UserActivityPrivacy> uaplst = new ArrayList<UserActivityPrivacy>();
		final Map<String, UserActivityPrivacy> uaprst = new HashMap<String, UserActivityPrivacy>();
		String sql = SQL_QUERY_ACTIVITY_PRIVACY;
		JdbcTemplate jtRead = (JdbcTemplate) newUserShardingPolicy_READ.getJdbcTemplateById(uid);
		// Loads every row for this uid and appkey, not only actIds, and filters afterwards; the
		// mapper fills uaprst as a side effect and returns null, and a repeated activity id keeps
		// the last row read.
		jtRead.query(sql.replace("$tableName$", getTableName(uid)), new Object[] { uid, appkey },
			new RowMapper() {
				public Object mapRow(ResultSet rs, int i) throws SQLException {
					byte[] value = rs.getBytes("value");
					String actId = rs.getString("activityid");
					String jsonStr = null;
					try {
						// UTF-8 is a standard charset, so the platform-default fallback is not
						// expected to run.
						jsonStr = new String(value, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						jsonStr = new String(value);
					}
					UserActivityPrivacy uap = UserActivityPrivacy.toObject(jsonStr);
					uap.setAction_id(actId);
					uaprst.put(actId, uap);
					return null;
				}
		});
		// With a "0" row present, each requested id gets a fresh object built from the unified
		// values and stored specific rows are ignored: rows "0"(v=1) and "a"(v=2) with actIds
		// [a,b] give two objects with v=1.
		UserActivityPrivacy unified_uap = uaprst.get("0");
		for (String action_id : actIds) {
			if(unified_uap!=null){
				uaplst.add(new UserActivityPrivacy(action_id,unified_uap.getVisible(),unified_uap.getList_id()));
			}else{
				UserActivityPrivacy uap = uaprst.get(action_id);
				if(uap!=null){//该活动没有存储隐私设置时为null
					uaplst.add(uap);
				}
			}
		}
		return uaplst;
	}

	@Override
	public boolean setActivityPrivacy(long uid, long appkey, String activityId, UserActivityPrivacy userActivityPrivacy) {
		// appkey 0 is accepted; only negative appkeys, non-positive uids and blank ids are
		// rejected.
		if(uid<=0 || appkey<0 || StringUtils.isBlank(activityId)) return false;
		boolean rst = false;
		// Unified write: a null id without keepUnified deletes all of the appkey's rows, then "0"
		// is written; the result reflects only the replace, not the delete.
		if("0".equals(activityId)){
			deleteActivityPrivacy(uid, appkey, null,false);
			rst = replaceIntoActivityPrivacy(uid, appkey, "0", userActivityPrivacy);
		}else{
			deleteActivityPrivacy(uid, appkey, "0",false);
			rst = replaceIntoActivityPrivacy(uid, appkey, activityId, userActivityPrivacy);
		}
		return rst; 
	}
	
	@Override
	public boolean setActivityPrivacyBatch(long uid, String[] app_action_ids, List<UserActivityPrivacy> userActivityPrivacies) {
		boolean dbUpdated = false;
		// Each key is "appkey_activityid" and pairs by index with the privacy list; a size
		// mismatch returns false before any database access.
		if(app_action_ids.length!=userActivityPrivacies.size()){
			return dbUpdated;
		}
		try {
			final Map<String, UserActivityPrivacy> normalUpdateMap = new HashMap<String, UserActivityPrivacy>();
			final Map<String, UserActivityPrivacy> zeroUpdateMap = new HashMap<String, UserActivityPrivacy>();
			// Walking backwards means that for duplicate keys the earliest index's privacy is the
			// one left in the maps.
			for (int i=app_action_ids.length-1;i>=0;i--) {
				String[] paramKeyArr = app_action_ids[i].split("_");
				// "0" keys are kept for cleanup after the batch; any other key removes its
				// appkey's unified row at once.
				if("0".equals(paramKeyArr[1])){
					zeroUpdateMap.put(app_action_ids[i], userActivityPrivacies.get(i));
				}else{
					deleteActivityPrivacy(uid, NumberUtils.toLong(paramKeyArr[0]), "0", false);
				}
				// Every entry, "0" included, is written by the batch.
				normalUpdateMap.put(app_action_ids[i], userActivityPrivacies.get(i));
			}
			dbUpdated = replaceIntoActivityPrivacyBatch(uid, normalUpdateMap, app_action_ids);
			for (String app_act : zeroUpdateMap.keySet()) {
				String[] paramKeyArr = app_act.split("_");
				if("0".equals(paramKeyArr[1])){
					// Runs after the batch: with "12_0" and "12_5" in one call, the batch writes
					// both rows and this delete, keeping only activityid '0', then removes "12_5",
					// so the unified setting wins.
					deleteActivityPrivacy(uid, NumberUtils.toLong(paramKeyArr[0]), null, true);
				}
			}
		} catch (Throwable e) {
			ApiLogger.error("setActivityPrivacyBatch error: ",e);
		}
		return dbUpdated; 
	}
	
	private boolean replaceIntoActivityPrivacyBatch(final long uid, final Map<String, UserActivityPrivacy> updateMap, 
																									final String[] app_action_ids) {
		String sql = SQL_REPLACE_INTO_ACTIVITY_PRIVACY;
		JdbcTemplate jtWrite = (JdbcTemplate) newUserShardingPolicy_WRITE.getJdbcTemplateById(uid);
		// One statement per array entry in array order, so duplicate keys are written repeatedly
		// with the same map value.
		int[] rst = jtWrite.batchUpdate(sql.replace("$tableName$", getTableName(uid)), new BatchPreparedStatementSetter() {
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				String app_actId = app_action_ids[i];
				String[] paramAppActIds = app_actId.split("_");
				UserActivityPrivacy uap = updateMap.get(app_actId);
				if(uap==null){//没有隐私设置时存默认值:{"v":0,"list_id":""}
					uap = new UserActivityPrivacy(paramAppActIds[1], 0, "");
				}
				ps.setLong(1, uid);
				// The part before the first "_" is the appkey and the part after it the activity
				// id.
				ps.setLong(2, NumberUtils.toLong(paramAppActIds[0]));
				ps.setString(3, paramAppActIds[1]);
				try {
					ps.setBytes(4, uap.toStorageJsonStr().getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					ps.setBytes(4, uap.toStorageJsonStr().getBytes());
				}
			}
			@Override
			public int getBatchSize() {
				return app_action_ids==null? 0 : app_action_ids.length;
			}
		});
		// True whenever the batch ran at least one statement; per-row counts are not checked.
		return rst.length>0;
	}

	private boolean replaceIntoActivityPrivacy(final long uid,final long appkey,final String activityId, final UserActivityPrivacy userActivityPrivacy) {
		String sql = SQL_REPLACE_INTO_ACTIVITY_PRIVACY;
		JdbcTemplate jtWrite = (JdbcTemplate) newUserShardingPolicy_WRITE.getJdbcTemplateById(uid);
		int i = jtWrite.update(sql.replace("$tableName$", getTableName(uid)), new PreparedStatementSetter() {
			@Override
			public void setValues(PreparedStatement ps) throws SQLException {
				ps.setLong(1, uid);
				ps.setLong(2, appkey);
				ps.setString(3, activityId);
				try {
					ps.setBytes(4, userActivityPrivacy.toStorageJsonStr().getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					ps.setBytes(4, userActivityPrivacy.toStorageJsonStr().getBytes());
				}
			}
		});
		return i > 0;
	}

	private boolean deleteActivityPrivacy(final long uid, final long appkey, final String activityId, final boolean keepUnified) {
		String sql = SQL_DELETE_ACTIVITY_PRIVACY_BY_APPKEY;
		// Three forms: a given id adds "activityid=?", blank with keepUnified removes every row
		// but '0', blank without it removes all of the appkey's rows.
		sql += StringUtils.isBlank(activityId) ? (keepUnified?" AND activityid<>'0' ":"") : " AND activityid=?";
		JdbcTemplate jtWrite = (JdbcTemplate) newUserShardingPolicy_WRITE.getJdbcTemplateById(uid);
		int i = jtWrite.update(sql.replace("$tableName$", getTableName(uid)), new PreparedStatementSetter() {
			@Override
			public void setValues(PreparedStatement ps) throws SQLException {
				ps.setLong(1, uid);
				ps.setLong(2, appkey);
				// Binding the third parameter only when an id is given keeps it in step with the
				// placeholder added above.
				if (StringUtils.isNotBlank(activityId))
					ps.setString(3, activityId);
			}
		});
		// Callers in this class ignore this result.
		return i > 0;
	}
	
	@Override
	public Map<Long, String> getPrivacyBatchByUids(long[] uids, final long appkey, final String key) {
		if(ArrayUtils.isEmpty(uids)||appkey<0||StringUtils.isBlank(key)){
			return Collections.emptyMap();
		}
		final Map<Long, String> rstmap = new HashMap<Long, String>();

		// 分表
		Map<String, List<Long>> tableById = new LinkedHashMap<String, List<Long>>();
		for (long uid : uids) {
			String tbName = getTableName(uid);
			if (tableById.containsKey(tbName)) {
				tableById.get(tbName).add(uid);
			} else {
				List<Long> uidList = new ArrayList<Long>();
				uidList.add(uid);
				tableById.put(tbName, uidList);
			}
		}

		for (String tbname : tableById.keySet()) {
			final List<Long> sameTbUids = tableById.get(tbname);
			if (CollectionUtils.isNotEmpty(sameTbUids)) {
				// Uids in one group share a table name, so the first uid's template serves the
				// whole group.
				JdbcTemplate jtRead = (JdbcTemplate) newUserShardingPolicy_READ.getJdbcTemplateById(sameTbUids.get(0));
				String sql = DaoUtil.createMutiGetSql(SQL_QUERY_PRIVACY_BATCH_BY_UIDS, sameTbUids.size()) + " AND appkey=? AND activityid=? ";
				sql = sql.replace("$tableName$", tbname);
				jtRead.query(sql, new PreparedStatementSetter() {
					@Override
					public void setValues(PreparedStatement ps) throws SQLException {
						// Binding order must match the SQL: all uids, then appkey, then the
						// activity id key.
						int i = 1;
						for (Long uid : sameTbUids) {// uid批量
							ps.setLong(i++, uid);
						}
						ps.setLong(i++, appkey);
						ps.setString(i++, key);
					}
				}, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						long rstuid = rs.getLong("uid");
						byte[] v = rs.getBytes("value");
						try {
							// Uids with no row or a null value are absent from the result; key is
							// matched literally, so a unified "0" row is returned only when key is
							// "0".
							if (v != null) {
								String value = new String(v, "UTF-8");
								rstmap.put(rstuid, value);
							}
						} catch (UnsupportedEncodingException e) {
						}
						return null;
					}
				});
			}
		}
		return rstmap;
	}

	public ShardingPolicy getNewUserShardingPolicy_READ() {
		return newUserShardingPolicy_READ;
	}

	public void setNewUserShardingPolicy_READ(ShardingPolicy newUserShardingPolicy) {
		this.newUserShardingPolicy_READ = newUserShardingPolicy;
	}
	
	public ShardingPolicy getNewUserShardingPolicy_WRITE() {
		return newUserShardingPolicy_WRITE;
	}

	public void setNewUserShardingPolicy_WRITE(ShardingPolicy newUserShardingPolicy_WRITE) {
		this.newUserShardingPolicy_WRITE = newUserShardingPolicy_WRITE;
	}

	public String getTableName(long uid) {
		// Writes also use this read-policy name, so both policies must agree on database name and
		// suffix for a uid.
		return newUserShardingPolicy_READ.getDBName(uid) + ".activity_privacy_" + newUserShardingPolicy_READ.getTableSuffix(uid);
	}
	
	/**
	 * Prints a sorted sample of "appkey_activityid" keys without touching the database.
	 */
	public static void main(String[] args) {
		String[] sortedKeys = "0_01,0_0,3bj_03-1,3bj_0,3bj_00-1".split(",");
		Arrays.sort(sortedKeys);
		System.out.println(Arrays.toString(sortedKeys));
	}

}
