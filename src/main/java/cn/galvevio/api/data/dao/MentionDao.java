package cn.galvevio.api.data.dao;

import cn.galvevio.api.data.model.ExcludedMention;

import java.util.List;

/**
 * Users taken out of the mentions of a status.
 */
public interface MentionDao {

	boolean saveExcludedMention(ExcludedMention excludedMention);

	List<Long> getUidByStatusId(long statusId);
}
