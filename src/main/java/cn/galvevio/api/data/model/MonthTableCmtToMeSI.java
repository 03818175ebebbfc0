/*
 * Carries one month's tally of comments received by the user toUid: the total in count and the
 * friends' share in countByFriend, alongside the inherited statDate and minStatId.
 * getCountByCmtType turns a comment type into one of these numbers, deriving the strangers' share
 * by subtraction. toJson and parse form a round trip through a flat JSON object whose keys must
 * match on both sides. Ordering comes from the inherited compareTo on statDate.
 */
package cn.galvevio.api.data.model;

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
 * 包含主微博作者是自己，并且评论是别人的评论类型的统计结果，目前主要用于cmt_to_me
 * </p>
 * 
 */
public class MonthTableCmtToMeSI extends MonthTableSI{

    /**
     * Target user of the comments; kept apart from the inherited idShard, which this class neither
     * sets nor serializes.
     */
    private long toUid;
    private int countByFriend;

    public MonthTableCmtToMeSI() {
    }

    /**
     * 
     * 构造函数
     */
    public MonthTableCmtToMeSI(long toUid, Date statDate, long minStatId, int count, int countByFriend) {
        this.toUid = toUid;
        this.statDate = statDate;
        this.minStatId = minStatId;
        this.count = count;
        this.countByFriend = countByFriend;
    }

    // ///////////// Getter & Setter /////////
    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    /**
     * These overrides re-expose the inherited fields unchanged.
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

    /**
     * The strangers' count is derived rather than stored: count 10 and countByFriend 4 give 6. Any
     * other type, including null since only == is used, throws IllegalArgumentException naming
     * toUid and the type.
     */
    public int getCountByCmtType(Comment.CommentType cmtType) {
        if (Comment.CommentType.to_me_all == cmtType) {
            return getCount();
        } else if (Comment.CommentType.to_me_by_friend == cmtType) {
            return getCountByFriend();
        } else if (Comment.CommentType.to_me_by_stranger == cmtType) {
            return getCount() - getCountByFriend();
        } else {
            throw new IllegalArgumentException(new StringBuilder(64)//
                    .append("Error: when getCmtCount, uid=").append(toUid).append(", cmtType=").append(cmtType)
                    .toString());
        }
    }

    @Override
    public String toJson() {

        JsonBuilder jb = new JsonBuilder();

        jb.append("toUid", this.toUid);
        // statDate must be non-null, or getTime() throws NullPointerException; it is stored as
        // epoch milliseconds, which parse turns back into a Date.
        jb.append("statDate", this.statDate.getTime());
        jb.append("minStatId", this.minStatId);
        jb.append("count", this.count);
        jb.append("countByFriend", this.countByFriend);

        jb.flip();

        return jb.toString();
    }

    /**
     * Reverses toJson using a Jackson tree, reading each field by the key toJson wrote, with 0
     * passed to JsonUtil as the fallback value.
     */
    public static MonthTableCmtToMeSI parse(String jsonStr) {

        try {
            ObjectMapper mapper = new ObjectMapper();
            JsonFactory factory = new JsonFactory();
            JsonParser jp = factory.createJsonParser(new StringReader(jsonStr));
            JsonNode jsNode = mapper.readTree(jp);

            MonthTableCmtToMeSI si = new MonthTableCmtToMeSI();

            si.toUid = JsonUtil.getJsonLongValue(jsNode.get("toUid"), 0L);
            si.statDate = new Date(JsonUtil.getJsonLongValue(jsNode.get("statDate"), 0L));
            si.minStatId = JsonUtil.getJsonLongValue(jsNode.get("minStatId"), 0L);
            si.count = JsonUtil.getJsonIntValue(jsNode.get("count"), 0);
            si.countByFriend = JsonUtil.getJsonIntValue(jsNode.get("countByFriend"), 0);

            return si;

        } catch (Exception e) {
            // Null or malformed input, or any failure while reading, is logged with the raw text
            // and turned into a null return, so callers must check for null.
            ApiLogger.error(new StringBuilder(128).append("Error: when parse MonthTableWithSelfSI:").append(jsonStr));
            return null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append("toUid=").append(this.toUid).append(", stat_date=").append(this.statDate)
                .append(",minStatId=").append(this.minStatId).append(", count=").append(this.count)
                .append(", countByFri=").append(this.countByFriend).append("]");
        return sb.toString();
    }
}
