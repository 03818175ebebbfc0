package cn.galvevio.api.user.dao;

import java.util.Map;

/**
 * Nick and domain to nid (objectuser_idx.objectuser_idx), and per-object-user columns of the
 * sharded object-user table; maps as in UserMappingDao.
 */
public interface ObjectUserMappingDao {

	String getNidByName(String screenName);

	Map<String, String> getNidsByNames(String[] screenNames, String keySuffix);

	String getNidByDomain(String domain);

	Map<String, String> getNidsByDomains(String[] domains, String keySuffix);

	Map<String, String> getObjectUserPrivacys(long[] nids, String keySuffix);

	Map<String, String> getObjectUserSettings(long[] nids, String keySuffix);

	Map<String, String> getObjectUserTypes(long[] nids, String keySuffix);

	Map<String, String> getObjectUserLevels(long[] nids, String keySuffix);

	Map<String, String> getObjectUsersULevels(long[] nids, String keySuffix);
}
