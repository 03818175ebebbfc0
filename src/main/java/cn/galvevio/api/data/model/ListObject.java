/*
 * Holds one list's stored attributes and renders them in two API response shapes: an XML list
 * element via toXml, and a JSON object via toJson or toJsonV4. Both renderers read the same fields
 * and pass text fields through JsonUtil.toJsonStr. Both split the comma-separated tags into
 * separate entries, render the mode through ListConsts, and append a pre-rendered user fragment
 * supplied by the caller. toJson is toJsonV4 with HTML escaping off. The setters only store
 * values; nothing is validated or derived until a renderer runs.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.ApiUtil;
import cn.galvevio.api.commons.util.JsonUtil;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.ListConsts;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class ListObject implements Serializable{
    /**
     * Fixed value, so serialized instances stay readable as long as the field set remains
     * compatible.
     */
    private static final long serialVersionUID = -1243844404704391759L;

    private long    id;              // 列表id
    private String  name;            // 列表昵称
    private String  description;     // 列表描述
    private int     mode;            // 模式
    private String  profileImageUrl; // 列表图片
    /**
     * A single comma-separated string; each renderer splits it on commas into one tag entry per
     * piece.
     */
    private String  tags;            // 标签
    private int     activity;        // 今日活跃数
    /**
     * createrUid, state, deleteUid and modTime are stored here, but neither renderer writes them.
     */
    private long    createrUid;      // 创建人
    private int     subscriberCount; // 订阅量
    private int     memberCount;     // 成员数
    private int     state;           // 列表状态标识
    private long    deleteUid;       // 删除人
    private Date    inTime;          // 创建时间
    private Date    modTime;         // 修改时间

    /**
     * default constructor
     */
    public ListObject() {
    }

    // ======== for api ========
    /**
     * to xml
     * 
     * @param screenName
     * @param userXml
     * @return
     */
    public String toXml(String screenName, String userXml) {

        // Each text field goes through JsonUtil.toJsonStr and then escapeXml, so the five XML
        // special characters inside it become entities before the text is placed between tags.
        String nameOfJson = escapeXml(JsonUtil.toJsonStr(this.name));
        String descriptionOfJson = escapeXml(JsonUtil.toJsonStr(this.description));
        // A null image URL becomes an empty element rather than being converted.
        String profileImageUrlOfJson = (this.profileImageUrl != null) ? escapeXml(JsonUtil.toJsonStr(this.profileImageUrl)) : "";
        String screenNameOfXml = escapeXml(screenName);

        String tagsOfXml = "";
        if (StringUtils.isNotBlank(this.tags)) {
            String jsonText = escapeXml(JsonUtil.toJsonStr(this.tags));
            // Splitting happens after escaping, so the pieces come from the escaped text. If that
            // text is a,b the result is a newline, then one indented tag element each for a and b,
            // and the closing tags line appended below lines up under them.
            String[] tags = jsonText.split(",");
            StringBuilder tagSb = new StringBuilder("\n");

            for (String tag : tags) {
                tagSb.append("    <tag>").append(tag).append("</tag>\n");
            }
            tagsOfXml = tagSb.toString();
        }
        StringBuilder sb = new StringBuilder(2048);

        sb.append("<list>\n");
        sb.append("  <id>").append(this.id).append("</id>\n");
        // The id is written twice, under id and under idstr, with the same digits.
        sb.append("  <idstr>").append(this.id).append("</idstr>\n");
        sb.append("  <name>").append(nameOfJson).append("</name>\n");
        // full_name and uri are built from the escaped screen name and list name; escaped values
        // bob and news give @bob/news and /bob/news.
        sb.append("  <full_name>@").append(screenNameOfXml).append("/").append(nameOfJson).append("</full_name>\n");
        sb.append("  <slug>").append(nameOfJson).append("</slug>\n");
        sb.append("  <description>").append(descriptionOfJson).append("</description>\n");
        sb.append("  <subscriber_count>").append(this.subscriberCount).append("</subscriber_count>\n");
        sb.append("  <member_count>").append(this.memberCount).append("</member_count>\n");
        sb.append("  <uri>/").append(screenNameOfXml).append("/").append(nameOfJson).append("</uri>\n");
        // Only two outcomes here: a public mode gives public, and every other mode gives system.
        sb.append("  <mode>").append(ListConsts.isPublicMode(this.mode) ? "public" : "system").append("</mode>\n");
        sb.append("  <profile_image_url>").append(profileImageUrlOfJson).append("</profile_image_url>\n");
        sb.append("  <tags>").append(tagsOfXml).append("  </tags>\n");
        sb.append("  <activity>").append(this.activity).append("</activity>\n");
        sb.append("  <created_at>").append(ApiUtil.formatDate(this.inTime, "")).append("</created_at>\n");

        // A non-empty userXml is appended verbatim with no newline before it, so any line break or
        // indentation has to be inside userXml itself. Null or empty gives an empty user element
        // on its own line.
        if (userXml != null && userXml.length() != 0) {
            sb.append(userXml);
        } else {
            sb.append("\n  <user></user>");
        }
        sb.append("\n</list>");
        return sb.toString();
    }

    /**
     * Replaces &, <, >, double quote and single quote with their XML entities and copies every
     * other character unchanged, e.g. a<b&c becomes a&lt;b&amp;c. Null input returns null.
     */
    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        // The 16 extra characters of capacity leave room for a few entity expansions before the
        // builder has to grow.
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&': out.append("&amp;"); break;
            case '<': out.append("&lt;"); break;
            case '>': out.append("&gt;"); break;
            case '"': out.append("&quot;"); break;
            case '\'': out.append("&apos;"); break;
            default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * to json
     * 
     * @param screenName
     * @param userJson
     * @return
     */
    public String toJson(String screenName, String userJson) {
        return toJsonV4(screenName, userJson, false);
    }

    /**
     * Builds the JSON object by string concatenation in a fixed key order; htmlEscape controls
     * whether Util.toEscChar is applied to the name and description. The name is escaped before
     * JSON conversion and the description after it. Tags always go through Util.toEscChar,
     * whatever the flag.
     */
    public String toJsonV4(String screenName, String userJson, boolean htmlEscape) {
        String nameOfJson = htmlEscape ? JsonUtil.toJsonStr(Util.toEscChar(this.name)) : JsonUtil.toJsonStr(this.name);
        String descriptionOfJson = "";
        // A null or empty description becomes an empty string value instead of going through the
        // converters.
        if (this.description != null && this.description.length() > 0) {
            descriptionOfJson = htmlEscape ? Util.toEscChar(JsonUtil.toJsonStr(this.description))
                    : JsonUtil.toJsonStr(this.description);
        }
        String profileImageUrlOfJson = (this.profileImageUrl != null) ? JsonUtil.toJsonStr(this.profileImageUrl) : "";
        String tagsOfJson = "[]";
        if (StringUtils.isNotBlank(this.tags)) {
            String tagsTmp = JsonUtil.toJsonStr(Util.toEscChar(this.tags));
            String[] tags = tagsTmp.split(",");
            StringBuilder tagSb = new StringBuilder().append("[");

            for (String tag : tags) {
                // Each piece is quoted and followed by a comma; the substring below drops the last
                // character, so pieces a and b give ["a","b"].
                tagSb.append("\"").append(tag).append("\"").append(",");
            }
            tagsOfJson = tagSb.substring(0, tagSb.length() - 1) + "]";
        }

        StringBuilder sb = new StringBuilder(2048);

        sb.append("{");
        sb.append("\"id\":").append(this.id).append(",");
        // id is emitted as a JSON number and idstr as the same digits in quotes.
        sb.append("\"idstr\":\"").append(this.id).append("\",");
        sb.append("\"name\":\"").append(nameOfJson).append("\",");
        sb.append("\"full_name\":\"@").append(screenName).append("/").append(nameOfJson).append("\",");
        sb.append("\"slug\":\"").append(nameOfJson).append("\",");
        sb.append("\"description\":\"").append(descriptionOfJson).append("\",");
        sb.append("\"subscriber_count\":").append(this.subscriberCount).append(",");
        sb.append("\"member_count\":").append(this.memberCount).append(",");
        sb.append("\"uri\":\"/").append(screenName).append("/").append(nameOfJson).append("\",");
        // Three-way choice: public when ListConsts.isPublicMode holds, otherwise system when
        // isSystemMode holds, otherwise private.
        sb.append("\"mode\":\"").append(ListConsts.isPublicMode(this.mode) ? "public" : //
                ListConsts.isSystemMode(this.mode) ? "system" : "private").append("\",");
        sb.append("\"profile_image_url\":\"").append(profileImageUrlOfJson).append("\",");
        sb.append("\"tags\":").append(tagsOfJson).append(",");
        // activity is written as a quoted string, unlike the numeric counts above it.
        sb.append("\"activity\":\"").append(this.activity).append("\",");
        sb.append("\"created_at\":\"").append(ApiUtil.formatDate(this.inTime, "")).append("\",");
        sb.append("\"user\":");
        // userJson is inserted raw as the value of user, so it must already be a complete JSON
        // value; null or empty becomes {}.
        if (userJson != null && userJson.length() != 0) {
            sb.append(userJson);
        } else {
            sb.append("{}");
        }
        sb.append("}");
        return sb.toString();
    }

    // /////////Getter&Setter/////////
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public long getCreaterUid() {
        return createrUid;
    }

    public void setCreaterUid(long createrUid) {
        this.createrUid = createrUid;
    }

    public int getSubscriberCount() {
        return subscriberCount;
    }

    public void setSubscriberCount(int subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDeleteUid() {
        return deleteUid;
    }

    public void setDeleteUid(long deleteUid) {
        this.deleteUid = deleteUid;
    }

    public Date getInTime() {
        return inTime;
    }

    public void setInTime(Date inTime) {
        this.inTime = inTime;
    }

    public Date getModTime() {
        return modTime;
    }

    public void setModTime(Date modTime) {
        this.modTime = modTime;
    }

}
