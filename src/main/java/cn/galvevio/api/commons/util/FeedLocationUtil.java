/*
 * Decides from a semicolon-separated spr report string whether a request came from a given client
 * location. checkClientLocation picks the rule by type. For the main feed, it pulls the value out
 * of the ext:fromlog field and checks its prefix; for topics, it looks for known luicode, uicode,
 * lfid, fid or loc prefixes. Any other type yields false.
 */
package cn.galvevio.api.commons.util;

import org.apache.commons.lang.StringUtils;

/**
 * 判断是否为主feeds
 * 
 */
public class FeedLocationUtil
{

	public final static long MAIN_FEED_TYPE = 1;

	public final static long TOPIC_TYPE = 5;

	/**
	 * 实际判断
	 * 
	 * @param type
	 */
	public static boolean checkClientLocation(long type, String spr)
	{
		boolean ret = false;
		// Type is cast to int for the switch; values other than 1 and 5 leave ret false.
		switch ((int) type)
		{
		case (int) MAIN_FEED_TYPE:
			String location = getMainFeedFromMobile(spr);
			ret = isMainFeedLocation(location);
			break;
		case (int) TOPIC_TYPE:
			ret = isTopicLocation(spr);
			break;
		}
		return ret;
	}

	/**
	 * 判断话题是否来自正确的spr上报地点
	 * 
	 * @param spr
	 */
	public static boolean isTopicLocation(String spr)
	{
		if (StringUtils.isEmpty(spr))
			return false;
		// StringUtils.split drops empty tokens, so ";;" adds no fields.
		String[] sprElem = StringUtils.split(spr, ";");
		if (sprElem == null || sprElem.length == 0)
			return false;
		String luicode = null;
		String uicode = null;
		String fid = null;
		String lfid = null;
		String locForPC = null;
		// Each field is classified by prefix, and a later field with the same prefix replaces an
		// earlier one.
		for (String field : sprElem)
		{
			if (field != null)
			{
				if (field.startsWith("luicode"))
				{
					luicode = field;
				}
				else if (field.startsWith("uicode"))
				{
					uicode = field;
				}
				if (field.startsWith("lfid"))
				{
					lfid = field;
				}
				if (field.startsWith("fid"))
				{
					fid = field;
				}
				else if (field.startsWith("loc"))
				{
					locForPC = field;
				}
			}
		}
		// Example from main: in "...;luicode:;uicode:10000017;fid:;lfid:100808bec...", luicode
		// holds no digits and uicode's digits differ from 10000001, but lfid starts with
		// "lfid:100808", so the result is true.
		if ((luicode != null && luicode.length() > 8 && luicode
				.startsWith("luicode:10000001"))
				|| (lfid != null && lfid.startsWith("lfid:100808")))
		{
			return true;
		}
		else if ((uicode != null && uicode.length() > 7 && uicode
				.startsWith("uicode:10000001"))
				|| (fid != null && fid.startsWith("fid:100808")))
		{
			return true;
		}
		// The loc field is checked only when none of the app-side prefixes matched.
		if (locForPC != null && locForPC.startsWith("loc:page_100808"))
		{
			return true;
		}
		return false;
	}

	/**
	 * 判断spr是否来自主feeds
	 * 
	 * @param location
	 *            location
	 * @return true 是 false 否
	 */
	public static boolean isMainFeedLocation(String location)
	{
		if (StringUtils.isEmpty(location))
			return false;
		if (location.length() < 5)
			return false;
		// True only for a value of at least five characters starting with 10000 or 10001, e.g.
		// "10000123".
		return location.startsWith("10000") || location.startsWith("10001");
	}

	/**
	 * 解析spr 获得location,来自主feed
	 * 
	 * @param spr
	 *            sina_pv_data_report
	 * @return 地点 可以为null
	 */
	public static String getMainFeedFromMobile(String spr)
	{
		if (StringUtils.isEmpty(spr))
			return null;
		String[] sprElem = StringUtils.split(spr, ";");
		if (sprElem == null || sprElem.length == 0)
			return null;
		String fromField = null;
		for (String field : sprElem)
		{
			// Only the first ext:fromlog field is used.
			if (field != null && field.startsWith("ext:fromlog"))
			{
				fromField = field;
				break;
			}
		}
		if (fromField == null)
			return null;
		// E.g. "ext:fromlog:10000123" splits into ext, fromlog and 10000123, and the third part is
		// returned; StringUtils.split drops empty parts between colons.
		String[] fromElem = StringUtils.split(fromField, ":");
		if (fromElem == null || fromElem.length < 3)
			return null;
		String fromValue = fromElem[2];
		if (StringUtils.isEmpty(fromValue))
			return null;
		return fromValue;

	}

	public static void main(String[] args)
	{
		String spr = "from:1063195010;wm:9856_0004;luicode:;uicode:10000017;fid:;lfid:100808bec119558635924232781a40cae68a6d";
		System.out.println(FeedLocationUtil.isTopicLocation(spr));
	}

}
