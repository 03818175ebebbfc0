/*
 * Serializable record of a group invite: group id, inviting user id and join time, plus a database
 * id that is set separately and an attached SGroupModel.
 */
package cn.galvevio.api.sgroup.model;

import java.io.Serializable;

public class Invite implements Serializable {
	private static final long serialVersionUID = -1230451466015883566L;

	private long id;

	private long gid;

	private long invite_uid;

	private long join_time;

	/**
	 * Marked transient, so Java serialization skips the attached group and a deserialized Invite
	 * has it null.
	 */
	private transient SGroupModel sGroupModel;

	/**
	 * Leaves id at 0 until setId is called.
	 */
	public Invite(long gid, long invite_uid, long join_time) {
		super();
		this.gid = gid;
		this.invite_uid = invite_uid;
		this.join_time = join_time;
	}

	public Invite() {
		super();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public SGroupModel getsGroupModel() {
		return sGroupModel;
	}

	public void setsGroupModel(SGroupModel sGroupModel) {
		this.sGroupModel = sGroupModel;
	}

	public long getGid() {
		return gid;
	}

	public void setGid(long gid) {
		this.gid = gid;
	}

	public long getInvite_uid() {
		return invite_uid;
	}

	public void setInvite_uid(long invite_uid) {
		this.invite_uid = invite_uid;
	}

	public long getJoin_time() {
		return join_time;
	}

	public void setJoin_time(long join_time) {
		this.join_time = join_time;
	}

}
