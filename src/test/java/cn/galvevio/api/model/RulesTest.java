/*
 * Checks small rule helpers of the data model, each on fixed inputs. These cover counter cache
 * keys, monthly index records through their JSON form, status state and flag bits, weibo state
 * bits, and active flags. They also cover the card, comment trash and custom source renderers,
 * list rendering in JSON, XML and V4 with its debug log line, and the parsing of audit replies.
 * The tests share no state.
 */
package cn.galvevio.api.model;

import static org.junit.Assert.*;

import cn.galvevio.api.Status;
import cn.galvevio.api.commons.util.JsonWrapper;
import cn.galvevio.api.data.model.BaseStatus;
import cn.galvevio.api.data.model.CardInfo;
import cn.galvevio.api.data.model.Comment;
import cn.galvevio.api.data.model.CommentTrash;
import cn.galvevio.api.data.model.CounterType;
import cn.galvevio.api.data.model.CustomSource;
import cn.galvevio.api.data.model.ListLogType;
import cn.galvevio.api.data.model.ListObject;
import cn.galvevio.api.data.model.MonthTableCmtToMeSI;
import cn.galvevio.api.data.model.MonthTableMentionSI;
import cn.galvevio.api.data.model.MonthTableSI;
import cn.galvevio.api.data.model.SafeDectResponse;
import cn.galvevio.api.data.model.StatusControlActiveUtil;
import cn.galvevio.api.data.model.StatusFlagUtil;
import cn.galvevio.api.data.model.StatusHelper;
import cn.galvevio.api.data.model.WeiboStateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.impl.SimpleLog;
import org.junit.Test;

/** Keys, shard index records, state and flag rules, renderers, lists, audit replies. */
public class RulesTest {

	@Test
	public void counterKeys() {
		// getCacheKeys returns one key per id in input order, each equal to what getCacheKey gives
		// for that id.
		String key = CounterType.objectCmtCounter.getCacheKey(71006);
		assertEquals(Arrays.asList(key, CounterType.objectCmtCounter.getCacheKey(2)),
				CounterType.objectCmtCounter.getCacheKeys(new long[] { 71006, 2 }));
		// The same id gives a different key under another counter type, so the type is part of the
		// key.
		assertNotEquals(key, CounterType.objectStatusCounter.getCacheKey(71006));
	}

	@Test
	public void monthTableRecords() {
		Date month = new Date(1400000000000L);
		// Built with arguments (3, month, 77, 9), the parsed record gives 77 as the minimum status
		// id and 9 as the count.
		MonthTableSI si = MonthTableSI.parse(new MonthTableSI(3, month, 77, 9).toJson());
		assertEquals(77, si.getMinStatId());
		assertEquals(9, si.getCount());
		// The test expects the record built from (4, month, 78, 10, 6) to report 4 for stranger
		// comments and 10 for all comments.
		MonthTableCmtToMeSI cm = MonthTableCmtToMeSI.parse(new MonthTableCmtToMeSI(4, month, 78, 10, 6).toJson());
		assertEquals(4, cm.getCountByCmtType(Comment.CommentType.to_me_by_stranger));
		assertEquals(10, cm.getCountByCmtType(Comment.CommentType.to_me_all));
		// The test expects the record built from (5, month, 79, 8, 3, 2, 1) to report 3 for
		// mentions by friends and 8 for all mentions.
		MonthTableMentionSI ms = MonthTableMentionSI.parse(new MonthTableMentionSI(5, month, 79, 8, 3, 2, 1).toJson());
		assertEquals(3, ms.getCountByMentionType(Status.MentionType.by_friend_for_query));
		assertEquals(8, ms.getCountByMentionType(Status.MentionType.all_for_query));
	}

	@Test
	public void stateAndFlagRules() {
		assertEquals(2, StatusHelper.getApiStateByState(StatusHelper.State.STATUS_SELF));
		assertEquals(1, StatusHelper.getApiStateByState(StatusHelper.State.STATUS_DEL));
		assertTrue(StatusHelper.isDelete(StatusHelper.State.STATUS_SELF_DEL));
		long foreign = 1L << StatusFlagUtil.FOREIGN_BIT;
		assertTrue(StatusHelper.canShowInFeed(0));
		// A flag with only the foreign bit set keeps a status out of the feed, while a zero flag
		// allows it.
		assertFalse(StatusHelper.canShowInFeed(foreign));
		Status s = new Status();
		s.weiboState = 1L << WeiboStateUtil.FORBID_ATTITUDE;
		assertTrue(WeiboStateUtil.isForbidAttitude(s));
		// setRumor(12, 2) stores the rumor value 2 in the state word 12, and getRumor reads back
		// exactly 2.
		assertEquals(2, WeiboStateUtil.getRumor(WeiboStateUtil.setRumor(12, 2)));
		assertFalse(WeiboStateUtil.isDeleteForbid(s.weiboState));
		assertTrue(WeiboStateUtil.isDeleteForbid(1L << WeiboStateUtil.FORBID_STATUS_DELETE_BIT));
		// For this mid, extractDateFromMid returns null instead of a date.
		assertNull(BaseStatus.extractDateFromMid("2123456"));
		long flag = StatusControlActiveUtil.markActiveFlag(0, StatusControlActiveUtil.ActiveType.test1);
		assertTrue(StatusControlActiveUtil.checkActiveFlag(flag, StatusControlActiveUtil.ActiveType.test1));
		// Unmarking the same active type clears the bit that markActiveFlag set, so the check
		// fails again.
		assertFalse(StatusControlActiveUtil.checkActiveFlag(
				StatusControlActiveUtil.unmarkActiveFlag(flag, StatusControlActiveUtil.ActiveType.test1),
				StatusControlActiveUtil.ActiveType.test1));
		assertEquals(1, BaseStatus.getSelfIncCount((byte) 3, (byte) 2));
		assertEquals(-1, BaseStatus.getAllIncCount((byte) 3, (byte) 1));
	}

	@Test
	public void smallRenderers() {
		CardInfo card = new CardInfo();
		card.urlOriginal = "http://u.example/1";
		card.status = StatusModelTest.status();
		assertTrue(card.toJson().contains("\"url_ori\""));
		// A card with no fields renders as an empty JSON object.
		assertEquals("{}", new CardInfo().toJson());
		assertTrue(new CommentTrash(71007, true).toJson().contains("\"is_all\":1"));
		assertEquals("n", CustomSource.getPostSource("{\"name\":\"n\"}").name);
		// Text that is not JSON gives null rather than an exception.
		assertNull(CustomSource.getPostSource("not json"));
	}

	@Test
	public void listRenderingAndLog() {
		ListObject list = new ListObject();
		list.setId(31);
		list.setName("friends");
		assertTrue(list.toJson("me", "{}").contains("\"mode\":\"public\""));
		assertTrue(list.toXml("me", "<user/>").contains("<mode>public</mode>"));
		// The V4 form must escape "&" to "&amp;" and keep the Chinese characters as they are.
		list.setName("你好&");
		assertTrue(list.toJsonV4("me", "{}", true).contains("\"name\":\"你好&amp;\""));
		final List<Object> lines = new ArrayList<Object>();
		// The SimpleLog subclass collects each message in lines instead of printing it, and the
		// debug level lets every call through.
		SimpleLog log = new SimpleLog("list") {
			@Override
			protected void log(int type, Object message, Throwable t) {
				lines.add(message);
			}
		};
		log.setLevel(SimpleLog.LOG_LEVEL_DEBUG);
		// The first ListLogType is logged, and the captured message must start with "0719 {".
		ListLogType.log(log, ListLogType.values()[0], 31, 71008, 1, 0);
		assertTrue(lines.get(0).toString().startsWith("0719 {"));
	}

	@Test
	public void auditReply() throws Exception {
		// Status 2 leaves isPushSearch false, and distribution 50 comes back as exposureScale.
		SafeDectResponse r = SafeDectResponse.getResponse("{\"errno\":8,\"status\":2,\"distribution\":50}");
		assertEquals(8, r.errorNo);
		assertFalse(r.isPushSearch);
		assertEquals(50, r.exposureScale);
		// The JsonWrapper overload reads the same errno field as the String one.
		assertEquals(0, SafeDectResponse.getResponse(new JsonWrapper("{\"errno\":0,\"distribution\":1}")).errorNo);
		// a reply without distribution keeps the fields after it
		assertEquals(30, SafeDectResponse.getResponse("{\"errno\":0,\"effectscale\":30}").effectscale);
	}
}
