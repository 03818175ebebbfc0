/*
 * Serves comment content from the database as serialized protobuf bytes for a key-value storage
 * layer, and only reads do any work, since writes, deletes and CAS calls return fixed values. A
 * .ccp key is turned into a comment id, and the raw comment row is loaded from the sharded DAO.
 * The comment then gets its author, source status and reply author attached before CommentPBUtil
 * serializes it. Single reads go through loadCommentAttach. Batch reads go through
 * loadBareCommentAttachs, which gathers every needed user and status id first and fetches them in
 * bulk, unless the batch switcher is closed. Four switchers can turn off each enrichment step at
 * runtime.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.SinaUser;
import cn.galvevio.api.Status;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ApiUtil;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.UseTimeStasticsMonitor;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.dao.CommentShardDao;
import cn.galvevio.api.data.model.Comment;
import cn.galvevio.api.data.model.CommentPBUtil;
import cn.galvevio.api.data.service.SinaUserService;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.util.AttitudeUtil;
import cn.vika.memcached.CasValue;

import com.weibo.api.data.status.service.StatusContentAssemble;
import com.weibo.api.data.status.service.StatusContentService;
import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;

import reactor.util.CollectionUtils;

public class ContentDBStorage extends StorageAble<byte[]> {

	// dao in
	private CommentShardDao commentShardDao;
	/**
	 * Injected through setters; the enrichment methods call these services without null checks, so
	 * they must be set before any read.
	 */
	private SinaUserService sinaUserService;
	private StatusContentService statusContentService;
	private StatusContentAssemble statusContentAssemble;

	@Override
	public byte[] get(String key) {
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(32).append(
					"Load Content from db, key=").append(key));
		}
		// A "0" result from getSqlKey is treated as no id, and the method returns null without
		// touching the database.
		String sqlKey = getSqlKey(key);
		if ("0".equals(sqlKey)) {
			ApiLogger.warn(new StringBuilder(64).append(
					"Warn: content sql key is zero:").append(key));
			return null;
		} else if (key.endsWith(".ccp")) {
			// The single-key path never trims the reply comment, always passing false to the
			// serializer.
			return getCommentPB(sqlKey, false);
		} else {
			// Any suffix other than .ccp is a caller error and is thrown rather than answered with
			// null.
			throw new IllegalArgumentException(
					"Error: unsupport type for get content, key=" + key);
		}
	}

	// 获取多个
	@Override
	public Map<String, byte[]> getMulti(String[] keys) {
		// An empty array yields null, not an empty map, so callers must check for null.
		if (keys.length == 0) {
			ApiLogger.error("Load Contents from db, keys.length = 0");
			return null;
		}
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(128).append(
					"Load Contents from db, keys=").append(Arrays.asList(keys)));
		}
		String[] sqlKeys = getSqlKeys(keys);
		// Only keys[0] is inspected for type and suffix, so every key in one call must share the
		// .ccp suffix; that one suffix is reused to rebuild every result key.
		String keySuffix = getKeySuffix(keys[0]);
		if (keys[0].endsWith(".ccp")) {
			// 评论的PB特殊处理
			return getCommentsPB(sqlKeys, keySuffix);
		} else {
			throw new IllegalArgumentException(
					"Error: unsupport type for get content, keys="
							+ Arrays.asList(keys));
		}
	}

	/**
	 * Writes and deletes store nothing and return true, so callers see success.
	 */
	@Override
	public boolean set(String key, byte[] value, Date expdate) {
		return true;
	}

	@Override
	public boolean set(String key, byte[] value) {
		return true;
	}

	@Override
	public boolean delete(String key) {
		return true;
	}

	/**
	 * CAS reads return null and the CAS writes below return true without storing anything.
	 */
	public CasValue<byte[]> getCas(String key) {
		return null;
	}

	public boolean setCas(String key, CasValue<byte[]> value) {
		return true;
	}

	public boolean setCas(String key, CasValue<byte[]> value, Date expdate) {
		return true;
	}

	// 获取单条评论
	private byte[] getCommentPB(String idStr, boolean trimReplyComment) {
		// The raw row has no author or status attached yet; a null row falls through to the
		// not-found log.
		long id = Util.convertLong(idStr);
		Comment comment = commentShardDao.getRawComment(id);
		if (comment != null) {
			// Enrichment returns null when the author or source status can't be attached, so such
			// a comment is reported as absent rather than serialized half-filled.
			comment = loadCommentAttach(comment);
			if (comment != null) {
				return CommentPBUtil.toPB(comment, trimReplyComment);
			}
			ApiLogger.info(new StringBuilder(64)
					.append("Cmt - Load attch for comment false, id=")
					.append(idStr));
		}
		ApiLogger.info(new StringBuilder(64).append("Not fount comment, id=")
				.append(idStr));
		return null;
	}
	
	/**
	 * Shared by all instances; each timed method calls start, then mark between steps, and then
	 * end in a finally block so the timing closes even when an exception is thrown.
	 */
	public final static UseTimeStasticsMonitor commentContentMonitor = new UseTimeStasticsMonitor
			("commentContentMonitor");
	public final static UseTimeStasticsMonitor bareCommentContentMonitor = new UseTimeStasticsMonitor
			("bareCommentContentMonitor");
	/**
	 * Switchers are checked on every call, so closing one at runtime skips fetching users (also
	 * status users and reply authors), statuses, or retweet content without a restart.
	 */
	private static Switcher commentContentGetUserSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.comment.contentdb.get_sinauser_switcher",
					true);
	private static Switcher commentContentGetStatusSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.comment.contentdb.get_status_switcher",
					true);
	private static Switcher commentContentGetRtSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.comment.contentdb.get_rt_switcher",
					true);
	
	// 关闭时逐条加载评论附属信息，打开时批量加载
	private static Switcher commentContentBatchOptimizeSwitcher = SwitcherManagerFactoryLoader
			.getSwitcherManagerFactory().getSwitcherManager()
			.registerSwitcher("feature.comment.contentdb.batch_optimize_switcher",
					true);
	
	private Map<String, byte[]> getCommentsPB(String commentIds[],
			String keySuffix) {
		LinkedList<Long> stamps = commentContentMonitor.start(null, false);
		try {
			// Comments the DAO doesn't return, or whose attachments fail, are simply missing from
			// the result map.
			long[] ids = ApiUtil.toRawLongArr(commentIds);
			List<Comment> cmts = null;
			List<Comment> rawComments = commentShardDao.getRawComments(ids);
			commentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
			// With no raw comments cmts stays null and an empty map is returned, unlike getMulti's
			// null for an empty key array.
			if (rawComments != null && rawComments.size() > 0) {
				cmts = loadAttachForComments(rawComments);
			}
			commentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
			Map<String, byte[]> comments = new HashMap<String, byte[]>();
			if (cmts != null) {
				for (Comment comment : cmts) {
					// Keys are rebuilt from the comment id plus the first key's suffix; for
					// example, if getKeySuffix returned ".ccp", comment 42 would be stored under
					// "42.ccp".
					comments.put(comment.id + keySuffix,
							CommentPBUtil.toPB(comment, false));
				}
			}
			return comments;
		} finally {
			commentContentMonitor.end(stamps, "getCommentsPB", false,
					AttitudeUtil.isDebug, 10);
		}
	}
	
	private List<Comment> loadAttachForComments(List<Comment> bareComments) {
		// When this switcher is closed, each comment is enriched alone with its own service calls,
		// and a failure drops only that comment. When it is open, users and statuses for the whole
		// list are fetched in bulk.
		if (commentContentBatchOptimizeSwitcher.isClose()) {
			List<Comment> comments = new ArrayList<Comment>(bareComments.size());
			for (Comment cmt : bareComments) {
				if (loadCommentAttach(cmt) != null) {
					comments.add(cmt);
				}
			}
			return comments;
		} else {
			return loadBareCommentAttachs(bareComments);
		}
	}
	
	public void setCommentShardDao(CommentShardDao commentShardDao) {
		this.commentShardDao = commentShardDao;
	}

	public void setSinaUserService(SinaUserService sinaUserService) {
		this.sinaUserService = sinaUserService;
	}

	public StatusContentService getStatusContentService() {
		return statusContentService;
	}

	public void setStatusContentService(
			StatusContentService statusContentService) {
		this.statusContentService = statusContentService;
	}

	public StatusContentAssemble getStatusContentAssemble() {
		return statusContentAssemble;
	}

	public void setStatusContentAssemble(
			StatusContentAssemble statusContentAssemble) {
		this.statusContentAssemble = statusContentAssemble;
	}

	/**
	 * Fills in the missing author, source status (with its user and retweet assembled) and reply
	 * author on the given comment in place. It returns that same object only when both author and
	 * source status are present, or right after the author step when target_type is 1, even if the
	 * author is still null. Otherwise it returns null, and exceptions are logged and also give
	 * null.
	 */
	public Comment loadCommentAttach(Comment comment) {
		if (comment == null)
			return null;
		LinkedList<Long> stamps = commentContentMonitor.start(null, false);
		try {
			// An already set author is kept; a lookup happens only for a positive uid_db.
			if (comment.author == null && comment.uid_db > 0) {
				if (commentContentGetUserSwitcher.isOpen()) {
					comment.author = sinaUserService.getBareSinaUser(
							comment.uid_db, true);
				}
			}
			commentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
			// 直接给作者信息
			if (comment.target_type == 1)
				return comment;
			// The status is fetched only when it isn't attached yet; assembleUser and assembleRt
			// then complete it, each under its own switcher.
			if (comment.srcStatus == null && comment.src_status_id_db > 0) {
				if (commentContentGetStatusSwitcher.isOpen()) {
					comment.srcStatus = statusContentService
							.get(comment.src_status_id_db);
				}
				commentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
				if (commentContentGetUserSwitcher.isOpen()) {
					statusContentAssemble.assembleUser(comment.srcStatus);
				}
				commentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
				if (commentContentGetRtSwitcher.isOpen()) {
					statusContentAssemble.assembleRt(comment.srcStatus);
				}
				commentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
			}
			if (null == comment.srcStatus) {
				ApiLogger
						.warn("ContentDBStorage loadCommentAttach  comment.srcStatus is null, comment id: "
								+ comment.id
								+ ", srctatus id: "
								+ comment.src_status_id_db);
			}
			// The reply author comes from the reply's own uid_db, falling back to
			// replyCommentAuthorUid with a warning.
			if (comment.replyComment != null) {
				if (comment.replyComment.uid_db > 0) {
					if (commentContentGetUserSwitcher.isOpen()) {
						comment.replyComment.author = sinaUserService
								.getBareSinaUser(comment.replyComment.uid_db,
										true);
					}
					commentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
				} else if (comment.replyCommentAuthorUid > 0) {
					if (commentContentGetUserSwitcher.isOpen()) {
						comment.replyComment.author = sinaUserService
								.getBareSinaUser(comment.replyCommentAuthorUid,
										true);
					}
					commentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
					ApiLogger
							.warn("ContentDBStorage loadCommentAttach (PullStatusWorker) replyComment.uid_db is null");
				}
			}

			// Success needs both author and source status. Otherwise the method falls through to
			// the info log and null, so a comment loses its place when the status switcher is
			// closed and no status was already attached.
			if (comment.author != null && comment.srcStatus != null) {
				return comment;
			}
		} catch (Exception e) {
			ApiLogger.warn(new StringBuilder(128)
					.append("Error: when load comment assist info, cmtId:")
					.append(comment.id).append(", authorId:")
					.append(comment.uid_db).append(", srcStatusId=")
					.append(comment.src_status_id_db), e);
		} finally {
			commentContentMonitor.end(stamps, "loadCommentAttach", false,
					AttitudeUtil.isDebug, 10);
		}
		ApiLogger.info(new StringBuilder(128)
				.append("Info - loadCommentAssistInfo false, cmtid:")
				.append(comment.id).append(" author:").append(comment.author)
				.append(", srcStatus").append(comment.srcStatus)
				.append(", author.id=").append(comment.uid_db)
				.append(", srcStatus.id=").append(comment.src_status_id_db));
		return null;
	}// loadCommentAttach
	
	/**
	 * Batch form of loadCommentAttach that works in three passes: collect ids, fetch in bulk, then
	 * assign. It returns only fully loaded comments in input order, and keeps target_type 1
	 * comments regardless of author.
	 */
	public List<Comment> loadBareCommentAttachs(List<Comment> bareComments) {
		List<Comment> commentResults = new ArrayList<Comment>(
				bareComments.size());
		// An empty input returns the empty list before timing starts.
		if (CollectionUtils.isEmpty(bareComments))
			return commentResults;
		LinkedList<Long> stamps = bareCommentContentMonitor.start(null, false);
		List<Long> cmtIds = new ArrayList<Long>(bareComments.size());
		try {
			// Sets deduplicate ids so each is fetched once; for example, three comments by one
			// author replying to a second user put two ids into a single bulk user call.
			Set<Long> commentUids = new HashSet<Long>(bareComments.size() * 2);
			Set<Long> srcStatusIds = new HashSet<Long>(bareComments.size());
			for (Comment comment : bareComments) {
				cmtIds.add(comment.id);
				// The author id is collected even for target_type 1 comments, which skip reply and
				// status collection.
				if (comment.author == null && comment.uid_db > 0) {
					commentUids.add((Long) comment.uid_db);
				}
				// 直接给作者信息
				if (comment.target_type == 1)
					continue;
				if (comment.replyComment != null) {
					if (comment.replyComment.uid_db > 0) {
						commentUids.add(comment.replyComment.uid_db);
					} else if (comment.replyCommentAuthorUid > 0) {
						commentUids.add(comment.replyCommentAuthorUid);
					}
				}
				if (comment.srcStatus == null && comment.src_status_id_db > 0) {
					srcStatusIds.add(comment.src_status_id_db);
				}
			}
			bareCommentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
			// Maps start empty so the assignment pass still works when a switcher is closed or
			// nothing needs fetching.
			Map<Long, SinaUser> sinaUserMap = new HashMap<Long, SinaUser>(
					commentUids.size());
			if (commentContentGetUserSwitcher.isOpen()
					&& !CollectionUtils.isEmpty(commentUids)) {
				sinaUserMap = sinaUserService.getBareSinaUsers(
						ArrayUtil.toLongArr(commentUids), true);
			}
			bareCommentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
			Map<Long, Status> missStatusContentMap = new HashMap<Long, Status>(
					srcStatusIds.size());
			if (commentContentGetStatusSwitcher.isOpen()
					&& !CollectionUtils.isEmpty(srcStatusIds)) {
				missStatusContentMap = statusContentService.gets(ArrayUtil
						.toLongArr(srcStatusIds));
			}
			bareCommentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
			List<Status> srcStatuses = new ArrayList<Status>(
					missStatusContentMap.size());
			// Fetched statuses are copied into a list so assembleUsers and assembleRts can
			// complete them before they are attached.
			if (MapUtils.isNotEmpty(missStatusContentMap)
					&& missStatusContentMap.values() != null) {
				srcStatuses.addAll(missStatusContentMap.values());
			}
			if (commentContentGetUserSwitcher.isOpen()
					&& !CollectionUtils.isEmpty(srcStatuses)) {
				statusContentAssemble.assembleUsers(srcStatuses);
			}
			bareCommentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
			if (commentContentGetRtSwitcher.isOpen()
					&& !CollectionUtils.isEmpty(srcStatuses)) {
				statusContentAssemble.assembleRts(srcStatuses);
			}
			bareCommentContentMonitor.mark(stamps, AttitudeUtil.isDebug);
			// 将状态内容填入map
			if (MapUtils.isNotEmpty(missStatusContentMap)
					&& !CollectionUtils.isEmpty(srcStatuses)) {
				// Each assembled status is written back under its own id, so the map holds the
				// objects the assemble calls filled in.
				for (Status status : srcStatuses) {
					if (missStatusContentMap.containsKey(status.id)) {
						missStatusContentMap.put(status.id, status);
					}
				}
			}
			for (Comment comment : bareComments) {
				if (comment.author == null && comment.uid_db > 0
						&& MapUtils.isNotEmpty(sinaUserMap)
						&& sinaUserMap.containsKey(comment.uid_db)) {
					comment.author = sinaUserMap.get(comment.uid_db);
				}

				// target_type 1 comments are kept whether or not an author was found.
				if (comment.target_type == 1) {
					commentResults.add(comment);
					continue;
				}

				if (comment.srcStatus == null && comment.src_status_id_db > 0
						&& MapUtils.isNotEmpty(missStatusContentMap)
						&& missStatusContentMap.containsKey(comment.src_status_id_db)) {
					comment.srcStatus = missStatusContentMap
							.get(comment.src_status_id_db);
				}
				
				if (null == comment.srcStatus) {
					ApiLogger
							.warn("ContentDBStorage loadCommentAttach  comment.srcStatus is null, comment id: "
									+ comment.id
									+ ", srctatus id: "
									+ comment.src_status_id_db);
				}
				
				if (comment.replyComment != null) {
					if (comment.replyComment.uid_db > 0 && MapUtils.isNotEmpty(sinaUserMap)
							&& sinaUserMap.containsKey(comment.replyComment.uid_db)) {
						comment.replyComment.author = sinaUserMap.get(comment.replyComment.uid_db);
					} else if (comment.replyCommentAuthorUid > 0 && MapUtils.isNotEmpty(sinaUserMap)
							&& sinaUserMap.containsKey(comment.replyCommentAuthorUid)) {
						comment.replyComment.author = sinaUserMap.get(comment.replyCommentAuthorUid);
						ApiLogger
								.warn("ContentDBStorage loadCommentAttach (PullStatusWorker) replyComment.uid_db is null");
					}
				}
				// Other comments are kept only with both author and source status; the rest are
				// left out, with only the null-status warning above.
				if (comment.author != null && comment.srcStatus != null) {
					commentResults.add(comment);
				}
			}
		} catch (Exception e) {
			// On an exception the comments collected so far are returned, so a failure partway
			// gives a partial list rather than null.
			ApiLogger.warn(new StringBuilder(128)
					.append("Error: when load comment assist info, cmtIds:")
					.append(cmtIds.toString()), e);
		} finally {
			bareCommentContentMonitor.end(stamps, "loadBareCommentAttachs",
					false, AttitudeUtil.isDebug, 50);
		}
		ApiLogger.info(new StringBuilder(128)
				.append("Info - loadBareCommentAssistInfo false, cmtids:")
				.append(cmtIds.toString()));
		return commentResults;
	}// loadBareCommentAttachs
}
