/*
 * Stands in for the outside login (passport) service, which answers the uid of a login name (an
 * e-mail address, a mobile number, ...). Accounts live in memory; register adds one.
 */
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginService {

	private final Map<String, Long> uids = new ConcurrentHashMap<String, Long>();

	public void register(String loginName, long uid) {
		uids.put(loginName, uid);
	}

	/** The uid of the login name, 0 when there is no such account. */
	public long getUid(String loginName) {
		Long uid = loginName == null ? null : uids.get(loginName);
		return uid == null ? 0 : uid;
	}

	/** The uids of the login names that have an account. */
	public Map<String, Long> getUids(String[] loginNames) {
		Map<String, Long> result = new HashMap<String, Long>();
		for (String name : loginNames) {
			if (getUid(name) > 0) {
				result.put(name, getUid(name));
			}
		}
		return result;
	}
}
