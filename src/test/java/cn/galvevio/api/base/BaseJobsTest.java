/*
 * Tests shared helpers and social-group models through round trips of their public calls. These
 * cover privacy values packed into slots of one long, content task switch bits, client location
 * strings and zero-width tagging. They also cover JSON to XML and back, and group, avatar and
 * member-setting JSON, plus copying fields of a partial group change. The class has no fields, so
 * each test builds its inputs from literals.
 */
package cn.galvevio.api.base;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;

import org.dom4j.Element;
import org.junit.Test;

import cn.galvevio.api.commons.util.ContentTaskSwitcher;
import cn.galvevio.api.commons.util.FeedLocationUtil;
import cn.galvevio.api.commons.util.JsonXmlTransformUtil;
import cn.galvevio.api.commons.util.PrivacySettings;
import cn.galvevio.api.commons.util.UserPrivacyFactor;
import cn.galvevio.api.commons.util.ZeroWidthUtil;
import cn.galvevio.api.sgroup.model.Member4SGroupSetting;
import cn.galvevio.api.sgroup.model.ModifiedSGroup;
import cn.galvevio.api.sgroup.model.SGroupAvatar;
import cn.galvevio.api.sgroup.model.SGroupModel;
import cn.galvevio.api.sgroup.model.SGroupModel.SGroupField;
import cn.galvevio.api.sgroup.model.SinaSGroup;

public class BaseJobsTest {

	@Test
	public void privacySlotsKeepEachOther() {
		// Three different slots are written into one long; asserting all three afterwards shows
		// that writing one slot leaves the others as they were.
		long p = PrivacySettings.CommentPrivacy.setPrivacy(0L, 2);
		p = PrivacySettings.WeihaoPrivacy.setPrivacy(p, 3);
		p = PrivacySettings.MessagePrivacy.setPrivacy(p, 1);
		assertEquals(2, PrivacySettings.CommentPrivacy.getPrivacy(p));
		assertEquals(3, PrivacySettings.WeihaoPrivacy.getPrivacy(p));
		assertEquals(1, PrivacySettings.MessagePrivacy.getPrivacy(p));
		// a value can be lowered again
		p = PrivacySettings.CommentPrivacy.setPrivacy(p, 0);
		assertEquals(0, PrivacySettings.CommentPrivacy.getPrivacy(p));
		// needConvert swaps 0 and 1 at the API boundary
		long api = PrivacySettings.MessagePrivacy.setOpenApiPrivacy(0L, 0);
		// API value 0 is stored as 1, so the raw slot reads 1 while the API view reads 0 again.
		assertEquals(1, PrivacySettings.MessagePrivacy.getPrivacy(api));
		assertEquals(0, PrivacySettings.MessagePrivacy.getOpenApiPrivacy(api));
		try {
			// 4 is expected to be outside the geo slot's range; fail() runs only if no
			// IllegalArgumentException is thrown.
			PrivacySettings.GeoPrivacy.setPrivacy(0L, 4);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void userPrivacyFactorSlotsAndMappings() {
		long p = UserPrivacyFactor.ACT_CMT.setPrivacy(0L, 1);
		p = UserPrivacyFactor.TOOGLE_DOMAIN_WEIHAO.setPrivacy(p, 1);
		// The birthday value is stored through apiToI: API 0 lands as stored 1, and iToApi turns
		// it back into 0.
		p = UserPrivacyFactor.VISIBLE_BIRTHDAY.setPrivacy(p, UserPrivacyFactor.VISIBLE_BIRTHDAY.apiToI(0));
		assertEquals(1, UserPrivacyFactor.ACT_CMT.getPrivacy(p));
		assertEquals(1, UserPrivacyFactor.TOOGLE_DOMAIN_WEIHAO.getPrivacy(p));
		assertEquals(0, UserPrivacyFactor.VISIBLE_BIRTHDAY.iToApi(UserPrivacyFactor.VISIBLE_BIRTHDAY.getPrivacy(p)));
		assertEquals(1, UserPrivacyFactor.VISIBLE_BIRTHDAY.getPrivacy(p));
	}

	@Test
	public void contentTaskSwitches() {
		// Enables two switches on an empty mask; loadCurrentObject, which is not listed, must stay
		// off.
		long sw = ContentTaskSwitcher.batchEnable(
				new ContentTaskSwitcher[] { ContentTaskSwitcher.updateContentCount, ContentTaskSwitcher.updateFollowedMeState }, 0L);
		assertTrue(ContentTaskSwitcher.updateContentCount.isEnable(sw));
		assertTrue(ContentTaskSwitcher.updateFollowedMeState.isEnable(sw));
		assertFalse(ContentTaskSwitcher.loadCurrentObject.isEnable(sw));
		sw = ContentTaskSwitcher.updateContentCount.markDisable(sw);
		assertFalse(ContentTaskSwitcher.updateContentCount.isEnable(sw));
		// SwitcherMark is an inner class, so it is created through an enum constant with the
		// outer.new syntax.
		ContentTaskSwitcher.SwitcherMark mark = ContentTaskSwitcher.loadCurrentObject.new SwitcherMark(
				ContentTaskSwitcher.loadCurrentObject, true);
		sw = ContentTaskSwitcher.batchByBoolean(new ContentTaskSwitcher.SwitcherMark[] { mark }, sw);
		assertTrue(ContentTaskSwitcher.loadCurrentObject.isEnable(sw));
		// (1 << 13) - 1 is 8191, the low 13 bits all set.
		assertEquals((1 << 13) - 1, ContentTaskSwitcher.getAllEnableMark());
		// Positions 1 and 5 must give these two switchers, in this order.
		assertEquals(Arrays.asList(ContentTaskSwitcher.updatePostSource, ContentTaskSwitcher.updateUserSession),
				Arrays.asList(ContentTaskSwitcher.getSwitcherByPos(new HashSet<Integer>(Arrays.asList(1, 5)))));
	}

	@Test
	public void clientLocations() {
		assertTrue(FeedLocationUtil.checkClientLocation(FeedLocationUtil.TOPIC_TYPE, "wm:1;luicode:10000001;fid:"));
		assertTrue(FeedLocationUtil.checkClientLocation(FeedLocationUtil.TOPIC_TYPE, "loc:page_100808abc"));
		assertFalse(FeedLocationUtil.checkClientLocation(FeedLocationUtil.TOPIC_TYPE, "uicode:10000017;fid:1"));
		// The number after "ext:fromlog:" is pulled out of a string whose parts are separated by
		// semicolons.
		assertEquals("1000012345", FeedLocationUtil.getMainFeedFromMobile("a:1;ext:fromlog:1000012345;b:2"));
		assertTrue(FeedLocationUtil.checkClientLocation(FeedLocationUtil.MAIN_FEED_TYPE, "ext:fromlog:1000112345"));
		assertFalse(FeedLocationUtil.checkClientLocation(FeedLocationUtil.MAIN_FEED_TYPE, "ext:fromlog:2000012345"));
		// Type 3 gives false even for a fromlog string.
		assertFalse(FeedLocationUtil.checkClientLocation(3, "ext:fromlog:1000012345"));
	}

	@Test
	public void zeroWidthTag() {
		// The result is the text, a space and three zero-width spaces (U+200B).
		assertEquals("hi \u200B\u200B\u200B", ZeroWidthUtil.appendZeroWidth("hi", ZeroWidthUtil.ContentType.API_MAPI));
	}

	@Test
	public void jsonXmlRoundTrip() {
		// The array becomes a root named annotations with one annotation child per object;
		// xml2json then turns it back.
		Element xml = JsonXmlTransformUtil.jsonArr2xml("[{\"app_mid\":\"m1\",\"push_cmt\":123}]", "annotations", "annotation");
		assertEquals("annotations", xml.getName());
		assertEquals("m1", xml.element("annotation").elementText("app_mid"));
		String json = JsonXmlTransformUtil.xml2json(xml.asXML());
		assertTrue(json, json.contains("\"app_mid\":\"m1\"") && json.contains("\"push_cmt\":123"));
		Element obj = JsonXmlTransformUtil.jsonObj2xml("{\"a\":\"b\"}", "root");
		assertEquals("b", obj.elementText("a"));
		// Text that is not JSON gives null rather than an exception.
		assertNull(JsonXmlTransformUtil.jsonObj2xmlStr("not json", "root"));
	}

	@Test
	public void groupJsonAndAvatar() {
		SinaSGroup group = new SinaSGroup();
		group.gid = 77;
		group.name = "g";
		group.creator = 5;
		group.pid = "abcdefghi";
		String json = group.toJson();
		// The unset description is written as an empty string.
		assertTrue(json, json.startsWith("{\"id\":77,\"name\":\"g\",\"owener_id\":5,\"description\":\"\","));
		// The regex pulls the profile_image_url value out of the JSON to compare it with
		// getAvatarUrl of the same pid.
		assertEquals(group.getAvatarUrl("abcdefghi"), json.replaceAll(".*\"profile_image_url\":\"([^\"]*)\".*", "$1"));
		assertEquals("", group.getAvatarUrl(" "));

		SGroupAvatar avatar = new SGroupAvatar("{\"pid\":\"p1\",\"coordinates\":\"0,0,10,10\",\"version\":3}");
		assertEquals("{\"pid\":\"p1\",\"coordinates\":\"0,0,10,10\",\"version\":3}", avatar.toJson());
		// Malformed JSON yields null fields and version 0 instead of throwing.
		assertEquals("{\"pid\":null,\"coordinates\":null,\"version\":0}", new SGroupAvatar("{bad").toJson());
		assertEquals("p2", new SGroupAvatar("{\"pid\":\"p2\"}").getPid());
	}

	@Test
	public void memberSettingJson() {
		assertEquals("{\"new_status\":1,\"my_status\":0,\"participant_status\":2}", new Member4SGroupSetting(1, 0, 2).toJson());
		// A user outside the group gets -1 in all three settings.
		assertEquals("{\"new_status\":-1,\"my_status\":-1,\"participant_status\":-1}",
				Member4SGroupSetting.getUserNotExistInGroupSetting().toJson());
	}

	@Test
	public void partialGroupChange() {
		ModifiedSGroup change = new ModifiedSGroup();
		change.setName("new name");
		change.setFlag(2);
		SGroupModel group = change.toSGroup(9L, 1000L);
		group.setDescription("old");
		// toSGroup carries the change's name into the new group.
		assertEquals("new name", ModifiedSGroup.getSGroupValue(group, SGroupField.name));
		// a null in the change is copied as null
		change.setSGroupValue(group, SGroupField.description);
		assertNull(group.getDescription());
		assertEquals(2, change.getValue(SGroupField.flag));
		assertNull(ModifiedSGroup.getSGroupValue(group, SGroupField.gid));
		group.setCreator(8L);
		// setValue copies the other way, from the group into the change, so the change then
		// reports creator 8.
		change.setValue(group, SGroupField.creator);
		assertEquals(Long.valueOf(8L), change.getCreator());
	}
}
