package cn.galvevio.api.commons.util;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Read-only access to the top-level fields of a JSON object.
 */
public class JsonWrapper {

	private static final ObjectMapper mapper = new ObjectMapper();

	private final JsonNode root;

	public JsonWrapper(String json) throws IOException {
		root = mapper.readTree(json);
		if (root == null || !root.isObject()) {
			throw new IOException("not a json object: " + json);
		}
	}

	/** The field as text (an array or object as its JSON text), or null when absent. */
	public String get(String key) {
		JsonNode node = root.get(key);
		return node == null || node.isNull() ? null : node.isValueNode() ? node.getValueAsText() : node.toString();
	}

	public String getString(String key) {
		return get(key);
	}

	/** The field as a number, 0 when absent. */
	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		JsonNode node = root.get(key);
		return node == null || node.isNull() ? defaultValue : node.getValueAsInt(defaultValue);
	}

	/** The field as a number, 0 when absent. */
	public long getLong(String key) {
		JsonNode node = root.get(key);
		return node == null ? 0 : node.getValueAsLong();
	}
}
