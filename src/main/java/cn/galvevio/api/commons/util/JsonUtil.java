/*
 * Static helpers over Jackson 1.x trees: typed getters that fall back to a default for a missing
 * or JSON null node, list readers for array nodes, map conversion through one shared mapper, and
 * the string escaper that JsonBuilder uses. Dates must be in ApiUtil's API date form.
 */
package cn.galvevio.api.commons.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Reads values from Jackson nodes with defaults, and escapes text for JSON.
 */
public class JsonUtil {

	/**
	 * Shared by all calls; an ObjectMapper is thread-safe once configured, and nothing here
	 * changes its configuration.
	 */
	private static final ObjectMapper mapper = new ObjectMapper();

	public static int getJsonIntValue(JsonNode node, int defaultValue) {
		return node == null || node.isNull() ? defaultValue : node.getValueAsInt(defaultValue);
	}

	public static long getJsonLongValue(JsonNode node, long defaultValue) {
		return node == null || node.isNull() ? defaultValue : node.getValueAsLong(defaultValue);
	}

	public static String getJsonTextValue(JsonNode node, String defaultValue) {
		// The default applies only to a missing or JSON null node; any other node's own text is
		// returned.
		return node == null || node.isNull() ? defaultValue : node.getValueAsText();
	}

	public static boolean getJsonBooleanValue(JsonNode node, boolean defaultValue) {
		return node == null || node.isNull() ? defaultValue : node.getValueAsBoolean(defaultValue);
	}

	/** Reads a date written by ApiUtil.formatDate. */
	public static Date getJsonDateValue(JsonNode node, Date defaultValue) {
		return node == null || node.isNull() ? defaultValue : ApiUtil.parseDate(node.getValueAsText(), defaultValue);
	}

	public static List<String> getJsonMultiValues(JsonNode node) {
		List<String> values = new ArrayList<String>();
		// A missing node gives an empty list rather than null.
		if (node != null) {
			for (Iterator<JsonNode> it = node.getElements(); it.hasNext();) {
				values.add(it.next().getValueAsText());
			}
		}
		return values;
	}

	public static List<Long> getJsonMultiValuesLong(JsonNode node) {
		List<Long> values = new ArrayList<Long>();
		if (node != null) {
			for (Iterator<JsonNode> it = node.getElements(); it.hasNext();) {
				// An element that cannot be read as a number becomes 0.
				values.add(it.next().getValueAsLong());
			}
		}
		return values;
	}

	public static String mapToJson(Map<?, ?> map) {
		try {
			return mapper.writeValueAsString(map);
		} catch (Exception e) {
			// Failures are logged with their input and turned into null, so callers must check for
			// null.
			ApiLogger.warn("JsonUtil mapToJson error: " + map, e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public static Map<Object, Object> jsonToMap(String json) {
		try {
			return mapper.readValue(json, Map.class);
		} catch (Exception e) {
			ApiLogger.warn("JsonUtil jsonToMap error: " + json, e);
			return null;
		}
	}

	/** Escapes text for use inside a JSON string (without the quotes). */
	public static String toJsonStr(String value) {
		// Null escapes to empty text, so quoting it gives an empty JSON string.
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length() + 8);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			case '\b':
				sb.append("\\b");
				break;
			case '\f':
				sb.append("\\f");
				break;
			default:
				// JSON requires the remaining control characters below 0x20 to be escaped as four
				// hex digits after a backslash and u; characters from 0x20 up, including
				// non-ASCII, pass through unchanged.
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/** A JSON array of the builders' texts. */
	public static String toJson4Iterable(Iterable<? extends JsonBuilder> values) {
		StringBuilder sb = new StringBuilder().append('[');
		for (JsonBuilder value : values) {
			// The buffer length decides the separator: right after the opening bracket the length
			// is 1, so the first value gets no comma.
			sb.append(sb.length() > 1 ? "," : "").append(value);
		}
		return sb.append(']').toString();
	}
}
