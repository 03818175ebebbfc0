package cn.galvevio.api.data.model;

import org.apache.commons.logging.Log;

public enum ListLogType {
	addList, updateList, removeList, addMember, removeMember, subscriberList, disSubscriberList, updateMemberRemark, updateListProfileImage;

	/**
	 * Marks every list log line. The field is public and not final, so changing it changes the
	 * prefix of every later line.
	 */
	public static String listLogKey = "0719";

	/**
	 * record log: logType, listId, ownerUid, result, uid (subscribe or dis
	 * subscribe)/0
	 *
	 * @param log
	 * @param logType
	 * @param listId
	 * @param ownerUid
	 * @param result
	 * @param uid
	 */
	public static void log(Log log, ListLogType logType, long listId,
			long ownerUid, int result, long uid) {
		// The debug line is a prefixed JSON object, e.g. 0719 {"logType":"addList","listId":
		// 12,"ownerUid":34,"result":1,"uid":0}.
		log.debug(listLogKey + " {\"logType\":\"" + logType + "\",\"listId\": "
				+ listId + "," + "\"ownerUid\":" + ownerUid + ","
				+ "\"result\":" + result + ",\"uid\":" + uid + "}");
	}

	/**
	 * record log: logType, list, result
	 *
	 * @param log
	 * @param logType
	 * @param listObject
	 * @param result
	 */
	public static void log(Log log, ListLogType logType,
			ListObject listObject, int result) {
		// Nothing is logged for a null list.
		if (null == listObject) {
			return;
		}
		// The list's own JSON is inserted as it is, not quoted.
		log.debug(listLogKey + " {\"logType\":\"" + logType + "\"," + "\"result\":"
				+ result + ",\"list\":"
				+ listObject.toJson(null, null) + "}");
	}

}
