/* Stand-in for the outside status content service: the statuses the status storage stand-in reads. */
package com.weibo.api.data.status.service;

import cn.galvevio.api.Status;

import com.weibo.api.status.service.FeedStorageService;

import java.util.HashMap;
import java.util.Map;

public class StatusContentService {

	private FeedStorageService feedStorageService;

	public void setFeedStorageService(FeedStorageService feedStorageService) {
		this.feedStorageService = feedStorageService;
	}

	public Status get(long id) {
		return feedStorageService.getRawStatus(id, false);
	}

	/** The statuses found, by id. */
	public Map<Long, Status> gets(long[] ids) {
		Map<Long, Status> result = new HashMap<Long, Status>();
		for (Status status : feedStorageService.getRawStatuses(ids)) {
			result.put(status.id, status);
		}
		return result;
	}
}
