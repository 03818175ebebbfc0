/*
 * Carries one page-info change for a user: a creation time, a uid and lists of object ids, types
 * and bids, kept by reference as given. toJson writes the time, uid, object ids and types as JSON;
 * bids are left out of the JSON and travel only through the protobuf form built by
 * PageInfoChangePBUtil.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.JsonBuilder;

import java.io.Serializable;
import java.util.List;

public class PageInfoChange implements Serializable {
    private static final long serialVersionUID = 2937048512757693810L;
    private long create_at;
    private long uid;
    private List<String> objectIds;
    private List<String> types;
    private List<Long> bids;

    public PageInfoChange(long create_at, long uid, List<String> objectIds, List<String> types, List<Long> bids) {
        this.create_at = create_at;
        this.uid = uid;
        this.objectIds = objectIds;
        this.types = types;
        this.bids = bids;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<String> getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public List<Long> getBids() {
        return bids;
    }

    public void setBids(List<Long> bids) {
        this.bids = bids;
    }
    /**
     * The object ids and types are copied into arrays sized to their lists because appendStrArr
     * takes a String array rather than a List.
     */
    public String toJson() {
        JsonBuilder builder = new JsonBuilder();
        builder.append("create_at",create_at);
        builder.append("uid",uid);
        String[] objectIdStrs = new String[objectIds.size()];
        String[] typeStrs = new String[types.size()];
        for (int i = 0; i < objectIds.size(); i++) {
            objectIdStrs[i] = objectIds.get(i);
        }
        for (int i = 0; i < types.size(); i++) {
            typeStrs[i] = types.get(i);
        }
        builder.appendStrArr("objectIds",objectIdStrs);
        builder.appendStrArr("types",typeStrs);
        return builder.flip().toString();
    }
}
