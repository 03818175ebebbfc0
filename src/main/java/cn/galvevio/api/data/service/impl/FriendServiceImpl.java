/*
 * Answers follow and close-friend checks with a count(*) query on the (uid, friend_uid) row, true
 * when at least one is found. The check is one-way: (a, b) says nothing about (b, a).
 */
package cn.galvevio.api.data.service.impl;

import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.service.FriendService;
import cn.galvevio.api.data.service.StrongTiesService;
import cn.galvevio.api.user.UserFriendShipAttributes;

/**
 * Follows and close-friend ties from user_relation.friendship: a row (uid, friend_uid) says uid
 * follows friend_uid; close=1 marks friend_uid as uid's close friend.
 */
public class FriendServiceImpl implements FriendService, StrongTiesService {

	private static final String IS_FRIEND = "select count(*) from user_relation.friendship where uid=? and friend_uid=?";

	private static final String IS_CLOSE_FRIEND = "select count(*) from user_relation.friendship where uid=? and friend_uid=? and close=1";

	private JdbcTemplate jdbcTemplate;

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	@Override
	public boolean isFriend(long uid, long friendUid) {
		return jdbcTemplate.queryForInt(IS_FRIEND, uid, friendUid) > 0;
	}

	@Override
	public boolean checkTie(long uid, long friendUid, UserFriendShipAttributes.FriendShipType type) {
		// Only the close type is looked up; for any other type, && stops before the query and the
		// result is false.
		return type == UserFriendShipAttributes.FriendShipType.close && jdbcTemplate.queryForInt(IS_CLOSE_FRIEND, uid, friendUid) > 0;
	}
}
