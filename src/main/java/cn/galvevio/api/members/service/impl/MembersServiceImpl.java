/*
 * Serves member type, rank and top-comment flags per user id. Reads come from UserMappingService
 * when the PullOnOffController.GET_MEMBERS_INFO_FROM_USER switch is on, and otherwise from
 * MembersRedisStorage, whose stored string is parsed by the UserTypeRank(uid, info) constructor.
 * Writes always go to Redis as UserTypeRank.toString(). Public single-user reads catch
 * JedisException and fall back to a default record, while the WithThrows and WithJE helpers let it
 * propagate to callers that need to tell a storage failure from a non-member.
 */
package cn.galvevio.api.members.service.impl;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.members.model.UserTypeRank;
import cn.galvevio.api.members.service.MembersService;
import cn.galvevio.api.members.storage.redis.MembersRedisStorage;
import cn.galvevio.api.user.service.UserMappingService;
import cn.galvevio.api.util.PullOnOffController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.stereotype.Service;

import redis.clients.jedis.exceptions.JedisException;

@Service("membersService")
public class MembersServiceImpl implements MembersService {

    @Resource
    MembersRedisStorage<String> membersRedisStorage;
    @Resource
    UserMappingService userMappingService;

    public void setMembersRedisStorage(MembersRedisStorage<String> membersRedisStorage) {
        this.membersRedisStorage = membersRedisStorage;
    }

    public void setUserMappingService(UserMappingService userMappingService) {
        this.userMappingService = userMappingService;
    }
    
    @Override
	public UserTypeRank getUserTypeRank(String uid){
    	// The default is returned when Redis throws, so callers get a record rather than null and
    	// the failure is only logged.
    	UserTypeRank user = UserTypeRank.getDefaultInstance(uid);
    	try {
			user = this.getUserTypeRankWithThrows(uid);
		} catch (JedisException e) {
            ApiLogger.warn(uid + " MembersInfo cannot be loaded due to JedisException: ", e);
		}
		return user;
	}

	private UserTypeRank getUserTypeRankWithThrows(String uid)
			throws JedisException {
		ApiLogger.debug("getUserTypeRank,uid:"+uid);
		// Kept when the switch is on but the mapping service has no entry for this id.
		UserTypeRank user = UserTypeRank.getDefaultInstance(uid);
		// NumberUtils.toLong gives 0 for a null or non-numeric id, so "abc" is looked up as user
		// 0.
		long uidnum = NumberUtils.toLong(uid);
        if (PullOnOffController.GET_MEMBERS_INFO_FROM_USER.get()) {
        	Map<Long, UserTypeRank> rstmap = userMappingService.getUsersMemberInfo(new long[] { uidnum });
        	UserTypeRank utrTmp = rstmap.get(uidnum);
        	if(utrTmp != null){
        		user = utrTmp;
        	}
        } else {
			// On the Redis path the raw stored string is handed straight to the UserTypeRank
			// constructor, which does the parsing.
			String info = membersRedisStorage.get(uid);
			user = new UserTypeRank(uid,info);
        }
		return user;
	}
    
    @Override
	public List<UserTypeRank> getMultiUserTypeRank(String[] uids) {
		// The joined id list is built before the call only so the error log can name every
		// requested uid, e.g. "1,2,".
		StringBuilder builder = new StringBuilder();
		for (String id : uids) {
			builder.append(id + ",");
		}
		try{
			return getMultiUserTypeRankWithJE(uids);
		}catch (JedisException e) {
			ApiLogger.error("getMultiUserTypeRank,uids:" + builder.toString(), e);
            return Collections.emptyList();
        }
	}

	private List<UserTypeRank> getMultiUserTypeRankWithJE(String[] uids)
			throws JedisException {
		// Null or empty input returns null, not an empty list, and getMultiUserTypeRank passes
		// that null on to its caller.
		if (uids == null||uids.length == 0) return null;
        List<UserTypeRank> userList = new ArrayList<UserTypeRank>();
		if (PullOnOffController.GET_MEMBERS_INFO_FROM_USER.get()) {
			long[] uidnums = new long[uids.length];
			for(int i=0;i<uids.length;i++){
				uidnums[i] = NumberUtils.toLong(uids[i]);
			}
			Map<Long, UserTypeRank> rstMap = userMappingService.getUsersMemberInfo(uidnums);
			// Records come from the returned map's values, so ids the service did not return are
			// simply absent and the list may be shorter than uids.
			if (MapUtils.isNotEmpty(rstMap)) {
				userList.addAll(rstMap.values());
			}
		} else {
	        Map<String, String> membersMap = membersRedisStorage.getMulti(uids);
	        if (membersMap != null) {
	        	for (String uid : membersMap.keySet()) {
					String info = membersMap.get(uid);
					UserTypeRank user = new UserTypeRank(uid, info);
					userList.add(user);
				}
	        }
		}
		return userList;
	}

	@Override
	public boolean setUserTypeRank(String uid, int type, int rank) {
		try{
			// Reads from Redis even when the read switch points at the mapping service, because
			// the new record is built from the Redis copy.
			String info = membersRedisStorage.get(uid);
			UserTypeRank user = new UserTypeRank(uid, info);
			
			UserTypeRank new_user = new UserTypeRank(uid, type,rank, user.getTop_comment());
			// Entering membership turns top comments on and leaving it turns them off; e.g. a
			// non-member with top_comment 0 set to a member type is saved with 1, while a
			// member-to-member change keeps the stored value.
			if (!user.isMember()&&new_user.isMember()) {
				new_user.setTop_comment(1);
			}
			if (user.isMember()&&!new_user.isMember()) {
				new_user.setTop_comment(0);
			}
			return membersRedisStorage.set(uid, new_user.toString());
		}catch (JedisException e) {
			ApiLogger.error("setUserTypeRank,uid:" + uid + ",type:" + type +",rank:" + rank, e);
            return false;
        }
	}

	
	
	@Override
    public boolean isMember(String uid) {
		try {
			UserTypeRank userTypeRank = getUserTypeRank(uid);
			return userTypeRank.isMember();
		} catch (JedisException e) {
		}
		return false;
	}

	@Override
	public boolean isExceptantMember(String uid) {
		try {
			UserTypeRank userTypeRank = getUserTypeRank(uid);
			return userTypeRank.isExpectantMember();
		} catch (JedisException e) {
		}
		return false;
	}

	@Override
	public boolean isMemberWithThrows(String uid) throws JedisException {
		UserTypeRank userTypeRank = this.getUserTypeRankWithThrows(uid);
		// Unlike isMember, an expectant member also counts as a member here.
		return userTypeRank.isMember() || userTypeRank.isExpectantMember();
	}

	@Override
	public Map<String, Boolean> isMemberBatch(String[] uids)
			throws JedisException {
		Map<String, Boolean> results = new HashMap<String, Boolean>();
		// A null from the helper (null or empty uids) leaves the map empty, and ids missing from
		// the lookup get no key at all rather than false.
		List<UserTypeRank> userTypeRanks = getMultiUserTypeRankWithJE(uids);
		if (userTypeRanks != null && userTypeRanks.size() > 0) {
			for (UserTypeRank userTypeRank : userTypeRanks) {
				if (userTypeRank.isMember() || userTypeRank.isExpectantMember()) {
					results.put(userTypeRank.getUid(), true);
				} else {
					results.put(userTypeRank.getUid(), false);
				}
			}

		}
		return results;
	}

	@Override
	public boolean setTopComments(String uid, int top_comment) {
		try {
			String info = membersRedisStorage.get(uid);
			UserTypeRank user = new UserTypeRank(uid, info);
			user.setTop_comment(top_comment);
			return membersRedisStorage.set(uid, user.toString());
		} catch (JedisException e) {
			ApiLogger.error("setTopComments,uid:" + uid
					+ ",top_comment:" + top_comment, e);
			return false;
		}
	}

	@Override
	public boolean isTopComment(String uid) throws JedisException {
		try{
			ApiLogger.debug("isTopComment,uid:"+uid);
			UserTypeRank utr = getUserTypeRank(uid);
			// True only for a member whose top_comment is exactly 1; expectant members and any
			// other value give false.
			if(utr == null) return false;
			if(!utr.isMember())
				return false;
			else
				if(utr.getTop_comment() != 1)
					return false;
			return true;
		}catch(JedisException e){
			return false;
		}
	}

}
