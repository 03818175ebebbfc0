/*
 * Classifies a post's numeric state and flag bits into visibility and audit answers, and fills a
 * Status object's picture fields. The State codes are compared directly by the static predicates,
 * and getApiStateByState folds them into three API values. The feed and public checks combine flag
 * tests from StatusFlagUtil; isPublicStatus also consults the status's apiState. The initPic
 * overloads take either a comma-separated id string or a JSON array, set picid to the first id,
 * then optionally look up picture URLs for that id. picid must therefore be settled before the URL
 * lookup.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.Status;
import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonNode;

public class StatusHelper {

	/**
	 * Byte codes stored as a post's state; the range checks below rely on their numeric order,
	 * e.g. 12 to 14 and 22 to 27 being contiguous.
	 */
	public static class State {

		public static final byte STATUS_KILL = -1;
		public static final byte STATUS_OPEN = 98;
		public static final byte STATUS_UNCHECK = 0;
		public static final byte STATUS_CHECKED = 1;
		public static final byte STATUS_NOSEARCH = 2;
		public static final byte STATUS_SELF = 3;
		public static final byte STATUS_FIRST_CHECK = 4;
		public static final byte STATUS_DEL = 5;
		public static final byte STATUS_DELRE = 6;
		public static final byte STATUS_SELF_DEL = 7;
		public static final byte STATUS_BLACK_DEL = 8;
		public static final byte STATUS_ROOT_DEL = 9;
		public static final byte STATUS_DEL_SINGLE = 10;
		public static final byte STATUS_AUTO_SELF = 11;
		public static final byte STATUS_AUTO_NOSEARCH = 12;
		public static final byte STATUS_NOFEED = 13;
		public static final byte STATUS_AUTO_NOFEED = 14;
		/** 自审私有且进广告池*/
		public static final byte STATUS_AUTO_SELF_AD = 15;
		// 海外用户私有，本地用户可见的微博
		public static final byte STATUS_AUTO_SELF_FOREIGN = 16;
		public static final byte STATUS_SELF_FOREIGN = 17;
		public static final byte STATUS_AUTO_NOSEARCH_FOREIGN = 18;
		public static final byte STATUS_NOSEARCH_FOREIGN = 19;
		// 用户可见的私有微博
		public static final byte STATUS_VISIBLE_SELF = 20;

		public static final byte STATUS_FIRST_CHECK_AD = 21; // 未审核，进广告池
		public static final byte SASS_STATUS_NOFEED = 22;
		public static final byte SASS_STATUS_AUTO_NOFEED = 23;
		public static final byte SASS_STATUS_NOHOT = 24;
		public static final byte USER_STATUS_MOMENT = 25;
		public static final byte SASS_STATUS_MOMENT = 26;
		public static final byte SASS_STATUS_AUTO_MOMENT = 27;
	}

	public static boolean isDelete(byte state) {
		boolean delete = false;
		// Counts the two first-check states (4 and 21) as deleted alongside the delete codes 5 to
		// 10; 98 and -1 are outside this set.
		if (state == State.STATUS_FIRST_CHECK || state == State.STATUS_FIRST_CHECK_AD || state == State.STATUS_DEL
				|| state == State.STATUS_DELRE || state == State.STATUS_SELF_DEL || state == State.STATUS_BLACK_DEL
				|| state == State.STATUS_ROOT_DEL || state == State.STATUS_DEL_SINGLE) {
			delete = true;
		}
		return delete;
	}

	public static byte getApiStateByState(byte state) {
		// Returns 3 for 0, 1, 2, 6, 12 to 14, 16 to 20 and 22 to 27; 2 for the self states 3, 11
		// and 15; and 1 for everything else. e.g. 5 gives 1, 15 gives 2, 21 gives 1 and 6 gives 3.
		if (state == State.STATUS_UNCHECK || state == State.STATUS_CHECKED || state == State.STATUS_NOSEARCH || state == State.STATUS_DELRE
				|| (state >= State.STATUS_AUTO_NOSEARCH && state <= State.STATUS_AUTO_NOFEED)
				|| (state >= State.STATUS_AUTO_SELF_FOREIGN && state <= State.STATUS_VISIBLE_SELF)
				|| (state >= State.SASS_STATUS_NOFEED && state <= State.SASS_STATUS_AUTO_MOMENT)) {
			return 3;
		} else if (state == State.STATUS_SELF || state == State.STATUS_AUTO_SELF || state == State.STATUS_AUTO_SELF_AD) {
			return 2; // 自审状态值
		} else {
			return 1;// 其它状态值通通设置为1
		}
	}

	public static boolean isAuditDenyInFeed(byte state) {
		// Matches only 13, 14, 22 and 23.
		return state == State.STATUS_NOFEED || state == State.STATUS_AUTO_NOFEED || state == State.SASS_STATUS_NOFEED
				|| state == State.SASS_STATUS_AUTO_NOFEED;
	}

	public static boolean isAuditPublicType(Status status) {
		// 来自海外的微博，不能判定为公开微博
		if (StatusFlagUtil.isFromForeign(status.flag))
			return false;
		return status.apiState == BaseStatus.STATE_SHOW;
	}

	public static boolean isPublicStatus(Status status) {

		// Needs all three: no source limit, public visibility in the flag, and isAuditPublicType.
		return (!StatusFlagUtil.isSourceLimit(status.flag)) && StatusFlagUtil.isVisiablePublicType(status.flag)
				&& StatusHelper.isAuditPublicType(status);
	}

	public static boolean canShowInFeed(long flag) {
		// Decided from the flag alone, unlike isPublicStatus, and also rejects posts whose flag
		// forbids the feed.
		return (!StatusFlagUtil.isSourceLimit(flag)) && StatusFlagUtil.isVisiablePublicType(flag)
				&& !StatusFlagUtil.isFromForeign(flag) && !StatusFlagUtil.isForbidFeed(flag);
	}

	public static boolean canShowCloseFriends(long flag) {
		// Like canShowInFeed but without the public-visibility requirement; instead it rejects
		// posts marked with the visibility-self filter position.
		return (!StatusFlagUtil.isSourceLimit(flag)) && !StatusFlagUtil.isFromForeign(flag)
                && !StatusFlagUtil.isForbidFeed(flag) && !StatusFlagUtil
                .containsFeaturePos(flag, StatusFlagUtil.FilterPosition.filter_visibility_self);
	}

	public static void initPic(Status status) {
		// Uses the status's own picid as the source string.
		String picId = status.picid;
		initPic(status, picId);
	}

	public static void initPic(Status status, String picId) {
		// Blank input empties picIds and returns, leaving picid as it was.
		if (StringUtils.isBlank(picId)) {
			status.picIds = ArrayUtils.EMPTY_STRING_ARRAY;
			return;
		}
		if (picId.indexOf(',') >= 0) {
			// StringUtils.split drops empty tokens, so "a,,b" gives [a, b], and the first id
			// becomes picid.
			String[] picIds = StringUtils.split(picId, ",");
			status.picid = picIds[0];
			status.picIds = picIds;
		} else {
			status.picid = picId;
			// A single id keeps any picIds already on the status and builds a one-element array
			// only when there is none.
			if (ArrayUtils.isEmpty(status.picIds))
				status.picIds = new String[] {picId};
		}
	}

	public static void initPic(Status status, String picId, boolean initUrl) {
		initPic(status, picId);

		if (initUrl) {
			// The URL lookup uses status.picid as just set by initPic; the three map keys fill the
			// three URL fields.
			Map<String, String> map = Util.getPicUrls(status.picid);

			status.thumbnail_pic = map.get("thumbnail_pic");
			status.bmiddle_pic = map.get("bmiddle_pic");
			status.original_pic = map.get("original_pic");
		}
	}

	public static void initPic(Status status, JsonNode picIdsNode, boolean initUrl) {
		// A null node gives an empty list, so picIds becomes empty and picid keeps its old value.
		List<String> picIdList = getJsonValues(picIdsNode);
		status.picIds = picIdList.toArray(new String[0]);
		if (status.picIds.length > 0) {
			status.picid = picIdList.get(0);
		}

		if (initUrl) {
			Map<String, String> map = Util.getPicUrls(status.picid);

			status.thumbnail_pic = map.get("thumbnail_pic");
			status.bmiddle_pic = map.get("bmiddle_pic");
			status.original_pic = map.get("original_pic");
		}
	}

	private static List<String> getJsonValues(JsonNode node) {
		// Shared empty list for the null case; a fresh list otherwise.
		List<String> result = Collections.emptyList();
		if (node == null)
			return result;

		result = new ArrayList<String>();
		Iterator<JsonNode> it = node.getElements();
		while (it.hasNext()) {
			String value = it.next().getTextValue();
			// Values are trimmed and blank ones skipped, e.g. [" a ", " "] gives [a].
			if (value.trim().length() > 0) {
				result.add(value.trim());
			}
		}
		return result;
	}

	public static long[] getStatusIds(List<Status> statuses) {
		// Null or empty input gives the shared empty array; otherwise the ids follow list order.
		if (CollectionUtils.isEmpty(statuses))
			return ArrayUtils.EMPTY_LONG_ARRAY;

		List<Long> statusIds = new ArrayList<Long>(statuses.size());
		for (Status status : statuses)
			statusIds.add(status.id);
		return ArrayUtil.toLongArr(statusIds);
	}

	public static boolean isMoment(int state) {
		// Matches 25, 26 and 27; isSassMoment below leaves out the user moment 25.
		return state == State.USER_STATUS_MOMENT || state == State.SASS_STATUS_MOMENT
				|| state == State.SASS_STATUS_AUTO_MOMENT;
	}

	public static boolean isSassMoment(int state) {
		return state == State.SASS_STATUS_MOMENT || state == State.SASS_STATUS_AUTO_MOMENT;
	}

	public static boolean isSelfStatus(int state) {
        return StatusHelper.State.STATUS_AUTO_SELF == state || StatusHelper.State.STATUS_SELF == state;
	}


    public static boolean isAuditMomentOrSelfStatus(Status status) {
        // True for 26, 27, 3 and 11; the user moment 25 and the auto-self-ad state 15 return false
        // here.
        if (!isSassMoment(status.state) && !isSelfStatus(status.state)) {
            return false;
        }
        return true;
    }
}
