/*
 * Round-trips the message models through their protobuf utilities: GroupMessage, ShortUrl and
 * PageInfoChange. It also checks FirehoseMessage encoding, where the source status flag adds a
 * prefix to the event type and the nested messages are carried along. The groupMessage() fixture
 * fills every field and is reused inside the firehose message.
 */
package cn.galvevio.api.model;

import static org.junit.Assert.*;

import cn.galvevio.api.data.model.ClaimMessage;
import cn.galvevio.api.data.model.Comment;
import cn.galvevio.api.data.model.FirehoseMessage;
import cn.galvevio.api.data.model.FirehoseMessagePBUtil;
import cn.galvevio.api.data.model.GroupMessage;
import cn.galvevio.api.data.model.GroupMessagePBUtil;
import cn.galvevio.api.data.model.PageInfoChange;
import cn.galvevio.api.data.model.PageInfoChangePBUtil;
import cn.galvevio.api.data.model.ShortUrl;
import cn.galvevio.api.data.model.ShortUrlPBUtil;
import cn.galvevio.api.data.model.StatusFlagUtil;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** Message protobufs and the firehose event encoding. */
public class MessageTest {

	/**
	 * uids is a comma-separated string and type a numeric string; only gid and content are
	 * compared after the round trip.
	 */
	static GroupMessage groupMessage() {
		GroupMessage g = new GroupMessage();
		g.setGid(11);
		g.setOwnerUid(12);
		g.setUid(13);
		g.setUids("13,14");
		g.setMembers("m");
		g.setType("321");
		g.setContent("hi");
		g.setTime(1400000000000L);
		g.setData("{}");
		return g;
	}

	@Test
	public void messageProtobufs() {
		GroupMessage g = GroupMessagePBUtil.parseFromPB(GroupMessagePBUtil.toPB(groupMessage()));
		assertEquals(11, g.getGid());
		assertEquals("hi", g.getContent());
		// a message with only its ids set is written too
		GroupMessage bare = new GroupMessage();
		bare.setGid(11);
		assertEquals(11, GroupMessagePBUtil.parseFromPB(GroupMessagePBUtil.toPB(bare)).getGid());

		ShortUrl su = new ShortUrl();
		su.shortUrl = "abc";
		su.longUrl = "http://long.example/x";
		su.title = "t";
		su.last_modified = new Date(1400000000000L);
		su.annotations = "[{\"k\":1}]";
		ShortUrl sb = ShortUrlPBUtil.parseFromPB(ShortUrlPBUtil.toPB(su));
		assertEquals("abc", sb.shortUrl);
		assertEquals("http://long.example/x", sb.longUrl);
		assertEquals(su.annotations, sb.annotations);
		assertEquals(su.last_modified, sb.last_modified);
		// A false result and a null last_modified must both survive, so the null date comes back
		// as null rather than as a default date.
		su.result = false;
		su.last_modified = null;
		ShortUrl disabled = ShortUrlPBUtil.parseFromPB(ShortUrlPBUtil.toPB(su));
		assertFalse(disabled.result);
		assertNull(disabled.last_modified);

		// Of the five constructor arguments, the second comes back as getUid() and the list of
		// longs as getBids().
		PageInfoChange pc = PageInfoChangePBUtil.parseFromPB(PageInfoChangePBUtil.toPB(new PageInfoChange(5, 6,
				Arrays.asList("o1"), Arrays.asList("t1"), Arrays.asList(7L))));
		assertEquals(6, pc.getUid());
		assertEquals(Arrays.asList(7L), pc.getBids());
	}

	@Test
	public void firehoseEncoding() {
		FirehoseMessage f = new FirehoseMessage();
		f.id = 21;
		f.type = "comment";
		f.event = "add";
		f.sourceId = 22;
		f.comment = new Comment();
		f.comment.id = 3500000000000501L;
		f.comment.text = "c";
		f.comment.created_at = new Date();
		f.comment.srcStatus = StatusModelTest.status(); // close-friends flag
		f.groupMessage = groupMessage();
		f.claimMessage = new ClaimMessage();
		f.claimMessage.uid = 23;
		// The type comes back as "cf_comment" although "comment" was set: the close-friends flag
		// of the source status adds the "cf_" prefix. status stays null because only the comment
		// was set.
		FirehoseMessage back = FirehoseMessagePBUtil.parseFromPB(FirehoseMessagePBUtil.toPB(f));
		assertEquals("cf_comment", back.type);
		assertEquals(22, back.sourceId);
		assertEquals("c", back.comment.text);
		assertNull(back.status);
		assertEquals(11, back.groupMessage.getGid());
		assertEquals(23, back.claimMessage.uid);
		// caclTypePrefix gives "grp_" for the group-visibility bit alone and an empty prefix when
		// no flag bit is set.
		assertEquals("grp_", FirehoseMessagePBUtil.caclTypePrefix(1L << StatusFlagUtil.FilterPosition.filter_visibility_group.getPosition()));
		assertEquals("", FirehoseMessagePBUtil.caclTypePrefix(0));
	}
}
