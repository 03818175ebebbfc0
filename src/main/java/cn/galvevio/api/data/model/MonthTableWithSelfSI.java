/*
 * Holds one month-table statistics record: a shard id, a stat date, a minimum stat id, a self
 * count and a total count. Every field but selfCount is inherited from MonthTableSI. toJson writes
 * all five fields under fixed keys, with the date as epoch milliseconds, and parse reads the same
 * keys back through a Jackson tree, so the two must stay in step. toString gives a readable form
 * for logs.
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
 * 包含主微博作者是自己的评论类型的统计结果，目前主要用于cmt_by_me和cmt
 * </p>
 */
public class MonthTableWithSelfSI extends MonthTableSI {

    /**
     * Kept alongside the inherited total count and serialized under its own key.
     */
    private int selfCount;

    /**
     * Leaves every field at its default; parse builds on this and then assigns each field
     * directly.
     */
    public MonthTableWithSelfSI() {
    }

    /**
     * selfCount comes before count in the argument list, unlike the order in the base constructor.
     * Since both are ints, swapping them still compiles.
     */
    public MonthTableWithSelfSI(long idShard, Date statDate, long minStatId, int selfCount, int count) {
        // The inherited fields are set one by one after the implicit super() call, not through a
        // base constructor.
        this.idShard = idShard;
        this.statDate = statDate;
        this.minStatId = minStatId;
        this.selfCount = selfCount;
        this.count = count;
    }

	// ///////////// Getter & Setter /////////
    @Override
    public long getIdShard() {
        // These overrides read and write the same inherited fields as the base accessors would,
        // with no extra checks.
        return this.idShard;
    }

    @Override
    public void setIdShard(long idShard) {
        this.idShard = idShard;
    }

    @Override
    public Date getStatDate() {
        return this.statDate;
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

    public int getSelfCount() {
        return selfCount;
    }

    public void setSelfCount(int selfCount) {
        this.selfCount = selfCount;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toJson() {

        JsonBuilder jb = new JsonBuilder();

        // These five key names must match those read in parse; renaming one side only makes that
        // field fall back to its default when read back.
        jb.append("idShard", this.idShard);
        // Requires a non-null statDate.
        jb.append("statDate", this.statDate.getTime());
        jb.append("minStatId", this.minStatId);
        jb.append("selfCount", this.selfCount);
        jb.append("count", this.count);

        jb.flip();

        return jb.toString();
    }

    public static MonthTableWithSelfSI parse(String jsonStr) {

        try {
            // A new mapper, factory and parser are built on every call, and the whole input is
            // read into one tree before any field is taken from it.
            ObjectMapper mapper = new ObjectMapper();
            JsonFactory factory = new JsonFactory();
            JsonParser jp = factory.createJsonParser(new StringReader(jsonStr));
            JsonNode jsNode = mapper.readTree(jp);

            MonthTableWithSelfSI si = new MonthTableWithSelfSI();

            // Missing keys read as 0 and statDate as the epoch. Malformed JSON is logged and null
            // is returned.
            si.idShard = JsonUtil.getJsonLongValue(jsNode.get("idShard"), 0L);
            // Reverses toJson's getTime(): a stored 0 becomes a Date at the epoch,
            // 1970-01-01T00:00Z.
            si.statDate = new Date(JsonUtil.getJsonLongValue(jsNode.get("statDate"), 0L));
            si.minStatId = JsonUtil.getJsonLongValue(jsNode.get("minStatId"), 0L);
            si.selfCount = JsonUtil.getJsonIntValue(jsNode.get("selfCount"), 0);
            si.count = JsonUtil.getJsonIntValue(jsNode.get("count"), 0);

            return si;

        } catch (Exception e) {
            // This also covers a null jsonStr, because StringReader throws NullPointerException on
            // null, so callers must check for a null result.
            ApiLogger.error(new StringBuilder(128).append("Error: when parse MonthTableWithSelfSI:").append(jsonStr));
            return null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Uses the label stat_date and Date.toString() rather than milliseconds, so this text
        // cannot be fed back to parse.
        sb.append("[").append("idShard=").append(this.idShard).append(", stat_date=").append(this.statDate)//
                .append(", minStatId=").append(this.minStatId).append(", selfCount=").append(this.selfCount)
                .append(", count=").append(this.count).append("]");
        return sb.toString();
    }
}
