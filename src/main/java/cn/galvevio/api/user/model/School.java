/*
 * Holds one school record (name, numeric type, id, hash number, province, city, area codes and
 * creation time) and converts it to a log string, a hand-built JSON string and protobuf bytes. For
 * storage, toPB copies the fields into a SchoolWrap.School message through toPBObject and
 * serializes it. parseFromPB reverses this through toObject. A missing creation time survives the
 * round trip as null, because it is written only when set and read back only when the message has
 * it. The DbField constants give each property's column name.
 */
package cn.galvevio.api.user.model;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.protobuf.SchoolWrap;
import cn.galvevio.api.sgroup.model.DbField;
import cn.galvevio.api.user.util.CommonUtil;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class School implements Serializable
{
	private static final long serialVersionUID = -274572714335578753L;
	public static final DbField DB_FIELD_TYPE = new DbField("type", false);
    /**
     * Name is the only field whose DbField is constructed with true.
     */
    public static final DbField DB_FIELD_NAME = new DbField("name", true);
    public static final DbField DB_FIELD_HASHNUM = new DbField("hashnum", false);
    public static final DbField DB_FIELD_PROVINCE = new DbField("province", false);
    public static final DbField DB_FIELD_CITY = new DbField("city", false);
    public static final DbField DB_FIELD_AREA = new DbField("area", false);
    public static final DbField DB_FIELD_CREATE_TIME = new DbField("ctime", false);
    public static final DbField DB_FIELD_ID = new DbField("id", false);

    private String name;
    private int type;
    private int id;
    private int hashNum;
    private int province;
    private int city;
    private int area;
    private Date createTime;
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHashNum() {
        return hashNum;
    }

    public void setHashNum(int hashNum) {
        this.hashNum = hashNum;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }
    
    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        CommonUtil.appendValue(sb, "school_id", id);
        CommonUtil.appendValue(sb, "school_name", name);
        CommonUtil.appendValue(sb, "school_type", type);
        sb.append("); ");
        return sb.toString();
    }

   
    /**
     * createTime must be non-null before this is called, since formatting a null Date throws
     * before any JSON is written.
     */
    public String toJson()
    {
        StringBuilder sb = new StringBuilder();
        // A new SimpleDateFormat is created on each call because the class is not thread-safe, so
        // a shared instance would need locking.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ctime = dateformat.format(createTime);
        
        sb.append("{");
        
        // The third argument is true only for the string-valued name and ctime; the fourth is true
        // for every field except the final ctime.
        CommonUtil.appendValue(sb, "id", id, false, true);
        CommonUtil.appendValue(sb, "type", type, false, true);
        CommonUtil.appendValue(sb, "hashNum", hashNum, false, true);
        CommonUtil.appendValue(sb, "name", name, true, true);
        CommonUtil.appendValue(sb, "province", province, false, true); 
        CommonUtil.appendValue(sb, "city", city, false, true);
        CommonUtil.appendValue(sb, "area", area, false, true);
        CommonUtil.appendValue(sb, "ctime", ctime, true, false);     
        sb.append("}");
        return sb.toString();
    }
    
    /**
     * Serialization goes through the generated message, so the byte layout is whatever the
     * SchoolWrap schema defines.
     */
    public byte[] toPB()
    {
        return toPBObject(this).toByteArray();
    }

    private static SchoolWrap.School toPBObject(School school)
    {
        SchoolWrap.School.Builder builder = SchoolWrap.School.newBuilder();
        
        builder.setId(school.getId());
        int area = school.getArea();
        builder.setArea(area);
        int city = school.getCity();
        builder.setCity(city);
        Date createTime;
        // Optional values are copied only when present, as generated protobuf setters reject null.
        if((createTime = school.getCreateTime()) != null){
            // The date is stored as epoch milliseconds, for example new Date(1000) becomes 1000
            // and toObject turns it back into new Date(1000).
            builder.setCreateTime(createTime.getTime());
        }
        int hash = school.getHashNum();
        builder.setHashNum(hash);
        String name;
        if((name = school.getName()) != null){
            builder.setName(name);
        }
        int province = school.getProvince();
        builder.setProvince(province);
        int type = school.getType();
        builder.setType(type);        
        return builder.build();
    }

    private static School toObject(SchoolWrap.School pb)
    {
        if(pb != null) {
            School school = new School();
            school.setArea(pb.getArea());
            school.setCity(pb.getCity());
            // hasCreateTime separates a missing time from a stored zero, so a record saved without
            // a time comes back with null instead of the epoch.
            school.setCreateTime(pb.hasCreateTime() ? new Date(pb.getCreateTime()) : null);
            school.setHashNum(pb.getHashNum());
            school.setId(pb.getId());
            school.setName(pb.getName());
            school.setProvince(pb.getProvince());
            school.setType(pb.getType());
            return school;
        } else return null;
    }
    
    /**
     * Returns null both for null input and for bytes that fail to parse, so callers cannot tell
     * the two apart; only the parse failure is logged.
     */
    public static School parseFromPB(byte[] bytes)
    {
        if(bytes != null){
            SchoolWrap.School pb;
            try
            {
                pb = SchoolWrap.School.parseFrom(bytes);
                return toObject(pb);
            }
            catch (InvalidProtocolBufferException e)
            {
                ApiLogger.warn("unexpected protobuf msg: ", e);
            }
        }
        return null;
    }
}
