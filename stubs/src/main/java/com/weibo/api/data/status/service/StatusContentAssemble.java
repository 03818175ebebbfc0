/* Stand-in for the outside status assembler: fills in a status's author (the program's user service) and its reposted status (the status content stand-in). */
package com.weibo.api.data.status.service;

import cn.galvevio.api.SinaUser;
import cn.galvevio.api.Status;
import cn.galvevio.api.data.service.SinaUserService;

import java.util.List;
import java.util.Map;

public class StatusContentAssemble {

	private SinaUserService sinaUserService;

	private StatusContentService statusContentService;

	public void setSinaUserService(SinaUserService sinaUserService) {
		this.sinaUserService = sinaUserService;
	}

	public void setStatusContentService(StatusContentService statusContentService) {
		this.statusContentService = statusContentService;
	}

	public void assembleUser(Status status) {
		if (status != null && status.author == null && status.uid_db > 0) {
			status.author = sinaUserService.getBareSinaUser(status.uid_db, true);
		}
	}

	public void assembleRt(Status status) {
		if (status != null && status.rt == null && status.rt_id_db > 0) {
			status.rt = statusContentService.get(status.rt_id_db);
		}
	}

	public void assembleUsers(List<Status> statuses) {
		long[] uids = new long[statuses.size()];
		for (int i = 0; i < uids.length; i++) {
			uids[i] = statuses.get(i).uid_db;
		}
		Map<Long, SinaUser> users = sinaUserService.getBareSinaUsers(uids, true);
		for (Status status : statuses) {
			if (status.author == null) {
				status.author = users.get(status.uid_db);
			}
		}
	}

	public void assembleRts(List<Status> statuses) {
		for (Status status : statuses) {
			assembleRt(status);
		}
	}
}
