package cn.galvevio.api.comment;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.BeforeClass;
import org.junit.Test;

import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.dao.CommentTrashShardDao;
import cn.galvevio.api.data.dao.FeedConfigDao;
import cn.galvevio.api.data.dao.impl2.ContentSliceDaoImpl;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.maint.ServiceContainer;
import cn.galvevio.api.data.model.FeedConfig;
import cn.galvevio.api.data.model.SliceContent;
import cn.galvevio.api.data.storage.StorageAble;

/** Comment trash, long text, feed config, id mapping, null DB layers. */
public class CommentStoreJobsTest {

	static long uid() {
		// A random uid between 8,000,000,000 and 8,999,999,999.
		return 8_000_000_000L + ThreadLocalRandom.current().nextLong(1_000_000_000L);
	}

	static long idNow() {
		// An id for the current time plus a random offset below 2^18, so that tests can make ids
		// of the same instant without clashing.
		return UuidHelper.getIdByDate(new Date()) + ThreadLocalRandom.current().nextInt(1 << 18);
	}

	@SuppressWarnings("unchecked")
	static <T> T bean(String name) {
		return (T) ServiceContainer.context.getBean(name);
	}

	@BeforeClass
	public static void init() {
		assertTrue(ServiceContainer.init());
	}

	@Test
	public void trash() {
		CommentTrashShardDao dao = bean("commentTrashShardDao");
		long uid = uid(), c1 = idNow(), c2 = c1 + 7;
		assertTrue(dao.saveTrashTimeline(c1, uid));
		assertTrue(dao.saveTrashTimeline(c2, uid));
		// Saving the same comment id twice for a uid is refused.
		assertFalse(dao.saveTrashTimeline(c2, uid));
		// The trash timeline lists ids newest first.
		assertEquals(Arrays.asList(c2, c1), dao.getTrashTimeline(uid));
		// An offset of 1 skips c2.
		assertEquals(Arrays.asList(c1), dao.getTrashTimeline(uid, 1, 5));
		// The bound c2 - 1 leaves out c2.
		assertEquals(Arrays.asList(c1), dao.getTrashTimeline(uid, 0, 5, c2 - 1, 0));
		// an offset past this month's rows goes on into last month's
		Date now = new Date();
		// An id dated one hour before the first of this month, so that it falls in last month's
		// rows. o2 is 7 above it.
		long o1 = UuidHelper.getIdByDate(new Date(new Date(now.getYear(), now.getMonth(), 1).getTime() - 3600000L)), o2 = o1 + 7;
		assertTrue(dao.saveTrashTimeline(o1, uid));
		assertTrue(dao.saveTrashTimeline(o2, uid));
		// The full list runs from this month's ids into last month's, newest first.
		assertEquals(Arrays.asList(c2, c1, o2, o1), dao.getTrashTimeline(uid));
		assertEquals(Arrays.asList(o1), dao.getTrashTimeline(uid, 3, 5));
		assertEquals(c1, dao.getRawTrash(uid, c1));
		assertTrue(dao.deleteTrashTimeline(c1, uid));
		// Once the comment is deleted, the raw read gives -1 instead of the id.
		assertEquals(-1, dao.getRawTrash(uid, c1));
		assertTrue(dao.deleteTrashTimelineAll(uid));
		assertTrue(dao.getTrashTimeline(uid).isEmpty());
	}

	@Test
	public void longTextSlices() {
		ContentSliceDaoImpl dao = bean("contentSliceDao");
		StorageAble<byte[]> storage = bean("contentSliceDBStorage");
		long mid = idNow(), mid2 = mid + 1;
		// 40,000 bytes, which make three slices of 16,384 bytes. The last byte differs so that a
		// lost tail shows up in the compare.
		byte[] text = new byte[40000];
		Arrays.fill(text, (byte) 'x');
		text[39999] = 'y';
		assertTrue(storage.set(mid + ".cclp", text));
		assertArrayEquals(text, storage.get(mid + ".cclp"));
		assertTrue(dao.save(mid2, "short".getBytes(StandardCharsets.UTF_8)));
		// mid + 2 was never written, so only two of the three keys come back.
		Map<String, byte[]> multi = storage.getMulti(new String[] { mid + ".cclp", mid2 + ".cclp", (mid + 2) + ".cclp" });
		assertEquals(2, multi.size());
		assertEquals("short", new String(multi.get(mid2 + ".cclp"), StandardCharsets.UTF_8));
		// one slice: read, rewrite, delete (the text is then incomplete and reads as null)
		SliceContent last = new SliceContent(mid, 3, 2, null);
		// Slice 2 is the last one and holds 40,000 - 2 × 16,384 = 7,232 bytes.
		assertEquals(40000 - 2 * 16384, dao.getOneSlice(last).length);
		assertTrue(dao.updateOneSlice(new SliceContent(mid, 3, 2, "z".getBytes())));
		// Rewriting slice 2 as one byte leaves the text at 32,769 bytes.
		assertEquals(2 * 16384 + 1, dao.get(mid).length);
		assertTrue(dao.deleteOneSlice(last));
		assertNull(dao.get(mid));
		// Writes slice 2 back, before a rewrite of the whole text replaces it with "new".
		assertTrue(dao.saveOneSlice(new SliceContent(mid, 3, 2, "w".getBytes())));
		assertTrue(dao.update(mid, "new".getBytes()));
		assertEquals("new", new String(dao.get(mid)));
		assertTrue(storage.delete(mid + ".cclp"));
		assertTrue(dao.delete(mid2));
		assertNull(storage.get(mid + ".cclp"));
		// Key 0 holds nothing, so the multi read returns an empty map.
		assertTrue(storage.getMulti(new String[] { "0.cclp" }).isEmpty());
	}

	@Test
	public void feedConfig() {
		FeedConfigDao dao = bean("feedConfigDao");
		String name = "n" + uid();
		assertNull(dao.getValueByTypeAndName("cmt_test", name));
		assertTrue(dao.saveConfiguration(new FeedConfig("cmt_test", name, "1")));
		// Saving the same type and name again replaces the value.
		assertTrue(dao.saveConfiguration(new FeedConfig("cmt_test", name, "2")));
		assertEquals("2", dao.getValueByTypeAndName("cmt_test", name));
		JdbcTemplate jt = bean("jdbcTemplate");
		// Removes the row so the table does not grow by one name per run.
		jt.update("delete from feed_config.feedconfig where type='cmt_test' and name=?", name);
	}

	@Test
	public void idsMapping() {
		StorageAble<Long> storage = bean("idsMappingDBStorage");
		JdbcTemplate jt = bean("jdbcTemplate");
		long api = uid(), uuid = idNow();
		// The row is written straight to the table, so both directions of the storage are read
		// from the same pair.
		jt.update("insert into ids_mapping.comment_ids_mapping (api_id, uuid) values (?, ?)", api, uuid);
		try {
			assertEquals(Long.valueOf(uuid), storage.get(api + ".ma2uc"));
			assertEquals(Long.valueOf(api), storage.get(uuid + ".mu2ac"));
			// The same api id under a different key suffix finds nothing.
			assertNull(storage.get(api + ".ma2us"));
			Map<String, Long> m = storage.getMulti(new String[] { uuid + ".mu2ac", (uuid + 1) + ".mu2ac" });
			assertEquals(1, m.size());
			assertEquals(Long.valueOf(api), m.get(uuid + ".mu2ac"));
		} finally {
			// The test row is removed even when an assertion fails.
			jt.update("delete from ids_mapping.comment_ids_mapping where api_id=?", api);
		}
	}

	@Test
	public void nullDbLayers() {
		// Each of these three storages reads null and reports success on set and on delete.
		for (String name : new String[] { "idCreatedDBStorage", "usdDBStorage", "secondaryVectorDBStorage" }) {
			StorageAble<Object> s = bean(name);
			assertNull(s.get("1.x"));
			assertTrue(s.set("1.x", null));
			assertTrue(s.delete("1.x"));
		}
	}
}
