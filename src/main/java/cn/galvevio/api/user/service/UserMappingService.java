package cn.galvevio.api.user.service;

import java.util.List;
import java.util.Map;

import cn.galvevio.api.members.model.UserTypeRank;

/**
 * Nick, domain, weihao and login name to uid, and per-user attributes, cached. Single lookups
 * answer 0 when nothing matches; batch lookups leave unmatched inputs out.
 */
public interface UserMappingService {

	long getUidByName(String screenName);

	Map<String, Long> getUidsByNames(String[] screenNames);

	long getUidByDomain(String domain);

	Map<String, Long> getUidsByDomains(String[] domains);

	long getUidByWeinum(String weiNum);

	Map<String, Long> getUidsByWeinums(String[] weinums);

	/** mixDomain is a weihao or a domain. */
	long getUidByWeinumAndDomain(String mixDomain);

	/** mixName is a weihao or a nick. */
	long getUidByWeinumAndName(String mixName);

	String getUserWeiNum(long uid);

	Map<Long, Integer> getUserTypes(List<Long> uids);

	Map<Long, Integer> getUserLevels(List<Long> uids);

	Map<Long, Integer> getUserVerifiedTypes(long[] uids);

	/** Asks the login service. */
	long getUidByLoginNameByILogin(String loginName);

	/** Asks the login service. */
	Map<String, Long> getUidsByLoginNamesByILogin(String[] loginNames);

	/** The cache first, the login service for the rest. */
	Map<String, Long> getUidsByLoginNames(String[] loginNames);

	boolean setLoginName2Uid2Cache(String loginName, long uid);

	Map<Long, UserTypeRank> getUsersMemberInfo(long[] uids);
}
