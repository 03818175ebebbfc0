/*
 * Static helpers for paging comment ids. Since and max ids become dates or bounds, with fixed
 * fallbacks when an id is not positive. Binary search finds an id's position in a sorted array or
 * list, and paginatin uses those positions to cut one page and compute the ids for the next and
 * previous requests.
 */
package cn.galvevio.api.data.util;

import cn.galvevio.api.commons.util.ArrayUtil;
import cn.galvevio.api.commons.util.PageWrapper;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.model.CmtTreeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class CommentTreeUtil {

	/**
	 * Fallback used when maxId is not positive; getMaxId returns the same constant as a raw id.
	 */
	private static final Date MAX_VALID_DATE = UuidHelper.getDateFromId(4500000000000000L);

	public static Date getMaxDate(long maxId) {
		if (maxId > 0) {
			return UuidHelper.getDateFromId(maxId);
		} else {
			return MAX_VALID_DATE;
		}
	}

	private static final Date MIN_VALID_DATE = UuidHelper.getDateFromId(UuidHelper.MIN_VALID_ID);

	public static Date getSinceDate(long sinceId) {
		if (sinceId > 0) {
			return UuidHelper.getDateFromId(sinceId);
		} else {
			return MIN_VALID_DATE;
		}
	}

	public static long getSinceId(long sinceId) {
		if (sinceId > 0) {
			return sinceId;
		} else {
			return UuidHelper.MIN_VALID_ID;
		}
	}

	/**
	 * Compares only year and month, through the deprecated Date getters. Days are ignored, so two
	 * dates in the same month compare as 0.
	 */
	public static int compareDate(Date date1, Date date2) {
		if (date1.getYear() != date2.getYear()) {
			return date1.getYear() - date2.getYear();
		}
		return date1.getMonth() - date2.getMonth();
	}

	public static long getMaxId(long maxId) {
		if (maxId > 0) {
			return maxId;
		} else {
			return 4500000000000000L;
		}
	}

	/**
	 * ids must be sorted the way ArrayUtil.binarySearch with false expects. maxId moves the start
	 * index and sinceId caps the end. Example: with 10 ids, count 3 and neither id given, start is
	 * 0 and end is 3, so the page holds the first three ids.
	 */
	public static PageWrapper<long[]> paginatin(long[] ids, long sinceId, long maxId, int count, int totalNumber) {
		long[] result = null;
		int start = 0;
		if (maxId > 0) {
			start = getPosition(ids, maxId);
		}
		int end = start + count;
		if (sinceId > 0) {
			end = Math.min(end, getPosition(ids, sinceId));
		}
		if (start > ids.length || end <= 0) {
			result = ArrayUtils.EMPTY_LONG_ARRAY;
		} else {
			end = Math.min(end, ids.length);
			result = ArrayUtils.subarray(ids, start, end);
		}
		PageWrapper<long[]> pageWrapper = new PageWrapper<long[]>();
		pageWrapper.result = result;
		// maxId is 0 when the slice reached the array end or is empty. Otherwise it is the last
		// returned id minus 1, and sinceId is the first returned id plus 1.
		pageWrapper.maxId = (end >= ids.length || result.length == 0) ? 0 : result[result.length - 1] - 1;
		pageWrapper.sinceId = (result.length > 0) ? result[0] + 1 : 0;
		pageWrapper.totalNumber = totalNumber;
		return pageWrapper;
	}

	public static int getPosition(List<CmtTreeBean> feedItems, long childId, boolean isAsc) {
		int poi;
		if (!isAsc) {
			poi = Collections.binarySearch(feedItems, new CmtTreeBean(childId), CmtTreeBean.reverseComarator);
		} else {
			poi = Collections.binarySearch(feedItems, new CmtTreeBean(childId), CmtTreeBean.Comarator);
		}
		// A miss returns -(insertion point) - 1, and this converts it to the insertion point; for
		// example, -3 becomes 2.
		return poi >= 0 ? poi : Math.abs(poi + 1);
	}

	/**
	 * The comparator orders the list descending, and 0 belongs after all three items, so this
	 * prints -4 and then 3.
	 */
	public static void main(String[] args) {
		List<Integer> list = new ArrayList<Integer>();
		list.add(3);
		list.add(2);
		list.add(1);
		int poi = Collections.binarySearch(list, 0, new Comparator<Integer>() {
			@Override
			public int compare(Integer arg0, Integer arg1) {

				return arg1 > arg0 ? 1 : arg1 == arg0 ? 0 : -1;
			}
		});
		System.out.println(poi);
		System.out.println(poi >= 0 ? poi : Math.abs(poi + 1));
	}

	public static int getPosition(long[] ids, long id) {
		int poi = ArrayUtil.binarySearch(ids, id, false);
		return poi >= 0 ? poi : Math.abs(poi + 1);
	}

}
