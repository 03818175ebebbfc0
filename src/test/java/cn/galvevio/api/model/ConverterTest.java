/*
 * Round-trips the data models through their converters and checks which fields survive. Attitude
 * goes through plain JSON, DB JSON and the V4 API form. Comment, Attitude, SinaUser,
 * ObjectSinaUser and PostSource go through their protobuf utilities. A LikePb goes through the
 * like firehose JSON. The users and source statuses come from the StatusModelTest fixtures, and
 * attitude() is a fixture of its own for two tests.
 */
package cn.galvevio.api.model;

import static org.junit.Assert.*;

import cn.galvevio.api.ObjectSinaUser;
import cn.galvevio.api.PostSource;
import cn.galvevio.api.SinaUser;
import cn.galvevio.api.data.model.Attitude;
import cn.galvevio.api.data.model.AttitudePBUtil;
import cn.galvevio.api.data.model.Comment;
import cn.galvevio.api.data.model.CommentPBUtil;
import cn.galvevio.api.data.model.PostSourcePBUtil;
import cn.galvevio.api.data.model.SinaUserPBUtil;
import cn.galvevio.api.data.protobuf.LikeWrap;
import cn.galvevio.api.data.protobuf.PostSourceWrap;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** Attitude JSON, and the comment, attitude, user and source converters. */
public class ConverterTest {

	/**
	 * The fixture fills every field the JSON and protobuf checks read; the author id 71002 and the
	 * status from StatusModelTest.status() are what the assertions compare against.
	 */
	static Attitude attitude() {
		Attitude a = new Attitude();
		a.id = 3500000000000301L;
		a.mid = "3500000000000301";
		a.type = "smile";
		a.created_at = new Date(1400000000000L);
		a.author = StatusModelTest.user(71002);
		a.srcStatus = StatusModelTest.status();
		a.ip = "10.1.2.3";
		return a;
	}

	@Test
	public void attitudeJsonRoundTrip() {
		Attitude a = attitude();
		Attitude back = Attitude.parseJson(a.toJson());
		assertEquals(a.id, back.id);
		assertEquals("smile", back.type);
		assertEquals(a.created_at, back.created_at);
		assertEquals(71002, back.author.id);
		assertEquals(a.srcStatus.id, back.srcStatus.id);
		// postSource and source are set only after the plain JSON check, so they are tested
		// through the DB JSON form alone.
		a.postSource = new PostSource(3, "app", "http://a");
		a.source = 2;
		// Parsing the DB JSON fills uid_db and src_status_id_db from the author and the source
		// status of the written attitude, and getAuthorId still gives 71002 from that parsed copy.
		Attitude db = Attitude.parseJson(a.toDBJson());
		assertEquals(3, db.postSource.id);
		assertEquals(2, db.source);
		assertEquals(71002, db.uid_db);
		assertEquals(a.srcStatus.id, db.src_status_id_db);
		assertEquals("10.1.2.3", db.ip);
		assertEquals(71002, db.getAuthorId());
		// the V4 API form names the type "attitude" and keeps only the uid when trimmed
		String v4 = a.toJsonV4(true, true);
		assertTrue(v4, v4.contains("\"attitude\":\"smile\"") && v4.contains("\"uid\":71002"));
	}

	@Test
	public void commentProtobuf() {
		Comment c = new Comment();
		c.id = 3500000000000401L;
		c.mid = "3500000000000401";
		c.text = "nice";
		c.created_at = new Date(1400000000000L);
		c.author = StatusModelTest.user(71003);
		c.srcStatus = StatusModelTest.status();
		c.mentions = Arrays.asList(5L);
		c.pic_ids = new String[] { "p1", "p2" };
		c.ip = "10.0.0.9";
		// The comment is written with toPB(c, false) and read back with the one-argument
		// parseFromPB, which keeps a comment that is not deleted.
		Comment back = CommentPBUtil.parseFromPB(CommentPBUtil.toPB(c, false));
		assertEquals(c.id, back.id);
		assertEquals("nice", back.text);
		assertEquals(71003, back.author.id);
		assertEquals(c.srcStatus.id, back.srcStatus.id);
		assertArrayEquals(c.pic_ids, back.pic_ids);
		assertEquals("10.0.0.9", back.ip);
		// a deleted comment (vflag 7) is dropped unless deleted content is asked for
		c.vflag = 7;
		// The deleted case is written with toDbPB, and the same bytes are parsed twice, once with
		// false and once with true.
		byte[] deleted = CommentPBUtil.toDbPB(c);
		assertNull(CommentPBUtil.parseFromPB(deleted, false));
		assertEquals(1, CommentPBUtil.parseFromPB(deleted, true).apiState);
		// the comment's own DB JSON round trip
		Comment db = Comment.parseJson(back.toDBJson(), true);
		assertEquals(71003, db.uid_db);
		assertEquals(c.srcStatus.id, db.src_status_id_db);
	}

	@Test
	public void attitudeProtobufAndLikeFirehose() throws Exception {
		Attitude a = attitude();
		Attitude back = AttitudePBUtil.parseFromPB(AttitudePBUtil.toPB(a));
		assertEquals(a.id, back.id);
		assertEquals("smile", back.type);
		assertEquals(71002, back.author.id);
		assertNotNull(AttitudePBUtil.parseFromPB(AttitudePBUtil.toDbPB(a)));
		// Only id, uid, objectId and objectType are set; the firehose JSON must carry object_id as
		// a string and leave out original_id, which the message does not set.
		LikeWrap.LikePb like = LikeWrap.LikePb.newBuilder().setId(1).setUid(2).setObjectId("o3").setObjectType(4).build();
		String json = AttitudePBUtil.toLikeFirehoseMsgJson(like);
		assertTrue(json, json.contains("\"object_id\":\"o3\"") && !json.contains("original_id"));
	}

	@Test
	public void userProtobuf() {
		SinaUser u = StatusModelTest.user(71004);
		u.description = "d";
		// A negative credit score is set so the round trip shows that the sign is kept.
		u.credit_score = -3;
		SinaUser back = SinaUserPBUtil.parseFromPB(SinaUserPBUtil.toPB(u, false));
		assertEquals(71004, back.id);
		assertEquals("u71004", back.screen_name);
		assertEquals("d", back.description);
		assertEquals(SinaUser.Gender.male, back.gender);
		// user() never sets mb_privileges, yet the parsed copy has four zero entries, so the
		// conversion always fills that list.
		assertEquals(Arrays.asList(0L, 0L, 0L, 0L), back.mb_privileges);
		assertEquals(-3, back.credit_score);
		ObjectSinaUser o = new ObjectSinaUser();
		o.id = 71005;
		o.created_at = new Date();
		o.name = "page";
		o.remarkname = "r";
		o.owner_uid = 71004;
		o.pagefriends_count = 9;
		ObjectSinaUser ob = SinaUserPBUtil.parseObjectSinaUserFromPB(SinaUserPBUtil.objectUserToPB(o, false));
		assertEquals("page", ob.name);
		assertEquals(71004, ob.owner_uid);
		assertEquals(71005, ob.id);
		assertEquals(9, ob.pagefriends_count);
	}

	@Test
	public void postSourceProtobuf() throws Exception {
		PostSource p = new PostSource(9, "app9", "http://a.example/9");
		// toPB yields bytes, which are parsed with the generated PostSourceWrap parser before
		// PostSourcePBUtil turns them back into the model.
		PostSource back = PostSourcePBUtil.toObject(PostSourceWrap.PostSource.parseFrom(PostSourcePBUtil.toPB(p)));
		assertEquals(9, back.id);
		assertEquals("app9", back.name);
		assertEquals("http://a.example/9", back.url);
	}
}
