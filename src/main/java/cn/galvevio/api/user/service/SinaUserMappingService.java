/*
 * Offers the same nick, domain, weihao and login-name lookups as UserMappingService. Here the
 * batch lookups by nick, domain and weihao answer lists instead of maps, getUserVerifiedTypes
 * takes a List, getUsersMemberInfo is absent and isAlive is added.
 */
package cn.galvevio.api.user.service;

import java.util.List;
import java.util.Map;

/**
 * UserMappingService as the API tier calls it: batch lookups answer the uids in input order.
 */
public interface SinaUserMappingService {

	long getUidByName(String screenName);

	/**
	 * A list carries no keys, so each uid is tied to its input only by its position.
	 */
	List<Long> getUidsByNames(String[] screenNames);

	long getUidByDomain(String domain);

	List<Long> getUidsByDomains(String[] domains);

	long getUidByWeinum(String weiNum);

	List<Long> getUidsByWeinums(String[] weinums);

	long getUidByWeinumAndDomain(String mixDomain);

	long getUidByWeinumAndName(String mixName);

	String getUserWeiNum(long uid);

	Map<Long, Integer> getUserTypes(List<Long> uids);

	Map<Long, Integer> getUserLevels(List<Long> uids);

	Map<Long, Integer> getUserVerifiedTypes(List<Long> uids);

	long getUidByLoginNameByILogin(String loginName);

	Map<String, Long> getUidsByLoginNamesByILogin(String[] loginNames);

	Map<String, Long> getUidsByLoginNames(String[] loginNames);

	boolean setLoginName2Uid2Cache(String loginName, long uid);

	boolean isAlive();
}
