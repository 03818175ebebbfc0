/*
 * Converts PostSource to and from its protobuf message by copying id, name and url.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.PostSource;
import cn.galvevio.api.data.protobuf.PostSourceWrap;

public class PostSourcePBUtil {

	public static byte[] toPB(PostSource postSource) {
		return toPBObject(postSource).toByteArray();
	}

	static PostSourceWrap.PostSource toPBObject(PostSource postSource) {
		return toPBObject(postSource, false);
	}
	/**
	 * With isToDB true only the id is written; name and url are also skipped when null, since
	 * generated protobuf setters reject null.
	 */
	static PostSourceWrap.PostSource toPBObject(PostSource postSource,
			boolean isToDB) {
		PostSourceWrap.PostSource.Builder b = PostSourceWrap.PostSource
				.newBuilder();
		b.setId(postSource.id);
		if (postSource.name != null && !isToDB) {
			b.setName(postSource.name);
		}
		if (postSource.url != null && !isToDB) {
			b.setUrl(postSource.url);
		}
		return b.build();
	}

	public static PostSource toObject(PostSourceWrap.PostSource postSource) {
		if (postSource != null) {
			PostSource result = new PostSource(postSource.getId(),
					postSource.getName(), postSource.getUrl());

			return result;
		}
		return null;
	}
}
