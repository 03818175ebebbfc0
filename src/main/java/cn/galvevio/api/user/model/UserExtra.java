package cn.galvevio.api.user.model;

import cn.galvevio.api.commons.util.JsonWrapper;

/**
 * The user table's extra column: a JSON object that holds, besides sign, tag and ulevel, the
 * status block words (mblockwords) and the membership "type|rank" (mbinfo).
 */
public class UserExtra {

	private final String mblockwords;

	private final String mbinfo;

	public UserExtra(String extra) throws Exception {
		JsonWrapper jw = new JsonWrapper(extra);
		mblockwords = jw.get("mblockwords");
		mbinfo = jw.get("mbinfo");
	}

	public String getMblockwords() {
		return mblockwords;
	}

	public String getMbinfo() {
		return mbinfo;
	}
}
