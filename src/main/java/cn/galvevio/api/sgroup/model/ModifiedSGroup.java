/*
 * Carries the editable values of a group and moves them to and from SGroupModel one SGroupField at
 * a time. getSGroupValue reads a field from a model, setSGroupValue writes this object's value
 * into a model, setValue pulls a model's value into this object, and toSGroup builds a new model
 * from every field at once. Fields use object types, so each may be null.
 */
package cn.galvevio.api.sgroup.model;

import cn.galvevio.api.sgroup.model.SGroupModel.SGroupField;

import java.io.Serializable;

public class ModifiedSGroup implements Serializable {

	private static final long serialVersionUID = 2408292799246051368L;

	private Long creator;

	private String name;

	private String description;

	private Integer flag;

	private SGroupAvatar avatar;

	private SGroupExtra extra;

	/**
	 * The four fields that getValue and setValue handle; any other SGroupField makes getValue
	 * return null and setValue do nothing.
	 */
	public static final SGroupField[] basicUpdateField = new SGroupField[] { SGroupField.name, SGroupField.description, SGroupField.creator,
	        SGroupField.flag };

	/**
	 * Static, so it works on any model; a null model gives null, and gid or updatetime fall to the
	 * default branch and also give null. For conver it returns the SGroupAvatar object itself.
	 */
	public static Object getSGroupValue(SGroupModel sGroup, SGroupField sf) {
		if (sGroup == null) {
			return null;
		}
		switch (sf) {
		case name:
			return sGroup.getName();
		case description:
			return sGroup.getDescription();
		case creator:
			return sGroup.getCreator();
		case flag:
			return sGroup.getFlag();
		case conver:
			return sGroup.getAvatar();
		case extra:
			return sGroup.getExtra();
		default:
			return null;
		}
	}

	/**
	 * A null model is ignored; gid and updatetime hit the default branch, so they are never
	 * written.
	 */
	public void setSGroupValue(SGroupModel sGroup, SGroupField sf) {
		if (sGroup == null) {
			return;
		}
		switch (sf) {
		case name:
			sGroup.setName(this.name);
			break;
		case description:
			sGroup.setDescription(this.description);
			break;
		case creator:
			sGroup.setCreator(this.creator);
			break;
		case flag:
			sGroup.setFlag(this.flag);
			break;
		case conver:
			sGroup.setAvatar(this.avatar);
			break;
		case extra:
			sGroup.setExtra(this.extra);
			break;
		default:
			break;
		}
	}

	/**
	 * createtime goes through setCreatetime, which stores it in the model's updatetime field; for
	 * example, toSGroup(7, 1000) gives gid 7 and updatetime 1000.
	 */
	public SGroupModel toSGroup(long gid, long createtime) {
		SGroupModel sgroup = new SGroupModel();
		sgroup.setGid(gid);
		sgroup.setCreatetime(createtime);
		sgroup.setCreator(this.creator);
		sgroup.setAvatar(this.avatar);
		sgroup.setDescription(this.description);
		sgroup.setExtra(this.extra);
		sgroup.setName(this.name);
		sgroup.setFlag(this.flag);
		return sgroup;
	}

	public Object getValue(SGroupField sf) {
		switch (sf) {
		case name:
			return name;
		case description:
			return description;
		case creator:
			return creator;
		case flag:
			return flag;
		default:
			return null;
		}
	}

	public void setValue(SGroupModel sGroup, SGroupField sf) {
		if (sGroup == null) {
			return;
		}
		switch (sf) {
		case name:
			this.name = sGroup.getName();
			break;
		case description:
			this.description = sGroup.getDescription();
			break;
		case creator:
			this.creator = sGroup.getCreator();
			break;
		case flag:
			flag = sGroup.getFlag();
			break;
		default:
			break;
		}
	}

	public SGroupAvatar getAvatar() {
		return avatar;
	}

	public void setAvatar(SGroupAvatar avatar) {
		this.avatar = avatar;
	}

	public Long getCreator() {
		return creator;
	}

	public void setCreator(Long creator) {
		this.creator = creator;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public SGroupExtra getExtra() {
		return extra;
	}

	public void setExtra(SGroupExtra extra) {
		this.extra = extra;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
