/*
 * Carries one month's tally of statuses that mention the user mentionedUid. It holds a total count
 * plus counts limited to friends, to original posts, and to posts that are both.
 * getCountByMentionType picks one of these stored numbers for a query type; no count is derived
 * from another. toJson and parse round-trip the fields through a flat JSON object with matching
 * key names. Ordering comes from the inherited compareTo on statDate.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.Status;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.JsonUtil;

import java.io.StringReader;
import java.util.Date;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 
 * <p>
 * 用户数据库按月分表分片信息
 * </p>
 */
public class MonthTableMentionSI extends MonthTableSI {

    /**
     * Kept apart from the inherited idShard, which this class neither sets nor serializes.
     */
    private long mentionedUid;
    /**
     * Each sub-count is taken as supplied and kept independently of count.
     */
    private int countByFriend;
    private int countByOriginal;
    private int countByFriAndOri;
    
    

    public MonthTableMentionSI() {
    }
    
    
    /**
     * 
     * 构造函数 
     */
    public MonthTableMentionSI(long mentionedUid, Date statDate, long minStatId, int count, int countByFriend,
            int countByOriginal, int countByFriAndOri) {
        this.mentionedUid = mentionedUid;
        this.statDate = statDate;
        this.minStatId = minStatId;
        this.count = count;
        this.countByFriend = countByFriend;
        this.countByOriginal = countByOriginal;
        this.countByFriAndOri = countByFriAndOri;
    }


// /////////////// Getter & Setter ////////////

    public long getMentionedUid() {
        return mentionedUid;
    }

    public void setMentionedUid(long mentionedUid) {
        this.mentionedUid = mentionedUid;
    }

    /**
     * These overrides only re-expose the inherited fields.
     */
    @Override
    public Date getStatDate() {
        return statDate;
    }

    @Override
    public void setStatDate(Date statDate) {
        this.statDate = statDate;
    }

    @Override
    public long getMinStatId() {
        return minStatId;
    }

    @Override
    public void setMinStatId(long minStatId) {
        this.minStatId = minStatId;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    public int getCountByFriend() {
        return countByFriend;
    }

    public void setCountByFriend(int countByFriend) {
        this.countByFriend = countByFriend;
    }

    public int getCountByOriginal() {
        return countByOriginal;
    }

    public void setCountByOriginal(int countByOriginal) {
        this.countByOriginal = countByOriginal;
    }

    public int getCountByFriAndOri() {
        return countByFriAndOri;
    }

    public void setCountByFriAndOri(int countByFriAndOri) {
        this.countByFriAndOri = countByFriAndOri;
    }
    
    
    
    /**
     * Four query types map to four stored counts, e.g. by_original_for_query returns
     * countByOriginal. Any other type, including null since only == is used, throws
     * IllegalArgumentException.
     */
    public int getCountByMentionType(Status.MentionType mentionType) {
        if (Status.MentionType.all_for_query == mentionType) {
            return getCount();
        } else if (Status.MentionType.by_friend_for_query == mentionType) {
            return getCountByFriend();
        } else if (Status.MentionType.by_original_for_query == mentionType) {
            return getCountByOriginal();
        } else if (Status.MentionType.both_ori_fri == mentionType) {
            return getCountByFriAndOri();
        } else {
           throw new IllegalArgumentException("MonthTableMentionSI unsupport type:" + mentionType);
        } 
    }
    
    
    @Override
    public String toJson() {
        
        JsonBuilder jb = new JsonBuilder();
        
        jb.append("mentionedUid", this.mentionedUid);
        // statDate must be non-null; it is stored as epoch milliseconds, which parse turns back
        // into a Date.
        jb.append("statDate", this.statDate.getTime());
        jb.append("minStatId", this.minStatId);
        jb.append("count", this.count);
        jb.append("countByFriend", this.countByFriend);
        jb.append("countByOriginal", this.countByOriginal);
        jb.append("countByFriAndOri", this.countByFriAndOri);
        
        jb.flip();
        
        return jb.toString();
    }
    
    
    /**
     * Reads the tree with Jackson and takes each field by the same key toJson wrote, passing 0 to
     * JsonUtil as the fallback value.
     */
    public static MonthTableMentionSI parse(String jsonStr) {

        try {
            ObjectMapper mapper = new ObjectMapper();
            JsonFactory factory = new JsonFactory();
            JsonParser jp = factory.createJsonParser(new StringReader(jsonStr));
            JsonNode jsNode = mapper.readTree(jp);
            
            MonthTableMentionSI si = new MonthTableMentionSI();

            si.mentionedUid = JsonUtil.getJsonLongValue(jsNode.get("mentionedUid"), 0L);
            si.statDate = new Date(JsonUtil.getJsonLongValue(jsNode.get("statDate"), 0L));
            si.minStatId = JsonUtil.getJsonLongValue(jsNode.get("minStatId"), 0L);
            si.count = JsonUtil.getJsonIntValue(jsNode.get("count"), 0);
            si.countByFriend= JsonUtil.getJsonIntValue(jsNode.get("countByFriend"), 0);
            si.countByOriginal = JsonUtil.getJsonIntValue(jsNode.get("countByOriginal"), 0);
            si.countByFriAndOri = JsonUtil.getJsonIntValue(jsNode.get("countByFriAndOri"), 0);
            
            return si;
            
        } catch (Exception e) {
            // Any failure, including null or malformed input, is logged with the raw text and
            // yields null instead of an exception.
            ApiLogger.error(new StringBuilder(128).append("Error: when parse MonthTableWithSelfSI:").append(jsonStr));
            return null;
        }
    }
    
    
    
    /**
     * Debug text only; parse reads the toJson form, not this one.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append("mentionedUid=").append(this.mentionedUid)//
          .append(", stat_date=").append(this.statDate)//
          .append(",minStatId=").append(this.minStatId)
          .append(", count=").append(this.count)//
          .append(", countByFri=").append(this.countByFriend).append(", countByOriginal=")
        .append(this.countByOriginal).append("]");
        return sb.toString();
    }
    
    
}
