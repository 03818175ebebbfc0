/*
 * Holds a comment with its author, source status and the comment it replies to, and renders it in
 * three ways: toJsonObj, toXmlObj and toStaxXml give the API view with nested objects, while
 * toDBJson writes the flat storage form that parseJson reads back. In the storage form, related
 * objects shrink to ids. A parsed comment therefore carries uid_db, src_status_id_db and a reply
 * stub with only an id, not full objects. apiState gates parsing, so deleted rows are dropped
 * unless the caller asks for them.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.PostSource;
import cn.galvevio.api.SinaUser;
import cn.galvevio.api.Status;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ApiUtil;
import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.JsonUtil;
import cn.galvevio.api.util.BaseStatusJsonUtil;
import cn.galvevio.api.util.StaxXmlGenerator;

import java.io.StringWriter;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * A comment on a status (or, with target_type 1, on another object).
 */
public class Comment extends BaseStatus {

	private static final long serialVersionUID = 6013356357924981405L;

	/**
	 * Kinds of comment timeline rows. Every to_me kind is at most to_me_all, which is below by_me,
	 * so "type <= to_me_all" selects all received comments.
	 */
	public enum CommentType {
		/**
		 * Each value is stored as one byte.
		 */
		to_me_by_friend(1), to_me_by_stranger(2), to_me_by_closefriend(3), to_me_all(9), by_me(10);

		private final byte value;

		CommentType(int value) {
			this.value = (byte) value;
		}

		public byte value() {
			return value;
		}

		/**
		 * Scans every constant, so parse((byte) 9) gives to_me_all and an unlisted value such as 4
		 * gives null.
		 */
		public static CommentType parse(byte value) {
			for (CommentType type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}

	public String text;
	public SinaUser author;
	/**
	 * The author uid as stored. toDBJson uses author.id instead when author is set.
	 */
	public long uid_db;
	public Date created_at;
	public PostSource postSource;
	public Status srcStatus;
	/**
	 * The source status id as stored. toDBJson uses srcStatus.id instead when srcStatus is set.
	 */
	public long src_status_id_db;
	public long src_status_mid_db;
	public int target_type;
	/**
	 * After parseJson this holds only the id of the replied comment, with no text or author.
	 */
	public Comment replyComment;
	public long replyCommentAuthorUid;
	public long replyLikeId;
	public long replyLikeUid;
	public List<Long> mentions;
	public long flag;
	public byte vflag;
	public byte mflag;
	public byte state;
	/**
	 * Defaults to shown, so a comment built in code, or parsed without api_state, is visible.
	 */
	public byte apiState = STATE_SHOW;
	public long floor_num;
	public String[] pic_ids;
	public boolean isProcessedByV4;

	@Override
	public JsonBuilder toJsonObj() {
		JsonBuilder jb = new JsonBuilder();
		// created_at, id, text, source, mid and floor_number are always written. A null text
		// becomes "" and a null source falls back to PostSource.defaultPostSource. user, status
		// and reply_comment appear only when set.
		jb.append("created_at", ApiUtil.formatDate(created_at, ""));
		jb.append("id", id);
		jb.append("text", text == null ? "" : text);
		jb.append("source", (postSource == null ? PostSource.defaultPostSource : postSource).toJsonObj());
		if (author != null) {
			jb.append("user", author.toJsonObj());
		}
		jb.append("mid", mid);
		if (srcStatus != null) {
			jb.append("status", srcStatus.toJsonObj());
		}
		if (replyComment != null) {
			jb.append("reply_comment", replyComment.toJsonObj());
		}
		jb.append("floor_number", floor_num);
		return jb.flip();
	}

	@Override
	public String toDBJson() {
		JsonBuilder jb = new JsonBuilder();
		jb.append("id", id);
		jb.append("mid", mid);
		jb.append("text", text);
		jb.append("created_at", ApiUtil.formatDate(created_at, ""));
		if (postSource != null) {
			jb.append("source", postSource.toDBJsonObj());
		}
		// With author id 5 and uid_db 7 the row stores 5, because a loaded object wins over the
		// stored id.
		jb.append("uid_db", author != null ? author.id : uid_db);
		jb.append("src_status_id_db", srcStatus != null ? srcStatus.id : src_status_id_db);
		jb.append("src_status_mid_db", src_status_mid_db);
		jb.append("target_type", target_type);
		if (replyComment != null) {
			// Only the id is kept, and that is all parseJson rebuilds.
			jb.append("reply_comment_id", replyComment.id);
		}
		jb.append("reply_comment_author_uid", replyCommentAuthorUid);
		jb.append("reply_like_id", replyLikeId);
		jb.append("reply_like_uid", replyLikeUid);
		BaseStatusJsonUtil.addMentions(jb, mentions);
		jb.append("flag", flag);
		jb.append("vflag", vflag);
		jb.append("mflag", mflag);
		jb.append("state", state);
		jb.append("api_state", apiState);
		jb.append("ip", ip);
		jb.append("floor_num", floor_num);
		// Null pic_ids leave the key out, and parseJson then leaves the field null.
		if (pic_ids != null) {
			jb.appendStrArr("pic_ids", pic_ids);
		}
		return jb.flip().toString();
	}

	/** Reads the form toDBJson writes; null for bad JSON, or for a deleted comment unless returnDeleted. */
	public static Comment parseJson(String json, boolean returnDeleted) {
		try {
			JsonNode node = new ObjectMapper().readTree(json);
			Comment c = new Comment();
			// api_state is read first, so a deleted comment returns null before the other fields
			// are parsed. A missing key counts as shown.
			c.apiState = (byte) JsonUtil.getJsonIntValue(node.get("api_state"), STATE_SHOW);
			if (c.apiState == STATE_NOT_SHOW && !returnDeleted) {
				return null;
			}
			c.id = JsonUtil.getJsonLongValue(node.get("id"), 0);
			c.mid = JsonUtil.getJsonTextValue(node.get("mid"), null);
			c.text = JsonUtil.getJsonTextValue(node.get("text"), null);
			c.created_at = JsonUtil.getJsonDateValue(node.get("created_at"), null);
			c.postSource = PostSource.parseJson(node.get("source"));
			c.uid_db = JsonUtil.getJsonLongValue(node.get("uid_db"), 0);
			c.src_status_id_db = JsonUtil.getJsonLongValue(node.get("src_status_id_db"), 0);
			c.src_status_mid_db = JsonUtil.getJsonLongValue(node.get("src_status_mid_db"), 0);
			c.target_type = JsonUtil.getJsonIntValue(node.get("target_type"), 0);
			long replyId = JsonUtil.getJsonLongValue(node.get("reply_comment_id"), 0);
			// A reply id of 0 means no reply: no stub is made and replyComment stays null.
			if (replyId > 0) {
				c.replyComment = new Comment();
				c.replyComment.id = replyId;
			}
			c.replyCommentAuthorUid = JsonUtil.getJsonLongValue(node.get("reply_comment_author_uid"), 0);
			c.replyLikeId = JsonUtil.getJsonLongValue(node.get("reply_like_id"), 0);
			c.replyLikeUid = JsonUtil.getJsonLongValue(node.get("reply_like_uid"), 0);
			// Absent mentions and pic_ids stay null rather than becoming empty.
			if (node.get("mentions") != null) {
				c.mentions = JsonUtil.getJsonMultiValuesLong(node.get("mentions"));
			}
			c.flag = JsonUtil.getJsonLongValue(node.get("flag"), 0);
			c.vflag = (byte) JsonUtil.getJsonIntValue(node.get("vflag"), 0);
			c.mflag = (byte) JsonUtil.getJsonIntValue(node.get("mflag"), 0);
			c.state = (byte) JsonUtil.getJsonIntValue(node.get("state"), 0);
			c.ip = JsonUtil.getJsonTextValue(node.get("ip"), null);
			c.floor_num = JsonUtil.getJsonLongValue(node.get("floor_num"), 0);
			if (node.get("pic_ids") != null) {
				c.pic_ids = JsonUtil.getJsonMultiValues(node.get("pic_ids")).toArray(new String[0]);
			}
			return c;
		} catch (Exception e) {
			// Any parse failure is logged with the JSON and yields null, the same result as a
			// filtered deleted comment.
			ApiLogger.warn("Error: when parse comment, json=" + json, e);
			return null;
		}
	}

	@Override
	public String toXml() {
		return toXmlObj("comment").asXML();
	}

	@Override
	public Element toXmlObj(String elementName) {
		// The XML views carry fewer fields than toJsonObj, with no reply_comment or floor_number.
		Element root = DocumentHelper.createElement(elementName);
		root.addElement("created_at").setText(ApiUtil.formatDate(created_at, ""));
		root.addElement("id").setText(String.valueOf(id));
		root.addElement("text").setText(text == null ? "" : text);
		root.add((postSource == null ? PostSource.defaultPostSource : postSource).toXmlObj("source"));
		// mid is added only when it is set.
		if (mid != null) {
			root.addElement("mid").setText(mid);
		}
		if (author != null) {
			root.add(author.toXmlObj("user"));
		}
		if (srcStatus != null) {
			root.add(srcStatus.toXmlObj("status"));
		}
		return root;
	}

	@Override
	public String toStaxXml(String elementName) {
		// Builds the same elements as toXmlObj by streaming into a string. Nested objects render
		// to their own XML strings and are inserted raw.
		StringWriter sw = new StringWriter(512);
		StaxXmlGenerator root = new StaxXmlGenerator(sw);
		root.startObject(elementName);
		root.write("created_at", ApiUtil.formatDate(created_at, ""));
		root.write("id", String.valueOf(id));
		root.write("text", text == null ? "" : text);
		root.writeRaw((postSource == null ? PostSource.defaultPostSource : postSource).toStaxXml("source"));
		root.write("mid", mid);
		if (author != null) {
			root.writeRaw(author.toStaxXml("user"));
		}
		if (srcStatus != null) {
			root.writeRaw(srcStatus.toStaxXml("status"));
		}
		root.endObject();
		return sw.toString();
	}

	@Override
	public String toString() {
		// Printing a comment gives its storage JSON, including ip.
		return toDBJson();
	}
}
