package cn.galvevio.api.data.dao.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DuplicateKeyException;

import cn.galvevio.api.commons.util.GlobalConfig;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.model.DoubleLongitudeVectorItem;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.model.VectorItem;

/**
 * Shard and month-table helpers of the DAOs. The shard layout (shard.db.count databases, each with
 * shard.table.count tables) comes from services.properties; a system property of the same name wins.
 */
public class DaoUtil {

	public static final int SHARD_DB_COUNT = layout("shard.db.count");

	public static final int SHARD_TABLE_COUNT = layout("shard.table.count");

	private static int layout(String key) {
		return Integer.parseInt(GlobalConfig.getSetting(key).trim());
	}

	/** The database and the table of an id. */
	public static class ShardDbTblHash {
		private final int dbHash;
		private final int tblHash;

		public ShardDbTblHash(int dbHash, int tblHash) {
			this.dbHash = dbHash;
			this.tblHash = tblHash;
		}

		public int getDbHash() {
			return dbHash;
		}

		public int getTblHash() {
			return tblHash;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof ShardDbTblHash && ((ShardDbTblHash) o).dbHash == dbHash && ((ShardDbTblHash) o).tblHash == tblHash;
		}

		@Override
		public int hashCode() {
			return dbHash * 31 + tblHash;
		}
	}

	public static int getShardDbHash(long id) {
		return (int) (Math.abs(id) % SHARD_DB_COUNT);
	}

	public static ShardDbTblHash getShardDbTblHash(long id) {
		return new ShardDbTblHash(getShardDbHash(id), (int) (Math.abs(id) / SHARD_DB_COUNT % SHARD_TABLE_COUNT));
	}

	/** The SQL with $dbTable$ replaced by dbName.tableName. */
	public static String buildSql(String rawSql, String dbName, String tableName) {
		return rawSql.replace("$dbTable$", dbName + "." + tableName);
	}

	/** The suffix of a month table: yyyyMM. */
	public static String getMonthTableSuffix(Date month) {
		return new SimpleDateFormat("yyyyMM").format(month);
	}

	/** The first moment of the date's month. */
	public static Date toStatMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** Appends "(?,?,...)" with n marks to sql, which ends in IN. */
	public static String createMutiGetSql(String sql, int n) {
		StringBuilder sb = new StringBuilder(sql.length() + 2 * n + 2).append(sql).append('(');
		for (int i = 0; i < n; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.append(')').toString();
	}

	public static boolean isDuplicateInsert(DataAccessException e) {
		return e instanceof DuplicateKeyException;
	}

	/** The ids grouped by their database and table. */
	public static Map<ShardDbTblHash, Set<Long>> getShardDbTblHashs(long[] ids) {
		Map<ShardDbTblHash, Set<Long>> result = new HashMap<ShardDbTblHash, Set<Long>>();
		for (long id : ids) {
			result.computeIfAbsent(getShardDbTblHash(id), h -> new HashSet<Long>()).add(id);
		}
		return result;
	}

	public static String[] toStringArr(Set<Long> ids) {
		String[] result = new String[ids.size()];
		int i = 0;
		for (Long id : ids) {
			result[i++] = String.valueOf(id);
		}
		return result;
	}

	/** A vector of the ids in reverse order: a newest-first list gives an ascending vector. */
	public static VectorItem toReverseVectorItem(List<Long> ids) {
		long[] items = new long[ids.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = ids.get(items.length - 1 - i);
		}
		return new VectorItem(items, items.length);
	}

	private static final Pattern SURROGATE_ESCAPE = Pattern.compile("(?<!\\\\)\\\\u([dD][89a-fA-F][0-9a-fA-F]{2})");

	/** Writes the characters a 3-byte utf8 column cannot hold (surrogate pairs) as JSON backslash-u escapes. */
	public static String string2unicode(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (char c : value.toCharArray()) {
			if (Character.isSurrogate(c)) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Turns the escapes string2unicode wrote back into characters. */
	public static String unicode2string(String value) {
		if (value == null || value.indexOf("\\u") < 0) {
			return value;
		}
		Matcher m = SURROGATE_ESCAPE.matcher(value);
		StringBuffer sb = new StringBuffer(value.length());
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
		}
		return m.appendTail(sb).toString();
	}

	/**
	 * For each param that is an array (a nested list of values), the matching "?" of sql becomes
	 * as many marks as the array holds: "type IN (?)" with {1, 2} gives "type IN (?,?)".
	 */
	public static String expendMultiGetSql(String sql, Object[] params) {
		StringBuilder sb = new StringBuilder(sql.length() + 16);
		int p = 0;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '?' && p < params.length && params[p++] instanceof Object[]) {
				int n = ((Object[]) params[p - 1]).length;
				for (int k = 0; k < n; k++) {
					sb.append(k == 0 ? "?" : ",?");
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** The params with each nested array spread in place, to match expendMultiGetSql. */
	public static Object[] expendMultiGetParams(Object[] params) {
		List<Object> result = new ArrayList<Object>(params.length + 8);
		for (Object param : params) {
			if (param instanceof Object[]) {
				for (Object value : (Object[]) param) {
					result.add(value);
				}
			} else {
				result.add(param);
			}
		}
		return result.toArray();
	}

	/** A vector of the ids, in list order. */
	public static VectorItem toVectorItemWithIdFlags(List<IdFlag> idFlags) {
		long[] ids = new long[idFlags.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = idFlags.get(i).getId();
		}
		return new VectorItem(ids, ids.length);
	}

	/** A vector of (id, flag) pairs, in list order. */
	public static DoubleLongitudeVectorItem toSpecVectorItem(List<IdFlag> idFlags, boolean isTailVector) {
		long[][] items = new long[idFlags.size()][];
		for (int i = 0; i < items.length; i++) {
			items[i] = new long[] { idFlags.get(i).getId(), idFlags.get(i).getFlag() };
		}
		return new DoubleLongitudeVectorItem(items, Constants.MAX_SPEC_VECTOR_SIZE, isTailVector);
	}
}
