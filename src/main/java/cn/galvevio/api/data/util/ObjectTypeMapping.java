/*
 * Holds a two-way map between object type names and integer codes, filled once in a static block,
 * so a name converts to a code and back. An unknown name maps to 256, and a reverse lookup of a
 * code with no name returns null. The predicates each test a code against one constant.
 */
package cn.galvevio.api.data.util;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * @Comments :所有类型跟weibo.api.object.Status.objectType，objectId的对应
 */
public final class ObjectTypeMapping {

	private static final String RANKLIST = "ranklist";

	// 0 status
	public static final int STATUS_OBJECT_TYPE = 0;

	// 100 comment
	public static final int COMMENT_OBJECT_TYPE = 100;

	// 28 Picture
	public static final int PICTURE_OBJECT_TYPE = 28;

	// 10 image
	public static final int IMAGE_OBJECT_TYPE = 10;

	// 4 article
	public static final int ARTICLE_OBJECT_TYPE = 4;

	// 5 audio
	public static final int AUDIO_OBJECT_TYPE = 5;

	// 6 book
	public static final int BOOK_OBJECT_TYPE = 6;

	// 12 place 地点
	public static final int PLACE_OBJECT_TYPE = 12;

	// 25 movie
	public static final int MOVIE_OBJECT_TYPE = 25;

	// 42 ranklist
	public static final int RANKLIST_OBJECT_TYPE = 42;

	public static final String STATUS_TYPE = "status";

	public static final String COMMENT_TYPE = "comment";

	public static final String PICTURE_TYPE = "pic";

	/**
	 * In a bidirectional map a code can belong to only one name, so putting a code that is already
	 * used would drop the earlier name. Each code below appears once, so each name keeps its code.
	 */
	private static final BidiMap ObjectTypeMapping = new DualHashBidiMap();

	/**
	 * Filled only with the ranklist code, 42.
	 */
	private static final Set<Integer> objectTomeSet = new HashSet<Integer>();

	/**
	 * Returned by getObjectType(String) for any name that is not in the map. It is not itself a
	 * map entry, so getObjectType(256) returns null.
	 */
	public static final int UNKNOWN_TYPE = 256;

	public static final int All_TYPE = 255;

	//多类型混合型
	public static final int COMBINE_TYPE = 254;

	static {
		// Keys are case-sensitive. "recuit" (23) and "recruit" (24) are separate entries with
		// different codes.
		ObjectTypeMapping.put("all", All_TYPE);
		ObjectTypeMapping.put("combine", COMBINE_TYPE);
		ObjectTypeMapping.put("webpage", 1);
		ObjectTypeMapping.put("address", 2);
		ObjectTypeMapping.put("app", 3);
		ObjectTypeMapping.put("article", ARTICLE_OBJECT_TYPE);
		ObjectTypeMapping.put("audio", AUDIO_OBJECT_TYPE);
		ObjectTypeMapping.put("book", BOOK_OBJECT_TYPE);
		ObjectTypeMapping.put("collection", 7);
		ObjectTypeMapping.put("file", 8);
		ObjectTypeMapping.put("game", 9);
		ObjectTypeMapping.put("image", IMAGE_OBJECT_TYPE);
		ObjectTypeMapping.put("person", 11);
		ObjectTypeMapping.put("place", PLACE_OBJECT_TYPE);

		ObjectTypeMapping.put("product", 13);
		ObjectTypeMapping.put("video", 14);
		ObjectTypeMapping.put("topic", 15);
		ObjectTypeMapping.put("event", 16);
		ObjectTypeMapping.put("service", 17);
		ObjectTypeMapping.put("tv", 18);
		ObjectTypeMapping.put("broadcast", 19);
		ObjectTypeMapping.put("car", 20);
		ObjectTypeMapping.put("phone", 21);
		ObjectTypeMapping.put("shop", 22);
		ObjectTypeMapping.put("recuit", 23);
		ObjectTypeMapping.put("recruit", 24);
		// 电影
		ObjectTypeMapping.put("movie", MOVIE_OBJECT_TYPE);
		ObjectTypeMapping.put("comic", 26);
		ObjectTypeMapping.put("coupon", 27);
		ObjectTypeMapping.put("pic", PICTURE_OBJECT_TYPE);
		ObjectTypeMapping.put("group", 29);
		ObjectTypeMapping.put("comment", COMMENT_OBJECT_TYPE);
		ObjectTypeMapping.put("status", STATUS_OBJECT_TYPE);
		ObjectTypeMapping.put("cardlist", 30);
		ObjectTypeMapping.put("campaign", 31);
		ObjectTypeMapping.put("appItem", 32);
		ObjectTypeMapping.put("appProduct", 33);
		ObjectTypeMapping.put("foodRaider", 34);
		ObjectTypeMapping.put("foodStuffPlace", 35);
		ObjectTypeMapping.put("concert", 36);
		ObjectTypeMapping.put("adFeedEvent", 37);
		ObjectTypeMapping.put("tvShow", 38);
		ObjectTypeMapping.put("vote", 39);
		ObjectTypeMapping.put("bill", 40);
		ObjectTypeMapping.put("stock", 41);
		ObjectTypeMapping.put(RANKLIST, RANKLIST_OBJECT_TYPE);
		ObjectTypeMapping.put("live", 43);
		// 广告-视频
		ObjectTypeMapping.put("adFeedVideo", 44);

		objectTomeSet.add(RANKLIST_OBJECT_TYPE);
	}

	public static int getObjectType(String objectType) {
		// Every value put in the static block is an int boxed to Integer, which is why the cast
		// holds.
		Integer type = (Integer) ObjectTypeMapping.get(objectType);
		return type == null ? UNKNOWN_TYPE : type;
	}

	public static String getObjectType(int type) {
		// The int is autoboxed for the lookup. The result is null for any code that has no name,
		// such as 256.
		String objectType = (String) ObjectTypeMapping.getKey(type);
		return objectType;
	}

	/**
	 * 微博 和评论初始化类型
	 * 
	 */

	public static boolean isStatusType(int objectType) {
		return STATUS_OBJECT_TYPE == objectType ? true : false;
	}

	/**
	 * The parameter is a long, so the int constant widens before the comparison.
	 */
	public static boolean isCommentType(long objectType) {
		return COMMENT_OBJECT_TYPE == objectType ? true : false;

	}

	// 判断当前对象是否是可进入开根节点的对象
	public static boolean isLikeTomeObjectType(long objectNum) {
		// True only for 42, the ranklist code, which is also the only member of objectTomeSet.
		return RANKLIST_OBJECT_TYPE == objectNum ? true : false;
	}

	public static boolean isPictureType(int objectType) {
		return PICTURE_OBJECT_TYPE == objectType ? true : false;

	}

	public static void main(String[] args) {
		// Prints 4, the article code, to standard error.
		System.err.println(getObjectType("article"));
	}

}
