/*
 * Declares the checks run on a user's nick, domain, description, tags and images, and the upkeep
 * of the temporary nicks and protect rules stored with them. Every single check returns a boolean.
 * The batch forms return lists, and the nick recommender returns a string and may throw
 * IOException. isNickAvailableWithException is the only check that declares UserException. Two
 * methods take nested types of UserCheckServiceImpl, so this interface depends on that
 * implementation class.
 */
package cn.galvevio.api.user.service;

import cn.galvevio.api.SinaUser;
import cn.galvevio.api.user.exception.UserException;
import cn.galvevio.api.user.model.TmpNick;
import cn.galvevio.api.user.service.impl.UserCheckServiceImpl;

import java.io.IOException;
import java.util.List;

public interface UserCheckService {

	/**
	 * Takes the same parameters as the six-argument isNickAvailable but declares UserException, so
	 * callers must handle a thrown failure as well as a false result.
	 */
	public boolean isNickAvailableWithException(long uid, String nick,
			SinaUser user, String type, int vip, boolean who)
			throws UserException;

	/**
	 * The trailing ignorTmpNick flag is the only difference from the overload that follows.
	 */
	public boolean isNickAvailable(long uid, String nick, SinaUser user,
			String type, int vip, boolean who, boolean ignorTmpNick);

	public boolean isNickAvailable(long uid, String nick, SinaUser user,
			String type, int vip, boolean who);

	public boolean isValidKeyWord(String nick);

	public boolean checkNickByUrlSafeIt(String nick, SinaUser user, long uid,
			String source, int vip);

	public boolean checkImageBySass(SinaUser user, long uid, String imageUrl,
			String source, String filtertype);

	/**
	 * 此方法检测的内容称为：疑似学校用户规则，不暴露给用户：此昵称有学校用户嫌疑 昵称是否等于某用户的教育经历――机构name
	 * 
	 * @param nick
	 * @return
	 */

	public boolean isNickAsSchool(String nick);

	public boolean isNickInUse(String nick, long uid);

	/* 昵称是否以某些关键字开头 */
	public boolean isProtectedNick(final String nick, final long uid);

	public boolean isTmpNick(final String nick, final long uid);

	public boolean isDomainAvailable(final long uid, final String domain,
			boolean isHydDomain);

	public boolean isInWhiteDomain(final String domain);

	/* 域名是否以某些关键字开头 */
	public boolean isMatchDomainProtectRule(final String domain);

	/*
	 * 检查关键词 ：如果原因是包含关键词： 包含原因可能是：1)包含行政部门：也包含行政层级 星火计划昵称屏蔽――
	 * 2)包含组织用户机构名- 3)包含VIP名人岗位名：（4后续待确认） 4) 是否包含官职 5) 是否有DSL规则
	 */
	public boolean isValidKeyWordsByUic(final String string);

	/* 大按钮 */
	public boolean isUserOpen(final UserCheckServiceImpl.BigToogleType type,
			final long uid, final boolean showLog);

	public boolean isInBlackTag(final String tag);

	public boolean addTmpNick(TmpNick tmpnick);

	/**
	 * Deletion is keyed by an array of strings, while adding and updating take whole TmpNick
	 * objects and lookup goes by nick alone.
	 */
	public boolean delTmpNickBatch(final String[] key_sources);

	public boolean updateTmpNick(TmpNick tmpNick);

	public TmpNick getTmpNick(final String nick);

	public String getRecommendNickNames(final long uid, final String nickName,
			final String updateType, int num) throws IOException;

	public boolean addProtectRule(final String rule, final int type,
			final int level);

	public boolean delProtectRule(final String rule, final int type);

	/**
	 * Takes an array and returns a list of integers, whereas the single isValidKeyWord returns a
	 * boolean.
	 */
	public List<Integer> isValidKeyWord_Batch(String[] keywords);

	public List<Boolean> isBlacktagBatch(String[] tags);

	/**
	 * Has the same parameters as checkNickByUrlSafeIt, reordered, plus a leading
	 * UserCheckServiceImpl.SafeItType.
	 */
	public boolean checkByUrlSafeIt(UserCheckServiceImpl.SafeItType type, String nick, SinaUser user,
			long uid, String source, int vip);

	public boolean isDescriptionAvailable(final long uid, final String describe,
			SinaUser user, String type, int vip, boolean who);

	/**
	 * Both ids are plain longs with no distinguishing type, so callers must keep the argument
	 * order the implementation expects; the same holds for isManagerOfPages.
	 */
	boolean isOwnerofPages(long parseLong, long l);

	boolean isManagerOfPages(long parseLong, long l);

	boolean isNickLocked(String screenName);

}
