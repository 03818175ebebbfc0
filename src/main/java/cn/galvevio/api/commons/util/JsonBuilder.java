package cn.galvevio.api.commons.util;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import cn.galvevio.api.commons.util.json.Jsonable;

/**
 * Writes one JSON object field by field: append(...) adds "key":value pairs, flip() closes the object.
 * A builder made with (text, true) holds ready JSON text; one made with (text, false) holds a JSON
 * string value.
 */
public class JsonBuilder {

	private final StringBuilder sb;

	private boolean first = true;

	private boolean flipped;

	public JsonBuilder() {
		this(64);
	}

	public JsonBuilder(int capacity) {
		sb = new StringBuilder(capacity);
		sb.append('{');
	}

	public JsonBuilder(String value, boolean isRaw) {
		sb = new StringBuilder();
		if (isRaw) {
			sb.append(value);
		} else {
			appendQuoted(value);
		}
		flipped = true;
	}

	private JsonBuilder key(String key) {
		if (!first) {
			sb.append(',');
		}
		first = false;
		appendQuoted(key);
		sb.append(':');
		return this;
	}

	private void appendQuoted(String value) {
		sb.append('"').append(JsonUtil.toJsonStr(value)).append('"');
	}

	public JsonBuilder append(String key, String value) {
		key(key);
		if (value == null) {
			sb.append("null");
		} else {
			appendQuoted(value);
		}
		return this;
	}

	public JsonBuilder append(String key, long value) {
		key(key).sb.append(value);
		return this;
	}

	public JsonBuilder append(String key, int value) {
		key(key).sb.append(value);
		return this;
	}

	public JsonBuilder append(String key, boolean value) {
		key(key).sb.append(value);
		return this;
	}

	public JsonBuilder append(String key, double value) {
		key(key).sb.append(value);
		return this;
	}

	public JsonBuilder append(String key, JsonBuilder value) {
		key(key).sb.append(value == null ? "null" : value.toString());
		return this;
	}

	/** Appends text that is already JSON, as it is. */
	public JsonBuilder appendJsonValue(String key, String json) {
		key(key).sb.append(json == null ? "null" : json);
		return this;
	}

	public JsonBuilder appendStrArr(String key, String[] values) {
		return appendArray(key, values == null ? null : Arrays.asList(values), true);
	}

	public JsonBuilder appendLongArr(String key, long[] values) {
		return appendArray(key, values == null ? null : Arrays.stream(values).boxed().collect(Collectors.toList()), false);
	}

	public JsonBuilder appendLongList(String key, List<Long> values) {
		return appendArray(key, values, false);
	}

	public JsonBuilder appendJsonArr(String key, List<JsonBuilder> values) {
		return appendArray(key, values, false);
	}

	/** Appends the values as a JSON array (an empty one for null), quoted as strings or as they are. */
	private JsonBuilder appendArray(String key, List<?> values, boolean quoted) {
		key(key).sb.append('[');
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				if (i > 0) {
					sb.append(',');
				}
				if (quoted) {
					appendQuoted((String) values.get(i));
				} else {
					sb.append(values.get(i));
				}
			}
		}
		sb.append(']');
		return this;
	}

	public JsonBuilder appendArr(String key, Jsonable[] values) {
		key(key);
		if (values == null) {
			sb.append("null");
			return this;
		}
		sb.append('[');
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values[i].toJson());
		}
		sb.append(']');
		return this;
	}

	/** Closes the object; appending after this is not allowed. */
	public JsonBuilder flip() {
		if (!flipped) {
			sb.append('}');
			flipped = true;
		}
		return this;
	}

	/** The JSON text; an object not yet flipped prints closed. */
	@Override
	public String toString() {
		return flipped ? sb.toString() : sb + "}";
	}
}
