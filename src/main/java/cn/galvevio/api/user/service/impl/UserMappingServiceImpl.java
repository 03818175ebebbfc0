/*
 * Resolves nicks, domains, weihaos and login names to uids, and reads per-user type, level and
 * membership, using a read-through memcached cache. Single lookups go through getOne, batch
 * lookups through getMulti, and uid-keyed batches through getByUids, which turns uids into string
 * ids and back again. The DAO and the login-service adapter both answer maps keyed by id plus
 * suffix. getMulti caches and returns these keys unchanged, and toUids or toInts then cut off the
 * suffix so that results are keyed by input. Verified types come from the user service, and the
 * ILogin lookups go straight to the login service.
 */
package cn.galvevio.api.user.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.math.NumberUtils;

import com.weibo.api.commons.memcache.CacheAble;

import cn.galvevio.api.SinaUser;
import cn.galvevio.api.members.model.UserTypeRank;
import cn.galvevio.api.user.UserConstants;
import cn.galvevio.api.user.dao.UserMappingDao;
import cn.galvevio.api.user.service.UserMappingService;
import cn.galvevio.api.user.service.UserService;

import standin.LoginService;

/**
 * Nick, domain and weihao to uid and per-user attributes from UserMappingDao, cached in memcached
 * under the keys the DAO answers (value + suffix, uid + suffix); login names from the login
 * service, cached once known. Only found values are cached.
 */
public class UserMappingServiceImpl implements UserMappingService {

	/**
	 * Each suffix keeps one kind of mapping apart in the shared cache, so "abc.unu" (nick) and
	 * "abc.udu" (domain) never collide. The suffix length is what toUids and toInts cut off.
	 */
	private static final String NICK_UID = ".unu", DOMAIN_UID = ".udu", WEIHAO_UID = ".uwu", UID_WEIHAO = ".uwh",
			USER_TYPE = ".utp", USER_LEVEL = ".ulv", USER_MEMBER = ".umb", LOGIN_UID = ".ulu";

	private UserMappingDao userMappingDao;

	private CacheAble<String> cacheStorage;

	private UserService userService;

	private LoginService loginService;

	@Override
	public long getUidByName(String screenName) {
		// A miss leaves getOne with null or "0", and toUid turns both into 0.
		return toUid(getOne(screenName, NICK_UID, userMappingDao::getUidByName));
	}

	@Override
	public Map<String, Long> getUidsByNames(String[] screenNames) {
		// Example: for {"a","b"}, "a.unu"→"123" comes from the cache and the DAO answers
		// {"b.unu":"456"}. toUids cuts off the 4-character suffix and returns {"a":123,"b":456}.
		return toUids(getMulti(screenNames, NICK_UID, ids -> userMappingDao.getUidsByNames(ids, NICK_UID)), NICK_UID);
	}

	@Override
	public long getUidByDomain(String domain) {
		return toUid(getOne(domain, DOMAIN_UID, userMappingDao::getUidByDomain));
	}

	@Override
	public Map<String, Long> getUidsByDomains(String[] domains) {
		return toUids(getMulti(domains, DOMAIN_UID, ids -> userMappingDao.getUidsByDomains(ids, DOMAIN_UID)), DOMAIN_UID);
	}

	@Override
	public long getUidByWeinum(String weiNum) {
		return toUid(getOne(weiNum, WEIHAO_UID, userMappingDao::getUidByWeinum));
	}

	@Override
	public Map<String, Long> getUidsByWeinums(String[] weinums) {
		return toUids(getMulti(weinums, WEIHAO_UID, ids -> userMappingDao.getUidsByWeinums(ids, WEIHAO_UID)), WEIHAO_UID);
	}

	@Override
	public long getUidByWeinumAndDomain(String mixDomain) {
		// The weihao is tried first, and only a positive uid stops there. A string that is both a
		// weihao and a domain therefore resolves as the weihao.
		long uid = getUidByWeinum(mixDomain);
		return uid > 0 ? uid : getUidByDomain(mixDomain);
	}

	@Override
	public long getUidByWeinumAndName(String mixName) {
		long uid = getUidByWeinum(mixName);
		return uid > 0 ? uid : getUidByName(mixName);
	}

	@Override
	public String getUserWeiNum(long uid) {
		// The lambda ignores its string argument and passes the original long uid to the DAO. This
		// is the same id that built the cache key.
		return getOne(String.valueOf(uid), UID_WEIHAO, id -> userMappingDao.getWeinum(uid));
	}

	@Override
	public Map<Long, Integer> getUserTypes(List<Long> uids) {
		return toInts(getByUids(toArray(uids), USER_TYPE, ids -> userMappingDao.getUserTypes(ids, USER_TYPE)), USER_TYPE);
	}

	@Override
	public Map<Long, Integer> getUserLevels(List<Long> uids) {
		return toInts(getByUids(toArray(uids), USER_LEVEL, ids -> userMappingDao.getUserLevels(ids, USER_LEVEL)), USER_LEVEL);
	}

	/** The verified type of the users found (-1: not verified). */
	@Override
	public Map<Long, Integer> getUserVerifiedTypes(long[] uids) {
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		// Only users the user service returns get an entry, so uids it does not know are left out.
		for (SinaUser user : userService.getBareSinaUsers(uids, false).values()) {
			result.put(user.id, user.verified_state);
		}
		return result;
	}

	@Override
	public long getUidByLoginNameByILogin(String loginName) {
		return loginService.getUid(loginName);
	}

	@Override
	public Map<String, Long> getUidsByLoginNamesByILogin(String[] loginNames) {
		return loginService.getUids(loginNames);
	}

	@Override
	public Map<String, Long> getUidsByLoginNames(String[] loginNames) {
		// The login service's answer is reshaped into cache-key form so that getMulti can cache it
		// and toUids can strip it, just as with the DAO lookups.
		return toUids(getMulti(loginNames, LOGIN_UID, ids -> {
			Map<String, String> found = new HashMap<String, String>();
			for (Map.Entry<String, Long> e : loginService.getUids(ids).entrySet()) {
				found.put(UserConstants.getCacheKey(e.getKey(), LOGIN_UID), String.valueOf(e.getValue()));
			}
			return found;
		}), LOGIN_UID);
	}

	@Override
	public boolean setLoginName2Uid2Cache(String loginName, long uid) {
		// Writes under the same key that getUidsByLoginNames reads, so a later batch lookup finds
		// this pair without asking the login service.
		return cacheStorage.set(UserConstants.getCacheKey(loginName, LOGIN_UID), String.valueOf(uid));
	}

	@Override
	public Map<Long, UserTypeRank> getUsersMemberInfo(long[] uids) {
		Map<String, String> infos = getByUids(uids, USER_MEMBER, ids -> userMappingDao.getUserMemberInfo(ids, USER_MEMBER));
		Map<Long, UserTypeRank> result = new HashMap<Long, UserTypeRank>();
		for (Map.Entry<String, String> e : infos.entrySet()) {
			// For example, "123.umb" minus the 4-character suffix gives "123". The value
			// "type|rank" has no third part, so top_comment comes out 0.
			String uid = e.getKey().substring(0, e.getKey().length() - USER_MEMBER.length());
			result.put(NumberUtils.toLong(uid), new UserTypeRank(uid, e.getValue()));
		}
		return result;
	}

	/** The cached value of id, else the DAO's (cached when found; "0" and null are not). */
	private String getOne(String id, String suffix, Function<String, String> dao) {
		String key = UserConstants.getCacheKey(id, suffix);
		String value = cacheStorage.get(key);
		if (value == null) {
			value = dao.apply(id);
			// A "0" miss is not cached, so every later lookup of an unknown name goes to the DAO
			// again.
			if (value != null && !"0".equals(value)) {
				cacheStorage.set(key, value);
			}
		}
		return value;
	}

	/** The values of ids by cache key: cached ones, then the DAO's for the rest (then cached). */
	private Map<String, String> getMulti(String[] ids, String suffix, Function<String[], Map<String, String>> dao) {
		Map<String, String> values = new HashMap<String, String>();
		// An empty or null array returns an empty map before any cache or DAO call.
		if (ArrayUtils.isEmpty(ids)) {
			return values;
		}
		String[] keys = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			keys[i] = UserConstants.getCacheKey(ids[i], suffix);
		}
		Map<String, String> cached = cacheStorage.getMulti(keys);
		List<String> missed = new ArrayList<String>();
		for (int i = 0; i < ids.length; i++) {
			// A null answer from the cache counts as a miss for every id, so the whole batch goes
			// to the DAO.
			String value = cached == null ? null : cached.get(keys[i]);
			if (value != null) {
				values.put(keys[i], value);
			} else {
				missed.add(ids[i]);
			}
		}
		if (!missed.isEmpty()) {
			// The DAO's keys must already be id plus suffix, since they are cached and returned as
			// given.
			for (Map.Entry<String, String> e : dao.apply(missed.toArray(new String[missed.size()])).entrySet()) {
				if (e.getValue() != null) {
					cacheStorage.set(e.getKey(), e.getValue());
					values.put(e.getKey(), e.getValue());
				}
			}
		}
		return values;
	}

	private Map<String, String> getByUids(long[] uids, String suffix, Function<long[], Map<String, String>> dao) {
		String[] ids = new String[uids.length];
		for (int i = 0; i < uids.length; i++) {
			ids[i] = String.valueOf(uids[i]);
		}
		return getMulti(ids, suffix, missed -> {
			long[] missedUids = new long[missed.length];
			for (int i = 0; i < missed.length; i++) {
				// These strings came from String.valueOf on longs, so parsing them back cannot
				// fail.
				missedUids[i] = Long.parseLong(missed[i]);
			}
			return dao.apply(missedUids);
		});
	}

	private static long toUid(String uid) {
		// NumberUtils.toLong returns 0 for null or non-numeric text, so a miss or a bad value
		// reads as uid 0.
		return NumberUtils.toLong(uid);
	}

	private static Map<String, Long> toUids(Map<String, String> byKey, String suffix) {
		Map<String, Long> result = new HashMap<String, Long>();
		for (Map.Entry<String, String> e : byKey.entrySet()) {
			result.put(e.getKey().substring(0, e.getKey().length() - suffix.length()), toUid(e.getValue()));
		}
		return result;
	}

	private static Map<Long, Integer> toInts(Map<String, String> byKey, String suffix) {
		Map<Long, Integer> result = new HashMap<Long, Integer>();
		for (Map.Entry<String, String> e : byKey.entrySet()) {
			result.put(toUid(e.getKey().substring(0, e.getKey().length() - suffix.length())),
					NumberUtils.toInt(e.getValue()));
		}
		return result;
	}

	private static long[] toArray(List<Long> uids) {
		// ArrayUtils.toPrimitive throws NullPointerException if any element of the list is null.
		return ArrayUtils.toPrimitive(uids.toArray(new Long[uids.size()]));
	}

	public void setUserMappingDao(UserMappingDao userMappingDao) {
		this.userMappingDao = userMappingDao;
	}

	public void setCacheStorage(CacheAble<String> cacheStorage) {
		this.cacheStorage = cacheStorage;
	}

	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public void setLoginService(LoginService loginService) {
		this.loginService = loginService;
	}
}
