/*
 * Decodes stored long-text bytes as UTF-8 and wraps them for rendering as a one-field JSON object
 * under the key longtext.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.JsonBuilder;

import java.nio.charset.StandardCharsets;

/**
 * Long-text bodies as stored under ".cclp": the text in UTF-8.
 */
public class LongTextContentPBUtil {

	public static LongTextContent parseFromPB(byte[] pb) {
		// A null array throws, since the String constructor rejects null.
		return new LongTextContent(new String(pb, StandardCharsets.UTF_8));
	}

	public static class LongTextContent {
		private final String longtext;

		LongTextContent(String longtext) {
			this.longtext = longtext;
		}

		public String toJson() {
			return new JsonBuilder().append("longtext", longtext).flip().toString();
		}
	}
}
