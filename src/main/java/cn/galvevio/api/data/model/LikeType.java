/*
 * Holds one like record and renders it as JSON. The object's type code is mapped to a name, and
 * the object string is added through appendJsonValue rather than append. The creation time is
 * derived from like_id. Instances sort by like_id, largest first.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.util.ObjectTypeMapping;

public class LikeType implements Comparable<LikeType> {
    public int  type;
    public int  count;
    public long like_id;
    public long object_id;
    public String object;
    public int      object_like_count;  //被赞的总次数

    public LikeType() {

    }

    /**
     * Full constructor for records that are serialized. The three-argument form below leaves
     * count, object and object_like_count at their defaults.
     */
    public LikeType(int type, long like_id, long object_id, String object, int count, int object_like_count) {
        this.type      = type;
        this.like_id   = like_id;
        this.object_id = object_id;
        this.object    = object;
        this.count     = count;
        this.object_like_count = object_like_count;
    }

    public LikeType(int type, long like_id, long object_id) {
        this.type      = type;
        this.like_id   = like_id;
        this.object_id = object_id;
    }

    public JsonBuilder toJsonObj() {
        JsonBuilder jb = new JsonBuilder();
        jb.append("type", ObjectTypeMapping.getObjectType(type));
        jb.append("count", count);
        jb.appendJsonValue("object", object);
        jb.append("object_like_count",object_like_count);
        // created_at is not stored; UuidHelper derives it from the like id itself.
        jb.append("created_at", UuidHelper.getDateFromId(like_id).toString());
        jb.append("id",like_id);
        jb.flip();
        return jb;
    }

    public String toJson() {
        return toJsonObj().toString();
    }

    @Override
    public int compareTo(LikeType o) {
        // The order is reversed so that larger ids sort first. For example, 5 against 3 gives -1,
        // so 5 comes before 3.
        return like_id == o.like_id ? 0 : (like_id > o.like_id ? -1 : 1);
    }
}
