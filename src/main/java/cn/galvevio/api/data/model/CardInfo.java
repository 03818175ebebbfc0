/*
 * Holds a link card and renders it as JSON keyed on the original URL. With no urlOriginal the
 * result is an empty builder; otherwise optional fields are added when set and the three counts
 * are always written. Equality and hashing use only urlOriginal.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.SinaUser;
import cn.galvevio.api.Status;
import cn.galvevio.api.commons.util.JsonBuilder;

import org.dom4j.Element;

public class CardInfo implements Cacheable {
	public String urlOriginal;
	public String urlInfo;
	public String object;
	public String pageId;
	public Status status;
	public SinaUser user;
	public String objectId;
	public int likeCount;
	public int followerCount;
	public int assObjectLikeCount;
	public boolean likeExist;

	public String toJson() {
		return toJsonObj().toString();
	}

	@Override
	public JsonBuilder toJsonObj() {
		// A missing or empty urlOriginal returns an unfilled builder, so no other field is
		// written.
		if(urlOriginal == null || urlOriginal.isEmpty()) {
			return new JsonBuilder();
		}

		JsonBuilder json = new JsonBuilder();
		json.append("url_ori", urlOriginal);
		if(pageId != null && !pageId.isEmpty()) {
			json.append("page_id", pageId);
		}
		if(objectId != null && !objectId.isEmpty()) {
			json.append("object_id", objectId);
		}
		// urlInfo is added whenever non-null, even if empty, whereas object must also be
		// non-empty.
		if(urlInfo != null) {
			json.appendJsonValue("info", urlInfo);
		}

		if(object != null && !object.isEmpty()) {
			json.appendJsonValue("object", object);
		}

		if(status != null) {
			// status and user are embedded through their V4 JSON; likeExist is never written.
			json.appendJsonValue("status", status.toJsonV4(false, true));
		}

		if(user != null) {
			json.appendJsonValue("user", user.toJsonV4(true, true));
		}
		json.append("like_count", likeCount);
		json.append("follower_count", followerCount);
		json.append("asso_like_count", assObjectLikeCount);
		return json.flip();
	}

	@Override
	public String toXml() {
		return null;
	}

	@Override
	public Element toXmlObj(String tag) {
		throw null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}

		CardInfo cardInfo = (CardInfo) o;

		// Two null urlOriginal values count as equal, matching hashCode's 0 for null.
		return !(urlOriginal != null ? !urlOriginal.equals(cardInfo.urlOriginal) : cardInfo.urlOriginal != null);

	}

	@Override
	public int hashCode() {
		return urlOriginal != null ? urlOriginal.hashCode() : 0;
	}
}
