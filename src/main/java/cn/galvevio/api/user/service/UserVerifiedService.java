/*
 * Declares per-uid verified-type storage with an optional level and career id, batch reads
 * returning strings in the uid:type or uid:type:level form noted below, filters that trim uid
 * arrays by type, and a bloom-filter build step.
 */
package cn.galvevio.api.user.service;

import java.util.List;

public interface UserVerifiedService {
	public boolean setVerifiedType(long uid,int type,int level);
	
	public boolean removeVerifiedType(long uid);
	/*
	 * 返回类型是：uid:type,uid:type
	 */
	public List<String> getVerifiedType(long[] uids);
	/*
	 * 返回结果类似：uid:type:level,uid:type:level
	 */
	public List<String> getVerifiedTypeAndLevel(long[] uids);
	public long[] trimBuleVerifiedUser(long[] inputUids);
	public long[] trimVerifiedUser(long[] inputUids,int[] types);
	public long[] trimVerifiedUser(long[] inputUids,int applyType);
	boolean buildBloomFilter();
	public boolean setVerifiedUserCareer(long uid,int careerId);
	public boolean removeVerifiedUserCareer(long uid);
	public List<String> getVerifiedUsersCareer(long[] uids);
}
