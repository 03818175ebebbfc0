/*
 * Base record for one monthly shard of a user's data: the shard key idShard, the month's statDate,
 * minStatId, and an entry count. Subclasses add their own counters and replace toJson, while
 * compareTo orders any mix of them by statDate alone. toJson writes a flat JSON object, and the
 * static parse reads the same keys back into a plain MonthTableSI.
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

public class MonthTableSI implements Comparable<MonthTableSI> {

    protected long idShard;
    protected Date statDate;
    protected long minStatId;
    protected int count;

    public MonthTableSI() {
    }

    /**
	 * 
	 * 构造函数
	 */
    public MonthTableSI(long idShard, Date statDate, long minStatId, int count) {
        this.idShard = idShard;
        this.statDate = statDate;
        this.minStatId = minStatId;
        this.count = count;
    }

    public long getIdShard() {
        return idShard;
    }

    public void setIdShard(long idShard) {
        this.idShard = idShard;
    }

    public Date getStatDate() {
        return statDate;
    }

    public void setStatDate(Date statDate) {
        this.statDate = statDate;
    }

    public long getMinStatId() {
        return minStatId;
    }

    public void setMinStatId(long minStatId) {
        this.minStatId = minStatId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String toJson() {

        JsonBuilder jb = new JsonBuilder();

        jb.append("idShard", this.idShard);
        // statDate must be non-null; it is written as epoch milliseconds.
        jb.append("statDate", this.statDate.getTime());
        jb.append("minStatId", this.minStatId);
        jb.append("count", this.count);

        jb.flip();

        return jb.toString();
    }

    /**
     * Keys must match toJson, and each is read with 0 passed to JsonUtil as the fallback. The
     * result is a base MonthTableSI even when the JSON came from a subclass.
     */
    public static MonthTableSI parse(String jsonStr) {

        try {
            ObjectMapper mapper = new ObjectMapper();
            JsonFactory factory = new JsonFactory();
            JsonParser jp = factory.createJsonParser(new StringReader(jsonStr));
            JsonNode jsNode = mapper.readTree(jp);

            MonthTableSI si = new MonthTableSI();
            si.idShard = JsonUtil.getJsonLongValue(jsNode.get("idShard"), 0L);
            si.statDate = new Date(JsonUtil.getJsonLongValue(jsNode.get("statDate"), 0L));
            si.minStatId = JsonUtil.getJsonLongValue(jsNode.get("minStatId"), 0L);
            si.count = JsonUtil.getJsonIntValue(jsNode.get("count"), 0);

            return si;

        } catch (Exception e) {
            // Null or malformed input is logged with the raw text and returns null.
            ApiLogger.error(new StringBuilder(128).append("Error: when parse MonthTableSI:").append(jsonStr));
            return null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append("idShard=").append(this.idShard).append(", stat_date=").append(this.statDate)//
                .append(",minStatId=").append(this.minStatId).append(", count=").append(this.count).append("]");
        return sb.toString();
    }

    @Override
    public int compareTo(MonthTableSI other) {
        // Orders by statDate only, so two shards of the same month compare as 0; a null statDate
        // on either side throws NullPointerException.
        return this.statDate.compareTo(other.statDate);
    }

}
