/*
 * Holds one nested value type, DarwinTag, whose three fields are set once by its constructor and
 * never changed, since it has no setters; a tag is read through getObjectId or as JSON through
 * toJsonObj.
 */
package cn.galvevio.api.data.protobuf;

import cn.galvevio.api.commons.util.JsonBuilder;

import java.io.Serializable;

/**
 * The topic tags attached to a status, each naming an object (card) by its id.
 */
public class StatusDarwinTagVector {

	public static class DarwinTag implements Serializable {

		private static final long serialVersionUID = -2788620226950371876L;

		private String objectId;
		private String displayName;
		private int type;

		public DarwinTag(String objectId, String displayName, int type) {
			this.objectId = objectId;
			this.displayName = displayName;
			this.type = type;
		}

		public String getObjectId() {
			return objectId;
		}

		/**
		 * Appends object_id, display_name and type to a new JsonBuilder and returns the result of
		 * flip.
		 */
		public JsonBuilder toJsonObj() {
			JsonBuilder jb = new JsonBuilder();
			jb.append("object_id", objectId);
			jb.append("display_name", displayName);
			jb.append("type", type);
			return jb.flip();
		}
	}
}
