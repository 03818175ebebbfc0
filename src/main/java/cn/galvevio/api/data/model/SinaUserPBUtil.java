/*
 * Converts user records to and from protobuf messages, both as message objects and as serialized
 * bytes. toPBObject copies a SinaUser field by field into a builder, skipping null values the
 * message cannot hold, and toPBObjectUser wraps that result with the name, remark, owner and
 * category of an ObjectSinaUser. The two toObject overloads copy a message back, one into a new
 * SinaUser and one into a caller-supplied instance, and the parse methods put protobuf parsing in
 * front of them, logging and giving null or leaving the target untouched when the bytes are not a
 * valid message. toRegion and getFilterSrcFromQQField rebuild region and sign from the province,
 * city and qq message fields when the message has no positive region.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.ObjectSinaUser;
import cn.galvevio.api.SinaUser;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.protobuf.ObjectSinaUserWrap;
import cn.galvevio.api.data.protobuf.SinaUserWrap;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class SinaUserPBUtil {

	public static byte[] toPB(SinaUser sinaUser, boolean trimStatus) {
		return toPBObject(sinaUser, trimStatus).toByteArray();
	}

	/**
	 * Requires a non-null user whose created_at is non-null, since getTime is called on it
	 * unconditionally. Generated protobuf string setters reject null, so each nullable string is
	 * checked first and left unset when null.
	 */
	public static SinaUserWrap.SinaUser toPBObject(SinaUser sinaUser, boolean trimStatus) {
		SinaUserWrap.SinaUser.Builder b = SinaUserWrap.SinaUser.newBuilder();
		b.setId(sinaUser.id);
		if(sinaUser.screen_name != null){
			b.setScreenName(sinaUser.screen_name);
		}
		
		b.setRegion(sinaUser.region);
		if(sinaUser.description != null){
			b.setDescription(sinaUser.description);
		}
		if(sinaUser.url != null){
			b.setUrl(sinaUser.url);
		}
		
		b.setAvatarVer(sinaUser.iconver);
		if(sinaUser.domain != null){
			b.setDomain(sinaUser.domain);
		}
		if(sinaUser.weihao != null){
			b.setWeihao(sinaUser.weihao);
		}
		// Any gender other than male, including null, is written as FEMALE and therefore reads
		// back as female.
		b.setGender(
				sinaUser.gender == SinaUser.Gender.male ? SinaUserWrap.SinaUser.Gender.MALE : SinaUserWrap.SinaUser.Gender.FEMALE);
		if(sinaUser.email != null){
			b.setEmail(sinaUser.email);
		}
		
		b.setSign(sinaUser.sign);
		if(sinaUser.sign_ext != null){
			b.setSignExt(sinaUser.sign_ext);
		}
		if(sinaUser.badge_top != null){
			b.setBadgeTop(sinaUser.badge_top);
		}
		
		b.setCreatedAt(sinaUser.created_at.getTime());
		if(sinaUser.verified_reason != null){
			b.setVerifiedReason(sinaUser.verified_reason);
		}
		if(sinaUser.verified_reason_url != null){
			b.setVerifiedReasonUrl(sinaUser.verified_reason_url);
		}
		if(sinaUser.verified_trade != null){
			b.setVerifiedTrade(sinaUser.verified_trade);
		}
		if(sinaUser.verified_source != null){
			b.setVerifiedSource(sinaUser.verified_source);
		}
		if(sinaUser.verified_source_url != null){
			b.setVerifiedSourceUrl(sinaUser.verified_source_url);
		}
		
		b.setVerifiedState(sinaUser.verified_state);
		b.setVerifiedLevel(sinaUser.verified_level);
		if(sinaUser.verified_reason_modified != null){
			b.setVerifiedReasonModified(sinaUser.verified_reason_modified);
		}
		if(sinaUser.verified_contact_name != null){
			b.setVerifiedContactName(sinaUser.verified_contact_name);
		}
		if(sinaUser.verified_contact_email != null){
			b.setVerifiedContactEmail(sinaUser.verified_contact_email);
		}
		if(sinaUser.verified_contact_mobile != null){
			b.setVerifiedContactMobile(sinaUser.verified_contact_mobile);
		}
		
		b.setFriendsCount(sinaUser.friends_count);
		b.setPagefriendsCount(sinaUser.pagefriends_count);
		b.setFollowersCount(sinaUser.followers_count);
		b.setStatusesCount(sinaUser.statuses_count);
		b.setFavouritesCount(sinaUser.favourites_count);
		b.setBiFollowersCount(sinaUser.bi_followers_count);
		b.setLevel(sinaUser.level);
		b.setUserType(sinaUser.user_type);
		b.setUlevel(sinaUser.ulevel);
		b.setPtype(sinaUser.ptype);
		b.setStar(sinaUser.star);
		b.setMbtype(sinaUser.mbtype);
		b.setMbrank(sinaUser.mbrank);
		
		b.setHasMblockWord(sinaUser.has_mblock_word);
		b.setBlockWordExpire(sinaUser.block_word_expire);
		b.setBlockAppExpire(sinaUser.block_app_expire);
		
		if (sinaUser.mobile != null){
			b.setMobile(sinaUser.mobile);
		}
		
		// The message always gets at least four privilege values: a null list or one with fewer
		// than four entries is replaced by four zeros, discarding its values, so a two-entry list
		// is written as 0, 0, 0, 0. A list of four or more is added whole, including entries past
		// the fourth.
		List<Long> mbPrivileges = sinaUser.mb_privileges;
		if (mbPrivileges == null || mbPrivileges.size() < 4){
			mbPrivileges = new ArrayList<Long>(4);
			mbPrivileges.add(0L);
			mbPrivileges.add(0L);
			mbPrivileges.add(0L);
			mbPrivileges.add(0L);
		}
		// Only the first four slots are checked; a null there becomes 0 in the user's own list, so
		// the caller's list changes in place when it was kept.
		for(int i = 0; i < 4; i++){
			if(mbPrivileges.get(i) == null){
				mbPrivileges.set(i, 0L);
			}
		}
		b.addAllMbPrivileges(mbPrivileges);
		
		// toObject restores this only for values above 0, so a time at or before the epoch does
		// not survive the round trip.
		if (sinaUser.clearGeoTime != null){
			b.setClearGeoTime(sinaUser.clearGeoTime.getTime());
		}
		b.setPrivacy(sinaUser.privacy);
		b.setLang(sinaUser.lang);
		
		// A pid and its coordinates are written together or not at all; if either is null neither
		// is set, and toObject then reads both back as empty strings. The mobile cover and HD
		// avatar pairs below follow the same rule.
		if(sinaUser.coverImg_pid != null && sinaUser.coverImg_coordinates != null){
			b.setCoverImgPid(sinaUser.coverImg_pid);
			b.setCoverImgCoordinates(sinaUser.coverImg_coordinates);
		}
		
		if(sinaUser.coverImg_pid_mobile != null && sinaUser.coverImg_coordinates_iphone != null){
			b.setCoverImgPidMobile(sinaUser.coverImg_pid_mobile);
			b.setCoverImgCoordinatesIphone(sinaUser.coverImg_coordinates_iphone);
		}
		
		if(sinaUser.avatar_hd_pid != null && sinaUser.avatar_hd_coordinates != null){
			b.setAvatarHdPid(sinaUser.avatar_hd_pid);
			b.setAvatarHdCoordinates(sinaUser.avatar_hd_coordinates);
		}
		
		if (sinaUser.audio_detail_page != null){
			b.setAudioDetailPage(sinaUser.audio_detail_page);
		}
		
		if(sinaUser.audio_play_addr != null){
			b.setAudioPlayAddr(sinaUser.audio_play_addr);
		}
		
		b.setRegip(sinaUser.regIp);
		b.setRegsource(sinaUser.regSource);
		
		if(sinaUser.update_time != null){
			b.setUpdateTime(sinaUser.update_time.getTime());
		}
		
		if(sinaUser.ability_tags != null){
			b.setAbilityTags(sinaUser.ability_tags);
		}
		
		if(sinaUser.unicom_free_pc != null ){
			b.setUnicomFreePc(sinaUser.unicom_free_pc);
		}
		
		b.setLocationRights(sinaUser.location_rights);
		if (sinaUser.menu != null) {
			b.setMenu(sinaUser.menu);
		}
		
		b.setWorldcupGuess(sinaUser.worldcup_guess);
		if(sinaUser.dianpings != null){
			b.setDianpings(sinaUser.dianpings);
		}
		
		// Only scores of -2 or higher are written, so for example -3 is left out; toObject then
		// sets credit_score only when the field is present, keeping the target's existing value
		// otherwise.
		if(sinaUser.credit_score>=-2){
			b.setCreditScore(sinaUser.credit_score);
		}		

		return b.build();
	}

	public static byte[] objectUserToPB(ObjectSinaUser oSinaUser, boolean trimStatus) {
		return toPBObjectUser(oSinaUser, trimStatus).toByteArray();
	}

	/**
	 * Passes osu itself to toPBObject, so ObjectSinaUser is handled as a SinaUser and its
	 * inherited fields fill the nested sinaUser message.
	 */
	public static ObjectSinaUserWrap.ObjectSinaUser toPBObjectUser(ObjectSinaUser osu, boolean trimStatus) {
		ObjectSinaUserWrap.ObjectSinaUser.Builder b = ObjectSinaUserWrap.ObjectSinaUser.newBuilder();
		b.setName(osu.name);
		b.setRemarkName(osu.remarkname);
		b.setOwnerUid(osu.owner_uid);
		b.setCategory(osu.category);
		b.setSinaUser(toPBObject(osu, false));
		return b.build();
	}
	
	@Deprecated
	public static int getFilterSrcFromQQField(String qq) {
		try {
			if (!StringUtils.isNotBlank(qq)) {
				return 0;
			}
			int splitIdx = qq.indexOf('|');
			if (splitIdx < 0) {
				return 0;
			}
			String filter = qq.substring(splitIdx + 1).trim();
			return NumberUtils.toInt(filter);
		} catch (Throwable t) {
			ApiLogger.error("parse Filter Src from QQ error:" + qq, t);
		}
		return 0;
	}

	@Deprecated
	public static long toRegion(String p, String c) {
		int province = NumberUtils.toInt(p, 0);
		int city = NumberUtils.toInt(c, 0);
		if (province == 100) {
			province = 0;
		}
		if (city == 1000) {
			city = 0;
		}
		return province * 1000L + city;
	}

	/**
	 * Builds a new SinaUser from the message, or returns null for a null message. Fields read
	 * without a presence check get the protobuf default when unset, such as an empty string, while
	 * those guarded by hasX keep whatever new SinaUser() assigns, so a null screen_name written by
	 * toPBObject reads back as an empty string.
	 */
	public static SinaUser toObject(SinaUserWrap.SinaUser pb) {
		if(pb != null){
			SinaUser u = new SinaUser();
			
			u.id = pb.getId();
			u.screen_name = pb.getScreenName();
			
			// A positive region means the message carries region and sign directly; otherwise both
			// are derived from the province, city and qq strings.
			if (pb.getRegion() > 0){
				u.region = pb.getRegion();
				u.sign = pb.getSign();
			}else{
				u.region = toRegion(pb.getProvince(), pb.getCity());
				u.sign = getFilterSrcFromQQField(pb.getQq());
			}
			u.sign_ext = pb.getSignExt();
			u.badge_top = pb.getBadgeTop();
			if(pb.hasDescription()){
				u.description = pb.getDescription();
			}
			u.url = pb.getUrl();
			
			u.iconver = pb.getAvatarVer();
			if(pb.hasDomain()){
				u.domain = pb.getDomain();
			}
			if(pb.hasWeihao()){
				u.weihao = pb.getWeihao();
			}
			u.gender = (pb.getGender() == SinaUserWrap.SinaUser.Gender.MALE ? cn.galvevio.api.SinaUser.Gender.male
					: cn.galvevio.api.SinaUser.Gender.female );
			u.email = pb.getEmail();
			// An unset createdAt gives a Date at epoch millisecond 0 rather than null.
			u.created_at = new Date(pb.getCreatedAt());
			
			u.verified_reason = pb.getVerifiedReason();
			u.verified_trade = pb.getVerifiedTrade();
			u.verified_reason_url = pb.getVerifiedReasonUrl();
			u.verified_source = pb.getVerifiedSource();
			u.verified_source_url = pb.getVerifiedSourceUrl();
			u.verified_state = pb.getVerifiedState();
			u.verified_level = pb.getVerifiedLevel();
			u.verified_reason_modified = pb.getVerifiedReasonModified();
			u.verified_contact_name = pb.getVerifiedContactName();
			u.verified_contact_email = pb.getVerifiedContactEmail();
			u.verified_contact_mobile = pb.getVerifiedContactMobile();
			u.friends_count = pb.getFriendsCount();
			u.pagefriends_count = pb.getPagefriendsCount();
			u.followers_count = pb.getFollowersCount();
			u.statuses_count = pb.getStatusesCount();
			u.favourites_count = pb.getFavouritesCount();
			u.bi_followers_count = pb.getBiFollowersCount();
			u.level = pb.getLevel();
            u.user_type = pb.getUserType();
            u.ulevel= pb.getUlevel();
            u.ptype= pb.getPtype();
			u.star = pb.getStar();
			u.mbtype = pb.getMbtype();
			u.mbrank = pb.getMbrank();
			u.has_mblock_word = pb.getHasMblockWord();
			u.block_word_expire = pb.getBlockWordExpire();
			u.block_app_expire = pb.getBlockAppExpire();
			
			if(pb.hasMobile()){
				u.mobile = pb.getMobile();
			}
			// Messages built by toPBObject always hold at least four privilege entries.
			u.mb_privileges = pb.getMbPrivilegesList();
			
			// Zero counts as unset, so clearGeoTime keeps its constructor value; update_time below
			// follows the same rule.
			if (pb.getClearGeoTime() > 0L){
				u.clearGeoTime = new Date(pb.getClearGeoTime());
			}
			u.privacy = pb.getPrivacy();
			u.lang = pb.getLang();

			u.coverImg_pid = pb.getCoverImgPid();
			u.coverImg_coordinates = pb.getCoverImgCoordinates();
			u.coverImg_pid_mobile = pb.getCoverImgPidMobile();
			u.coverImg_coordinates_iphone = pb.getCoverImgCoordinatesIphone();
			
			u.avatar_hd_pid = pb.getAvatarHdPid();
			u.avatar_hd_coordinates = pb.getAvatarHdCoordinates();
			
			if(pb.hasAudioDetailPage()){
				u.audio_detail_page = pb.getAudioDetailPage();
			}
			
			if(pb.hasAudioPlayAddr()){
				u.audio_play_addr = pb.getAudioPlayAddr();
			}
			
			u.regIp = pb.getRegip();
			u.regSource = pb.getRegsource();
			
			if(pb.getUpdateTime() > 0){
				u.update_time = new Date(pb.getUpdateTime());
			}
			if(pb.hasAbilityTags()){
				u.ability_tags = pb.getAbilityTags();
			}
			if(pb.hasUnicomFreePc()){
				u.unicom_free_pc = pb.getUnicomFreePc();
			}
			
			u.location_rights = pb.getLocationRights();
			if(pb.hasMenu()){
				u.menu = pb.getMenu();
			}

			u.worldcup_guess = pb.getWorldcupGuess();
			if(pb.hasDianpings()){
				u.dianpings = pb.getDianpings();
			}
			
			if(pb.hasCreditScore()){
				u.credit_score = pb.getCreditScore();
			}
			
			return u;
		}else {
			return null;
		}
	}
	
	
	/**
	 * Same mapping as the one-argument toObject, but writes into u and returns it. Fields guarded
	 * by hasX or by a positive time keep u's existing value when the message lacks them, while
	 * every other field is overwritten. A null message returns null and leaves u unchanged.
	 */
	public static SinaUser toObject(SinaUser u, SinaUserWrap.SinaUser pb) {
		if(pb != null){
			
			u.id = pb.getId();
			u.screen_name = pb.getScreenName();
			
			if (pb.getRegion() > 0){
				u.region = pb.getRegion();
				u.sign = pb.getSign();
			}else{
				u.region = toRegion(pb.getProvince(), pb.getCity());
				u.sign = getFilterSrcFromQQField(pb.getQq());
			}
			u.sign_ext = pb.getSignExt();
			u.badge_top = pb.getBadgeTop();
			if(pb.hasDescription()){
				u.description = pb.getDescription();
			}
			u.url = pb.getUrl();
			
			u.iconver = pb.getAvatarVer();
			if(pb.hasDomain()){
				u.domain = pb.getDomain();
			}
			if(pb.hasWeihao()){
				u.weihao = pb.getWeihao();
			}
			u.gender = (pb.getGender() == SinaUserWrap.SinaUser.Gender.MALE ? cn.galvevio.api.SinaUser.Gender.male
					: cn.galvevio.api.SinaUser.Gender.female );
			u.email = pb.getEmail();
			u.created_at = new Date(pb.getCreatedAt());
			
			u.verified_reason = pb.getVerifiedReason();
			u.verified_trade = pb.getVerifiedTrade();
			u.verified_reason_url = pb.getVerifiedReasonUrl();
			u.verified_source = pb.getVerifiedSource();
			u.verified_source_url = pb.getVerifiedSourceUrl();
			u.verified_state = pb.getVerifiedState();
			u.verified_level = pb.getVerifiedLevel();
			u.verified_reason_modified = pb.getVerifiedReasonModified();
			u.verified_contact_name = pb.getVerifiedContactName();
			u.verified_contact_email = pb.getVerifiedContactEmail();
			u.verified_contact_mobile = pb.getVerifiedContactMobile();
			u.friends_count = pb.getFriendsCount();
			u.pagefriends_count = pb.getPagefriendsCount();
			u.followers_count = pb.getFollowersCount();
			u.statuses_count = pb.getStatusesCount();
			u.favourites_count = pb.getFavouritesCount();
			u.bi_followers_count = pb.getBiFollowersCount();
			u.level = pb.getLevel();
            u.user_type = pb.getUserType();
            u.ptype = pb.getPtype();
            u.ulevel= pb.getUlevel();
			u.star = pb.getStar();
			u.mbtype = pb.getMbtype();
			u.mbrank = pb.getMbrank();
			u.has_mblock_word = pb.getHasMblockWord();
			u.block_word_expire = pb.getBlockWordExpire();
			u.block_app_expire = pb.getBlockAppExpire();
			
			if(pb.hasMobile()){
				u.mobile = pb.getMobile();
			}
			u.mb_privileges = pb.getMbPrivilegesList();
			
			if (pb.getClearGeoTime() > 0L){
				u.clearGeoTime = new Date(pb.getClearGeoTime());
			}
			u.privacy = pb.getPrivacy();
			u.lang = pb.getLang();

			u.coverImg_pid = pb.getCoverImgPid();
			u.coverImg_coordinates = pb.getCoverImgCoordinates();
			u.coverImg_pid_mobile = pb.getCoverImgPidMobile();
			u.coverImg_coordinates_iphone = pb.getCoverImgCoordinatesIphone();
			
			u.avatar_hd_pid = pb.getAvatarHdPid();
			u.avatar_hd_coordinates = pb.getAvatarHdCoordinates();

			if(pb.hasAudioDetailPage()){
				u.audio_detail_page = pb.getAudioDetailPage();
			}
			
			if(pb.hasAudioPlayAddr()){
				u.audio_play_addr = pb.getAudioPlayAddr();
			}

			u.regIp = pb.getRegip();
			u.regSource = pb.getRegsource();
			
			if(pb.getUpdateTime() > 0){
				u.update_time = new Date(pb.getUpdateTime());
			}
			if(pb.hasAbilityTags()){
				u.ability_tags = pb.getAbilityTags();
			}
			if(pb.hasUnicomFreePc()){
				u.unicom_free_pc = pb.getUnicomFreePc();
			}

			u.location_rights = pb.getLocationRights();
			if(pb.hasMenu()){
				u.menu = pb.getMenu();
			}
			
			u.worldcup_guess = pb.getWorldcupGuess();
			if(pb.hasDianpings()){
				u.dianpings = pb.getDianpings();
			}
			
			if(pb.hasCreditScore()){
				u.credit_score = pb.getCreditScore();
			}
			
			
			return u;
		}else {
			return null;
		}
	}

	
	/**
	 * Returns null for null bytes, and also for bytes that are not a valid message, after logging
	 * a warning.
	 */
	public static SinaUser parseFromPB(byte[] bytes) {
		if (bytes != null) {
			try {
				SinaUserWrap.SinaUser pb = SinaUserWrap.SinaUser.parseFrom(bytes);
				return toObject(pb);
			} catch (InvalidProtocolBufferException e) {
				ApiLogger.warn("unexpected protobuf msg: ", e);
				return null;
			}
		} else {
			return null;
		}
	}
	
	public static ObjectSinaUser parseObjectSinaUserFromPB(byte[] bytes) {
		if (bytes != null) {
			try {
				ObjectSinaUserWrap.ObjectSinaUser pb = ObjectSinaUserWrap.ObjectSinaUser.parseFrom(bytes);
				return toObjectSinaUser(pb);
			} catch (InvalidProtocolBufferException e) {
				ApiLogger.warn("unexpected protobuf msg: ", e);
				return null;
			}
		} 
		return null;
	}

	/**
	 * Copies the wrapper fields, then fills osu's inherited user fields from the nested message
	 * through the two-argument toObject. That call returns osu itself, so osu.sinaUser ends up
	 * referring to osu.
	 */
	public static ObjectSinaUser toObjectSinaUser(ObjectSinaUserWrap.ObjectSinaUser pb) {
		if(pb != null){
			ObjectSinaUser osu = new ObjectSinaUser();
			osu.name = pb.getName();
			osu.remarkname = pb.getRemarkName();
			osu.category = pb.getCategory();
			osu.owner_uid = pb.getOwnerUid();
			osu.sinaUser = toObject(osu, pb.getSinaUser());
			
			return osu;
		}
		return null;
	}

	/**
	 * Fills su in place; null bytes do nothing, and invalid bytes are logged and leave su
	 * unchanged because parsing fails before any field is copied. Nothing is returned, so callers
	 * cannot tell these cases from success.
	 */
	public static void parseFromPB(SinaUser su, byte[] bytes) {
		if(bytes != null) {
			try {
				SinaUserWrap.SinaUser pb = SinaUserWrap.SinaUser.parseFrom(bytes);
				toObject(su, pb);
			} catch (InvalidProtocolBufferException e) {
				ApiLogger.warn("unexpected protobuf msg: ", e);
			}
		}
	}
	
}
