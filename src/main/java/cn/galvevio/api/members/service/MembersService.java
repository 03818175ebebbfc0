/*
 * Declares membership reads and writes keyed by uid, single and batched, answering UserTypeRank
 * values or booleans drawn from the stored type, rank and top-comment flag.
 */
package cn.galvevio.api.members.service;

import java.util.List;
import java.util.Map;

import cn.galvevio.api.members.model.UserTypeRank;

import redis.clients.jedis.exceptions.JedisException;

/**
 * Membership (type, rank) and the top-comment flag of users, by uid.
 */
public interface MembersService {

	UserTypeRank getUserTypeRank(String uid);

	List<UserTypeRank> getMultiUserTypeRank(String[] uids);

	boolean setUserTypeRank(String uid, int type, int rank);

	boolean isMember(String uid);

	boolean isExceptantMember(String uid);

	/**
	 * Declares JedisException, as isMemberBatch and isTopComment do, so callers of these must be
	 * ready for a Redis failure.
	 */
	boolean isMemberWithThrows(String uid) throws JedisException;

	Map<String, Boolean> isMemberBatch(String[] uids) throws JedisException;

	boolean setTopComments(String uid, int top_comment);

	boolean isTopComment(String uid) throws JedisException;
}
