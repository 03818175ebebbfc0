/*
 * Month-shard record for a named per-user extension: the inherited shard fields plus extName and a
 * numeric type. The constructor stores the uid in the inherited idShard, toJson writes it back
 * under the key uid, and toString returns that same JSON.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.JsonBuilder;

import java.util.Date;

/**
 * 
 * <p>
 * 用户扩展的月表分片
 * </p>
 */
public class MonthTableExtSI extends MonthTableSI {

    public static String EXT_TIMELINE_SI = "TIMELINE";
    public static String EXT_MENTION_SI = "MENTION";
    public static String EXT_CMT_SI = "CMT";

    private String extName; // 扩展名称
    private int type; // 扩展类别

    public MonthTableExtSI() {
    }

    /**
     * 
     * 构造函数
     */
    public MonthTableExtSI(String extName, long uid, Date statDate, long minStatId, int count, int type) {
        this.extName = extName;
        // The uid goes into idShard, so getIdShard returns it and toJson emits it as uid.
        this.idShard = uid;
        this.statDate = statDate;
        this.minStatId = minStatId;
        this.count = count;
        this.type = type;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toJson() {
        JsonBuilder jb = new JsonBuilder();
        jb.append("extName", this.extName);
        jb.append("uid", this.idShard);
        // statDate must be non-null here; it is written as epoch milliseconds.
        jb.append("statDate", this.statDate.getTime());
        jb.append("minStatId", this.minStatId);
        jb.append("count", this.count);
        jb.append("type", this.type);
        jb.flip();
        return jb.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
