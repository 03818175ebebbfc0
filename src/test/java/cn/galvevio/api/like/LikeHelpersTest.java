/*
 * Covers helpers around likes: the comment picture cache and its per-user picture filter, both
 * written through a shared thread pool; the two-way object-type mapping; the default state of
 * three attitude switches; and LikeType ordering and JSON. Tests that submit to the pool call
 * waitForPool before reading what it wrote.
 */
package cn.galvevio.api.like;

import static org.junit.Assert.*;

import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Future;

import org.junit.BeforeClass;
import org.junit.Test;

import cn.galvevio.api.data.maint.ServiceContainer;
import standin.StandInServers;
import cn.galvevio.api.data.model.CommonPictureVector;
import cn.galvevio.api.data.model.LikeType;
import cn.galvevio.api.data.model.PictureUidFilter;
import cn.galvevio.api.data.service.CommonPictureCacheService;
import cn.galvevio.api.data.util.AttitudeSwitcherUtil;
import cn.galvevio.api.data.util.ObjectTypeMapping;

/** The comment picture cache, the object-type registry, the shared switches, LikeType JSON. */
public class LikeHelpersTest {

	static CommonPictureCacheService pictures;

	@BeforeClass
	public static void start() throws Exception {
		StandInServers.startAll();
		assertTrue(ServiceContainer.init());
		pictures = (CommonPictureCacheService) ServiceContainer.context.getBean("commonPictureCacheService");
	}

	/**
	 * Waits up to 100 rounds of 20 ms (about 2 s) for the completed task count to reach the task
	 * count; ThreadPoolExecutor gives both only approximately, and on timeout this returns without
	 * failing.
	 */
	static void waitForPool() throws InterruptedException {
		for (int i = 0; i < 100 && CommonPictureCacheService.COMMON_PICTURE_POOL.getCompletedTaskCount()
				< CommonPictureCacheService.COMMON_PICTURE_POOL.getTaskCount(); i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void commentPictureCache() throws Exception {
		String pid = "likepic" + System.nanoTime();
		assertTrue(pictures.getCommonPictureVector(pid).getPictureItems().isEmpty());
		assertTrue(pictures.submitCommonPictureVector(new String[] { pid }, CommonPictureVector.PictureSourceType.COMMENT, 42L));
		// A null source type is refused, so the vector keeps the 42 from the first submit.
		assertFalse(pictures.submitCommonPictureVector(new String[] { pid }, null, 43L));
		waitForPool();
		Map<String, CommonPictureVector> vectors = pictures.getCommonPictureVectors(new String[] { pid });
		assertEquals(42L, vectors.get(pid).getPictureItems().get(0).getId());
		assertTrue(pictures.deletecommonPictureVector(pid));

		long uid = System.nanoTime() % 1000000L + 7000000L;
		// Seconds since the epoch; the second submit moves it back 4 × 86,400 = 345,600 s, four
		// days, and the check is then expected to fail.
		long now = System.currentTimeMillis() / 1000;
		pictures.submitPictureUidFilter(uid, 1, now);
		waitForPool();
		Future<PictureUidFilter> future = pictures.getPictureUidFilterFuture(uid);
		assertTrue(pictures.checkPictureUidFilter(future));
		pictures.submitPictureUidFilter(uid, 1, now - 4 * 86400);
		waitForPool();
		assertFalse(pictures.checkPictureUidFilter(pictures.getPictureUidFilterFuture(uid)));
		assertTrue(pictures.deleteCommentUidFilter(uid));
	}

	@Test
	public void objectTypes() {
		assertEquals(28, ObjectTypeMapping.getObjectType("pic"));
		assertEquals("comment", ObjectTypeMapping.getObjectType(100));
		assertEquals(ObjectTypeMapping.UNKNOWN_TYPE, ObjectTypeMapping.getObjectType("nothing"));
		assertNull(ObjectTypeMapping.getObjectType(ObjectTypeMapping.UNKNOWN_TYPE));
		assertTrue(ObjectTypeMapping.isStatusType(0) && ObjectTypeMapping.isCommentType(100)
				&& ObjectTypeMapping.isLikeTomeObjectType(42) && ObjectTypeMapping.isPictureType(28));
	}

	@Test
	public void sharedSwitches() {
		assertTrue(AttitudeSwitcherUtil.getAttitudeSecondaryMcqSwitcher().isOpen());
		assertTrue(AttitudeSwitcherUtil.getLikeFilterRefreshSwitcher().isOpen());
		assertTrue(AttitudeSwitcherUtil.getDegradateAttitudeDBAllSwitcher().isClose());
	}

	@Test
	public void likeTypeJson() {
		long id = 4318140674657418L;
		TreeSet<LikeType> set = new TreeSet<LikeType>();
		// Entries with equal type and like_id count as one whatever the third value, so TreeSet
		// keeps the 9L entry and drops the 7L one; the larger like_id comes first.
		set.add(new LikeType(0, id, 9L));
		set.add(new LikeType(0, id + 1, 8L));
		set.add(new LikeType(0, id, 7L));
		assertEquals(2, set.size());
		assertEquals(id + 1, set.first().like_id);
		// Type 100 is written as "comment", and the object string is embedded as raw JSON, not
		// quoted.
		LikeType t = new LikeType(100, id, 9L, "{\"a\":1}", 2, 5);
		String json = t.toJson();
		assertTrue(json, json.contains("\"type\":\"comment\"") && json.contains("\"object\":{\"a\":1}")
				&& json.contains("\"id\":" + id) && json.contains("\"object_like_count\":5"));
	}
}
