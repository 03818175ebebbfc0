/*
 * Models a single status post and converts it between its public fields and several output forms:
 * dom4j XML, streamed XML, storage JSON (toDBJson), firehose JSON, and a family of V4 JSON shapes.
 * Static factories build placeholder statuses for deleted, hidden or restricted posts, so that the
 * serializers write a placeholder text and a "deleted" marker instead of content. Every serializer
 * branches first on estate, which yields a bare id-plus-marker record, then on apiState equal to
 * STATE_NOT_SHOW, and walks the retweet through the rt field recursively. parseJson reads the
 * storage JSON back, and createCopy round-trips through protobuf. Several serializers write back
 * into fields (postSource, text, trimPicUrls), so rendering is not free of side effects.
 */
package cn.galvevio.api;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ApiUtil;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.GlobalConfig;
import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.JsonUtil;
import cn.galvevio.api.commons.util.JsonXmlTransformUtil;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.model.BaseStatus;
import cn.galvevio.api.data.model.CardInfo;
import cn.galvevio.api.data.model.CustomSource;
import cn.galvevio.api.data.model.FeedAdvertise;
import cn.galvevio.api.data.model.StatusControlStrategy;
import cn.galvevio.api.data.model.StatusFlagUtil;
import cn.galvevio.api.data.model.StatusHelper;
import cn.galvevio.api.data.model.StatusPBUtil;
import cn.galvevio.api.data.model.StatusTitleId;
import cn.galvevio.api.data.model.WeiboStateUtil;
import cn.galvevio.api.data.protobuf.StatusDarwinTagVector;
import cn.galvevio.api.sgroup.model.SGroupModel;
import cn.galvevio.api.util.BaseStatusJsonUtil;
import cn.galvevio.api.util.MblogFilter;
import cn.galvevio.api.util.StateUtil;
import cn.galvevio.api.util.StaxXmlGenerator;

import com.weibo.api.ApiEnv;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Represents a status of a user
 */
public class Status extends BaseStatus implements Comparable<Status>,
        Cloneable {

	private static final long serialVersionUID = -5911380834366675047L;
	
	/**
	 * favorites flags
	 */
	public static final byte FEATURE_ALL = 0;
	public static final byte FEATURE_ORIGIN = 1;
	public static final byte FEATURE_IMG = 2;
	public static final byte FEATURE_VIDEO = 3;
	public static final byte FEATURE_MP3 = 4;
	public static final byte FEATURE_HAPPY = 9;// 欢乐微博
	public static final byte FEATURE_ORIGIN_IMG = 12;
	public static final byte FEATURE_ORIGIN_VIDEO = 13;
	public static final byte FEATURE_ORIGIN_MP3 = 14;
	public static final byte MAIN_STATE_DEL = 5;// 主微博被删
	public static final byte MAIN_STATE_BLACK_DEL = 8;// 被删除在黑名单里
	public static final byte MAIN_STATE_NOFEED = 13;//没有写feed的配置权限
	public static final byte MAIN_STATE_AUTO_NOFEED = 14;//久未使用feed 仅自己可见
	
	// 在返回微博被删除的情况下，根据这个字段判断
	public static final String deletedTag = "deleted";
	/**
	 * Written under the key deletedTag whenever apiState is STATE_NOT_SHOW, except in storage
	 * JSON; deletedTag alone is also the value of the "estate" key in estate records.
	 */
	public static final String deletedTagValue = "1";

	/**
	 * When apiState is STATE_NOT_SHOW, the serializers other than toJsonObjV4BG ignore this value
	 * unless it already equals NO_USER_STATUS_TEXT, and print getTextForNotShowStatus(state)
	 * instead.
	 */
	public String text;
	public PostSource postSource;
	public boolean favorited;
	// 显示在页面上的用户信息
	public SinaUser author;
	/**
	 * Stored author id; getAuthorId prefers it and falls back to author.id only when this is below
	 * 1.
	 */
	public long uid_db;
	/**
	 * Bit set read through StatusFlagUtil to derive the "visible" type, the foreign-origin check
	 * in canShow and the feature value 9.
	 */
	public long flag;
	// 可见性
	public long list_id;
	// sgroup id
	public long sgid;
	// sgroup detail
	public SGroupModel sgroup;
	public int vflag;
	public int fflag;
	/**
	 * generateDeletedStatus copies state into this field and sets vflag to 7; fflag is read only
	 * by the firehose sgroup check.
	 */
	public int mflag;
	public Date created_at;
	/**
	 * When true, every serializer writes only id and the estate marker and skips all other fields.
	 */
	public boolean estate = false;
	public int reposts_count;
	public int comments_count;
	public int attitudes_count;
	public int reads_count;
	public boolean is_liked;

	public String in_reply_to_screen_name;
	public long in_reply_to_user_id;
	public long in_reply_to_status_id;

	public boolean truncated = false;

	public String thumbnail_pic;
	public String bmiddle_pic;
	public String original_pic;

	public String latitude;
	public String longitude;

	/**
	 * Loaded retweet, serialized recursively only when non-null with id > 0; rt_id_db, rt_mid_db
	 * and parent_rt_id_db carry the stored reference when it is not loaded.
	 */
	public Status rt;
	public long rt_id_db;
	public long rt_mid_db;
	public long parent_rt_id_db;
	public List<Long> rt_chain;

	// 提及
	public List<Long> mentions;

	public List<Long> photoTagMentions;

	public String picid;
	/**
	 * getPicIDs prefers this array over picid whenever it is non-empty.
	 */
	public String[] picIds = ArrayUtils.EMPTY_STRING_ARRAY;
	// FIXME：应该添加Mblog的多图标签
	public String photoTag;
	public List<JsonBuilder> statusPhotoTag;
	/**
	 * Raw JSON array text, embedded verbatim into JSON output and converted to an "annotations"
	 * element by toXmlObj.
	 */
	public String annotationOfJson;

	public List<Long> tagIds;
	public List<String> tags;

	public long expireTime;

	// state 状态
	public byte state = 0;
	/**
	 * STATE_NOT_SHOW switches the serializers to placeholder output; parseJson defaults this to 3
	 * when "api_state" is absent.
	 */
	public byte apiState = STATE_SHOW;
	
	public long weiboState = 0;
	
	/**
	 * createCopy sets this explicitly on the copy after the protobuf round trip.
	 */
	public boolean fromDb = false;

	// 最新一次赞的uid列表
	public Set<Long> statusLatestUids;
	public Integer unread_count;
	
	// cardInfos
	public Set<CardInfo> cardInfos;
	
	/**
	 * Written as "darwin_tags" by the V4 serializer, minus any tag whose objectId matches the
	 * objectId of one of cardInfos.
	 */
	public List<StatusDarwinTagVector.DarwinTag> darwinTags;
	
	public List<StatusTitleId> titleIds;
	public JsonBuilder title;

	/**
	 * Only the page (64) and pageGroup (128) values are echoed into V4 output; the ad type is
	 * written when feedAdvertise is set, whatever this holds.
	 */
	public int mblogtype;
	
	public int exposureScale;
	
	/**
	 * 官微广告投放 微博类型
	 *
	 */
	public enum MblogType {
		normal(0), 	//普通类型
		ad(1),		//广告
		page(64),	//单页面推送
		pageGroup(128);
		
		private int type;
		private MblogType(int type) {
			this.type = type;
		}
		
		public int getType() {
			return type;
		}
		
	}

	//similarity
	public BigInteger similarity = BigInteger.ZERO;
	public StatusControlStrategy.ControlType ctrlType;
	public String requestId;
	public String groupName;
	public long gid;
	public long groupUnreadCount;
	public long fid;
	//自定义广告
	public String customSource;
	//微吧
	public String vid;
	
	public List<JsonBuilder> multimedia;//多媒体信息 视频 音乐
	
	public FeedAdvertise feedAdvertise;
	
	public boolean getUnVisible = false;

	/**
	 * When true in intranet mode, appendPicFields omits "pic_urls"; outside intranet mode
	 * appendPicFields forces it to false. The V4 serializer copies the parent's value onto rt
	 * before rendering it.
	 */
	public boolean trimPicUrls = true;
	
	/**
	 * Example: uid_db 0 and author.id 42 gives 42; uid_db 0 with no author gives 0, the uid_db
	 * value itself.
	 */
	public long getAuthorId() {
		long uid = uid_db;
		if (uid < 1)
			if (author != null)
				uid = author.id;
		return uid;
	}

	/**
	 * An original status always returns 0. Otherwise rt_id_db wins when at least 1, then rt.id;
	 * with only rt_mid_db set (rt null, rt_id_db 0) the status is not original, yet the result is
	 * still 0.
	 */
	public long getRtId() {
		if (isOriginal()) {
			return 0;
		}
		long rtId = rt_id_db;
		if (rtId < 1)
			if (rt != null)
				rtId = rt.id;
		return rtId;
	}

	/**
	 * Byte-coded relation kinds: 0 to 5 are produced by getMentionTypeExt, and 50 to 53 are used
	 * only as query selectors.
	 */
	public static enum MentionType {
		none((byte) 0),
		// 非 "我赞过的微博，但不是我关注的人 的微博"
		only_friend_without_original((byte) 1), only_original_without_friend(
				(byte) 2), both_ori_fri((byte) 3),
		only_close_friend_without_origial((byte) 4),
		both_ori_close_friend((byte) 5), 
		
		//for query 
		all_for_query((byte) 50),
		by_friend_for_query((byte) 51),
		by_original_for_query((byte) 52),
		by_closeFriend_for_query((byte) 53);

		private MentionType(byte v) {
			value = v;
		}

		/**
		 * Byte-to-constant lookup matching each constructor value, for example 3 gives
		 * both_ori_fri; any unlisted byte, such as 6, throws IllegalArgumentException.
		 */
		public static MentionType valueOf(byte v) {
			switch (v) {
			case 0:
				return none;
			case 1:
				return only_friend_without_original;
			case 2:
				return only_original_without_friend;
			case 3:
				return both_ori_fri;
			case 4:
				return only_close_friend_without_origial;
			case 5:
				return both_ori_close_friend;
			case 50:
				return all_for_query;
			case 51:
				return by_friend_for_query;
			case 52:
				return by_original_for_query;
			case 53:
				return by_closeFriend_for_query;
			default:
				throw new IllegalArgumentException(
						new StringBuilder(32).append("unknow MentionType, value=")
								.append(v).toString());
			}

		}

		public byte value() {
			return value;
		}

		public static MentionType getMentionType(boolean isFriend,
				boolean isOriginal) {
			return getMentionTypeExt(isFriend, isOriginal, false);
		}
		
		/**
		 * The check order decides overlaps: close friend plus original wins over friend plus
		 * original, and close friend alone wins over original alone. Examples: (true, true, true)
		 * gives both_ori_close_friend; (true, false, true) gives
		 * only_close_friend_without_origial; (false, false, false) gives none.
		 */
		public static MentionType getMentionTypeExt(boolean isFriend,
				boolean isOriginal, boolean isCloseFriend) {
			if (isCloseFriend && isOriginal) {
				return both_ori_close_friend;
			}

			if (isFriend && isOriginal) {
				return both_ori_fri;
			}
			if (isCloseFriend) {
				return only_close_friend_without_origial;
			}
			if (isOriginal) {
				return only_original_without_friend;
			}
			if (isFriend) {
				return only_friend_without_original;
			}
			return none;
		}

		private byte value;
	};

	public static enum State {
		state_auto_self_foreign(16), state_self_foreign(17), state_auto_nosearch_foreign(
				18), state_nosearch_foreign(19);

		private State(int v) {
			value = v;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Inclusive range test over the constants' values 16 to 19; 17 is true, 20 is false.
		 */
		public static boolean isForeignStateValue(int stateValue) {
			return (state_auto_self_foreign.getValue() <= stateValue && stateValue <= state_nosearch_foreign
					.getValue());
		}

		private int value;
	};

	/**
	 * Single shared instance returned by getDeletedRtStatus, so a change to its public fields is
	 * seen by every holder; because its id is 0, the "rt.id > 0" checks in the serializers never
	 * nest it as a retweet.
	 */
	private static final Status deletedRtStatus = new Status();
	static {
		deletedRtStatus.id = 0;
		deletedRtStatus.estate = true;
	}

	public static Status getDeletedRtStatus() {
		return deletedRtStatus;
	}

	/**
	 * created_at is derived from the id only when UuidHelper accepts the id and is otherwise left
	 * null; state is set to 8 and apiState to STATE_NOT_SHOW, so every serializer prints
	 * NO_USER_STATUS_TEXT.
	 */
	public static Status generateNoUserStatus(long id, String mid) {
		Status s = new Status();
		s.id = id;
		s.mid = mid;
		if (UuidHelper.isValidId(id))
			s.created_at = UuidHelper.getDateFromId(id);
		s.text = NO_USER_STATUS_TEXT;
		s.apiState = STATE_NOT_SHOW;
		s.state = 8;
		s.postSource = PostSource.defaultPostSource;
		return s;
	}

	// FIXME: 对于删除状态的Status，直接裁减改为text，api_state刷新
	public static void updateNoUserStatus(Status status) {
		status.text = NO_USER_STATUS_TEXT;
		status.apiState = STATE_NOT_SHOW;
		status.state = 8;
	}

	/**
	 * Produces id DEFAULT_DELETED_ID with state 5 and no created_at or postSource; the XML
	 * serializers substitute the default source when it is rendered, while the JSON ones omit
	 * "source".
	 */
	public static Status getDefaultDeletedStatus(String mid) {
		Status deleteStatus = new Status();
		deleteStatus.id = DEFAULT_DELETED_ID;
		deleteStatus.mid = mid;
		deleteStatus.text = NO_USER_STATUS_TEXT;
		deleteStatus.apiState = STATE_NOT_SHOW;
		deleteStatus.state = 5;
		return deleteStatus;
	}

	/**
	 * Like generateNoUserStatus but with state 5, vflag 7 and mflag equal to that state.
	 */
	public static Status generateDeletedStatus(long id, String mid) {
		Status s = new Status();
		s.id = id;
		s.mid = mid;
		if (UuidHelper.isValidId(id))
			s.created_at = UuidHelper.getDateFromId(id);
		s.text = NO_USER_STATUS_TEXT;
		s.apiState = STATE_NOT_SHOW;
		s.state = 5;
		s.vflag = 7;
		s.mflag = s.state;
		s.postSource = PostSource.defaultPostSource;
		return s;
	}

	/**
	 * 验证主微博可见司机，隐藏转发内容（如果原始微博为根状态）
	 * @param oldStatus
	 * @return
	 */
	public static Status generateUnvisibleStatus(Status oldStatus) {
		Status rt = oldStatus.rt;
		Status s = generateUnvisibleStatus(oldStatus.id, oldStatus.mid,oldStatus.flag, oldStatus.state);
		//如果转发内容为根微博，但是当前微博不是根微博，则拼装数据
		if(rt != null && !StatusHelper.isSelfStatus(oldStatus.state) 
				&& (StatusHelper.isSassMoment(rt.state) || StatusHelper.isSelfStatus(rt.state))){
			s.flag = rt.flag;
			s.state = rt.state;
			s.apiState = StatusHelper.getApiStateByState(rt.state);
		}
		s.uid_db = oldStatus.getAuthorId();
		s.postSource = PostSource.defaultPostSource;
		return s;
	}

	/**
	 * apiState is derived from the given state by StatusHelper rather than forced to
	 * STATE_NOT_SHOW, so when it comes out shown, serializers print the bilateral placeholder text
	 * verbatim; list_id is fixed at 3.
	 */
	public static Status generateUnvisibleStatus(long id, String mid, long flag, byte state) {
		Status s = new Status();
		s.id = id;
		s.mid = mid;
		if (s.created_at == null && UuidHelper.isValidId(id)) {
			s.created_at = UuidHelper.getDateFromId(id);
		}
		s.flag = flag;
		s.state = state;
		s.apiState = StatusHelper.getApiStateByState(state);
		s.list_id = 3;
		s.text = VISIBLE_STATUS_BILATERAL_WEB;
		s.postSource = PostSource.defaultPostSource;
		return s;
	}
	
	/**
	 * The text depends on the state through getTextForNotShowStatus, for example author-deleted
	 * versus self-only.
	 */
	public static Status generateDeletedStatusWithState(long id, String mid,byte state) {
		Status s = new Status();
		s.id = id;
		s.mid = mid;
		if (UuidHelper.isValidId(id)) {
			s.created_at = UuidHelper.getDateFromId(id);
		}
		s.text = getTextForNotShowStatus(state);
		s.apiState = STATE_NOT_SHOW;
		s.state = state;
		s.postSource = PostSource.defaultPostSource;
		return s;
	}

	// FIXME: 对于删除状态的Status，直接裁减改为text，api_state刷新
	public static void updateDeletedStatus(Status status) {
		status.text = getTextForNotShowStatus(status.state);
		status.apiState = STATE_NOT_SHOW;
	}
	
	public static void updateDeletedStatusWithState(Status status, byte state) {
		status.text = getTextForNotShowStatus(state);
		status.state = state;
		status.apiState = STATE_NOT_SHOW;
	}
	/**
	 * Dereferences status.author, so the author must be loaded. The friend template takes one
	 * screen name and the non-friend template takes the same screen name twice.
	 */
	public static void updateVisibleStatus(Status status, boolean isFriend) {
		if (isFriend) {
			status.text = String.format(VISIBLE_STATUS_FRIEND,status.author.screen_name);
		} else {
			status.text = String.format(VISIBLE_STATUS_NOTFRIEND,status.author.screen_name, status.author.screen_name);
		}
	}
	
	/**
	 * States 20 and 25 get the web text, 26 and 27 the console text; any other state leaves text
	 * unchanged.
	 */
	public static void updateVisibleStatusChange(Status status) {
		switch (status.state) {
		case 20:
			status.text = VISIBLE_STATUS_BILATERAL_WEB;
			break;
		case 25:
			status.text = VISIBLE_STATUS_BILATERAL_WEB;
			break;
		case 26:
			status.text = VISIBLE_STATUS_BILATERAL_CONSOLE;
			break;
		case 27:
			status.text = VISIBLE_STATUS_BILATERAL_CONSOLE;
			break;
		}
	}
	
	/**
	 * With returnDeletedFormat false this returns "{}" for the JSON type and "" otherwise.
	 * Otherwise an estate record is built, so output holds only id and the estate marker; any type
	 * other than RETURN_TYPE_JSON yields XML.
	 */
	public static String formatDeletedStatus(long id, String type,
			boolean returnDeletedFormat) {
		if (!returnDeletedFormat) {
			return Constants.RETURN_TYPE_JSON.equals(type) ? "{}" : "";
		}
		Status s = new Status();
		s.estate = true;
		s.id = id;
		if (UuidHelper.isValidId(id)) {
			s.created_at = UuidHelper.getDateFromId(id);
		}
		if (Constants.RETURN_TYPE_JSON.equals(type)) {
			return s.toJson();
		}
		return s.toXml();
	}

	@Override
	public Element toXmlObj(String elementName) {
		Element root = DocumentHelper.createElement(elementName);
		if (estate) {
			root.addElement("id").setText(String.valueOf(id));
			root.addElement("estate").setText(deletedTag);
		} else {
			root.addElement("created_at").setText(ApiUtil.formatDate(created_at, ""));
			root.addElement("id").setText(String.valueOf(id));
			// Not-shown statuses keep NO_USER_STATUS_TEXT when it is already set and otherwise get
			// the state-specific text; the raw state is exposed only in intranet mode.
			if (apiState == STATE_NOT_SHOW) {
				if (NO_USER_STATUS_TEXT.equals(text)) {
					root.addElement("text").setText(NO_USER_STATUS_TEXT);
				} else {
					String newText = getTextForNotShowStatus(state);
					root.addElement("text").setText(newText);
				}
				if(GlobalConfig.isIntranetMode) {
					root.addElement("state").setText(String.valueOf(state));
				}
			} else {
				root.addElement("text").setText(text);
			}

			// Writes the default source back into this field, so rendering fills postSource on the
			// object.
			if (postSource == null)
				postSource = PostSource.defaultPostSource;
			root.addElement("source").add(postSource.toXmlObj(null));

			root.addElement("favorited").setText(favorited ? "true" : "false");
			root.addElement("truncated").setText(truncated ? "true" : "false");

			// An empty geo element is written whenever the outer condition fails, but when it
			// passes and the coordinates are not valid numbers, no geo element is written at all.
			if (author != null && author.canShowGeo(created_at) && latitude != null && longitude != null && apiState != STATE_NOT_SHOW) {
				if(Util.isLatitude(latitude) && Util.isLongitude(longitude)) {
					Element geo = root.addElement("geo");
					geo.addNamespace("georss", "http://www.georss.org/georss");
					geo.addElement("georss:point").setText(latitude+ " " + longitude);
				}
			} else {
				root.addElement("geo");
			}

			// toValidString turns a 0 id into "" so the element stays present but empty.
			root.addElement("in_reply_to_status_id").setText(toValidString(in_reply_to_status_id));
			root.addElement("in_reply_to_user_id").setText(toValidString(in_reply_to_user_id));
			root.addElement("in_reply_to_screen_name").setText(toValidString(in_reply_to_screen_name));

			// All three size URLs are gated on thumbnail_pic alone, so bmiddle_pic or original_pic
			// may be written with null text.
			if (thumbnail_pic != null && apiState != STATE_NOT_SHOW) {
				root.addElement("thumbnail_pic").setText(thumbnail_pic);
				root.addElement("bmiddle_pic").setText(bmiddle_pic);
				root.addElement("original_pic").setText(original_pic);
			}

			if (mid != null) {
				root.addElement("mid").setText(mid);
			}

			if (apiState == STATE_NOT_SHOW) {
				root.addElement(deletedTag).setText(deletedTagValue);
			}

			if (author != null) {
				root.add(author.toXmlObj("user"));
			}
			if (rt != null && rt.id > 0) {
				root.add(rt.toXmlObj("retweeted_status"));
			}
			
			// A conversion failure is logged with the mid, and the annotations element is left out
			// rather than failing the whole status.
			if (annotationOfJson != null && apiState != STATE_NOT_SHOW) {
				Element annotationXml = JsonXmlTransformUtil.jsonArr2xml(annotationOfJson, "annotations", "annotation");
				if(null != annotationXml) {
					root.add(annotationXml);
				} else {
					ApiLogger.warn(new StringBuilder(128).append("Error: when parse json to xml, statusMid=")
						.append(mid).append(", annotation=").append(annotationOfJson));
				}
			}
		}
		return root;
	}
	
	@Override
	public String toStaxXml(String elementName) {
		Writer sw = new StringWriter(1024);
		StaxXmlGenerator root = new StaxXmlGenerator(sw);
		root.startObject(elementName);
		if (estate) {
			root.write("id", String.valueOf(id));
			root.write("estate", deletedTag);
			root.endObject();
			return sw.toString();
		} else {
			root.write("created_at", ApiUtil.formatDate(created_at, ""));
			root.write("id", String.valueOf(id));
			if (apiState == STATE_NOT_SHOW) {
				if (NO_USER_STATUS_TEXT.equals(text)) {
					root.write("text", NO_USER_STATUS_TEXT);
				} else {
					String newText = getTextForNotShowStatus(state);
					root.write("text", newText);
				}

				if(GlobalConfig.isIntranetMode) {
					root.write("state", String.valueOf(state));
				}
			} else {
				root.write("text", text);
			}

			if (postSource == null)
				postSource = PostSource.defaultPostSource;
			root.writeRaw(postSource.toStaxXml("source"));

			root.write("favorited", favorited ? "true" : "false");
			root.write("truncated", truncated ? "true" : "false");

			if (author != null && author.canShowGeo(created_at) && latitude != null && longitude != null && apiState != STATE_NOT_SHOW) {
				if(Util.isLatitude(latitude) && Util.isLongitude(longitude)) {
					// Geo is written as raw markup because it needs the georss namespace prefix;
					// latitude and longitude are inserted unescaped.
					root.writeRaw("<geo xmlns:georss=\"http://www.georss.org/georss\"><georss:point>");
					root.writeRaw(latitude).writeRaw(" ").writeRaw(longitude);
					root.writeRaw("</georss:point></geo>");
				}
			} else {
				root.writeRaw("<geo/>");
			}

			root.write("in_reply_to_status_id", toValidString(in_reply_to_status_id));
			root.write("in_reply_to_user_id", toValidString(in_reply_to_user_id));
			root.write("in_reply_to_screen_name", toValidString(in_reply_to_screen_name));

			if (thumbnail_pic != null && apiState != STATE_NOT_SHOW) {
				root.write("thumbnail_pic", thumbnail_pic);
				root.write("bmiddle_pic", bmiddle_pic);
				root.write("original_pic", original_pic);
			}

			if (mid != null) {
				root.write("mid", mid);
			}

			if (apiState == STATE_NOT_SHOW) {
				root.write(deletedTag, deletedTagValue);
			}

			if (author != null) {
				root.writeRaw(author.toStaxXml("user"));
			}
			if (rt != null && rt.id > 0) {
				root.writeRaw(rt.toStaxXml("retweeted_status"));
			}
			
			if (annotationOfJson != null && apiState != STATE_NOT_SHOW) {
			}
		}
		root.endObject();
		return sw.toString();
	}

	@Override
	public String toXml() {
		StringWriter sw = new StringWriter();
		XMLWriter xw = new XMLWriter(sw, new OutputFormat("  ", true));
		try {
			xw.setIndentLevel(1);
			xw.write(this.toXmlObj("status"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sw.toString();
	}

	@Override
	public JsonBuilder toJsonObj() {
		JsonBuilder jb = toJsonBaseObj(false, false);
		return jb.flip();
	}
	/**
	 * Same as toJsonObj plus the firehose-only state, counts and "visible" block, recursing with
	 * the firehose form into the retweet.
	 */
	public JsonBuilder toJsonObjForFirehose() {
		JsonBuilder jb = toJsonBaseObj(false, true);
		return jb.flip();
	}
	
	/**
	 * isToDBJson keeps the real text, writes uid_db instead of a user object and writes rt
	 * reference ids instead of a nested retweet, and drops the not-shown markers. isToFirehose
	 * adds state, counts and the visible block at the end.
	 */
	private JsonBuilder toJsonBaseObj(boolean isToDBJson, boolean isToFirehose) {
		boolean isShowState = false;
		JsonBuilder jb = new JsonBuilder();
		if (estate) {
			jb.append("id", id);
			jb.append("estate", deletedTag);
		} else {
			jb.append("created_at", ApiUtil.formatDate(created_at, ""));
			jb.append("id", id);
			// In storage mode the stored text is written as is, even for not-shown statuses.
			if (apiState == STATE_NOT_SHOW && !isToDBJson) {
				if (NO_USER_STATUS_TEXT.equals(text)) {
					jb.append("text", NO_USER_STATUS_TEXT);
				} else {
					String newText = getTextForNotShowStatus(state);
					jb.append("text", newText);
				}
				// Records that "state" was already appended so the firehose block does not append
				// it a second time.
				if(GlobalConfig.isIntranetMode) {
					jb.append("state", state);
					isShowState = true;
				}
			} else {
				jb.append("text", text == null ? "" : text);
			}

			if (postSource != null) {
				jb.append("source", isToDBJson ? postSource.toDBJsonObj()
						: postSource.toJsonObj());
			}

			jb.append("favorited", favorited);
			jb.append("truncated", truncated);

			jb.append("in_reply_to_status_id", toValidString(in_reply_to_status_id));
			jb.append("in_reply_to_user_id", toValidString(in_reply_to_user_id));
			jb.append("in_reply_to_screen_name", toValidString(in_reply_to_screen_name));

			// Outside storage mode a not-shown status gets only an empty picture array, named
			// "pic_ids" in intranet mode and "pic_urls" otherwise.
			if(apiState == STATE_NOT_SHOW && !isToDBJson){
				if (ApiEnv.isIntranetMode()) {
					jb.appendStrArr("pic_ids", ArrayUtils.EMPTY_STRING_ARRAY);
				} else {
					jb.appendStrArr("pic_urls", ArrayUtils.EMPTY_STRING_ARRAY);
				}
			}else{
				appendPicFields(jb, 0);
			}


			// Storage JSON keeps coordinates even for not-shown statuses; as in XML, invalid
			// coordinates produce no "geo" key while a failed outer check produces "geo": null.
			if (author != null && author.canShowGeo(created_at) && latitude != null && longitude != null && (apiState != STATE_NOT_SHOW || isToDBJson)) {
				if(Util.isLatitude(latitude) && Util.isLongitude(longitude)) {
					String rawData = "{\"type\": \"Point\",\"coordinates\": [" + latitude + ", " + longitude + "]}";
					jb.append("geo", new JsonBuilder(rawData, true));
				}
			} else {
				jb.append("geo", (String) null);
			}

			jb.append("mid", mid);

			if (apiState == STATE_NOT_SHOW && !isToDBJson) {
				jb.append(deletedTag, deletedTagValue);
			}

			if (author != null) {
				if (isToDBJson) {
					jb.append("uid_db", author.id);
				} else {
					jb.append("user", author.toJsonObj());
				}
			} else if (isToDBJson && uid_db > 0) {
				jb.append("uid_db", uid_db);
			}
			// When rt is not loaded but a stored retweet id exists, the stored references are
			// echoed back so a storage round trip does not lose them; rt_mid_db is written as a
			// string.
			if (isToDBJson && (rt == null || rt.id <= 0) && rt_id_db > 0) {
				jb.append("rt_id_db", rt_id_db);
				jb.append("rt_mid_db", String.valueOf(rt_mid_db));
				jb.append("parent_rt_id_db", parent_rt_id_db);
			}
			if (rt != null && rt.id > 0) {
				if (isToDBJson) {
					jb.append("rt_id_db", rt.id);
					if (rt.mid != null) {
						jb.append("rt_mid_db", rt.mid);
					}
					jb.append("parent_rt_id_db", parent_rt_id_db);
				} else {
					if(isToFirehose){//本字段只有在firehose中使用
						jb.append("parent_rt_id_db", parent_rt_id_db);
					}
					jb.append("retweeted_status", isToFirehose?rt.toJsonObjForFirehose():rt.toJsonObj());
				}
			}
			
			if (annotationOfJson != null && (apiState != STATE_NOT_SHOW || isToDBJson)) {
				jb.append("annotations", new JsonBuilder(annotationOfJson, true));
			}
		}
		if(isToFirehose) {
			if (!isShowState) {
				jb.append("state", state);
			}
			jb.append("reposts_count", reposts_count);
			jb.append("comments_count", comments_count);

			// First match wins: self-only gives 1, close friends 4, group 3, sgroup (checked on
			// fflag) 5, otherwise 0.
			int visible = 0;
			if(StatusFlagUtil.containsFeaturePos(flag, StatusFlagUtil.FilterPosition.filter_visibility_self)) {
				visible = 1;
			}else if(StatusFlagUtil.containsFeaturePos(flag, StatusFlagUtil.FilterPosition.filter_closefriends)) {
				visible = 4;
			}else if(StatusFlagUtil.containsFeaturePos(flag, StatusFlagUtil.FilterPosition.filter_visibility_group)) {
				visible = 3;
			}else if (StatusFlagUtil.isSGroupStatus(fflag)) {
				visible = 5;
			}

			StringBuilder viSb = visibleJson(visible);
			jb.append("visible", new JsonBuilder(viSb.toString(), true));
		}
		
		// Written only when positive, so a zero expiry leaves the key out.
		if (expireTime > 0) {
			jb.append("expire_time", expireTime);
		}
		return jb;
	}

	/**
	 * trimUser replaces the user object with a bare "uid"; htmlEscape escapes the text through
	 * Util.toEscChar.
	 */
	public String toJsonV4(boolean trimUser, boolean htmlEscape) {
		JsonBuilder jb = toJsonBaseObjV4(false, trimUser, false, htmlEscape);
		return jb.flip().toString();
	}
	
	/**
	 * Adds the mentions, photoTag, "fid" (taken from vid) and "is_weibo_video" keys. Annotations
	 * are appended here for not-shown statuses because the V4 base returns early for them without
	 * annotations.
	 */
	public String toJsonV4ForWeibus(boolean trimUser, boolean htmlEscape, boolean showBasicUser) {
		JsonBuilder jb = toJsonBaseObjV4(false, trimUser, false, htmlEscape, true, showBasicUser, true);
		BaseStatusJsonUtil.addMentions(jb, this.mentions);
		if(StringUtils.isNotEmpty(photoTag)) {
			jb.append("photoTag", this.photoTag);
		}
		
		if (StringUtils.isNotEmpty(this.vid)) {
			jb.append("fid", this.vid);
		}
		if (this.apiState == STATE_NOT_SHOW && this.annotationOfJson != null) {
			jb.append("annotations", new JsonBuilder(this.annotationOfJson, true));
		}

		jb.append("is_weibo_video", this.fid > 0);
		return jb.flip().toString();
	}

	public String toJsonV4(boolean trimUser, boolean htmlEscape, boolean showState) {
		JsonBuilder jb = toJsonBaseObjV4(false, trimUser, false, htmlEscape, showState);
		return jb.flip().toString();
	}

	/**
	 * toJsonObjV4BG already flips the builder, so this only stringifies it.
	 */
	public String toJsonV4BG(boolean trimUser, boolean htmlEscape) {
		JsonBuilder jb = toJsonObjV4BG(trimUser, htmlEscape);
		return jb.toString();
	}
	
	public JsonBuilder toJsonObjV4(boolean trimUser, boolean htmlEscape) {
		JsonBuilder jb = toJsonBaseObjV4(false, trimUser, false, htmlEscape);
		return jb.flip();
	}
	
	/**
	 * Full dump that, unlike the other V4 forms, ignores apiState: real text and pictures are
	 * always written, plus internal fields such as ip, filter, state, api_state, uid_db and rt
	 * references. A null text is replaced by "" on the object itself.
	 */
	public JsonBuilder toJsonObjV4BG(boolean trimUser, boolean htmlEscape) {
		JsonBuilder jb = new JsonBuilder();
		if (estate) {
			jb.append("id", id);
			jb.append("estate", deletedTag);
		} else {
			jb.append("created_at", ApiUtil.formatDate(created_at, ""));
			jb.append("id", id);
			jb.append("mid", mid);
			jb.append("idstr", String.valueOf(id));

			text = text == null ? "" : text;
			jb.append("text", htmlEscape ? Util.toEscChar(text) : text);

			// A customSource that resolves to a PostSource overrides the normal source and sets
			// source_type 2; otherwise source_type is 1. appid is written only when postSource is
			// set.
			JsonBuilder sourceJb = PostSource.defaultPostSource.toJsonObj();
			int sourceType = 1;
			
			if (postSource != null) {
				jb.append("appid", postSource.id);
				sourceJb = postSource.toJsonObj();
				sourceType = 1;
			} else {
				sourceJb = PostSource.defaultPostSource.toJsonObj();
				sourceType = 1;
			}

			if (StringUtils.isNotBlank(customSource)) {
				PostSource customPostSource = CustomSource.getPostSource(customSource);
				if (customPostSource != null) {
					sourceJb = customPostSource.toJsonObj();
					sourceType = 2;
				}
			}
			jb.append("source", sourceJb);
			jb.append("source_type", sourceType);
			jb.append("favorited", favorited);
			jb.append("truncated", truncated);

			jb.append("in_reply_to_status_id", toValidString(in_reply_to_status_id));
			jb.append("in_reply_to_user_id", toValidString(in_reply_to_user_id));
			jb.append("in_reply_to_screen_name", toValidString(in_reply_to_screen_name));

			appendPicFields(jb, 0);

			if (author != null && author.canShowGeo(created_at) && latitude != null && longitude != null) {
				if(Util.isLatitude(latitude) && Util.isLongitude(longitude)) {
					String rawData = "{\"type\": \"Point\",\"coordinates\": [" + latitude + ", " + longitude + "]}";
					jb.append("geo", new JsonBuilder(rawData, true));
				}
			} else {
				jb.append("geo", (String) null);
			}

			if (author != null) {
				if (trimUser) {
					jb.append("uid", author.id);
				} else {
					jb.append("userinfo",
							author.toJsonObjV4(false, true, true, htmlEscape));
				}
			}
			if (rt != null && rt.id > 0) {
				jb.append("retweeted_status", rt.toJsonObjV4BG(trimUser, htmlEscape));
			}
			
			if (annotationOfJson != null) {
				jb.append("annotations", new JsonBuilder(annotationOfJson, true));
			}
		}

		jb.append("reposts_count", reposts_count);
		jb.append("comments_count", comments_count);

		if (is_liked) {
			jb.append("liked", is_liked);
		}

		jb.append("mlevel", WeiboStateUtil.getRumor(weiboState));

		// First match wins: self 1, close friends 4, group 3, sgroup 5, bilateral non-sass 6,
		// bilateral sass 7, page group 8, else 0. For example, a flag with both the self and group
		// bits gives 1.
		int visible = 0;
		if(StatusFlagUtil.containsFeaturePos(flag, StatusFlagUtil.FilterPosition.filter_visibility_self)) {
			visible = 1;
		}else if(StatusFlagUtil.containsFeaturePos(flag, StatusFlagUtil.FilterPosition.filter_closefriends)) {
			visible = 4;
		}else if(StatusFlagUtil.containsFeaturePos(flag, StatusFlagUtil.FilterPosition.filter_visibility_group)) {
			visible = 3;
		}else if (StatusFlagUtil.isSGroupStatus(flag)) {
			visible = 5;
		}else if (StatusFlagUtil.isBilateralStatus(flag) && !StatusHelper.isSassMoment(state)) {
			visible = 6;
		}else if (StatusFlagUtil.isBilateralStatus(flag) && StatusHelper.isSassMoment(state)) {
			visible = 7;
		}else if (StatusFlagUtil.isPageGroupStatus(flag)) {
			visible = 8;
		}

		StringBuilder viSb = visibleJson(visible);
		jb.append("visible", new JsonBuilder(viSb.toString(), true));

		// Tags are copied into an array because appendStrArr takes String[].
		if (this.tags != null) {
			String[] tagArray = new String[this.tags.size()];
			this.tags.toArray(tagArray);
			jb.appendStrArr("tags", tagArray);
		}

		jb.append("ip", ip);
		
		jb.append("filter", MblogFilter.getFilter(this));

		jb.append("state", state);
		jb.append("api_state", apiState);

		jb.append("expireTime", expireTime);
		jb.append("uid_db", uid_db);
		jb.append("rt_mid_db", rt_mid_db);
		jb.append("rt_id_db", rt_id_db);
		jb.append("parent_rt_id_db", parent_rt_id_db);
		
		jb.append("fid", fid);
		return jb.flip();
	}

	/**
	 * Public entry for a trimmed form; trimLevel 0 is the full form, and any other level drops
	 * truncated and the reply fields, while level 1 also drops the size URLs.
	 */
	public JsonBuilder toJsonObjV4(boolean trimUser, boolean htmlEscape, boolean showState, int trimLevel) {
		JsonBuilder jb = toJsonBaseObjV4(false, trimUser, false, htmlEscape, showState, false, false, trimLevel);
		return jb.flip();
	}
	
	public JsonBuilder toJsonObjV4(boolean trimUser, boolean htmlEscape, boolean showState) {
		JsonBuilder jb = toJsonBaseObjV4(false, trimUser, false, htmlEscape, showState);
		return jb.flip();
	}
	
	/**
	 * Overload chain that fills the omitted arguments with false and trimLevel 0 before reaching
	 * the full version.
	 */
	private JsonBuilder toJsonBaseObjV4(boolean isToDBJson, boolean trimUser, boolean trimRt, boolean htmlEscape) {
		return toJsonBaseObjV4(isToDBJson, trimUser, trimRt, htmlEscape, false);
	}

	private JsonBuilder toJsonBaseObjV4(boolean isToDBJson, boolean trimUser, boolean trimRt, boolean htmlEscape, boolean showStat) {
		return toJsonBaseObjV4(isToDBJson, trimUser, trimRt, htmlEscape, showStat, false);
	}

	private JsonBuilder toJsonBaseObjV4(boolean isToDBJson, boolean trimUser, boolean trimRt, boolean htmlEscape, boolean showStat, boolean showBasicUser) {
		return toJsonBaseObjV4(isToDBJson, trimUser, trimRt, htmlEscape, showStat, showBasicUser, false);
	}

	private JsonBuilder toJsonBaseObjV4(boolean isToDBJson, boolean trimUser, boolean trimRt, boolean htmlEscape, boolean showStat, boolean showBasicUser, boolean showFlag) {
		return toJsonBaseObjV4(isToDBJson, trimUser, trimRt, htmlEscape, showStat, showBasicUser, showFlag, 0);
	}
	
	/**
	 * Main V4 renderer. A not-shown status returns early with only the identity fields,
	 * placeholder text and "deleted" marker; every other status also gets counts, visibility,
	 * tags, cards, darwin tags, group, ad and control fields appended after the content.
	 */
	private JsonBuilder toJsonBaseObjV4(boolean isToDBJson, boolean trimUser, boolean trimRt, boolean htmlEscape, boolean showStat, boolean showBasicUser, boolean showFlag, int trimLevel) {
		JsonBuilder jb = new JsonBuilder();
		if (estate) {
			jb.append("id", id);
			jb.append("estate", deletedTag);
		} else {
			jb.append("created_at", ApiUtil.formatDate(created_at, ""));
			jb.append("id", id);
			jb.append("mid", mid);
			jb.append("idstr", String.valueOf(id));
			
			// Only toJsonV4ForWeibus passes showFlag true.
			if(showFlag) {
				jb.append("flag", flag );
			}
			
			if (CollectionUtils.isNotEmpty(statusPhotoTag)) {
				jb.appendJsonArr("photoTag", statusPhotoTag);
			}
			
			if (apiState == STATE_NOT_SHOW && !isToDBJson) {
				if (NO_USER_STATUS_TEXT.equals(text)) {
					jb.append("text", NO_USER_STATUS_TEXT);
				} else {
					String newText = getTextForNotShowStatus(state);
					jb.append("text", newText);
				}
				if(GlobalConfig.isIntranetMode) {
					jb.append("state", state);
				}
				// in v4, is deleted marked by field "deleted"
				// instead of "estate"
				jb.append(deletedTag, deletedTagValue);
				// The early return means not-shown statuses carry no counts, "visible", "user" or
				// "retweeted_status" keys.
				return jb;
			}

			// Writes "" back into text when it is null, so the field is non-null after rendering.
			text = text == null ? "" : text;
			jb.append("text", htmlEscape ? Util.toEscChar(text) : text);

			JsonBuilder sourceJb = PostSource.defaultPostSource.toJsonObj();
			int sourceType = 1;
			
			if (postSource != null) {
				sourceJb = postSource.toJsonObj();
				sourceType = 1;
			} else {
				sourceJb = PostSource.defaultPostSource.toJsonObj();
				sourceType = 1;
			}

			if (StringUtils.isNotBlank(customSource)) {
				PostSource customPostSource = CustomSource.getPostSource(customSource);
				if (customPostSource != null) {
					sourceJb = customPostSource.toJsonObj();
					sourceType = 2;
				}
			}
			jb.append("source", sourceJb);
			jb.append("source_type", sourceType);
			
			jb.append("favorited", favorited);
			if (trimLevel == 0 ) {
				jb.append("truncated", truncated);
				jb.append("in_reply_to_status_id", toValidString(in_reply_to_status_id));
				jb.append("in_reply_to_user_id", toValidString(in_reply_to_user_id));
				jb.append("in_reply_to_screen_name", toValidString(in_reply_to_screen_name));
			}
			
			appendPicFields(jb, trimLevel);

			if (author != null && author.canShowGeo(created_at) && latitude != null && longitude != null) {
				if(Util.isLatitude(latitude) && Util.isLongitude(longitude)) {
					String rawData = "{\"type\": \"Point\",\"coordinates\": [" + latitude + ", " + longitude + "]}";
					jb.append("geo", new JsonBuilder(rawData, true));
				}
			} else {
				jb.append("geo", (String) null);
			}
			
			// Storage mode writes uid_db. trimUser with showBasicUser writes {id, screen_name};
			// trimUser alone writes "uid"; otherwise the full V4 user is written at the same
			// trimLevel.
			if (author != null) {
				if (isToDBJson) {
					jb.append("uid_db", author.id);
				} else if (trimUser) {
					if (showBasicUser) {
						JsonBuilder userBasicInfo = new JsonBuilder();
						userBasicInfo.append("id", author.id);
						userBasicInfo.append("screen_name", htmlEscape ? Util.toEscChar(author.screen_name) : author.screen_name);
						jb.append("user", userBasicInfo.flip());
					} else {
						jb.append("uid", author.id);
					}
				} else {
					jb.append("user", author.toJsonObjV4(false, true, true, htmlEscape, trimLevel));
				}
			}
			
			if (rt != null && rt.id > 0) {				
				// "pid" names the intermediate parent only when it differs from the retweeted
				// root; for example, parent_rt_id_db 100 with rt.id 200 gives "pid": 100.
				if(parent_rt_id_db > 0  && parent_rt_id_db != rt.id ) {
					jb.append("pid", this.parent_rt_id_db);
				}
				
				
				if (isToDBJson) {
					jb.append("rt_id_db", rt.id);
					if (rt.mid != null) {
						jb.append("rt_mid_db", rt.mid);
					}
					jb.append("parent_rt_id_db", parent_rt_id_db);
				} else {
					// Propagates the picture-URL choice so that the nested retweet renders
					// pictures the same way as its parent.
					rt.trimPicUrls = this.trimPicUrls;
					
					// Reduced form {"id":rt.id,"uid":rt.uid_db}; it uses the stored uid_db rather
					// than getAuthorId.
					if(trimRt) {
						StringBuilder rtSb = new StringBuilder();
						rtSb.append("{\"id\":").append(rt.id).append(",\"uid\":").append(rt.uid_db).append("}");
						jb.append("retweeted_status", new JsonBuilder(rtSb.toString(), true));
					} else {
						// Recurses through the public toJsonObjV4, so the retweet is always
						// rendered with showBasicUser and showFlag false.
						jb.append("retweeted_status", rt.toJsonObjV4(trimUser, htmlEscape, showStat, trimLevel));
					}
				}
			}
			
			if (annotationOfJson != null) {
				jb.append("annotations", new JsonBuilder(annotationOfJson, true));
			}
		}

		jb.append("reposts_count", reposts_count);
		jb.append("comments_count", comments_count);
		jb.append("attitudes_count", attitudes_count);

		if (is_liked) {
			jb.append("liked", is_liked);
		}

		jb.append("mlevel", WeiboStateUtil.getRumor(weiboState));

		int visible = 0;
		if(StatusFlagUtil.containsFeaturePos(flag, StatusFlagUtil.FilterPosition.filter_visibility_self)) {
			visible = 1;
		}else if(StatusFlagUtil.containsFeaturePos(flag, StatusFlagUtil.FilterPosition.filter_closefriends)) {
			visible = 4;
		}else if(StatusFlagUtil.containsFeaturePos(flag, StatusFlagUtil.FilterPosition.filter_visibility_group)) {
			visible = 3;
		}else if (StatusFlagUtil.isSGroupStatus(flag)) {
			visible = 5;
		}else if (StatusFlagUtil.isBilateralStatus(flag) && !StatusHelper.isSassMoment(state)) {
			visible = 6;
		}else if (StatusFlagUtil.isBilateralStatus(flag) && StatusHelper.isSassMoment(state)) {
			visible = 7;
		}else if (StatusFlagUtil.isPageGroupStatus(flag)) {
			visible = 8;
		}

		StringBuilder viSb = visibleJson(visible);
		jb.append("visible", new JsonBuilder(viSb.toString(), true));

		// Only the happy feature bit is reported, as 9; without it no "feature" key is written.
		int feature = 0;
		if (StatusFlagUtil.containsFeaturePos(flag,
				StatusFlagUtil.FeaturePosition.POSITION_HAPPY)) {
			feature = 9;
		}
		if(feature == 9) {
			jb.append("feature", feature);
		}
		if (this.tags != null) {
            String[] tagArray = new String[this.tags.size()];
            this.tags.toArray(tagArray);
            jb.appendStrArr("tags", tagArray);
		}

		// 热门转发信息
		if (statusLatestUids != null && statusLatestUids.size() > 0) {
			long[] uidArray = ArrayUtil.toLongArr(statusLatestUids);
			jb.appendLongArr("uids", uidArray);
		}

		if (this.unread_count != null) {
			jb.append("unread_count", this.unread_count.intValue());
		}

		if(showStat) {
			jb.append("state", state);
			jb.append("api_state", apiState);
		}
		
		if (expireTime > 0) {
			jb.append("expire_time", expireTime);
		}
		
		// A null set omits "url_objects"; an empty set still appends the key, passing null to
		// appendJsonArr; otherwise each card contributes its own JSON.
		if(cardInfos != null) {
			if(cardInfos.isEmpty()) {
				jb.appendJsonArr("url_objects", null);
			} else {
				List<JsonBuilder> cardJsons = new ArrayList<JsonBuilder>(cardInfos.size());
				for(CardInfo cardInfo : cardInfos) {
					cardJsons.add(cardInfo.toJsonObj());
				}
				jb.appendJsonArr("url_objects", cardJsons);
			}
		}
        
		// "darwin_tags" is always appended. Tags already covered by a card are excluded: with
		// cards whose objectIds are {"a"} and tags "a" and "b", only "b" is written.
		if(CollectionUtils.isEmpty(darwinTags)) {
			jb.appendJsonArr("darwin_tags", null);
		} else {
			List<JsonBuilder> darwinTagJsons = new ArrayList<JsonBuilder>(darwinTags.size());
			List<String> cardObjectIds = getCardObjectIds(cardInfos);
			for (StatusDarwinTagVector.DarwinTag darwinTag : darwinTags) {
				if (!cardObjectIds.contains(darwinTag.getObjectId())) {
					darwinTagJsons.add(darwinTag.toJsonObj());
				}
			}
			jb.appendJsonArr("darwin_tags", darwinTagJsons);
		}
				
		if(this.title != null) {
			jb.append("title", this.title);
		}
		
		// The group block is written only when both a name and a positive gid are set.
		if(this.groupName != null && this.gid > 0) {
			JsonBuilder groupBuilder = new JsonBuilder();
			groupBuilder.append("name", groupName);
			groupBuilder.append("unread_count", groupUnreadCount);
			groupBuilder.append("gid", gid);
			jb.append("group", groupBuilder.flip());
		}
		
		if (multimedia != null && !multimedia.isEmpty()) {
			jb.appendJsonArr("multimedia", multimedia);
		}			
		
		//广告
		if (this.feedAdvertise != null) {
			jb.append("original_createtime", ApiUtil.formatDate(UuidHelper.getDateFromId(this.id), ""));
			jb.append("position", this.feedAdvertise.getPosition());
			if (this.feedAdvertise.getAdInfo() != null) {
				jb.appendJsonValue("promotion", this.feedAdvertise.getAdInfo());
			}
			jb.append("mark", this.feedAdvertise.getMark());
			
			jb.append("mblogtype", MblogType.ad.getType());
		}		
	
		//设置特殊的mblogtype
        if (this.mblogtype == MblogType.page.getType()) {
            jb.append("mblogtype", MblogType.page.getType());
        }
        if (this.mblogtype == MblogType.pageGroup.getType()) {
            jb.append("mblogtype", MblogType.pageGroup.getType());
        }
		// The control type is written only when ControlType.isValid accepts it.
		if(this.ctrlType != null && StatusControlStrategy.ControlType.isValid(ctrlType)) {
			jb.append("ctrlType", ctrlType.getValue());
		}
		
		if(this.requestId != null) {
			jb.append("rid", requestId);
		}
		return jb;
	}

	/**
	 * Returns an empty list for a null or empty set, so the caller's contains check needs no null
	 * guard.
	 */
	private List<String> getCardObjectIds(Set<CardInfo> cardInfoSet) {
		List<String> cardObjectIds = new ArrayList<String>();

		if (cardInfoSet != null && !cardInfoSet.isEmpty()) {
			for (CardInfo cardInfo : cardInfoSet) {
				cardObjectIds.add(cardInfo.objectId);
			}
		}

		return cardObjectIds;
	}
	
	/**
	 * In intranet mode "pic_ids" is written and "pic_urls" only when trimPicUrls is false. Outside
	 * intranet mode trimPicUrls is forced to false, so "pic_urls" is always written. The three
	 * size URLs are skipped at trimLevel 1, and without thumbnail_pic only an empty array is
	 * written.
	 */
	private void appendPicFields(JsonBuilder jb, int trimLevel) {
		if (thumbnail_pic != null) {
			String[] pids = getPicIDs();
			if (ApiEnv.isIntranetMode()) {
				jb.appendStrArr("pic_ids", pids);
			}else {
				this.trimPicUrls = false;
			}
			
			if (!this.trimPicUrls) {
				List<JsonBuilder> jbs = buildPicUrls(pids);
				jb.appendJsonArr("pic_urls",jbs);
			}
		
			if(trimLevel != 1){
				jb.append("thumbnail_pic", thumbnail_pic);
				jb.append("bmiddle_pic", bmiddle_pic);
				jb.append("original_pic", original_pic);
			}
			
		} else {
			if (ApiEnv.isIntranetMode()) {
				jb.appendStrArr("pic_ids", ArrayUtils.EMPTY_STRING_ARRAY);
			}else {
				jb.appendStrArr("pic_urls", ArrayUtils.EMPTY_STRING_ARRAY);
			}
		}
	}
	
	/**
	 * One {"thumbnail_pic": url} object per picture id; ids for which Util.getPicUrl gives a blank
	 * URL are skipped, so the list can be shorter than pids.
	 */
	private List<JsonBuilder> buildPicUrls(String[] pids) {
	    List<JsonBuilder> jbs = new ArrayList<JsonBuilder>();
	    String key = "thumbnail_pic";
        for (String pid:pids) {
                JsonBuilder jb = new JsonBuilder();
                String url = Util.getPicUrl(pid, key);
                if (StringUtils.isNotBlank(url)){
                        jb.append(key,url);
                        jb.flip();
                        jbs.add(jb);
                }
        }
        return jbs;
	}
	
	/**
	 * Returns the picIds array itself when non-empty, otherwise a one-element array from picid, or
	 * an empty array when both are absent.
	 */
	public String[] getPicIDs() {
		if (ArrayUtils.isNotEmpty(picIds)) {
			return picIds;
		} else {
			return picid == null ? ArrayUtils.EMPTY_STRING_ARRAY : new String[] {picid};
		}
	}
	
	/**
	 * Example: visible 3, list_id 5 and sgid 0 give {"type":3,"list_id":5,"list_idstr":"5"}. A
	 * positive sgid adds "sgroup", holding the loaded group's id and JSON-escaped name, or just
	 * sgid when sgroup is not loaded.
	 */
	public StringBuilder visibleJson(int visible) {
		StringBuilder viSb = new StringBuilder();
		viSb.append("{\"type\":").append(visible).append(",\"list_id\":").append(this.list_id);
		if(this.list_id > 0) {
			viSb.append(",\"list_idstr\":\"").append(this.list_id).append("\"");
		}
		if(this.sgid > 0) {
			StringBuilder sgSb = new StringBuilder();
			if(this.sgroup != null) {
				sgSb.append("{\"id\":").append(this.sgroup.getGid())
					.append(",\"name\":\"").append(JsonUtil.toJsonStr(this.sgroup.getName())).append("\"");
			}else {
				sgSb.append("{\"id\":").append(this.sgid);
			}
			sgSb.append("}");
			viSb.append(",\"sgroup\":").append(sgSb.toString());
		}
		viSb.append("}");
		return viSb;
	}

	/**
	 * Retweets are reduced to id and uid. The not-shown early return leaves out "user", so the
	 * author id is added here as "uid" for that case.
	 */
	public String toJsonWithState(boolean trimUser) {
		JsonBuilder jb = toJsonBaseObjV4(false, trimUser, true, false);
		jb.append("state", state);
		jb.append("api_state", apiState);
		if (apiState == STATE_NOT_SHOW) {
			jb.append("uid", uid_db);
		}
		jb.flip();
		return jb.toString();
	}

	@Override
	public String toDBJson() {
		JsonBuilder jb = toJsonBaseObj(true, false);
		if (mentions != null && mentions.size() > 0) {
			StringBuilder mentionBuf = new StringBuilder(32).append(
					"{\"uids\": [");
			for (long mentionId : mentions) {
				mentionBuf.append(mentionId).append(", ");
			}
			// Cuts the trailing ", " left by the loop, for example mentions [7, 9] give {"uids":
			// [7, 9]}; the size check keeps the cut from reaching into the prefix.
			String rawMentions = mentionBuf.substring(0,
					mentionBuf.length() - 2)
					+ "]}";
			jb.append("mentions", new JsonBuilder(rawMentions, true));
		}
		if(tagIds != null) {
			jb.appendLongList("tagIds", tagIds);
		}

		jb.append("state", state);
		jb.append("api_state", apiState);
		jb.append("flag", flag);
		jb.append("list_id", list_id);
		
		jb.append("weiboState", weiboState);
		jb.append("ip", ip);
		
		return jb.flip().toString();
	}

	public static Status parseJson(String jsonStr) {
		return parseJson(jsonStr, false);
	}

	/**
	 * Null or empty input gives null. A parse failure on text containing "coordinates" is retried
	 * once after the cleanup below, and a second failure is logged and gives null. Any other
	 * exception, including one thrown while mapping the fields, is logged and gives null.
	 */
	public static Status parseJson(String jsonStr, boolean returnDeleted) {
		if (jsonStr == null || jsonStr.length() == 0)
			return null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			JsonParser par = new JsonFactory()
					.createJsonParser(new StringReader(jsonStr));
			JsonNode jsNode = mapper.readTree(par);
			return parseJson(jsNode, returnDeleted);
		} catch (IOException e) {
			// retry once with leading '+' signs and NaN values removed from the coordinates
			if (jsonStr.indexOf("coordinates") > 0) {
				// For example "[+39.9, NaN]" becomes "[39.9, 0]", which the JSON parser accepts.
				jsonStr = jsonStr.replace("[+", "[");
				jsonStr = jsonStr.replace("[NaN", "[0");
				jsonStr = jsonStr.replace(", +", ", ");
				jsonStr = jsonStr.replace(", NaN", ", 0");
				try {
					ObjectMapper mapper = new ObjectMapper();
					JsonParser par = new JsonFactory()
							.createJsonParser(new StringReader(jsonStr));
					JsonNode jsNode = mapper.readTree(par);
					return parseJson(jsNode, returnDeleted);
				} catch (IOException ej) {
					ApiLogger.warn(
							new StringBuilder(128).append(
									"Error: when reparse status, jsonStr=")
									.append(jsonStr), ej);
					return null;
				}
			}
			// Reached only when the text has no "coordinates" after its first character, so no
			// retry was attempted.
			ApiLogger.warn(new StringBuilder(128).append(
					"Error: when parse status, jsonStr=").append(jsonStr), e);
		} catch (Exception e) {
			ApiLogger.error("parse status error!", e);
		}

		return null;
	}

	public static Status parseJson(JsonNode jsNode) {
		return parseJson(jsNode, false);
	}

	/**
	 * Absent keys leave the constructor defaults, except that state defaults to 0 and apiState to
	 * 3. Exceptions from the field mapping, such as a non-numeric mention id, propagate to the
	 * caller.
	 */
	private static Status parseJson(JsonNode jsNode, boolean returnDeleted) {
		if (jsNode == null)
			return null;
		Status status = new Status();

		status.state = (byte) JsonUtil.getJsonIntValue(jsNode.get("state"), 0);
		status.apiState = (byte) JsonUtil.getJsonIntValue(jsNode.get("api_state"), 3);
		status.weiboState = JsonUtil.getJsonLongValue(jsNode.get("weiboState"), status.weiboState);

		// A textual id is parsed and a numeric one read directly. When "id" is missing, the null
		// dereference is caught and id stays 0.
		try {
			status.id = jsNode.get("id").isTextual() ? Long.parseLong(jsNode.get("id").getTextValue())
					: jsNode.get("id").getLongValue();
		} catch (Exception e) {
			if (jsNode.get("id") != null) {
				status.id = Long.parseLong(jsNode.get("id").getTextValue());
			}
		}

		status.mid = JsonUtil.getJsonTextValue(jsNode.get("mid"), status.mid);
		status.text = JsonUtil.getJsonTextValue(jsNode.get("text"), status.text);
		status.postSource = PostSource.parseJson(jsNode.get("source"));
		status.favorited = JsonUtil.getJsonBooleanValue(jsNode.get("favorited"),
				status.favorited);
		status.author = SinaUser.parseJson(jsNode.get("user"));
		status.uid_db = JsonUtil.getJsonLongValue(jsNode.get("uid_db"),
				status.uid_db);
		status.created_at = JsonUtil.getJsonDateValue(jsNode.get("created_at"),
				status.created_at);

		status.estate = JsonUtil.getJsonBooleanValue(jsNode.get("estate"), status.estate);

		status.in_reply_to_screen_name = JsonUtil.getJsonTextValue(
				jsNode.get("in_reply_to_screen_name"),
				status.in_reply_to_screen_name);

		status.in_reply_to_user_id = JsonUtil.getJsonLongValue(
				jsNode.get("in_reply_to_user_id"),
				status.in_reply_to_user_id);

		status.in_reply_to_status_id = JsonUtil.getJsonLongValue(
				jsNode.get("in_reply_to_status_id"), status.in_reply_to_status_id);

		status.truncated = JsonUtil.getJsonBooleanValue(jsNode.get("truncated"),
				status.truncated);

		JsonNode picIdsNode = jsNode.get("pic_ids");
		// Pictures are initialized from "pic_ids" first, so the explicit thumbnail, bmiddle and
		// original keys read next take precedence.
		StatusHelper.initPic(status, picIdsNode, false);

		status.thumbnail_pic = JsonUtil.getJsonTextValue(
				jsNode.get("thumbnail_pic"), status.thumbnail_pic);
		status.bmiddle_pic = JsonUtil.getJsonTextValue(jsNode.get("bmiddle_pic"),
				status.bmiddle_pic);
		status.original_pic = JsonUtil.getJsonTextValue(jsNode.get("original_pic"),
				status.original_pic);

		JsonNode geoNode = jsNode.get("geo");
		if (geoNode != null) {
			// The first coordinate is taken as latitude and the second as longitude; fewer than
			// two values leave both null.
			List<String> coordinatesValues = JsonUtil.getJsonMultiValues(geoNode
					.get("coordinates"));
			if (coordinatesValues.size() >= 2) {
				status.latitude = coordinatesValues.get(0);
				status.longitude = coordinatesValues.get(1);
			}
		}
		JsonNode mentionsNode = jsNode.get("mentions");
		if (mentionsNode != null) {
			List<String> mentionValues = JsonUtil.getJsonMultiValues(mentionsNode
					.get("uids"));
			if (mentionValues.size() > 0) {
				status.mentions = new ArrayList<Long>();
				for (String mv : mentionValues) {
					status.mentions.add(Long.parseLong(mv));
				}
			}
		}
		// The retweet is parsed recursively from the nested object; when the key is absent the
		// JsonNode overload returns null.
		status.rt = parseJson(jsNode.get("retweeted_status"), false);
		status.rt_id_db = JsonUtil.getJsonLongValue(jsNode.get("rt_id_db"), status.rt_id_db);
		// Read as text with default "0" and converted, since toDBJson writes rt_mid_db as a
		// string.
		status.rt_mid_db = Util.convertLong(JsonUtil.getJsonTextValue(jsNode.get("rt_mid_db"), "0"));
		status.parent_rt_id_db = JsonUtil.getJsonLongValue(jsNode.get("parent_rt_id_db"), status.parent_rt_id_db);

		JsonNode annotationJs = jsNode.get("annotations");
		if(annotationJs != null) {
			status.annotationOfJson = annotationJs.toString();
		}

		status.flag = JsonUtil.getJsonLongValue(jsNode.get("flag"), status.flag);
		status.tagIds = JsonUtil.getJsonMultiValuesLong(jsNode.get("tagIds"));
		status.ip = JsonUtil.getJsonTextValue(jsNode.get("ip"), status.ip);
		status.list_id = JsonUtil.getJsonLongValue(jsNode.get("list_id"), status.list_id);

		return status;
	}

	/**
	 * A not-shown status is hidden from everyone, the author included. A self-only status is
	 * hidden from everyone but its author. A status flagged foreign is hidden from non-authors
	 * whose filter is not foreign.
	 */
	public boolean canShow(long visitorUid, long filter) {
		boolean canShow = true;
		if (STATE_NOT_SHOW == apiState) {
			canShow = false;
		} else if (getAuthorId() != visitorUid) {
			if (STATE_SHOW_SELF == apiState) {
				canShow = false;
			} else if ((!StatusFlagUtil.isFromForeign(filter))
					&& StatusFlagUtil.isFromForeign(this.flag)) {
				canShow = false;
			}
		}
		return canShow;
	}

	/**
	 * Deep copy through protobuf bytes, so nested fields are not shared with the original.
	 */
	public Status createCopy() {
		byte[] statusBytes = StatusPBUtil.toPB(this);
		Status copy = StatusPBUtil.parseFromPB(statusBytes);
		copy.fromDb = this.fromDb;
		return copy;
	}

	/**
	 * Original only when there is neither a loaded retweet nor a positive stored retweet id or
	 * mid.
	 */
	public boolean isOriginal() {
		if (this.rt == null && this.rt_id_db <= 0 && this.rt_mid_db <= 0)
			return true;
		return false;
	}

	public static final String toValidString(String src) {
		return src == null ? "" : src;
	}

	/**
	 * Treats 0 as absent, so unset reply ids render as "".
	 */
	public static final String toValidString(long src) {
		return src == 0 ? "" : String.valueOf(src);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof Status) {
			Status status = (Status) obj;
			return this.id == status.id
					&& (this.mid == null ? status.mid == null : this.mid.equals(status.mid))
					&& this.state == status.state
					&& this.apiState == status.apiState;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = 17;
		// The cast keeps only the low 32 bits of id; this is fine for hashing because equal ids
		// still give equal hashes.
		result = 37 * result + (int) id;
		result = 37 * result + (mid == null ? 0 : mid.hashCode());
		result = 37 * result + (int) state;
		result = 37 * result + (int) apiState;
		return result;
	}

	@Override
	public String toString() {
		// The storage JSON doubles as the debug string.
		return toDBJson();
	}
	
	//前端文案 
	public static String getTextForNotShowStatus(byte state) {
		if(StateUtil.State.state_self_del.getValue() == state) {//自己删除
			return DELETED_SELF_STATUS_TEXT;
		} else if(StateUtil.State.state_self.getValue() == state) {//仅自己可见
			return PRIVATE_STATUS_TEXT;
		} else {
			return NO_USER_STATUS_TEXT;
		}
	}
	
	/**
	 * Example: (1, 0) is true and (0, 5) is false.
	 */
	public static boolean isValidTitleId(int source, long shareId) {
		if (source > 0 && shareId >= 0) {
			return true;
		}
		return false;
	}
	
	public FeedAdvertise getFeedAdvertise() {
		return feedAdvertise;
	}

	public void setFeedAdvertise(FeedAdvertise feedAdvertise) {
		this.feedAdvertise = feedAdvertise;
	}
	
	private static final String DELETED_STATUS_TEXT = "抱歉，此微博已被删除。查看帮助：http://t.cn/8sYl7Qb";
	private static final String DELETED_SELF_STATUS_TEXT = "抱歉，此微博已被作者删除。查看帮助：http://t.cn/zWSudZc";
	public static final String NO_USER_STATUS_TEXT = "抱歉，此微博已被删除。查看帮助：http://t.cn/8sYl7Qb";
	private static final String PRIVATE_STATUS_TEXT = "抱歉，此微博不适宜对外公开。查看帮助：http://t.cn/8st2BBL";
	private static final String VISIBLE_STATUS_NOTFRIEND = "%s只公开了一部分微博哦，如果你认识%s，现在开始关注他吧。";
	private static final String VISIBLE_STATUS_FRIEND = "%s只公开了一部分微博哦，想成为坦诚相见的蜜友？先向他打个招呼吧。";
	private static final String VISIBLE_STATUS_BILATERAL_WEB = "抱歉，你暂时没有这条微博的查看权限哦。查看帮助：http://t.cn/RvhKSGI";
	private static final String VISIBLE_STATUS_BILATERAL_CONSOLE = "抱歉，你暂时没有这条微博的查看权限哦.";
	private static final String VISIBLE_STATUS_SELF = "抱歉，你暂时没有这条微博的查看权限哦。查看帮助：http://t.cn/RvhKSGI";
	/**
	 * The id used by getDefaultDeletedStatus.
	 */
	public static final int DEFAULT_DELETED_ID = 1;

	/**
	 * Prints a sample "pic_urls" array built by buildPicUrls and a nested JSON array, then
	 * round-trips a sample status through parseJson and toDBJson.
	 */
	public static void main(String[] args) {
		String json = "{\"created_at\":\"Wed Jan 20 11:23:21 +0800 2010\",\"id\":319049,\"text\":\"知足常乐  <sina:link src=\"homx4\"/>\",\"source\":\"<a id=\"3\" href=\"http://t.sina.com.cn/setting/import/\" rel=\"nofollow\">关联博客</a>\",\"favorited\":false,\"truncated\":false,\"in_reply_to_status_id\":\"\",\"in_reply_to_user_id\":\"\",\"in_reply_to_screen_name\":\"\",\"geo\":null,\"user\":{\"id\":1000000001,\"screen_name\":\"sample_user\",\"name\":\"sample_user\",\"province\":\"61\",\"city\":\"1\",\"location\":\"\",\"description\":\"相信终有一天 .．面朝大海，春暖花开\",\"profile_image_url\":\"http://tp3.sinaimg.cn/1000000001/50/1262608047\",\"domain\":\"sample_user\",\"email\":\"sample.user@mail.example\",\"qq\":\"\",\"msn\":\"\",\"followers_count\":17,\"friends_count\":88,\"statuses_count\":32,\"favourites_count\":0,\"created_at\":\"Thu Jan 01 08:00:00 +0800 1970\",\"following\":false,\"geo_enabled\":false,\"verified\":false},\"mid\":\"2011001201536269\"}";
		Status s = new Status();
		List<JsonBuilder> jbs = s.buildPicUrls(new String[] {"62a231e6jw1e3j6wyfsrfj","717f7411jw1e26scd15ykj"});
		JsonBuilder sb1 = new JsonBuilder();
		List<JsonBuilder> list = new ArrayList<JsonBuilder>();
		list.add(new JsonBuilder().append("pic", "yyyfff").append("hs", true).flip());
		list.add(new JsonBuilder().append("pic", "yyyfff111").append("hs", false).flip());
		sb1.appendJsonArr("name", list);
		System.out.println(sb1);
		StringBuilder sb = new StringBuilder();
		for (JsonBuilder jb : jbs) {
			jb.flip();
			sb.append(jb.toString());
		}
		JsonBuilder jb1 = new JsonBuilder();
		jb1.appendJsonArr("pic_urls",jbs);
		jb1.flip();
		System.out.println(jb1.toString());

		Status copy = Status.parseJson(json);
		System.out.println("copy:" + copy.toDBJson());
	}

	@Override
	public int compareTo(Status status) {
		return id < status.id ? -1 : (id == status.id ? 0 : 1);
	}

	@Override
	public Object clone() {
		Status status = null;
		try {
			status = (Status) super.clone();
		} catch (CloneNotSupportedException e) {
			ApiLogger.warn("status clone Exception: statusId" + this.id, e);
		}
		return status;
	}
}
