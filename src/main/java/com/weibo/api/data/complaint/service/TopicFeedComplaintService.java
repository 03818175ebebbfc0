/*
 * Tracks complaints against a uid in a key-value store and decides whether that uid is blocked.
 * One packed value per uid holds two counters, distinct byuids and distinct mids, each capped at 2
 * by checkAndProcessComplaint, while per-pair flag keys stop a pair from counting twice;
 * checkBlock reports blocked once both counters reach 2. Other keys derived from the uid hold a
 * whitelist flag and time-limited blocks, stored as day offsets from a fixed base.
 */
package com.weibo.api.data.complaint.service;

import cn.galvevio.api.commons.redis.balancer.JedisMSServer;
import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.mcq.McqBaseWriter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TopicFeedComplaintService {

    private JedisMSServer topicFeedComplaintStorage;
    private McqBaseWriter complaintMcqWriter;
    private static final String KEY_SUFFIX = ".flag";

    // 过期时间的基准天数
    private static final int EXPIRE_DAY_STAMP = 16947;

    /**
     * Returns true only if the uid was not blocked and a counter advanced. Example: packed 0x12
     * (byuid count 2, mid count 1) plus a new mid sets that mid's flag, stores 0x22 and returns
     * true; checkBlock then reports the uid blocked.
     */
    public boolean checkAndProcessComplaint(long uid, long mid, long byuid) {
        long complaintMixCount = getValue(getComplaintUserMixCountKey(uid));

        if (checkBlock(complaintMixCount)) {// blocked
            return false;
        } else {
            int complaintUserCount = getComplaintUserCount(complaintMixCount);
            boolean updateMixCount = false;
            // Each byuid counts once per uid through its flag key, which nothing in this class
            // clears; once the count is 2, further byuids are neither counted nor flagged.
            if (complaintUserCount < 2 && getValue(getComplaintUserByUserFlagKey(uid, byuid)) != 1) {
                setValue(getComplaintUserByUserFlagKey(uid, byuid), 1);
                // ComplaintUserCount加1
                complaintUserCount++;
                updateMixCount = true;
            }
            int complaintMidCount = getComplaintMidCount(complaintMixCount);
            if (complaintMidCount < 2 && getValue(getComplaintUserByMidFlagKey(uid, mid)) != 1) {
                setValue(getComplaintUserByMidFlagKey(uid, mid), 1);
                complaintMidCount++;
                updateMixCount = true;
            }
            if (updateMixCount) {
                setValue(getComplaintUserMixCountKey(uid),
                        getComplaintMixCount(complaintUserCount, complaintMidCount));
                // 不block，被举报，存储成功，返回true
                return true;
            }
        }
        return false;
    }

    public boolean checkUserBlock(long uid) {
        long complaintMixCount = getValue(getComplaintUserMixCountKey(uid));
        return checkBlock(complaintMixCount);
    }

    /**
     * Null uids are skipped in both the lookup and the result; the key array is trimmed to the
     * non-null entries before the single mget, and a uid with no stored value maps to false.
     */
    public Map<Long, Boolean> checkUserBlockBatch(List<Long> uids) {
        String[] keys = new String[uids.size()];
        int keyCount = 0;
        for (int i = 0; i < uids.size(); i++) {
            if (uids.get(i) != null)
                keys[keyCount++] = getComplaintUserMixCountKey(uids.get(i));
        }
        Map<String, Long> values = getValues(Arrays.copyOf(keys, keyCount));
        Map<Long, Boolean> result = new HashMap<Long, Boolean>(uids.size());
        for (int i = 0; i < uids.size(); i++) {
            Long uid = uids.get(i);
            if (uid == null)
                continue;
            String key = getComplaintUserMixCountKey(uid);
            Long complaintMixCount = values.get(key);
            if (complaintMixCount == null)
                complaintMixCount = 0l;
            result.put(uids.get(i), checkBlock(complaintMixCount));
        }
        return result;
    }

    /**
     * The stored value is the last blocked day as an offset from the base; a missing key reads 0,
     * meaning no block. A stored 100 is still blocked when today's offset is 100 and no longer
     * blocked at 101.
     */
    public boolean checkUserInExpireBlockList(long uid, int statusType) {
        long value = getValue(getUserExpireBlockKey(uid, statusType));
        if (value == 0) {
            return false;
        } else {
            // Whole days since the Unix epoch, minus the same base that getExpireBlockStamp
            // subtracts.
            long currStamp = System.currentTimeMillis() / 86400000L - EXPIRE_DAY_STAMP;
            if (currStamp <= value) { // 当前时间 <=带过期时间，在黑名单中
                return true;
            } else {// 当前时间>表过期时间，不在在黑名单中
                return false;
            }
        }
    }

    /**
     * Resets both counters to 0; the flag keys stay set, so earlier byuids and mids cannot count
     * again for this uid.
     */
    public boolean removeUserBlock(long uid) {
        return setValue(getComplaintUserMixCountKey(uid), getComplaintMixCount(0, 0));
    }

    public boolean removeSassBlock(long uid, int statusType) {
        return deleteKey(getUserExpireBlockKey(uid, statusType));
    }

    /**
     * Counts 2 and 2 pack to 34, exactly the level checkBlock treats as blocked.
     */
    public boolean addUserBlock(long uid) {
        return setValue(getComplaintUserMixCountKey(uid), getComplaintMixCount(2, 2));
    }

    // 单个Sass黑名单 ,过期时间设置
    public boolean addSassUserExpireBlock(long uid, int expireDay, int statusType) {
        // Offsets of 65535 or more are refused without a write; otherwise today's offset plus
        // expireDay is stored, so expireDay 0 blocks through the rest of today.
        if (getExpireBlockStamp(expireDay) >= 65535) {
             ApiLogger.warn("[TopicFeedComplaintService] addSassUserExpireBlock expire value!, uid:" + uid);
            return false;
        } else {
            boolean result = setValue(getUserExpireBlockKey(uid, statusType), getExpireBlockStamp(expireDay));
            if (!result) {
                 ApiLogger.info("[TopicFeedComplaintService] addSassUserExpireBlock failed!, uid:" + uid + "statusType:" + statusType + ", expireDay" + expireDay);
            }
            return result;
        }
    }

    private static boolean checkBlock(long complaintMixCount) {
        try {
            int complaintUserCount = getComplaintUserCount(complaintMixCount);
            int complaintMidCount = getComplaintMidCount(complaintMixCount);
            return complaintUserCount >= 2 && complaintMidCount >= 2;
        } catch (Exception e) {
            return false;
        }
    }

    private long getValue(String key) {
        String value = topicFeedComplaintStorage.get(key);
        if (StringUtils.isBlank(value))
            return 0;
        return Util.convertLong(value);
    }

    /**
     * Pairs each key with the mget reply at the same index, so the reply must follow key order.
     */
    private Map<String, Long> getValues(String[] keys) {
        List<String> values = topicFeedComplaintStorage.mget(keys);
        Map<String, Long> map = new HashMap<String, Long>(keys.length);
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], Util.convertLong(values.get(i)));
        }
        return map;
    }

    private boolean setValue(String key, long value) {
         ApiLogger.info("topicFeedComplaintService save value, key: " + key + ", value: " + value);
        return topicFeedComplaintStorage.set(key, Long.valueOf(value));
    }

    private boolean deleteKey(String key) {
        return topicFeedComplaintStorage.del(key);
    }

    /**
     * Only a stored 1 counts; the 0 written on removal and a missing key both read as false.
     */
    public boolean checkComplaintUserInWhiteList(long uid) {
        return (getValue(getComplaintWhiteListKey(uid)) == 1);
    }

    /**
     * Writes each uid separately and returns how many writes the storage reported as successful.
     */
    public int saveComplaintWhiteListBatch(long[] uids, boolean add) {
        int success = 0;
        for (int i = 0; i < uids.length; i++) {
            if (setValue(getComplaintWhiteListKey(uids[i]), add ? 1 : 0)) {
                success++;
            }
        }
        return success;
    }

    public Map<Long, Boolean> checkComplaintUserInWhiteListBatch(long[] uids) {
        String[] keys = new String[uids.length];
        for (int i = 0; i < uids.length; i++) {
            keys[i] = getComplaintWhiteListKey(uids[i]);
        }
        Map<String, Long> values = getValues(keys);
        Map<Long, Boolean> result = new HashMap<Long, Boolean>(uids.length);
        for (int i = 0; i < uids.length; i++) {
            result.put(uids[i],
                    values.containsKey(keys[i]) ? values.get(keys[i]) == 1 : Boolean.FALSE.booleanValue());
        }
        return result;
    }

    /**
     * Sends a JSON object with uid and mid to the queue and returns that text; no complaint key
     * changes.
     */
    public String saveComlaintMsg(long uid, long mid) {
        JsonBuilder json = new JsonBuilder();
        json.append("uid", uid);
        json.append("mid", mid);
        String msg = json.flip().toString();
        complaintMcqWriter.writeMsg(msg);
        return msg;
    }

    private static int getComplaintUserCount(long value) {
        return (int) (value & 0x000f);
    }

    private static int getComplaintMidCount(long value) {
        return (int) ((value >> 4) & 0xf);
    }

    /**
     * The low four bits hold the byuid count and bits 4 to 7 the mid count: byuid 1 and mid 2 pack
     * to 1 | 32 = 33.
     */
    private static int getComplaintMixCount(int complaintUserCount, int complaintMidCount) {
        return complaintUserCount | (complaintMidCount << 4);

    }

    private static long getExpireBlockStamp(int expireDay) {
        long currStamp = System.currentTimeMillis() / 86400000L;
        return currStamp - EXPIRE_DAY_STAMP + expireDay;
    }

    private static String getComplaintUserMixCountKey(long uid) {

        return uid + KEY_SUFFIX;
    }

    /**
     * Sets bit 62 of the uid: uid 5 gives 4611686018427387909.
     */
    public static String getComplaintWhiteListKey(long uid) {

        return (uid | ((long) 0x1 << 62)) + KEY_SUFFIX;
    }

    /**
     * statusType 1 sets bit 60; every other type sets bit 58 and so shares one key per uid.
     */
    public static String getUserExpireBlockKey(long uid, int statusType) {
        if (statusType == 1) {
            return (uid | ((long) 0x1 << 60)) + KEY_SUFFIX;
        } else {
            return (uid | ((long) 0x1 << 58)) + KEY_SUFFIX;
        }
    }

    private static String getComplaintUserByUserFlagKey(long uid, long byuid) {
        return getUidUid(uid, byuid) + KEY_SUFFIX;
    }

    private static String getComplaintUserByMidFlagKey(long uid, long mid) {
        return getUidMid(uid, mid) + KEY_SUFFIX;
    }

    /**
     * The uid's low 31 bits go to bits 31 to 61 and byuid's low 31 bits to bits 0 to 30: uid 3 and
     * byuid 7 give 6442450951.
     */
    private static long getUidUid(long uid, long byuid) {
        uid &= 0x7fffffffL;
        byuid &= 0x7fffffffL;
        return (uid << 31) | (byuid);
    }

    /**
     * The time part taken from mid is shifted up 33 bits, then mid % 8192 (13 bits) is added
     * shifted up 20 bits, and uid % 2^20 fills the low 20 bits.
     */
    private static long getUidMid(long uid, long mid) {
        long timeNumber = UuidHelper.getTimeNumberFromId(mid);
        long seqNumber = mid % 8192;
        long umid = timeNumber;
        umid <<= 33;
        umid += seqNumber << 20;
        umid += uid % (1 << 20);
        return umid;
    }

    public JedisMSServer getTopicFeedComplaintStorage() {
        return topicFeedComplaintStorage;
    }

    public void setTopicFeedComplaintStorage(JedisMSServer topicFeedComplaintStorage) {
        this.topicFeedComplaintStorage = topicFeedComplaintStorage;
    }

    public McqBaseWriter getComplaintMcqWriter() {
        return complaintMcqWriter;
    }

    public void setComplaintMcqWriter(McqBaseWriter complaintMcqWriter) {
        this.complaintMcqWriter = complaintMcqWriter;
    }
}
