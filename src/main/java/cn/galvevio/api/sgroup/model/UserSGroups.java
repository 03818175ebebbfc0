/*
 * Serializable holder for the list of SGroupModel groups a user belongs to; the list is stored and
 * returned as given.
 */
package cn.galvevio.api.sgroup.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户所属的群列表
 */
public class UserSGroups implements Serializable {

	private static final long serialVersionUID = 2594065717457560696L;

	private List<SGroupModel> sGroups;

	public List<SGroupModel> getsGroups() {
		return sGroups;
	}

	public void setsGroups(List<SGroupModel> sGroups) {
		this.sGroups = sGroups;
	}

}
