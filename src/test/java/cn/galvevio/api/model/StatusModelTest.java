/*
 * Builds the user and status fixtures that the other model tests share, and checks Status in
 * several forms. These are its JSON, DB JSON, V4, XML and StAX renderers, the deleted placeholder
 * and visibility rules, copying, and the protobuf blobs for the plain, DB and cache forms,
 * including the way deleted statuses are dropped. The fixture's close-friends flag and its "<b>"
 * text drive the visibility and escaping checks.
 */
package cn.galvevio.api.model;

import static org.junit.Assert.*;

import cn.galvevio.api.PostSource;
import cn.galvevio.api.SinaUser;
import cn.galvevio.api.Status;
import cn.galvevio.api.data.model.BaseStatus;
import cn.galvevio.api.data.model.StatusFlagUtil;
import cn.galvevio.api.data.model.StatusPBUtil;

import java.util.Arrays;
import java.util.Date;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

/** Status renderers, placeholders and protobuf blobs. */
public class StatusModelTest {

	/**
	 * user(id) sets only id, screen_name "u" + id, created_at and gender; ConverterTest and
	 * MessageTest rely on these values.
	 */
	static SinaUser user(long id) {
		SinaUser u = new SinaUser();
		u.id = id;
		u.screen_name = "u" + id;
		u.created_at = new Date(1300000000000L);
		u.gender = SinaUser.Gender.male;
		return u;
	}

	/**
	 * The text holds "<b>" so the escaping checks have something to escape, and the flag sets only
	 * the close-friends bit, which V4 and the firehose type prefix read.
	 */
	static Status status() {
		Status s = new Status();
		s.id = 3500000000000001L;
		s.mid = "3500000000000001";
		s.text = "hello <b>";
		s.created_at = new Date(1400000000000L);
		s.author = user(71001);
		s.postSource = new PostSource(7, "app", "http://a.example/");
		s.mentions = Arrays.asList(1L, 2L);
		s.flag = 1L << StatusFlagUtil.FilterPosition.filter_closefriends.getPosition();
		s.latitude = "39.9";
		s.longitude = "116.4";
		return s;
	}

	@Test
	public void jsonAndXmlRoundTrip() throws Exception {
		Status s = status();
		Status back = Status.parseJson(s.toJson());
		assertEquals(s.id, back.id);
		assertEquals(s.text, back.text);
		assertEquals(s.created_at, back.created_at);
		assertEquals(71001, back.author.id);
		assertEquals("app", back.postSource.name);
		assertEquals("39.9", back.latitude);
		Status db = Status.parseJson(s.toDBJson());
		assertEquals(71001, db.uid_db);
		assertEquals(Arrays.asList(1L, 2L), db.mentions);
		assertEquals(s.flag, db.flag);
		// An id given as a JSON string is still parsed into the long id.
		assertEquals(3500000000000001L, Status.parseJson("{\"id\":\"3500000000000001\"}").id);
		// a status read from its DB form keeps owner and repost ids when written again
		db.rt_id_db = 3500000000000002L;
		Status again = Status.parseJson(db.toDBJson());
		assertEquals(71001, again.uid_db);
		assertEquals(3500000000000002L, again.rt_id_db);
		// V4 shows the close-friends visibility and parses as JSON
		assertEquals(4, new ObjectMapper().readTree(s.toJsonV4(false, true)).get("visible").get("type").getIntValue());
		assertTrue(s.toXml().contains("<text>hello &lt;b&gt;</text>"));
		String stax = s.toStaxXml("status");
		assertTrue(stax.startsWith("<status>") && stax.endsWith("</status>"));
		// the XML and StAX forms give the same source element
		String source = stax.substring(stax.indexOf("<source>"), stax.indexOf("</source>") + 9);
		// Whitespace between tags is removed from toXml so its layout does not block the
		// comparison with the StAX output.
		assertTrue(source, s.toXml().replaceAll(">\\s+<", "><").contains(source));
		// HTML escaping leaves other characters as they are
		s.text = "你好 <b>";
		assertTrue(s.toJsonV4(false, true).contains("\"text\":\"你好 &lt;b&gt;\""));
	}

	@Test
	public void placeholdersAndVisibility() {
		Status deleted = Status.generateDeletedStatus(5, "5");
		assertEquals(1, deleted.apiState);
		// The deleted placeholder has apiState 1 and cannot be shown, even here where the second
		// argument of canShow is 0.
		assertFalse(deleted.canShow(1, 0));
		Status s = status();
		// apiState 2 is the value RulesTest maps from STATUS_SELF; with it, the status shows only
		// for the author 71001, not for viewer 9.
		s.apiState = 2;
		assertTrue(s.canShow(71001, 0));
		assertFalse(s.canShow(9, 0));
		assertEquals(71001, s.getAuthorId());
		assertTrue(s.isOriginal());
		Status copy = s.createCopy();
		assertEquals(s.text, copy.text);
		assertNotSame(s, copy);
	}

	@Test
	public void protobufBlobs() {
		Status s = status();
		Status back = StatusPBUtil.parseFromPB(StatusPBUtil.toPB(s));
		assertEquals(s.id, back.id);
		assertEquals(s.text, back.text);
		assertEquals("u71001", back.author.screen_name);
		assertEquals(7, back.postSource.id);
		assertEquals(s.mentions, back.mentions);
		assertNotNull(StatusPBUtil.parseFromPB(StatusPBUtil.toDbPB(s)));
		assertNotNull(StatusPBUtil.parseFromPB(StatusPBUtil.toCachePB(s)));
		// Bytes that are not a valid blob give null rather than an exception.
		assertNull(StatusPBUtil.parseFromPB(new byte[] { 1, 2, 3 }));
		// a deleted status is dropped unless deleted content is asked for
		s.vflag = BaseStatus.VFLAG_DEL;
		assertNull(StatusPBUtil.parseFromPB(StatusPBUtil.toPB(s), false));
		assertEquals(s.id, StatusPBUtil.parseFromPB(StatusPBUtil.toPB(s), true).id);
	}
}
