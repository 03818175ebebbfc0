/*
 * Stores, changes and reads comments on sharded storage, keeping timeline rows, per-status index
 * rows, SI rows and external counters in step with each comment's api state. insertComment writes
 * the base and mid, then the content, then the by_me timeline, then queues the to_me and reply_me
 * writes on a bounded pool, then writes status_cmt, mentions and the feature value. Each step is
 * gated by a PullOnOffController switch; a switch that is off sets the result to 0, and the later
 * steps still run. updateCommentState follows the same path and compares the old and new api
 * states to choose a +1 or -1 for each SI row and counter. Reads go through the content and vector
 * storage proxies and through VectorDBHelper for tail pages.
 */
package cn.galvevio.api.data.service.impl;

import cn.galvevio.api.Status;
import cn.galvevio.api.commons.thead.TraceableThreadExecutor;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.GlobalConfig;
import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.dao.CommentShardDao;
import cn.galvevio.api.data.model.BaseStatus;
import cn.galvevio.api.data.model.Comment;
import cn.galvevio.api.data.model.Comment.CommentType;
import cn.galvevio.api.data.model.CommentPBUtil;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.model.MonthTableCmtToMeSI;
import cn.galvevio.api.data.model.MonthTableSI;
import cn.galvevio.api.data.model.MonthTableWithSelfSI;
import cn.galvevio.api.data.model.StatusFlagUtil;
import cn.galvevio.api.data.model.VectorItem;
import cn.galvevio.api.data.service.CommentService;
import cn.galvevio.api.data.service.CounterService;
import cn.galvevio.api.data.service.FriendService;
import cn.galvevio.api.data.service.StrongTiesService;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.db.ContentDBStorage;
import cn.galvevio.api.data.storage.db.helper.VectorDBHelper;
import cn.galvevio.api.user.UserFriendShipAttributes;
import cn.galvevio.api.util.PullOnOffController;

import com.weibo.api.commons.profile.ProfileType;
import com.weibo.api.commons.profile.ProfileUtil;
import com.weibo.api.data.status.service.StatusCountService;
import com.weibo.api.usercount.service.UserExtCountService;
import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

/**
 * 评论相关方法实现
 */
public class CommentServiceImpl extends BaseStatusService implements
		CommentService {

	/**
	 * Every index, content, timeline, SI and mention write goes through this DAO, which is
	 * injected by setter.
	 */
	private CommentShardDao commentShardDao;
	private ContentDBStorage contentDBStorage;
	private VectorDBHelper vectorDBHelper;
	private FriendService friendService;
	private CounterService counterService;
	/**
	 * Per-user counters. They change only while both USE_COUNTER_SERVICE and
	 * UPDATE_USER_COUNTER_SERVICE are on.
	 */
	private UserExtCountService userExtCountService;
	/**
	 * Per-status comment counter, changed only through updateCommentShowCounter.
	 */
	private StatusCountService statusCountService;
	/** 强联系服务 */
	@Resource(name = "strongTieService")
	private StrongTiesService strongTiesService;

	/**
	 * Field initializers run before the constructor body, so cmtAssistPool is already built here
	 * even though it is declared further down.
	 */
	public CommentServiceImpl() {
		StatLog.registerExecutor("cmt_assist_pool", cmtAssistPool);
	}

	/** 评论库降级开关 */
	private final static Switcher degradateCommentDb = SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager().
	        registerSwitcher("feature.comment.db.degradate", false);

	/**
	 * Ten fixed threads and a queue of 300 tasks. When the queue is full, DiscardOldestPolicy
	 * drops the oldest queued to_me task without an error, and that comment's to_me and reply_me
	 * rows and counters are then never written.
	 */
	private ThreadPoolExecutor cmtAssistPool = new TraceableThreadExecutor(10,
			10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(300),
			new ThreadPoolExecutor.DiscardOldestPolicy());

	/**
	 * These four mapping methods delegate to the base class with the comment-specific id/mid
	 * storage types.
	 */
	public String getMidById(long id) {
		return getBaseStatusMidById(id, StorageAble.Type.mapping_id_mid_comment);
	}

	public long getIdByMid(String mid) {
		return getBaseStatusIdByMid(mid,
				StorageAble.Type.mapping_mid_id_comment);
	}

	public Map<Long, String> getMidsByIds(List<Long> ids) {
		return getBaseStatusMidsByIds(ids,
				StorageAble.Type.mapping_id_mid_comment);
	}

	public Map<String, Long> getIdsByMids(List<String> mids) {
		return getBaseStatusIdsByMids(mids,
				StorageAble.Type.mapping_mid_id_comment);
	}

	/**
	 * 被对象加上评论,包含更新评论计数
	 * 
	 * @param comment
	 * @return -1: 需要,但是数据不完整;1:ok; 0:部分保存失败;
	 */
	public int inserCommentToObject(Comment comment, List<Long> uuids) {
		// Returns 1 when there is nothing to attach the comment to: a null comment, or no source
		// status object and no positive src_status_id_db.
		if (comment == null
				|| (comment.srcStatus == null && comment.src_status_id_db <= 0)) {
			return 1;
		}

		// Content is saved here only for target_type 1 with a known source status id; every other
		// target type only gets the index rows.
		if (comment.target_type == 1 && comment.src_status_id_db > 0) {
			commentShardDao.saveContent(comment);// 存储评论内容
		}

		return updateCommentToObject(comment, uuids, true);
	}

	/**
	 * Mirror of inserCommentToObject: it updates the content state instead of saving content, then
	 * removes the index rows for each uuid.
	 */
	public int delCommentToObject(Comment comment, List<Long> uuids) {
		if (comment == null
				|| (comment.srcStatus == null && comment.src_status_id_db <= 0)) {
			return 1;
		}

		if (comment.target_type == 1 && comment.src_status_id_db > 0) {
			commentShardDao.updateContentState(comment);
		}

		return updateCommentToObject(comment, uuids, false);

	}

	/**
	 * Returns -1 when the author is missing, 0 when index writes are switched off, and 1
	 * otherwise. Failed DAO calls inside the loop do not change the result.
	 */
	private int updateCommentToObject(Comment comment, List<Long> uuids,
			boolean isAdd) {
		int result = 1;
		if (comment == null || comment.author == null) {
			StringBuilder sb = new StringBuilder(256);
			ApiLogger.warn(sb
					.append("Ignore comment, for author or srcStatus null, cmt=")
					.append(comment != null ? comment.toDBJson() : null));
			return -1;
		}

		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			// The writes go through a copy holding only id, flags, uid_db and created_at, so
			// setting vflag and apiState in the removal branch never alters the caller's comment.
			Comment commentClone = new Comment();
			commentClone.id = comment.id;
			commentClone.vflag = comment.vflag;
			commentClone.apiState = comment.apiState;
			commentClone.mflag = comment.mflag;
			commentClone.uid_db = comment.uid_db;
			commentClone.created_at = comment.created_at;
			Status cloneStatus = new Status();
			commentClone.srcStatus = cloneStatus;

			// 为每个关联对象更新评论索引及计数
			for (Long uuid : uuids) {
				// One Status object is reused for every uuid, with its id and mid overwritten each
				// pass. For example, uuid 42 gives id 42 and mid "42".
				cloneStatus.id = uuid;
				cloneStatus.mid = "" + uuid;
				if (isAdd) {
					// The SI row is incremented only when the status_cmt row save returns true.
					if (commentShardDao.saveStatusCmt(commentClone)) {
						commentShardDao.updateStatusCmtSI(commentClone, 1);
					}
				} else {
					// The removal path marks the index row with the flag for api state 1 before
					// decrementing the SI, and only a row that was not already removed counts.
					Byte oldApiState = commentShardDao.getStatusCmtState(commentClone);
					// If no index row exists, the old state read above is null and no decrement
					// happens. The read has to come before apiState is overwritten on the copy.
					commentClone.vflag = StatusFlagUtil
							.getVflagByApiStateForComment(BaseStatus.STATE_NOT_SHOW);
					commentClone.apiState = BaseStatus.STATE_NOT_SHOW;
					if (oldApiState != null && oldApiState != BaseStatus.STATE_NOT_SHOW
							&& commentShardDao.updateStatusCmtState(commentClone)) {
						commentShardDao.updateStatusCmtSI(commentClone, -1);
					}
				}
			}
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * 保存评论, 包含更新评论计数, 更新到database中其他相关的表
	 * <ul>
	 * <li>1. 保存mid</li>
	 * <li>2. 保存评论内容</li>
	 * <li>3. 保存byme</li>
	 * <li>4. 保存[to、reply]me</li>
	 * <li>5. 保存status_cmt</li>
	 * <li>6. 保存CmtMentionMe</li>
	 * <li>7. 存储特征值库</li>
	 * </ul>
	 * 
	 * @param comment
	 * @return -1: 需要,但是数据不完整;1:ok; 0:部分保存失败;
	 */
	public int insertComment(Comment comment) {
		// The degrade switch returns -2 before any storage is touched. The javadoc above does not
		// list this value.
		if (degradateCommentDb.isOpen()){
			return -2;
		}
		// Returns -1 and logs when the author or source status is missing, because later steps
		// dereference both.
		if (comment == null || comment.author == null
				|| comment.srcStatus == null) {
			StringBuilder sb = new StringBuilder(256);
			ApiLogger.warn(sb.append(
					"Ignore comment, for author or srcStatus null, cmt=")
					.append(comment != null ? comment.toDBJson() : null));
			return -1;
		}
		// t1 to t6 time the steps for the slow-operation log at the end.
		long t1 = System.currentTimeMillis();
		long t2 = 0;
		long t3 = 0;
		long t4 = 0;
		long t5 = 0;
		long t6 = 0;
		int result = 1;

		// 旧版mid的评论需保存基础信息和mid
		if (!UuidHelper.isCommentMidAfterUpdate(comment.id)) {
			// A switched-off step sets result to 0, and no later step sets it back to 1, so one
			// skipped step makes the whole call report partial saving.
			if (PullOnOffController.WRITE_INDEX_DB.get()) {
				commentShardDao.saveCommentBase(comment);
				commentShardDao.saveMid(comment);
			} else {
				result = 0;
			}
		}
		t2 = System.currentTimeMillis();
		// 保存评论内容
		if (PullOnOffController.WRITE_CONTENT_DB.get()) {
			commentShardDao.saveContent(comment);
		} else {
			result = 0;
		}

		t3 = System.currentTimeMillis();
		Date created_at = comment.created_at;
		long cmtAuthorUid = comment.author.id;
		// Fills uid_db and src_status_id_db, which are used by the status_cmt SI and by
		// updateCommentShowCounter (it needs src_status_id_db > 0).
		setIdForCounter(comment);

		// 4. 保存byme
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			// The SI row and the counter change only when the by_me timeline row was saved.
			if (commentShardDao.saveTimeline(comment.id, cmtAuthorUid,
					created_at, CommentType.by_me, comment.state,
					comment.apiState)) {
				if (BaseStatus.STATE_NOT_SHOW != comment.apiState) {
					// The state gives the increments: STATE_SHOW gives (1, 0) and STATE_SHOW_SELF
					// gives (0, 1). Any other shown state gives (0, 0), so the SI call adds
					// nothing and the user counter is left alone.
					int countInc = BaseStatus.STATE_SHOW == comment.apiState ? 1
							: 0;
					int selfInc = BaseStatus.STATE_SHOW_SELF == comment.apiState ? 1
							: 0;

					commentShardDao.updateTimelineByMeSI(cmtAuthorUid,
							comment.id, created_at, countInc, selfInc);

					if (PullOnOffController.USE_COUNTER_SERVICE.get()
							&& PullOnOffController.UPDATE_USER_COUNTER_SERVICE
									.get()
							&& (countInc == 1 || selfInc == 1))
						userExtCountService.incr(cmtAuthorUid,
								StorageAble.Type.counter_user_comment_by_me);
				}
			}
		} else {
			result = 0;
		}
		t4 = System.currentTimeMillis();

		// 5. 异步保存cmtToMe和CFcmt,不影响发布评论速度
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			// The task runs later on cmtAssistPool. This method does not wait for it, so t5 - t4
			// measures only the submission and result cannot reflect a failure inside the task.
			submitCmtToMeTask(comment);
		} else {
			result = 0;
		}

		t5 = System.currentTimeMillis();

		// 6. 保存status_cmt
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			// The status_cmt SI and the status comment counter rise only when the row save returns
			// true and the comment is not STATE_NOT_SHOW. STATE_SHOW_SELF also counts here.
			if (commentShardDao.saveStatusCmt(comment)) {
				if (BaseStatus.STATE_NOT_SHOW != comment.apiState) {
					// 非删除状态就+1
					commentShardDao.updateStatusCmtSI(comment, 1);
					updateCommentShowCounter(comment, true);
				}
			}
		} else {
			result = 0;
		}
		// 7. 保存cmtMentionMe
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			if (BaseStatus.STATE_NOT_SHOW != comment.apiState) {
				// Mentions are skipped for hidden comments; saveCmtMentions then also requires the
				// v4 flag.
				saveCmtMentions(comment);
			}
		} else {
			result = 0;
		}

		// 7. 存储特征值库
		if (PullOnOffController.WRITE_FEATURE_REPOST_DB.get()) {
			// The feature value is written under its own switch, separate from the index and
			// content switches.
			commentShardDao.saveFeatureValueById(comment.id,
					comment.author.id, comment.flag);
		} else {
			result = 0;
		}
		t6 = System.currentTimeMillis();
		long allTime = t6 - t1;
		// The slow log's status_cmt figure is t6 - t5, which also covers the mention and
		// feature-value steps.
		if (allTime > Constants.OP_DB_TIMEOUT) {
			ApiLogger.logForTest(new StringBuilder(256)
					.append("insert cmt, id/mid=").append((t2 - t1))
					.append(", content=").append((t3 - t2)).append(", by_me=")
					.append((t4 - t3)).append(", to/reply_me=")
					.append((t5 - t4)).append(", status_cmt=")
					.append((t6 - t5)).append(", all=").append(allTime));
		}
		// The processing time is recorded on every call, not only on slow ones.
		StatLog.incProcessTime("time_add_cmt", 1, allTime);
		return result;
	}

	/**
	 * 保存评论中@提到的用户
	 * 
	 * @param comment
	 */
	private void saveCmtMentions(Comment comment) {
		// Nothing is written for null or empty mentions, or when the comment did not go through
		// the v4 flow.
		if (comment.mentions != null && comment.mentions.size() > 0) {
			// 如果没有走新的v4流程，直接return
			if (!comment.isProcessedByV4) {
				return;
			}

			// Mentions are read as Long values. Each save runs in its own try, so one failing uid
			// is logged and the rest are still saved.
			for (long mentionUid : (List<Long>) (List) comment.mentions) {
				try {
					boolean saveRs = commentShardDao.saveCmtMentions(
							comment.id, mentionUid);
					if (saveRs
							&& PullOnOffController.USE_COUNTER_SERVICE.get()
							&& PullOnOffController.UPDATE_USER_COUNTER_SERVICE
									.get())
						userExtCountService.incr(mentionUid,
								StorageAble.Type.counter_user_comment_metions);
				} catch (Exception e) {
					// The mention counter was not incremented for this uid, since incr comes after
					// the save inside the same try.
					ApiLogger.error(new StringBuilder(64).append(
							"Error: when save cmt mention, mentionUid=")
							.append(mentionUid).append(", cmtId=")
							.append(comment.id), e);
				}
			}
		}
	}

	/**
	 * 提交评论表to/reply_me任务
	 * 
	 * @param comment
	 */
	private void submitCmtToMeTask(final Comment comment) {
		// The task keeps a reference to the same Comment object and checks isProcessedByV4 when it
		// runs, so changes made to the comment before then are seen.
		cmtAssistPool.submit(new Runnable() {
			@Override
			public void run() {
				try {
					// 如果没有走新的v4流程，直接return
					if (!comment.isProcessedByV4) {
						return;
					}
					saveCmtToMe(comment);
				} catch (Exception e) {
					ApiLogger.error(new StringBuffer(256).append(
							"Error: when save cmtToMeTask, cmt=").append(
							comment.toDBJson()), e);
				}
			}
		});
	}

	/**
	 * 保存评论表to/reply_me
	 * 
	 * @param comment
	 */
	private void saveCmtToMe(final Comment comment) {
		// Writes up to three recipient rows: the source status author (to_me), the replied-comment
		// author, and replyLikeUid. A recipient equal to the commenter or to the status author is
		// skipped, so nobody is counted twice for one comment.
		Date created_at = comment.created_at;
		long cmtAuthorUid = comment.author.id;
		long srcStatusAuthorUid = comment.srcStatus.author.id;

		// 1. Save to_me(at)
		if (srcStatusAuthorUid != cmtAuthorUid) {// 自己评论自己的微博时不保存
			// The comment type decides the timeline row type and which extra counters move.
			CommentType cmtType = getCommentType(srcStatusAuthorUid,
					cmtAuthorUid, comment);
			if (commentShardDao.saveTimeline(comment.id, srcStatusAuthorUid,
					created_at, cmtType, comment.state, comment.apiState)) {
				if (BaseStatus.STATE_NOT_SHOW != comment.apiState) {
					// The to_me count always moves by 1 here. For example, a friend gives (1, 1),
					// a stranger gives (1, 0), and a close friend gives (1, 0) plus the
					// close-friend ext SI and counter.
					int countInc = 1;
					if (cmtType == CommentType.to_me_by_closefriend
							&& PullOnOffController.UPDATE_CLOSEFRIEND_DB.get()) {
						commentShardDao.updateExtCmtSI(comment, countInc, 1);
					}
					int countIncByFri = CommentType.to_me_by_friend == cmtType ? 1
							: 0;
					commentShardDao.updateTimelineToMeSI(srcStatusAuthorUid,
							comment.id, created_at, countInc, countIncByFri);

					if (PullOnOffController.USE_COUNTER_SERVICE.get()
							&& PullOnOffController.UPDATE_USER_COUNTER_SERVICE
									.get()) {
						userExtCountService.incr(srcStatusAuthorUid,
								StorageAble.Type.counter_user_comment_to_me);
						if (CommentType.to_me_by_friend == cmtType) {
							userExtCountService.incr(
									srcStatusAuthorUid,
									StorageAble.Type.counter_user_comment_to_me_by_friends);
						}
					}
					if (PullOnOffController.USE_CLOSEFRIEND_COUNTER_SERVICE
							.get()
							&& PullOnOffController.UPDATE_CLOSEFRIEND_COUNTER_SERVICE
									.get() && CommentType.to_me_by_closefriend == cmtType) {
						counterService
								.incrCloseFriendCommentToMeCounter(srcStatusAuthorUid);
					}
				}
			}
		}
		// 2. Save reply_me(at)
		if (comment.replyComment != null) {
			long replayCommentAuthorId = comment.replyComment.author.id;
			if (replayCommentAuthorId != cmtAuthorUid
					&& replayCommentAuthorId != srcStatusAuthorUid) {
				CommentType cmtType = getCommentType(replayCommentAuthorId,
						cmtAuthorUid, comment);
				if (commentShardDao.saveTimeline(comment.id,
						replayCommentAuthorId, created_at, cmtType,
						comment.state, comment.apiState)) {
					if (BaseStatus.STATE_NOT_SHOW != comment.apiState) {
						int countInc = 1;
						if (cmtType == CommentType.to_me_by_closefriend
								&& PullOnOffController.UPDATE_CLOSEFRIEND_DB
										.get()) {
							commentShardDao.updateExtCmtSI(comment, countInc, 1);
						}
						int countIncByFri = CommentType.to_me_by_friend == cmtType ? 1
								: 0;
						commentShardDao.updateTimelineToMeSI(
								replayCommentAuthorId, comment.id, created_at,
								countInc, countIncByFri);
						if (PullOnOffController.USE_COUNTER_SERVICE.get()
								&& PullOnOffController.UPDATE_USER_COUNTER_SERVICE
										.get()) {
							userExtCountService
									.incr(replayCommentAuthorId,
											StorageAble.Type.counter_user_comment_to_me);
							if (CommentType.to_me_by_friend == cmtType) {
								userExtCountService
										.incr(replayCommentAuthorId,
												StorageAble.Type.counter_user_comment_to_me_by_friends);
							}
						}
						if (PullOnOffController.USE_CLOSEFRIEND_COUNTER_SERVICE
								.get()
								&& PullOnOffController.UPDATE_CLOSEFRIEND_COUNTER_SERVICE
										.get()
								&& CommentType.to_me_by_closefriend == cmtType) {
							counterService
									.incrCloseFriendCommentToMeCounter(replayCommentAuthorId);
						}
					}
				}
			}
		}
		// The replyLikeUid recipient is handled like the reply author, except that no close-friend
		// ext SI row is updated.
		if (comment.replyLikeUid > 0) {
			long replayCommentAuthorId = comment.replyLikeUid;
			if (replayCommentAuthorId != cmtAuthorUid
					&& replayCommentAuthorId != srcStatusAuthorUid) {
				CommentType cmtType = getCommentType(replayCommentAuthorId,
						cmtAuthorUid, comment);
				if (commentShardDao.saveTimeline(comment.id,
						replayCommentAuthorId, created_at, cmtType,
						comment.state, comment.apiState)) {
					if (BaseStatus.STATE_NOT_SHOW != comment.apiState) {
						int countInc = 1;
						int countIncByFri = CommentType.to_me_by_friend == cmtType ? 1
								: 0;
						commentShardDao.updateTimelineToMeSI(
								replayCommentAuthorId, comment.id, created_at,
								countInc, countIncByFri);
						if (PullOnOffController.USE_COUNTER_SERVICE.get()
								&& PullOnOffController.UPDATE_USER_COUNTER_SERVICE
										.get()) {
							userExtCountService
									.incr(replayCommentAuthorId,
											StorageAble.Type.counter_user_comment_to_me);
							if (CommentType.to_me_by_friend == cmtType) {
								userExtCountService
										.incr(replayCommentAuthorId,
												StorageAble.Type.counter_user_comment_to_me_by_friends);
							}
						}
						if (PullOnOffController.USE_CLOSEFRIEND_COUNTER_SERVICE
								.get()
								&& PullOnOffController.UPDATE_CLOSEFRIEND_COUNTER_SERVICE
										.get()
								&& CommentType.to_me_by_closefriend == cmtType) {
							counterService
									.incrCloseFriendCommentToMeCounter(replayCommentAuthorId);
						}
					}
				}
			}
		}
	}

	/**
	 * 判断评论类型，用于选择表
	 * 
	 * @param toUid
	 * @param cmtAuthorUid
	 * @param comment
	 * @return
	 */
	private CommentType getCommentType(long toUid, long cmtAuthorUid,
			Comment comment) {
		// Not a friend gives to_me_by_stranger. A friend who is also a close friend, on a source
		// status flagged for close friends, gives to_me_by_closefriend. Any other friend gives
		// to_me_by_friend.
		boolean isFriend = friendService.isFriend(toUid, cmtAuthorUid);
		if (isFriend) {
			boolean isCloseFriend = isCF(toUid, cmtAuthorUid)
					&& StatusFlagUtil.isCloseFriendsStatus(comment.srcStatus.flag);
			if (isCloseFriend) {
				return CommentType.to_me_by_closefriend;
			} else {
				return CommentType.to_me_by_friend;
			}
		} else {
			return CommentType.to_me_by_stranger;
		}
	}

	/**
	 * 是否为密友
	 * 
	 * @param uid1
	 * @param uid2
	 * @return
	 */
	public boolean isCF(long uid1, long uid2) {
		// A user counts as their own close friend without a call to the ties service.
		if (uid1 == uid2) {
			return true;
		}
		boolean result = strongTiesService
				.checkTie(uid1, uid2, UserFriendShipAttributes.FriendShipType.close);
		return result;
	}

	/**
	 * 评论加小红点
	 * 
	 * @param comment
	 * @param incCounter
	 */
	private void updateCommentShowCounter(Comment comment, boolean incCounter) {
		/** 更新微博评论数 */
		if (PullOnOffController.USE_STATUS_COUNTER_SERVICE.get()
				&& PullOnOffController.UPDATE_STATUS_COUNTER_SERVICE.get()) {
			// The status counter is changed only for a positive source status id; otherwise a
			// warning is logged and nothing changes.
			if (comment.src_status_id_db > 0) {
				Integer result = null;
				if (incCounter) {
					result = statusCountService
							.incr(comment.src_status_id_db,
									StatusCountService.Type.COMMENT);
				} else {
					result = statusCountService
							.decr(comment.src_status_id_db,
									StatusCountService.Type.COMMENT);
				}

				// Only uids listed as monitored in GlobalConfig get the counter result logged.
				if (GlobalConfig.isMonitorUid(comment.uid_db)) {
					ApiLogger.info("updateCommentCounter: uid: "
							+ comment.uid_db + " src_status: "
							+ comment.src_status_id_db + " src_uid: "
							+ comment.srcStatus.uid_db + " isInc:"
							+ incCounter + " result: " + result);
				}
			} else {
				ApiLogger
						.warn(new StringBuilder(
								"[COUNTER] incr comment src_status_id_db error:")
								.append(comment.toString()));
			}
		}
	}

	/**
	 * 更新评论状态，并同步更新相关时间线及计数
	 * 
	 * @param oldApiState
	 * @param comment
	 * @return
	 */
	public int updateCommentState(byte oldApiState, Comment comment) {
		// Returns -2 under the degrade switch. Otherwise it returns 1 when every gated step ran,
		// and 0 when any switch was off.
		if (degradateCommentDb.isOpen()){
			return -2;
		}
		// 1. 更新cmt内容
		long t1 = System.currentTimeMillis();
		long t2 = 0;
		long t3 = 0;
		long t4 = 0;
		long t5 = 0;
		long t6 = 0;
		int result = 1;
		// The content state is written even when the api state is unchanged.
		if (PullOnOffController.WRITE_CONTENT_DB.get()) {
			commentShardDao.updateContentState(comment);
		} else {
			result = 0;
		}

		// 2. 如果旧状态和新状态一致,就不需执行下列操作
		if (oldApiState == comment.apiState) {
			return result;
		}

		setIdForCounter(comment);
		// 3. 更新comment byme
		t2 = System.currentTimeMillis();

		long cmtAuthorUid = comment.author.id;
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			if (commentShardDao.updateTimelineState(comment.id,
					comment.apiState, cmtAuthorUid, comment.created_at)) {
				// The by_me SI deltas come from BaseStatus for the old-to-new state pair and are
				// applied whenever the timeline row update returns true.
				int countInc = BaseStatus.getAllIncCount(oldApiState,
						comment.apiState);
				int selfInc = BaseStatus.getSelfIncCount(oldApiState,
						comment.apiState);
				commentShardDao.updateTimelineByMeSI(cmtAuthorUid, comment.id,
						comment.created_at, countInc, selfInc);
				if (PullOnOffController.USE_COUNTER_SERVICE.get()
						&& PullOnOffController.UPDATE_USER_COUNTER_SERVICE
								.get()) {
					// The user by_me counter moves only when the NOT_SHOW boundary is crossed. For
					// example, NOT_SHOW to SHOW increments, SHOW to NOT_SHOW decrements, and SHOW
					// to SHOW_SELF changes nothing.
					if (isIncrCommentCounter(oldApiState, comment)) {
						userExtCountService.incr(cmtAuthorUid,
								StorageAble.Type.counter_user_comment_by_me);
					} else if (isDecrCommentCounter(oldApiState, comment)) {
						userExtCountService.decr(cmtAuthorUid,
								StorageAble.Type.counter_user_comment_by_me);
					}
				}
			}
		} else {
			result = 0;
		}
		// 4. 更新comment (to_me)
		t3 = System.currentTimeMillis();
		long srcStatusAuthorUid = comment.srcStatus.author.id;
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			// The to_me row is updated only under the same conditions saveCmtToMe used to write it
			// (a different author and the v4 flag), and only when the DAO reports the state
			// update.
			if (cmtAuthorUid != srcStatusAuthorUid
					&& comment.isProcessedByV4
					&& commentShardDao.updateTimelineState(comment.id,
							comment.apiState, srcStatusAuthorUid,
							comment.created_at)) {
				int countInc = 0;
				int friInc = 0;
				// The friend flag is read back for the stored row, while the close-friend type
				// below is recomputed through getCommentType.
				boolean isFri = commentShardDao.isFromFriendCmt(
						srcStatusAuthorUid, comment.id, comment.created_at);
				// to_me counters use the STATE_SHOW boundary, unlike by_me and status_cmt, which
				// use NOT_SHOW. For example, SHOW to SHOW_SELF decrements to_me but leaves the
				// by_me user counter unchanged.
				if (isIncrToMeCommentCounter(oldApiState, comment)) {
					countInc = 1;
					friInc = isFri ? 1 : 0;
					if (PullOnOffController.USE_COUNTER_SERVICE.get()
							&& PullOnOffController.UPDATE_USER_COUNTER_SERVICE
									.get()) {
						userExtCountService.incr(srcStatusAuthorUid,
								StorageAble.Type.counter_user_comment_to_me);
						if (friInc == 1) {
							userExtCountService
									.incr(srcStatusAuthorUid,
											StorageAble.Type.counter_user_comment_to_me_by_friends);
						}
					}

					CommentType cmtType = getCommentType(srcStatusAuthorUid,
							cmtAuthorUid, comment);
					if (PullOnOffController.USE_CLOSEFRIEND_COUNTER_SERVICE
							.get()
							&& PullOnOffController.UPDATE_CLOSEFRIEND_COUNTER_SERVICE
									.get()
							&& cmtType == CommentType.to_me_by_closefriend) {
						counterService
								.incrCloseFriendCommentToMeCounter(srcStatusAuthorUid);
					}
				} else if (isDecrToMeCommentCounter(oldApiState, comment)) {
					countInc = -1;
					friInc = isFri ? -1 : 0;
					if (PullOnOffController.USE_COUNTER_SERVICE.get()
							&& PullOnOffController.UPDATE_USER_COUNTER_SERVICE
									.get()) {
						userExtCountService.decr(srcStatusAuthorUid,
								StorageAble.Type.counter_user_comment_to_me);
						if (friInc == -1) {
							userExtCountService
									.decr(srcStatusAuthorUid,
											StorageAble.Type.counter_user_comment_to_me_by_friends);
						}
					}

					CommentType cmtType = getCommentType(srcStatusAuthorUid,
							cmtAuthorUid, comment);
					if (PullOnOffController.USE_CLOSEFRIEND_COUNTER_SERVICE
							.get()
							&& PullOnOffController.UPDATE_CLOSEFRIEND_COUNTER_SERVICE
									.get()
							&& cmtType == CommentType.to_me_by_closefriend) {
						counterService
								.decrCloseFriendCommentToMeCounter(srcStatusAuthorUid);
					}
				}
				// Called even when neither branch matched, in which case both deltas are 0.
				commentShardDao.updateTimelineToMeSI(srcStatusAuthorUid,
						comment.id, comment.created_at, countInc, friInc);
			}
		} else {
			result = 0;
		}

		// 5. 更新comment (reply_me)
		t4 = System.currentTimeMillis();
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			// The reply_me update repeats the to_me logic for the replied-comment author, under
			// the same skip rules as in saveCmtToMe.
			if (comment.replyComment != null) {
				long replayCommentAuthorId = comment.replyComment.author.id;
				if (replayCommentAuthorId != cmtAuthorUid
						&& replayCommentAuthorId != srcStatusAuthorUid
						&& comment.isProcessedByV4
						&& commentShardDao.updateTimelineState(comment.id,
								comment.apiState, comment.replyComment.author.id,
								comment.created_at)) {
					int countInc = 0;
					int friInc = 0;
					boolean isFri = commentShardDao.isFromFriendCmt(
							comment.replyComment.author.id, comment.id,
							comment.created_at);
					if (isIncrToMeCommentCounter(oldApiState, comment)) {
						countInc = 1;
						friInc = isFri ? 1 : 0;
						if (PullOnOffController.USE_COUNTER_SERVICE.get()
								&& PullOnOffController.UPDATE_USER_COUNTER_SERVICE
										.get()) {
							userExtCountService
									.incr(comment.replyComment.author.id,
											StorageAble.Type.counter_user_comment_to_me);
							if (friInc == 1) {
								userExtCountService
										.incr(comment.replyComment.author.id,
												StorageAble.Type.counter_user_comment_to_me_by_friends);
							}
						}

						CommentType cmtType = getCommentType(
								replayCommentAuthorId, cmtAuthorUid, comment);
						if (PullOnOffController.USE_CLOSEFRIEND_COUNTER_SERVICE
								.get()
								&& PullOnOffController.UPDATE_CLOSEFRIEND_COUNTER_SERVICE
										.get()
								&& cmtType == CommentType.to_me_by_closefriend) {
							counterService
									.incrCloseFriendCommentToMeCounter(comment.replyComment.author.id);
						}
					} else if (isDecrToMeCommentCounter(oldApiState, comment)) {
						countInc = -1;
						friInc = isFri ? -1 : 0;
						if (PullOnOffController.USE_COUNTER_SERVICE.get()
								&& PullOnOffController.UPDATE_USER_COUNTER_SERVICE
										.get()) {
							userExtCountService
									.decr(comment.replyComment.author.id,
											StorageAble.Type.counter_user_comment_to_me);
							if (friInc == -1) {
								userExtCountService
										.decr(comment.replyComment.author.id,
												StorageAble.Type.counter_user_comment_to_me_by_friends);
							}
						}

						CommentType cmtType = getCommentType(
								replayCommentAuthorId, cmtAuthorUid, comment);
						if (PullOnOffController.USE_CLOSEFRIEND_COUNTER_SERVICE
								.get()
								&& PullOnOffController.UPDATE_CLOSEFRIEND_COUNTER_SERVICE
										.get()
								&& cmtType == CommentType.to_me_by_closefriend) {
							counterService
									.decrCloseFriendCommentToMeCounter(comment.replyComment.author.id);
						}
					}
					commentShardDao.updateTimelineToMeSI(
							comment.replyComment.author.id, comment.id,
							comment.created_at, countInc, friInc);
				}
			}
		} else {
			result = 0;
		}

		// 6. 更新status_cmt
		t5 = System.currentTimeMillis();
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			// The status_cmt delta follows the NOT_SHOW boundary, and the status comment counter
			// moves only for a nonzero delta.
			if (commentShardDao.updateStatusCmtState(comment)) {
				int countInc = 0;
				if (isIncrCommentCounter(oldApiState, comment)) {
					countInc = 1;
				} else if (isDecrCommentCounter(oldApiState, comment)) {
					countInc = -1;
				}
				commentShardDao.updateStatusCmtSI(comment, countInc);
				if (countInc != 0)
					// 更新微博小红点
					updateCommentShowCounter(comment, countInc > 0);
			}
		} else {
			result = 0;
		}
		// Mention updates follow the index switch, as in insertComment.
		if (PullOnOffController.WRITE_INDEX_DB.get()) {
			// Mention rows follow the new state: deleted when it is not STATE_SHOW, saved when it
			// is.
			updateCmtMentions(comment);
		} else {
			result = 0;
		}

		t6 = System.currentTimeMillis();

		long allTime = t6 - t1;
		if ((t6 - t1) > Constants.OP_DB_TIMEOUT) {
			ApiLogger.logForTest(new StringBuilder(256)
					.append("update dm state, content=").append((t2 - t1))
					.append(", by_me=").append((t3 - t2)).append(", to_me=")
					.append((t4 - t3)).append(", reply_me=").append((t5 - t4))
					.append(", status_cmt=").append((t6 - t5)).append(", all=")
					.append(allTime));
		}

		StatLog.incProcessTime("time_update_cmt_state", 1, allTime);

		return result;
	}

	/**
	 * Both by_me and status_cmt checks are true only when the state crosses STATE_NOT_SHOW in one
	 * direction.
	 */
	private boolean isIncrCommentCounter(int oldApiState, Comment comment) {
		return BaseStatus.STATE_NOT_SHOW == oldApiState
				&& BaseStatus.STATE_NOT_SHOW != comment.apiState;
	}

	private boolean isDecrCommentCounter(int oldApiState, Comment comment) {
		return BaseStatus.STATE_NOT_SHOW == comment.apiState
				&& BaseStatus.STATE_NOT_SHOW != oldApiState;
	}

	/**
	 * These to_me checks are true only when the state crosses STATE_SHOW, so moves between
	 * non-shown states count as neither.
	 */
	private boolean isIncrToMeCommentCounter(int oldApiState, Comment comment) {
		return BaseStatus.STATE_SHOW != oldApiState
				&& BaseStatus.STATE_SHOW == comment.apiState;
	}

	private boolean isDecrToMeCommentCounter(int oldApiState, Comment comment) {
		return BaseStatus.STATE_SHOW != comment.apiState
				&& BaseStatus.STATE_SHOW == oldApiState;
	}

	/**
	 * comment mentions 状态管理
	 * 
	 * @param comment
	 */
	private void updateCmtMentions(Comment comment) {
		// With no mentions, or without the v4 flow, no mention rows exist to manage.
		if (comment.mentions == null || comment.mentions.size() == 0) {
			return;
		}
		// 如果不是走的v4流程，直接return
		if (!comment.isProcessedByV4) {
			return;
		}
		// The user mention counter drops only when the delete returns true.
		if (BaseStatus.STATE_SHOW != comment.apiState) {
			// 评论不再是正常状态时,删除mentions
			for (long mentionUid : (List<Long>) (List) comment.mentions) {
				boolean delRs = commentShardDao.deleteCmtMentions(comment.id,
						mentionUid);
				if (delRs
						&& PullOnOffController.USE_COUNTER_SERVICE.get()
						&& PullOnOffController.UPDATE_USER_COUNTER_SERVICE
								.get()) {
					userExtCountService.decr(mentionUid,
							StorageAble.Type.counter_user_comment_metions);
				}
			}
		} else if (BaseStatus.STATE_SHOW == comment.apiState) {
			// 评论为正常状态时,保存mentions
			for (long mentionUid : (List<Long>) (List) comment.mentions) {
				// Each save has its own try, so one failing uid does not stop the rest.
				try {
					boolean addRs = commentShardDao.saveCmtMentions(
							comment.id, mentionUid);
					if (addRs
							&& PullOnOffController.USE_COUNTER_SERVICE.get()
							&& PullOnOffController.UPDATE_USER_COUNTER_SERVICE
									.get())
						userExtCountService.incr(mentionUid,
								StorageAble.Type.counter_user_comment_metions);
				} catch (Exception e) {
					ApiLogger.error(new StringBuilder(64)
							.append("Error: when saveCmtMention in updateCommentState, mentionUid=")
							.append(mentionUid).append(", mctId=")
							.append(comment.id), e);
				}
			}
		}
	}

	/**
	 * Returns 1 when the timeline row was saved and -1 otherwise. The counter is incremented only
	 * after a successful save and while USE_CLOSEFRIEND_COUNTER_SERVICE is on; both steps are
	 * reported to profile.
	 */
	public int insertCommonCmt(long cmtId, long statusId, long sUid, long rUid) {
		long t1 = System.currentTimeMillis();
		long t2 = 0;
		long t3 = 0;
		int result = 1;
		/** 保存数据部分 */
		long profileStart = System.currentTimeMillis();
		boolean saveDbResult = commentShardDao.saveCommonCmtTimeline(cmtId,
				statusId, sUid, rUid);
		profile(this.getClass().getName()
				+ ".CommentServiceImpl_updateDb", profileStart);
		t2 = System.currentTimeMillis();
		/** 增加计数部分 */
		profileStart = System.currentTimeMillis();
		if (saveDbResult && PullOnOffController.USE_CLOSEFRIEND_COUNTER_SERVICE.get()) {
			counterService.incrCommonCmtToMeCounter(rUid);

		}
		profile(this.getClass().getName()
				+ ".CommentServiceImpl_incrCommonCmtToMeCounter", profileStart);
		t3 = System.currentTimeMillis();
		long allTime = t3 - t1;
		if (allTime > Constants.OP_DB_TIMEOUT) {
			ApiLogger.logForTest(new StringBuilder(64)
					.append("insert commonCmt, db=").append((t2 - t1))
					.append(", count=").append((t3 - t2)).append(", all=")
					.append(allTime));
		}
		StatLog.incProcessTime("time_add_commonCmt", 1, allTime);
		if (!saveDbResult){
			result = -1;
		}
		return result;
	}

	/**
	 * Mirror of insertCommonCmt: -1 when the delete returns false, and the counter is decremented
	 * only after a successful delete.
	 */
	public int deleteCommonCmt(long rUid, long cmtId) {
		long t1 = System.currentTimeMillis();
		long t2 = 0;
		long t3 = 0;
		int result = 1;
		/** 删除数据部分 */
		boolean deleteResult = commentShardDao.deleteCommonCmtTimeline(rUid,
				cmtId);
		t2 = System.currentTimeMillis();
		/** 减少计数部分 */
		if (deleteResult && PullOnOffController.USE_CLOSEFRIEND_COUNTER_SERVICE.get()) {
			counterService.decrCommonCmtToMeCounter(rUid);
		}
		t3 = System.currentTimeMillis();
		long allTime = t3 - t1;
		if (allTime > Constants.OP_DB_TIMEOUT) {
			ApiLogger.logForTest(new StringBuilder(64)
					.append("delete commonCmt, db=").append((t2 - t1))
					.append(", count=").append((t3 - t2)).append(", all=")
					.append(allTime));
		}
		StatLog.incProcessTime("time_delete_commonCmt", 1, allTime);
		if (!deleteResult){
			result = -1;
		}
		return result;
	}

	/**
	 * 获取评论
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public Comment getComment(long id) {
		// Ids below 1 return null without a cache lookup.
		if (id < 1)
			return null;
		String key = StorageAble.getCacheKey(id,
				StorageAble.Type.content_id_comment_pb);
		// The content is stored as protobuf bytes under the comment's content key and decoded by
		// CommentPBUtil.
		return CommentPBUtil.parseFromPB((byte[]) commentContentStorageProxy.get(key));
	}

	/**
	 * Keys are built in the same order as ids. The map is keyed by the decoded comment.id; missing
	 * or undecodable entries are left out, and repeated ids end up as one entry.
	 */
	public Map<Long, Comment> getComments(long[] ids) {
		int len = ids.length;
		String[] keys = new String[len];
		for (int i = 0; i < len; i++) {
			keys[i] = StorageAble.getCacheKey(ids[i],
					StorageAble.Type.content_id_comment_pb);
		}
		Map<String, byte[]> values = commentContentStorageProxy.getMulti(keys);

		Map<Long, Comment> map = new HashMap<Long, Comment>();
		for (int i = 0; i < len; i++) {
			byte[] v = values.get(keys[i]);
			Comment comment = CommentPBUtil.parseFromPB(v);
			if (comment != null) {
				map.put(comment.id, comment);
			}
		}
		return map;
	}

	/**
	 * 获取指定uid的评论数量
	 * 
	 * @param uid
	 * @param cmtType
	 * @return
	 */
	public int getUserCmtsCount(long uid, CommentType cmtType) {
		// by_me sums getCount over every returned month SI row, and a null or empty list gives 0.
		int cmtCount = 0;
		if (CommentType.by_me == cmtType) {
			List<MonthTableWithSelfSI> sis = commentShardDao
					.getTimelineByMeSI(uid, -1);
			if (sis != null) {
				if (sis.size() > 0) {
					for (MonthTableWithSelfSI si : sis) {
						cmtCount += si.getCount();
					}
				}
			}
		} else {
			List<MonthTableCmtToMeSI> sis = commentShardDao
					.getTimelineToMeSI(uid, -1);
			if (sis != null) {
				if (sis.size() > 0) {
					for (MonthTableCmtToMeSI si : sis) {
						if (CommentType.to_me_all == cmtType) {
							cmtCount += si.getCount();
						} else if (CommentType.to_me_by_friend == cmtType) {
							cmtCount += si.getCountByFriend();
						} else if (CommentType.to_me_by_stranger == cmtType) {
							// The stranger count is the total minus the friend count; for example,
							// a total of 10 with 3 from friends gives 7.
							cmtCount += si.getCount() - si.getCountByFriend();
						} else {
							// Any other type, such as to_me_by_closefriend, throws, but only when
							// at least one SI row exists; with no rows the method returns 0.
							StringBuilder sb = new StringBuilder(32);
							ApiLogger.error(sb.append("Unknow cmtType:")
									.append(cmtType).append(", uid=").append(uid));
							throw new IllegalArgumentException(new StringBuilder(32).append(
									"Unknow cmtType:").append(cmtType).toString());
						}
					}
				}
			}
		}
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(64)
					.append("Load cmtsCount, cmtType:").append(cmtType).append(", uid=").append(uid));
		}
		return cmtCount;
	}

	/**
	 * 获取某人收到的@他的评论数量
	 * 
	 * @param uid
	 * @return
	 */
	public int getUserCmtMentionsCount(long uid) {
		// The count comes straight from the DAO; only the debug log is added.
		int mentionCount = commentShardDao.getCmtMentionsCount(uid);
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(48)
					.append("Load cmtMentionCount, uid=")
					.append(uid));
		}
		return mentionCount;
	}

	public int getCmtCountFromDb(long statusId) {
		List<MonthTableSI> sis = commentShardDao
				.getStatusCmtSI(statusId, -1);
		int count = 0;
		if (sis != null) {
			if (sis.size() > 0) {
				for (MonthTableSI si : sis) {
					// Negative SI counts are treated as 0 per row; for example, rows 5, -2 and 3
					// sum to 8.
					count += si.getCount() >= 0 ? si.getCount() : 0;
				}
			}
		}
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(64)
					.append("Load comment count , uid=")
					.append(statusId)
					.append(", c=").append(count));
		}
		return count;
	}

	/**
	 * 从数据库加载评论的状态和mentions
	 * 
	 * @param comment
	 */
	public void loadCommentStateAndMentions(Comment comment) {
		// Only state, apiState and mentions are copied from the stored row; if no row is found,
		// the comment is left as it was.
		Comment rawCmtFrmDb = commentShardDao.getRawComment(comment.id);
		if (rawCmtFrmDb != null) {
			comment.state = rawCmtFrmDb.state;
			comment.apiState = rawCmtFrmDb.apiState;
			comment.mentions = rawCmtFrmDb.mentions;
		}
	}

	public Comment getDeletedCommentFrmDB(long id) {
		// Reads the raw row with the extra flag set to true, then lets ContentDBStorage attach the
		// rest of the content.
		Comment rawComment = commentShardDao.getRawComment(id, true);
		Comment cmt = contentDBStorage.loadCommentAttach(rawComment);
		return cmt;
	}

	/*****************************************************
	 * 评论数据生成者
	 * ***************************************************
	 */
	public List<Long> getTailCommentIdsOfStatus(long statusId, long sinceId,
			long maxId, int offset, int count, boolean isAsc) {
		// The tail-page methods pass paging arguments straight to VectorDBHelper or the DAO.
		return vectorDBHelper.getTailStatusCommentIds(statusId, sinceId, maxId,
				offset, count, isAsc);
	}

	public List<Long> getTailCommenInIds(long uid, long sinceId, long maxId,
			int offset, int count, CommentType cmtType) {
		return vectorDBHelper.getTailCommentInAscIds(uid, sinceId, maxId, offset,
				count, cmtType);
	}

	public List<Long> getTailCommenOutIds(long uid, long sinceId, long maxId,
			int offset, int count, boolean showSelf) {
		return vectorDBHelper.getTailCommentOutIdsAsc(uid, sinceId, maxId, offset,
				count, showSelf);
	}

	public List<Long> getTailCommentTimeline(long uid, long sinceId,
			long maxId, int offset, int count) {
		return vectorDBHelper.getTailCmtTimelineIdsAsc(uid, sinceId, maxId, offset,
				count);
	}

	public long[] getTailCommentMention(long uid, long sinceId, long maxId,
			int offset, int count) {
		VectorItem vi = commentShardDao.getCmtMentions(uid, sinceId, maxId,
				offset, count);
		// Returns null when the DAO returns no vector.
		return vi != null ? vi.getActualItems() : null;
	}

	public String getApproachMidById(long id, boolean isAsc) {
		return commentShardDao.getApproachMidById(id, isAsc);
	}

	public Map<String, Long> getUidsByCommentIds(String[] cids) {
		return commentShardDao.getUidsByCommentIds(cids);
	}

	/************************** 参数设置 **********************************/
	public void setCommentShardDao(CommentShardDao commentShardDao) {
		this.commentShardDao = commentShardDao;
	}

	public void setContentDBStorage(ContentDBStorage contentDBStorage) {
		this.contentDBStorage = contentDBStorage;
	}

	public void setVectorDBHelper(VectorDBHelper vectorDBHelper) {
		this.vectorDBHelper = vectorDBHelper;
	}

	public void setFriendService(FriendService friendService) {
		this.friendService = friendService;
	}

	public void setCounterService(CounterService counterService) {
		this.counterService = counterService;
	}

	public CommentShardDao getCommentShardDao() {
		return commentShardDao;
	}

	public VectorDBHelper getVectorDBHelper() {
		return vectorDBHelper;
	}

	public FriendService getFriendService() {
		return friendService;
	}

	public CounterService getCounterService() {
		return counterService;
	}

	public UserExtCountService getUserExtCountService() {
		return userExtCountService;
	}

	public void setUserExtCountService(UserExtCountService userExtCountService) {
		this.userExtCountService = userExtCountService;
	}

	public StatusCountService getStatusCountService() {
		return statusCountService;
	}

	public void setStatusCountService(StatusCountService statusCountService) {
		this.statusCountService = statusCountService;
	}

	public void setStrongTiesService(StrongTiesService strongTieService) {
		this.strongTiesService = strongTieService;
	}

	/**
	 * 填充数据结构主要为了计数和计数的更新
	 *
	 * @param comment
	 */
	private void setIdForCounter(Comment comment) {
		// Fills the caller's comment in place: uid_db from the author and src_status_id_db from
		// the source status, each only when it is below 1.
		if (comment.uid_db < 1) {
			comment.uid_db = comment.author.id;
		}

		if (comment.src_status_id_db < 1) {
			if (comment.srcStatus == null) {
				ApiLogger.error("comment srcStatus is null, id:" +  comment.id + " mid:" + comment.mid + " uid:" + comment.uid_db);
			}
			comment.src_status_id_db = comment.srcStatus.id;
		}
	}

	/**
	 * 获取普通评论的id列表
	 * 
	 * @param uid
	 * @param sinceId
	 * @param maxId
	 * @param offset
	 * @param count
	 * @return
	 */
	public List<IdFlag> getTailCommonCmtIds(long uid, long sinceId, long maxId,
			int offset, int count) {
		return vectorDBHelper.getTailCommonCmtIds(uid, sinceId, maxId, offset, count);
	}

	/**
	 * 获取该微博中id小于指定cid的评论的用户id，如果没有，返回空集合
	 */
	public Set<Long> getStatusAllCmtUids(long statusId, long curCid) {
		// Collects the distinct commenter uids for comment ids below curCid: first from the cached
		// status vector, then from database tail pages when the cache is full.
		Set<Long> uids = new HashSet<Long>();
		String statusCmtKey = StorageAble.getCacheKey(statusId,
				StorageAble.Type.vector_status_comments);
		VectorItem scVector = (VectorItem) vector3StorageProxy.getNotSetBack(statusCmtKey);
		if (scVector == null)
			return uids;
		// 1. 在current评论前
		long[] ids = scVector.getActualItems();
		if (scVector.getLen() == 0) {
			return uids;
		}

		// Counts the cached ids below curCid and stops at the first id not below it, so it relies
		// on the cached ids being ascending. For example, [5, 8, 12, 20] with curCid 12 gives
		// index 2 and loads comments 5 and 8.
		int index = 0;
		for (long id : ids) {
			if (id >= curCid) {
				break;
			} else {
				index++;
			}
		}

		// Tail paging (ids below curCid, newest first) starts after the cached ids below curCid:
		// none when there are none, otherwise index (2 in the example above).
		int offset = 0;
		if (index > 0) {
			long[] tempIds = new long[index];
			System.arraycopy(ids, 0, tempIds, 0, index);
			fetchCommentUids(tempIds, uids);
			offset = tempIds.length; //更改offset
		}

		// 2. 从数据库获取尾部评论
		if (scVector.getLen() >= Constants.MAX_RETURN_COUNT) {
			fetchTailUids(statusId, uids, offset, curCid);
		}
		return uids;
	}

	/**
	 * 获取所有后续评论
	 * 
	 * @param statusId
	 * @param uids
	 * @param offset
	 * @param maxId
	 */
	private void fetchTailUids(long statusId, Set<Long> uids, int offset, long maxId) {
		// Reads descending pages of MAX_RETURN_COUNT ids below maxId, moving the offset forward by
		// each page's size. It stops on an empty page, a short page, or once the offset reaches
		// MAX_TAIL_RETURN_COUNT.
		List<Long> ids = null;
		do {
			ids = getTailCommentIdsOfStatus(statusId, 0l, maxId, offset,
					Constants.MAX_RETURN_COUNT, false);
			if (ids.isEmpty()) {
				return;
			}

			fetchCommentUids(ArrayUtil.toLongArr(ids), uids);
			offset += ids.size();
		} while (ids.size() >= Constants.MAX_RETURN_COUNT && offset < Constants.MAX_TAIL_RETURN_COUNT);
	}

	/**
	 * 获取所有评论
	 * 
	 * @param ids
	 * @param uids
	 */
	private void fetchCommentUids(long[] ids, Set<Long> uids) {
		// Loads content in one batch and adds each comment's uid_db; the set collapses repeated
		// authors.
		Map<Long, Comment> map = getComments(ids);
		for (Comment comment : map.values()) {
			uids.add(comment.uid_db);
		}
	}

	/**
	 * Writes only the content row through updateContentState; no timeline or counter changes.
	 * Returns -2 under degrade, 0 when content writes are off, and 1 otherwise.
	 */
	public int updateCommentPicScore(Comment comment) {
		// 评论库降级
		if (degradateCommentDb.isOpen()){
			return -2;
		}
		// 1. 更新cmt内容
		long t1 = System.currentTimeMillis();
		int result = 1;
		if (PullOnOffController.WRITE_CONTENT_DB.get()) {
			commentShardDao.updateContentState(comment);
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * Reports the elapsed milliseconds since start under the SERVICE profile type.
	 */
	public void profile(String name, long start) {
        String type = ProfileType.SERVICE.value();
        long endTime = System.currentTimeMillis();
        long cost = endTime - start;
        ProfileUtil.accessStatistic(type, name, endTime, cost);
    }
}
