/*
 * Declares the mention store: saving, deleting and restating a mention, month-index (SI) updates
 * and reads, cached mention vectors keyed by storage Type, and excluded mentions. Only
 * updateMentionSI declares a checked exception, InvalidDBAccessException.
 */
package cn.galvevio.api.data.service;

import cn.galvevio.api.Status;
import cn.galvevio.api.Status.MentionType;
import cn.galvevio.api.data.dao.util.InvalidDBAccessException;
import cn.galvevio.api.data.model.ExcludedMention;
import cn.galvevio.api.data.model.MonthTableMentionSI;
import cn.galvevio.api.data.model.VectorItem;
import cn.galvevio.api.data.storage.StorageAble.Type;

import java.util.Date;
import java.util.List;

/**
 * Status mentions: the mention timelines and month counters, the cached mention vectors and the
 * users taken out of a status's mentions.
 */
public interface MentionService {

	boolean saveExcludedMention(ExcludedMention excludedMention);

	List<Long> getUidsByStatusId(long statusId);

	List<Long> filterMentionuids(List<Long> mentions, Long id);

	/**
	 * A mention is saved per mentioned uid, together with its status id, apiState byte, creation
	 * time and MentionType.
	 */
	boolean saveMention(long statusId, long mentionedUid, byte apiState, Date createdAt, MentionType mentionType);

	boolean updateExtMentionSI(long uid, Date createdAt, long statusId, int type, int incCount);

	boolean updateMentionSI(long mentionedUid, Date createdAt, long statusId, MentionType mentionType, boolean isAdd)
			throws InvalidDBAccessException;

	boolean deleteMention(long mentionedUid, long statusId, Date createdAt);

	boolean updateMentionState(Status status, long mentionedUid);

	List<MonthTableMentionSI> getMentionSI(long uid, int i);

	/**
	 * The storage Type and normalKey come from the caller, so the key to read is chosen outside
	 * this interface.
	 */
	long[] getMentionIds(long uid, boolean hasCF, Type type, String normalKey);

	long[] getTailMentionIdsFromDB(long uid, long sinceId, long maxId, int offset, int count, MentionType mentionType);

	VectorItem updateMentionVector(long mentionUid, long id, boolean isAdd);

	void updateMentionFriendVector(long mentionUid, long id, boolean isFriend, boolean isOriginal, boolean isCloseFriend,
			boolean isAdd);

	/**
	 * clearMention is the one method here that takes the uid as a String.
	 */
	void clearMention(String uid, long id);

	void addExcludedMention(ExcludedMention excludedMention);

	VectorItem getMentionByFriends(long uid);

	int getUserMentionCountFrmDb(long uid, MentionType statusMentionType);
}
