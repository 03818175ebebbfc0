package cn.galvevio.api.user.util;

/**
 * Escaping of stored text for JSON.
 */
public class CharEscapeUtil {

	/**
	 * Escapes control characters (raw newlines, tabs, ... that a JSON parser refuses inside
	 * strings); with quotes, also '"' and '\', so that the text can stand as a JSON string value.
	 * Stored JSON documents go through with quotes false.
	 */
	public static String forJSON(String text, boolean quotes) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c == '\t') {
				sb.append("\\t");
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else if (quotes && (c == '"' || c == '\\')) {
				sb.append('\\').append(c);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
