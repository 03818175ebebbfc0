/*
 * Holds one group message event as a bean: group id, owner, acting user, member lists, type,
 * content, time and a data payload. It renders that event as JSON through the Cacheable methods,
 * and both XML methods return null. GroupMessagePBUtil converts it to and from protobuf.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.JsonBuilder;

import org.dom4j.Element;

/**
 * 新群发送 群内消息:feed
 */
public class GroupMessage implements Cacheable {

	private static final long serialVersionUID = 8326834541958071957L;
	public static final int TYPE_CREATE = 320;
	public static final int TYPE_MSG = 321; // 群消息
	public static final int TYPE_JOIN = 322; // 加入群
	public static final int TYPE_EXIT = 323; // 退出群
	public static final int TYPE_KICK = 324; // 踢出群
	public static final int TYPE_UPDATE = 325; // 更新群信息
	public static final int TYPE_DELEDEMSG = 331; // 删除群内消息
	public static final int TYPE_CLEARUNREAD = 332; // 清理群未读数
	public static final int TYPE_SETTINGS = 333; // 群设置 消息屏蔽提醒

	private long gid;
	private long ownerUid;
	private long uid;
	private String uids;
	private String members;
	private String type;
	private String content;
	private long time;
	private String data;

	@Override
	public String toJson() {
		JsonBuilder jsonObj = toJsonObj();
		return jsonObj.toString();
	}

	@Override
	public JsonBuilder toJsonObj() {
		JsonBuilder jsonObj = new JsonBuilder();
		jsonObj.append("gid", gid);
		jsonObj.append("ownerUid", ownerUid);
		jsonObj.append("uid", uid);
		if (uids != null && !uids.trim().isEmpty()) {
			jsonObj.append("uids", uids);
		}
		if (members != null && !members.trim().isEmpty()) {
			jsonObj.append("members", members);
		}

		if (type != null && !type.trim().isEmpty()) {
			jsonObj.append("type", type);
		}

		if (content != null && !content.trim().isEmpty()) {
			jsonObj.append("content", content);
		}
		// Integer division truncates: time 1699 is written as 1, and 2000 as 2.
		jsonObj.append("time", time / 1000);

		if (data != null && !data.trim().isEmpty()) {
			// data is the only string added through appendJsonValue; the other string fields use
			// append.
			jsonObj.appendJsonValue("data", data);
		}
		return jsonObj.flip();
	}

	@Override
	public String toXml() {
		return null;
	}

	@Override
	public Element toXmlObj(String ns) {
		return null;
	}

	public long getGid() {
		return gid;
	}

	public void setGid(long gid) {
		this.gid = gid;
	}

	public long getOwnerUid() {
		return ownerUid;
	}

	public void setOwnerUid(long ownerUid) {
		this.ownerUid = ownerUid;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getUids() {
		return uids;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
