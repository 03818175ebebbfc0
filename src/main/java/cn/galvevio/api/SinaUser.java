/*
 * Holds a user's profile and converts it to and from the API's JSON and XML forms. toJsonObj and
 * the shorter toJsonObjV4 overloads all call the five-argument toJsonObjV4, which picks field
 * groups by its flags; toJsonV4 renders that result as text. toXmlObj builds a dom4j element and
 * toStaxXml streams to a string, and both write the same eleven fields. parseJson reads the JSON
 * form back, rebuilding region from province and city and restoring the sentinels -1 for
 * verified_state and -3 for credit_score when their keys are absent. canShowGeo compares a
 * status's creation time with clearGeoTime.
 */
package cn.galvevio.api;

import cn.galvevio.api.commons.util.ApiUtil;
import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.JsonUtil;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.util.StaxXmlGenerator;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * A user's profile as the API shows it. region packs province * 1000 + city.
 */
public class SinaUser implements Serializable {

	private static final long serialVersionUID = 4130623755532463727L;

	public enum Gender {
		male, female
	}

	/**
	 * Written both as a number ("id") and as text ("idstr"); parseJson reads only the number back.
	 */
	public long id;
	public String screen_name;
	/**
	 * For example, 11001 is written as province "11" (11001 / 1000) and city "1" (11001 % 1000); a
	 * city of 1000 or more would spill into the province on the way back.
	 */
	public long region;
	public int sign;
	public String sign_ext;
	public String badge_top;
	public String description;
	public String url;
	/**
	 * Sent as avatar_ver, one of the four keys that are still written when trimLevel is above 0.
	 */
	public long iconver;
	public String domain;
	public String weihao;
	/**
	 * A null gender is written as "f" by all three writers, and parseJson turns anything but "m"
	 * into female, so a null gender reads back as female.
	 */
	public Gender gender;
	public String email;
	public Date created_at;
	public String verified_reason;
	public String verified_reason_url;
	public String verified_trade;
	public String verified_source;
	public String verified_source_url;
	/**
	 * The JSON "verified" flag is verified_state >= 0, and verified_type carries the raw value;
	 * parseJson falls back to -1 when verified_type is absent, so an unverified user stays
	 * unverified after a round trip.
	 */
	public int verified_state = -1;
	public int verified_level;
	public String verified_reason_modified;
	public String verified_contact_name;
	public String verified_contact_email;
	public String verified_contact_mobile;
	public int friends_count;
	public int pagefriends_count;
	public int followers_count;
	public int statuses_count;
	public int favourites_count;
	public int bi_followers_count;
	public int level;
	public int user_type;
	public int ulevel;
	public int ptype;
	public int star;
	public int mbtype;
	public int mbrank;
	public boolean has_mblock_word;
	public long block_word_expire;
	public long block_app_expire;
	public String mobile;
	public List<Long> mb_privileges;
	/** Geo data of statuses created before this time is hidden. */
	public Date clearGeoTime;
	public long privacy;
	public int lang;
	public String coverImg_pid;
	public String coverImg_coordinates;
	public String coverImg_pid_mobile;
	public String coverImg_coordinates_iphone;
	public String avatar_hd_pid;
	public String avatar_hd_coordinates;
	public String audio_detail_page;
	public String audio_play_addr;
	public long regIp;
	public int regSource;
	public Date update_time;
	public String ability_tags;
	public String unicom_free_pc;
	public int location_rights;
	public String menu;
	public int worldcup_guess;
	public String dianpings;
	/** Below -2 means unset. */
	public int credit_score = -3;

	/** Geo data is shown unless the user cleared it after the status was created. */
	public boolean canShowGeo(Date createdAt) {
		// Either date being null allows geo. after() is strict, so a status created at exactly
		// clearGeoTime is hidden.
		return clearGeoTime == null || createdAt == null || createdAt.after(clearGeoTime);
	}

	public JsonBuilder toJsonObj() {
		// Every group is on, nothing is escaped and nothing is trimmed.
		return toJsonObjV4(true, true, true, false, 0);
	}

	public JsonBuilder toJsonObjV4(boolean htmlEscape) {
		return toJsonObjV4(true, true, true, htmlEscape, 0);
	}

	public JsonBuilder toJsonObjV4(boolean withCounts, boolean withVerified, boolean withProfile, boolean htmlEscape) {
		return toJsonObjV4(withCounts, withVerified, withProfile, htmlEscape, 0);
	}

	/**
	 * withCounts adds the counters, withVerified the verification fields, withProfile the profile
	 * texts; a trimLevel above 0 keeps only id, screen name and avatar version.
	 */
	public JsonBuilder toJsonObjV4(boolean withCounts, boolean withVerified, boolean withProfile, boolean htmlEscape,
			int trimLevel) {
		JsonBuilder jb = new JsonBuilder();
		jb.append("id", id);
		jb.append("idstr", String.valueOf(id));
		// htmlEscape touches only screen_name and description; url, domain and the other texts go
		// out as stored.
		jb.append("screen_name", htmlEscape ? Util.toEscChar(screen_name) : screen_name);
		jb.append("avatar_ver", iconver);
		// At trimLevel 1 or more the result has exactly four keys: id, idstr, screen_name and
		// avatar_ver.
		if (trimLevel <= 0) {
			jb.append("province", String.valueOf(region / 1000));
			jb.append("city", String.valueOf(region % 1000));
			if (withProfile) {
				jb.append("description", htmlEscape ? Util.toEscChar(description) : description);
				jb.append("url", url);
				jb.append("domain", domain);
				jb.append("weihao", weihao);
			}
			// Only Gender.male gives "m"; female and null both give "f".
			jb.append("gender", gender == Gender.male ? "m" : "f");
			if (withCounts) {
				jb.append("followers_count", followers_count);
				jb.append("friends_count", friends_count);
				jb.append("pagefriends_count", pagefriends_count);
				jb.append("statuses_count", statuses_count);
				jb.append("favourites_count", favourites_count);
				jb.append("bi_followers_count", bi_followers_count);
			}
			jb.append("created_at", ApiUtil.formatDate(created_at, ""));
			if (withVerified) {
				// verified_state 0 counts as verified (true, type 0), while -1 gives verified
				// false with type -1.
				jb.append("verified", verified_state >= 0);
				jb.append("verified_type", verified_state);
				jb.append("verified_level", verified_level);
				jb.append("verified_reason", verified_reason);
			}
			jb.append("level", level);
			jb.append("user_type", user_type);
			jb.append("ulevel", ulevel);
			jb.append("ptype", ptype);
			jb.append("star", star);
			jb.append("mbtype", mbtype);
			jb.append("mbrank", mbrank);
			jb.append("lang", lang);
			// At the default of -3 the key is left out, and parseJson then falls back to -3, so an
			// unset score stays unset; -2 and above are written.
			if (credit_score >= -2) {
				jb.append("credit_score", credit_score);
			}
		}
		return jb.flip();
	}

	public String toJsonV4(boolean withCounts, boolean htmlEscape) {
		// Always includes the verification and profile groups; only the counters and escaping are
		// chosen by the caller.
		return toJsonObjV4(withCounts, true, true, htmlEscape, 0).toString();
	}

	/**
	 * Null strings become empty text. This form omits url, domain, the counters beyond three, and
	 * all the level fields.
	 */
	public Element toXmlObj(String elementName) {
		Element root = DocumentHelper.createElement(elementName);
		root.addElement("id").setText(String.valueOf(id));
		root.addElement("screen_name").setText(screen_name == null ? "" : screen_name);
		root.addElement("province").setText(String.valueOf(region / 1000));
		root.addElement("city").setText(String.valueOf(region % 1000));
		root.addElement("description").setText(description == null ? "" : description);
		root.addElement("gender").setText(gender == Gender.male ? "m" : "f");
		root.addElement("followers_count").setText(String.valueOf(followers_count));
		root.addElement("friends_count").setText(String.valueOf(friends_count));
		root.addElement("statuses_count").setText(String.valueOf(statuses_count));
		root.addElement("created_at").setText(ApiUtil.formatDate(created_at, ""));
		root.addElement("verified").setText(String.valueOf(verified_state >= 0));
		return root;
	}

	/**
	 * Writes the same eleven fields as toXmlObj through the streaming writer into a string buffer
	 * sized at 512 characters to start.
	 */
	public String toStaxXml(String elementName) {
		StringWriter sw = new StringWriter(512);
		StaxXmlGenerator root = new StaxXmlGenerator(sw);
		root.startObject(elementName);
		root.write("id", String.valueOf(id));
		root.write("screen_name", screen_name);
		root.write("province", String.valueOf(region / 1000));
		root.write("city", String.valueOf(region % 1000));
		root.write("description", description);
		root.write("gender", gender == Gender.male ? "m" : "f");
		root.write("followers_count", String.valueOf(followers_count));
		root.write("friends_count", String.valueOf(friends_count));
		root.write("statuses_count", String.valueOf(statuses_count));
		root.write("created_at", ApiUtil.formatDate(created_at, ""));
		root.write("verified", String.valueOf(verified_state >= 0));
		root.endObject();
		return sw.toString();
	}

	/** Reads the form toJsonObj writes; a null node gives null. */
	public static SinaUser parseJson(JsonNode node) {
		// A missing key reads as the default given on each line below, so a partial node still
		// gives a usable user.
		if (node == null || node.isNull()) {
			return null;
		}
		SinaUser u = new SinaUser();
		u.id = JsonUtil.getJsonLongValue(node.get("id"), 0);
		u.screen_name = JsonUtil.getJsonTextValue(node.get("screen_name"), null);
		u.iconver = JsonUtil.getJsonLongValue(node.get("avatar_ver"), 0);
		// A missing province or city reads as "0"; province "11" and city "1" give 11 * 1000 + 1 =
		// 11001.
		u.region = Util.convertLong(JsonUtil.getJsonTextValue(node.get("province"), "0")) * 1000
				+ Util.convertLong(JsonUtil.getJsonTextValue(node.get("city"), "0"));
		u.description = JsonUtil.getJsonTextValue(node.get("description"), null);
		u.url = JsonUtil.getJsonTextValue(node.get("url"), null);
		u.domain = JsonUtil.getJsonTextValue(node.get("domain"), null);
		u.weihao = JsonUtil.getJsonTextValue(node.get("weihao"), null);
		u.gender = "m".equals(JsonUtil.getJsonTextValue(node.get("gender"), null)) ? Gender.male : Gender.female;
		u.followers_count = JsonUtil.getJsonIntValue(node.get("followers_count"), 0);
		u.friends_count = JsonUtil.getJsonIntValue(node.get("friends_count"), 0);
		u.pagefriends_count = JsonUtil.getJsonIntValue(node.get("pagefriends_count"), 0);
		u.statuses_count = JsonUtil.getJsonIntValue(node.get("statuses_count"), 0);
		u.favourites_count = JsonUtil.getJsonIntValue(node.get("favourites_count"), 0);
		u.bi_followers_count = JsonUtil.getJsonIntValue(node.get("bi_followers_count"), 0);
		u.created_at = JsonUtil.getJsonDateValue(node.get("created_at"), null);
		// The boolean "verified" key is not read; verified_state comes from verified_type alone.
		u.verified_state = JsonUtil.getJsonIntValue(node.get("verified_type"), -1);
		u.verified_level = JsonUtil.getJsonIntValue(node.get("verified_level"), 0);
		u.verified_reason = JsonUtil.getJsonTextValue(node.get("verified_reason"), null);
		u.level = JsonUtil.getJsonIntValue(node.get("level"), 0);
		u.user_type = JsonUtil.getJsonIntValue(node.get("user_type"), 0);
		u.ulevel = JsonUtil.getJsonIntValue(node.get("ulevel"), 0);
		u.ptype = JsonUtil.getJsonIntValue(node.get("ptype"), 0);
		u.star = JsonUtil.getJsonIntValue(node.get("star"), 0);
		u.mbtype = JsonUtil.getJsonIntValue(node.get("mbtype"), 0);
		u.mbrank = JsonUtil.getJsonIntValue(node.get("mbrank"), 0);
		u.lang = JsonUtil.getJsonIntValue(node.get("lang"), 0);
		u.credit_score = JsonUtil.getJsonIntValue(node.get("credit_score"), -3);
		return u;
	}
}
