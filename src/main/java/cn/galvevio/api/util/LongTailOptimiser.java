package cn.galvevio.api.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Makes deep LIMIT offsets cheap. After a page at a deep offset is read, its first id is kept as an
 * anchor of that offset (per list, keyed by keyPrefix); a later query at that offset or deeper then
 * starts from the anchor ("id <= anchor" for descending lists, "id >= anchor" for ascending) with the
 * offset counted from it. Anchors are forgotten after anchorTtlMillis.
 */
public class LongTailOptimiser {

	private int minOffset = 1000;

	private long anchorTtlMillis = 60000;

	private final Map<String, TreeMap<Integer, long[]>> anchors = Collections
			.synchronizedMap(new LinkedHashMap<String, TreeMap<Integer, long[]>>(1024, 0.75f, true) {
				private static final long serialVersionUID = 1L;

				@Override
				protected boolean removeEldestEntry(Map.Entry<String, TreeMap<Integer, long[]>> eldest) {
					return size() > 10000;
				}
			});

	public void optimise(Query query) {
		if (query.offset < minOffset) {
			return;
		}
		TreeMap<Integer, long[]> listAnchors = anchors.get(query.keyPrefix);
		if (listAnchors == null) {
			return;
		}
		Map.Entry<Integer, long[]> anchor;
		synchronized (listAnchors) {
			anchor = listAnchors.floorEntry(query.offset);
		}
		if (anchor == null || System.currentTimeMillis() - anchor.getValue()[1] > anchorTtlMillis) {
			return;
		}
		int at = query.sql.toLowerCase().lastIndexOf(" order by");
		if (at < 0) {
			return;
		}
		query.sql = new StringBuilder(query.sql.length() + 32).append(query.sql, 0, at).append(" and ")
				.append(query.idColumn).append(query.desc ? "<=" : ">=").append(anchor.getValue()[0])
				.append(query.sql.substring(at)).toString();
		query.offset -= anchor.getKey();
	}

	/** Keeps firstId, the first id read by the query, as the anchor of the query's offset. */
	public void flush(Query query, long firstId) {
		if (query.originalOffset < minOffset) {
			return;
		}
		TreeMap<Integer, long[]> listAnchors = anchors.computeIfAbsent(query.keyPrefix, k -> new TreeMap<Integer, long[]>());
		synchronized (listAnchors) {
			listAnchors.put(query.originalOffset, new long[] { firstId, System.currentTimeMillis() });
		}
	}

	public static class Query {
		private String sql;
		private int offset;
		private final int originalOffset;
		private final String idColumn;
		private final String keyPrefix;
		private final boolean desc;

		public Query(String sql, int offset, String idColumn, String keyPrefix, boolean desc) {
			this.sql = sql;
			this.offset = offset;
			this.originalOffset = offset;
			this.idColumn = idColumn;
			this.keyPrefix = keyPrefix;
			this.desc = desc;
		}

		public String getSql() {
			return sql;
		}

		public int getOffset() {
			return offset;
		}
	}
}
