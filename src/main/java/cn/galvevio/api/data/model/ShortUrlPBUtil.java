/*
 * Converts ShortUrl records to and from a protobuf message with three fields: the short link as
 * token, last_modified as epoch milliseconds in createdAt, and everything else packed into text as
 * the JSON from ShortUrl.toJsonString. toPB and parseFromPB wrap serialization and parsing around
 * toPbObject and toObject, and invalid bytes are logged and give null.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.JsonWrapper;
import cn.galvevio.api.data.protobuf.ShortUrlWrap;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.Date;

public class ShortUrlPBUtil {

	public static byte[] toPB(ShortUrl shortUrl) {
		return toPbObject(shortUrl).build().toByteArray();
	}
	
	public static ShortUrlWrap.ShortUrlPB.Builder toPbObject(ShortUrl shortUrl) {
		ShortUrlWrap.ShortUrlPB.Builder shortUrlPb = ShortUrlWrap.ShortUrlPB.newBuilder();
		// A null ShortUrl yields an empty builder; a null shortUrl field would be rejected by the
		// generated protobuf string setter.
		if (shortUrl != null) {
			shortUrlPb.setToken(shortUrl.getShortUrl());
			if (shortUrl.getLast_modified() != null){
				shortUrlPb.setCreatedAt(shortUrl.getLast_modified().getTime());
			}
			shortUrlPb.setText(shortUrl.toJsonString());
		}
		return shortUrlPb;
	}
	
	public static ShortUrl parseFromPB(byte[] bytes) {
		if (bytes != null) {
			try {
				ShortUrlWrap.ShortUrlPB shortUrlPb = ShortUrlWrap.ShortUrlPB.parseFrom(bytes);
				return toObject(shortUrlPb);
			} catch (InvalidProtocolBufferException e) {
				ApiLogger.warn("unexpected protobuf msg: ", e);
				return null;
			}
		} else {
			return null;
		}
	}

	public static ShortUrl toObject(ShortUrlWrap.ShortUrlPB shortUrlPb) {
		if (shortUrlPb != null){
			ShortUrl shortUrl = new ShortUrl();
			// The short link comes from the token, not from the url_short key inside text.
			shortUrl.setShortUrl(shortUrlPb.getToken());
			// last_modified stays null when createdAt was never written.
			shortUrl.setLast_modified(shortUrlPb.hasCreatedAt() ? new Date(shortUrlPb.getCreatedAt()) : null);
			String text = shortUrlPb.getText();
			if (text != null) {
				// If reading text fails partway, fields set before the failure stay and the rest
				// keep the ShortUrl defaults.
				try {
					JsonWrapper jw = new JsonWrapper(text);
					shortUrl.setTitle(jw.get("title"));
					shortUrl.setType(jw.getInt("type"));
					shortUrl.setLongUrl(jw.get("url_long"));
					shortUrl.setResult("true".equals(jw.get("result")));
					shortUrl.setAnnotations(jw.get("annotations"));
					shortUrl.setDescription(jw.get("description"));
				} catch (Exception e) {
					
				}
			}
			return shortUrl;
		}
		return null;
	}
}
