/*
 * Models a like on a status or other object and converts it between forms. toJsonObjV4 builds the
 * client JSON, and the toJsonV4 overloads fill in its defaults. toJsonObj builds the older API
 * JSON, or with toDBJson set the storage JSON that toDBJson and toString return. parseJson turns a
 * JSON string or Jackson node back into an instance, reading both the API keys (user, status) and
 * the storage keys (uid_db, src_status_id_db, source_db). Equality and hashing use only id and mid
 * from BaseStatus, while equalsAllFields also compares type, creation time, source status and
 * author.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.PostSource;
import cn.galvevio.api.SinaUser;
import cn.galvevio.api.Status;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ApiUtil;
import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.JsonUtil;

import java.io.StringReader;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.math.NumberUtils;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.dom4j.Element;

public class Attitude extends BaseStatus {
	private static final long serialVersionUID = -8550937832473387774L;
    /** 点赞类型 */
    public String type;
	
	/**
	 * Last like type shown in V4 JSON, written as an empty string when null.
	 */
	public String last_attitude;
	
    /** 点赞发送者信息 */
    public SinaUser author;
    
    /** 点赞发送者uid */
    public long uid_db;

    /** 点赞创建时间 */
    public Date created_at;

    /**发送点赞方式*/
    public PostSource postSource;
    
    /** 微博的对象 **/
    public Status srcStatus;

    /** 这条点赞所属的微博id */
    public long src_status_id_db;
    
    /** 这条点赞所属的微博mid */
    public long src_status_mid_db;
    
    /**点赞渠道**/
    public int source;
    
    /**
     * Visibility flag; it starts at 0, the value of BaseStatus.VFLAG_SHOW, and AttitudePBUtil
     * carries it through the protobuf form.
     */
    public byte vflag = 0;
    
    /** 老id */
	public long old_id = 0;
	
    /**
     * Only the size of this set reaches the JSON, under "uids", and only for non-DB V4 output when
     * the set is non-empty.
     */
    public Set<Long> statusLatestAttitudeUids;
    
    /**
     * 点赞对象id
     */
    public String object_id;
    
    /**
     * 点赞对象内容
     */
    public String object;
    
    /**
     * 点赞对象type
     */
    public int object_type;

    /** The liked comment, when the object is a comment. */
    public Comment srcComment;

    /** The owner of the liked object, when it is neither a status nor a comment. */
    public long targetUid;

    /** Feature flag of the liked object (StatusFlagUtil bits); the source status's flag when unset. */
    public long flag;

    /** Set when the like was written while the DB was degraded, so its counter was not counted. */
    public boolean fromDegrade;

    /** Earlier likes of the same user on the same object, replaced by this one. */
    private List<Attitude> oldLikes;
	
	/**
	 * 点赞JSON V4
	 * @param trimUser 是否整合user信息，只显示uid
	 */
	public String toJsonV4(boolean trimUser,boolean htmlEscape){
		// Delegates with includeStatusRef true and toDBJson false, so a present source status is
		// embedded as a nested V4 object.
		return toJsonObjV4(true,false, trimUser, htmlEscape).toString();
	}
    
	/**
	 * 点赞JSON V4
	 * @param trimUser 是否整合user信息，只显示uid
	 */
	public String toJsonV4(boolean trimUser,boolean htmlEscape, boolean appendStatusLatestAttitudeUids){
		return toJsonObjV4(true,false, trimUser, htmlEscape,appendStatusLatestAttitudeUids).toString();
	}
	
	/**
	 * 点赞JSON V4
	 * @param trimUser 是否整合user信息，只显示uid
	 * @param withCommonAttitude 是否加入attitude_type字段 
	 * @param attitudeType 点赞类型
	 */
	public String toJsonV4(boolean trimUser,boolean htmlEscape, boolean appendStatusLatestAttitudeUids,boolean withCommonAttitude, int attitudeType ){
		// attitude_type is written only because withCommonAttitude is passed through; attitudeType
		// is its value.
		return toJsonObjV4(true,false, trimUser, htmlEscape,appendStatusLatestAttitudeUids,withCommonAttitude, attitudeType).toString();
	}
	
	/**
	 * V4
	 * @param includeStatusRef 是否含有对象微博（源微博）
	 * @param toDBJson 是否生成入库用的JSON
	 * @param trimUser 是否整合user信息，只显示uid
	 */
	public JsonBuilder toJsonObjV4(boolean includeStatusRef, boolean toDBJson, boolean trimUser, boolean htmlEscape){
		return toJsonObjV4(includeStatusRef, toDBJson, trimUser,htmlEscape,false);
	}
	
	public JsonBuilder toJsonObjV4(boolean includeStatusRef, boolean toDBJson, boolean trimUser, boolean htmlEscape,boolean appendStatusLatestAttitudeUids){
		return toJsonObjV4(includeStatusRef,toDBJson, trimUser, htmlEscape,appendStatusLatestAttitudeUids,false, 0);
	}
	
	/**
	 * Builds the V4 JSON. The author appears as uid_db when toDBJson is set, else as uid when
	 * trimUser is set, else as a full user object; with no author none of these keys appear. The
	 * source status is written only when includeStatusRef is set and srcStatus is non-null, as ids
	 * for DB output or as a nested V4 status otherwise.
	 */
	public JsonBuilder toJsonObjV4(boolean includeStatusRef, boolean toDBJson, boolean trimUser, boolean htmlEscape,boolean appendStatusLatestAttitudeUids,boolean withCommonAttitude, int attitudeType){
		JsonBuilder jb = new JsonBuilder();
		//基本字段 
		jb.append("id",this.id);
		jb.append("created_at", ApiUtil.formatDate(this.created_at,""));
		jb.append("attitude",this.type);
		if (withCommonAttitude) {
			jb.append("attitude_type", attitudeType);
		}
		if (last_attitude!=null) {
			jb.append("last_attitude", last_attitude);
		}else{
			jb.append("last_attitude", "");
		}
		// Falls back to PostSource.defaultPostSource so every V4 output has a source key.
		if (postSource!=null){
			jb.append("source",this.postSource.toJsonObj());
		}else{// 默认来源
			jb.append("source",PostSource.defaultPostSource.toJsonObj());
		}
		if(this.author!=null){//user 信息
			if (toDBJson) {
				jb.append("uid_db",this.author.id);
			}else{
				if (trimUser) {
					jb.append("uid",this.author.id);
				}else{
					jb.append("user", this.author.toJsonObjV4(htmlEscape));
				}
			}
		}
		if (appendStatusLatestAttitudeUids && !toDBJson
				&& statusLatestAttitudeUids != null && statusLatestAttitudeUids.size()>0) {
			jb.append("uids",statusLatestAttitudeUids.size());
		}
		if (includeStatusRef){
			if(this.srcStatus!=null){
				if (toDBJson) {
					jb.append("src_status_id_db",this.srcStatus.id);
					if (this.srcStatus.mid != null) {
						jb.append("src_status_mid_db",this.srcStatus.mid);
					}
				}else{
					jb.append("status",this.srcStatus.toJsonObjV4(trimUser, htmlEscape));
				}
			}
		}
		return jb.flip();
	}

	@Override
	public JsonBuilder toJsonObj() {
		return toJsonObj(true,false);
	}

	/**
	 * Builds the older JSON form. Unlike V4 it uses the key "type" and omits source when
	 * postSource is null; with toDBJson it writes postSource through toDBJsonObj and adds
	 * source_db and ip.
	 */
	public JsonBuilder toJsonObj(boolean includeRef,boolean toDBJson) {
		JsonBuilder jb = new JsonBuilder();
		//基本字段 
		jb.append("id",this.id);
		jb.append("created_at", ApiUtil.formatDate(this.created_at,""));
		jb.append("type",this.type);
		if (postSource!=null){
			jb.append("source",toDBJson? this.postSource.toDBJsonObj(): this.postSource.toJsonObj());
		}
		if(this.author!=null){//user 信息
			if (toDBJson) {
				jb.append("uid_db",this.author.id);
			}else{
				jb.append("user",this.author.toJsonObj());
			}
		}
		if (includeRef){
			if(this.srcStatus!=null){
				if (toDBJson) {
					jb.append("src_status_id_db",this.srcStatus.id);
					if (this.srcStatus.mid != null) {
						jb.append("src_status_mid_db",this.srcStatus.mid);
					}
				}else{
					jb.append("status",this.srcStatus.toJsonObj());
				}
			}
		}
		/*
		 * 扩展字段：source 与 ip; source is stored as source_db, as "source" holds the postSource
		 */
		if (toDBJson) {// db 
			//扩展字段
			jb.append("source_db",source);
			jb.append("ip", ip);
		}
		return jb.flip();
	}
	/**
	 * V4，包含对象微博，只显示uid
	 */
	public JsonBuilder toJsonObjV4(boolean htmlEscape) {
		return toJsonObjV4(true,false,true,htmlEscape);
	}
	

	@Override
	public String toDBJson() {
		return toJsonObj(true,true).toString();
	}

	@Override
	public String toXml() {
		return null;
	}
	
	@Override
	public Element toXmlObj(String rootNodeName) {
		return null;
	}


	@Override
	public String toStaxXml(String rootNodeName){
		return null;
	}

	public static Attitude parseJson(String jsonStr) {
		return parseJson(jsonStr,false);
	}

	public static Attitude parseJson(String jsonStr, boolean returnDeletedContent) {
		if (jsonStr == null || jsonStr.length() == 0) {
			return null;
		}
		JsonNode jsNode = null;
		try {
			// Drops trailing text after the last closing brace, e.g. "{"id":1}xyz" becomes
			// "{"id":1}"; with no brace at all the substring is empty.
			if (!jsonStr.trim().endsWith("}")) {
				jsonStr = jsonStr.substring(0, jsonStr.lastIndexOf("}") + 1);
			}
			jsNode = new ObjectMapper().readTree(new JsonFactory().createJsonParser(new StringReader(jsonStr)));
		} catch (Exception e) {
			ApiLogger.error(new StringBuilder(128).append("Error: parse attitude json error, jsonStr=").append(jsonStr), e);
			e.printStackTrace();
			return null;
		}
		return parseJson(jsNode,returnDeletedContent);
	}

	/**
	 * Each field starts from the new instance's default and is overwritten only when the node
	 * carries it, so missing keys leave defaults in place; the node may come from either toJsonObj
	 * flavor.
	 */
	public static Attitude parseJson(JsonNode jsNode, boolean returnDeletedContent) {
		if (jsNode == null) {
			return null;
		}
		Attitude attitude = new Attitude();
		attitude.id = JsonUtil.getJsonLongValue(jsNode.get("id"), attitude.id);
		attitude.mid = JsonUtil.getJsonTextValue(jsNode.get("mid"), attitude.mid);
		
		attitude.type = JsonUtil.getJsonTextValue(jsNode.get("type"), attitude.type);
		
		attitude.postSource = PostSource.parseJson(jsNode.get("source"));
		attitude.author = SinaUser.parseJson(jsNode.getFieldValue("user"));

		attitude.uid_db = JsonUtil.getJsonLongValue(jsNode.getFieldValue("uid_db"),attitude.uid_db);
		attitude.mid = JsonUtil.getJsonTextValue(jsNode.getFieldValue("mid"), attitude.mid);
		attitude.ip = JsonUtil.getJsonTextValue(jsNode.getFieldValue("ip"), attitude.ip);
		JsonNode createAtNode = jsNode.getFieldValue("created_at");
		if (createAtNode != null) {
			attitude.created_at = ApiUtil.parseDate(createAtNode.getTextValue(), attitude.created_at);
		}
		// 微博状态对象
		attitude.srcStatus = Status.parseJson(jsNode.getFieldValue("status"));
		
		attitude.src_status_id_db = JsonUtil.getJsonLongValue(jsNode.getFieldValue("src_status_id_db"), attitude.src_status_id_db);
		// The mid is read as text and converted with NumberUtils.toLong, which gives 0 for text
		// that is not a number.
		attitude.src_status_mid_db = NumberUtils.toLong(JsonUtil.getJsonTextValue(jsNode.getFieldValue("src_status_mid_db"), String.valueOf(attitude.src_status_mid_db)));
		
		// source_db holds the numeric channel, since "source" is the postSource object parsed
		// above.
		attitude.source = JsonUtil.getJsonIntValue(jsNode.getFieldValue("source_db"), attitude.source);
		
		return attitude;
	}

	/** uid_db when positive, else the author's id, else 0 (as Status.getAuthorId). */
	public long getAuthorId() {
		// For example uid_db 0 with an author of id 42 returns 42, while uid_db 7 returns 7
		// whatever the author.
		return uid_db > 0 ? uid_db : (author != null ? author.id : 0);
	}

	public long getFlag() {
		// A non-zero own flag wins; 0 counts as unset, so srcStatus.flag is used when a source
		// status exists, else 0.
		return flag == 0 && srcStatus != null ? srcStatus.flag : flag;
	}

	public boolean isFromDegrade() {
		return fromDegrade;
	}

	public List<Attitude> getOldLikes() {
		return oldLikes;
	}

	public void setOldLikes(List<Attitude> oldLikes) {
		this.oldLikes = oldLikes;
	}

	@Override
	public String toString() {
		// Returns the storage JSON, so printed instances show uid_db and source_db rather than
		// nested user and status.
		return this.toDBJson();
	}
	
	
	@Override
	public boolean equals(Object obj) {
        if (obj != null && obj instanceof Attitude) {
        	Attitude cmt = (Attitude) obj;
            // Equality needs the same id and an equal mid. Two null mids count as equal.
            return this.id == cmt.id && (this.mid == null ? cmt.mid == null : this.mid.equals(cmt.mid));
        }
        return false;
    }
	  
	/**
	 * Compares id, type, creation time in milliseconds, source status id and author id; type,
	 * created_at, srcStatus and author are read on both objects without null checks, so both must
	 * have them set.
	 */
	public boolean equalsAllFields(Object obj) {
		if (obj != null && obj instanceof Attitude) {
			Attitude att = (Attitude) obj;
			return this.id == att.id && this.type.equals(att.type)
					&& this.created_at.getTime() == att.created_at.getTime()
					&& this.srcStatus.id == att.srcStatus.id
					&& this.author.id == att.author.id;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
	    // Uses the same fields as equals; the cast keeps the low 32 bits of id. With id 5 and a
	    // null mid: 17*37+5 = 634, then 634*37+0 = 23458.
	    int result = 17;
	    result = 37 * result + (int) this.id;
	    result = 37 * result + (mid != null ? mid.hashCode() : 0);
	    return result;
	}
	

}
