/*
 * Holds three int status values for a user in a group and renders them as JSON under the same key
 * names. New instances start with every status at 1, while one shared static instance with every
 * status at -1 serves users outside the group.
 */
package cn.galvevio.api.sgroup.model;

import cn.galvevio.api.commons.util.JsonBuilder;

import java.io.Serializable;

public class Member4SGroupSetting implements Serializable {

	private static final long serialVersionUID = 8727029671021213346L;

	private int new_status = 1;

	private int my_status = 1;

	private int participant_status = 1;

	public int getParticipant_status() {
		return participant_status;
	}

	/**
	 * Built once in the static block; getUserNotExistInGroupSetting returns this same object to
	 * every caller.
	 */
	private static final Member4SGroupSetting userNotExistInGroupSetting;

	public Member4SGroupSetting() {
	}

	public Member4SGroupSetting(int new_status, int my_status, int participant_status) {
		super();
		this.new_status = new_status;
		this.my_status = my_status;
		this.participant_status = participant_status;
	}

	// Setting returned for users who are not members of the group: all statuses -1
	static {
		userNotExistInGroupSetting = new Member4SGroupSetting();
		userNotExistInGroupSetting.new_status = -1;
		userNotExistInGroupSetting.my_status = -1;
		userNotExistInGroupSetting.participant_status = -1;
	}

	public static Member4SGroupSetting getUserNotExistInGroupSetting() {
		return userNotExistInGroupSetting;
	}

	public void setParticipant_status(int participant_status) {
		this.participant_status = participant_status;
	}

	public int getNew_status() {
		return new_status;
	}

	public void setNew_status(int new_status) {
		this.new_status = new_status;
	}

	public int getMy_status() {
		return my_status;
	}

	public void setMy_status(int my_status) {
		this.my_status = my_status;
	}

	/**
	 * Appends all three statuses in field order, then flips the builder before reading its string.
	 */
	public String toJson() {
		JsonBuilder jb = new JsonBuilder();
		jb.append("new_status", new_status).append("my_status", my_status).append("participant_status", participant_status);
		jb.flip();
		return jb.toString();
	}

}
