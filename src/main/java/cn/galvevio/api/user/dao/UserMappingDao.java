package cn.galvevio.api.user.dao;

import java.util.Map;

import cn.galvevio.api.user.model.UserTopStatus;

/**
 * Nick, domain and weihao to uid (user_idx.user_idx), and per-user columns of the sharded user
 * table. Single lookups answer "0" when nothing matches; batch reads answer maps keyed by the
 * cache key (looked-up value or uid, plus keySuffix).
 */
public interface UserMappingDao {

	String getUidByName(String screenName);

	Map<String, String> getUidsByNames(String[] screenNames, String keySuffix);

	String getUidByDomain(String domain);

	Map<String, String> getUidsByDomains(String[] domains, String keySuffix);

	String getUidByWeinum(String weiNum);

	Map<String, String> getUidsByWeinums(String[] weinums, String keySuffix);

	Map<String, String> getUserTypes(long[] uids, String keySuffix);

	Map<String, String> getUserLevels(long[] uids, String keySuffix);

	Map<String, String> getUserFilters(long[] uids, String keySuffix);

	Map<String, String> getUserSettings(long[] uids, String keySuffix);

	Map<String, String> getUserPrivacys(long[] uids, String keySuffix);

	String getWeinum(long uid);

	Map<String, String> getUserTagIds(long[] uids, String keySuffix);

	Map<String, String> getUsersULevels(long[] uids, String keySuffix);

	Map<String, String> getUsersMblockWords(long[] uids, String keySuffix);

	Map<String, String> getUserMemberInfo(long[] uids, String keySuffix);

	UserTopStatus getUserTopStatus(long uid);
}
