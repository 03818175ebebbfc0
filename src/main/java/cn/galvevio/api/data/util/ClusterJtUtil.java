package cn.galvevio.api.data.util;

import java.util.HashMap;
import java.util.Map;

import cn.galvevio.api.data.dao.util.JdbcTemplate;

/**
 * Templates of a database cluster as set in the context: each key names the db indexes a template
 * serves, as a range "0-7", a list "0,1" or one index "3".
 */
public class ClusterJtUtil {

	public static Map<Integer, JdbcTemplate> parseJts(Map<String, JdbcTemplate> jts) {
		Map<Integer, JdbcTemplate> result = new HashMap<Integer, JdbcTemplate>();
		for (Map.Entry<String, JdbcTemplate> e : jts.entrySet()) {
			for (String part : e.getKey().split(",")) {
				String[] range = part.trim().split("-");
				int from = Integer.parseInt(range[0].trim());
				int to = range.length > 1 ? Integer.parseInt(range[1].trim()) : from;
				for (int i = from; i <= to; i++) {
					result.put(i, e.getValue());
				}
			}
		}
		return result;
	}
}
