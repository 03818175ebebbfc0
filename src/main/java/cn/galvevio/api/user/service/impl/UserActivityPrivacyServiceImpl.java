/*
 * Stores per-user, per-app activity privacy settings behind a cache in front of
 * UserActivityPrivacyDao, keyed as uid_appkey_activityId with the .uap suffix. Activity id "0"
 * holds a unified setting for the app that, when present, overrides every individual activity. A
 * cached record whose action id is "00-00" marks that no unified setting exists. Reads fill the
 * cache from the DAO on a miss. Writes go to the DAO first and, on success, rewrite the activity's
 * cache entry with a five-minute expiry and delete the unified entry. The group reminder switches
 * keep a comma-separated list of group ids in the list_id of a fixed activity under appkey 0.
 */
package cn.galvevio.api.user.service.impl;

import cn.galvevio.api.user.UserConstants;
import cn.galvevio.api.user.dao.UserActivityPrivacyDao;
import cn.galvevio.api.user.model.UserActivityPrivacy;
import cn.galvevio.api.user.service.UserActivityPrivacyService;

import com.weibo.api.commons.memcache.CacheAble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class UserActivityPrivacyServiceImpl implements UserActivityPrivacyService {

  public static final long CACHE_EXPDATE_5M = 300000;

  /**
   * Passed as the expiry argument to cacheStorage.set when a single activity's entry is rewritten
   * after a database update.
   */
  public static final Date CACHE_EXPDATE_5M_DATE = new Date(CACHE_EXPDATE_5M);

  private UserActivityPrivacyDao userActivityPrivacyDao;

  private CacheAble<String> cacheStorage;
  
  /**
   * Activity id under which openGroupSwitch and closeGroupSwitch keep the group id list, always
   * with appkey 0.
   */
  private final String GROUP_REMIND_TYPE = "GroupRemindType";

  @Override
  public UserActivityPrivacy getActivityPrivacy(long uid, long appkey, String activityId) {
    // The unified record wins: if one exists, its visibility and list are returned under the
    // requested activity id. Otherwise the activity's own record is read, and a missing or "00-00"
    // record becomes the default of visibility 0 with an empty list, so the result is never null.
    UserActivityPrivacy uap = getPrivacyFromStorage(uid, appkey, "0");
    if (uap != null && !"00-00".equals(uap.getAction_id())) {
      uap.setAction_id(activityId);//统一隐私
      return uap;
    } else {
      uap = getPrivacyFromStorage(uid, appkey, activityId);
      if (uap == null || "00-00".equals(uap.getAction_id())) {
        uap = new UserActivityPrivacy(activityId, 0, "");
      }

      return uap;
    }

  }

  @Override
  public List<Map<String, Object>> getActivityPrivacyBatch(long uid, Map<Long, List<String>> appkey_actionId) {
    // A non-positive uid or an empty map yields an immutable empty list.
    if (uid <= 0 || MapUtils.isEmpty(appkey_actionId)) {
      return Collections.emptyList();
    }
    List<Map<String, Object>> rstlst = new ArrayList<Map<String, Object>>();
    // Each appkey produces one map holding appkey62 and the privacy values, in the order the input
    // map iterates its keys.
    for (Long appkey : appkey_actionId.keySet()) {
      Map<String, Object> appPrivacyObj = new LinkedHashMap<String, Object>();
      appPrivacyObj.put("appkey62", appkey);
      List<String> actIds = appkey_actionId.get(appkey);
      UserActivityPrivacy unified_uap = getPrivacyFromStorage(uid, appkey, "0");
      Map<String, UserActivityPrivacy> uapMap = new LinkedHashMap<String, UserActivityPrivacy>();
      if (unified_uap != null && !"00-00".equals(unified_uap.getAction_id())) {//"00-00" marks that no unified privacy is set
        // With a unified setting, each requested activity copies its visibility and list and no
        // per-activity cache or DAO lookup happens.
        if (CollectionUtils.isNotEmpty(actIds)) {
          for (String actId : actIds) {
            uapMap.put(actId, new UserActivityPrivacy(actId, unified_uap.getVisible(), unified_uap.getList_id()));
          }
        }
        appPrivacyObj.put("privacy", uapMap.values());
        rstlst.add(appPrivacyObj);
      } else {
        List<String> leftActIds = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(actIds)) {
          List<String> actIdKeys = new ArrayList<String>();
          for (String actId : actIds) {
            String cacheKey = UserConstants.getCacheKey((uid + "_" + appkey + "_" + actId), ".uap");
            actIdKeys.add(cacheKey);
          }
          // One multi-get covers all requested activities; any key absent from the result sends
          // that activity to leftActIds for the DAO.
          Map<String, String> cacheRst = cacheStorage.getMulti(actIdKeys.toArray(new String[actIdKeys.size()]));

          for (String actId : actIds) {
            String cacheKey = UserConstants.getCacheKey((uid + "_" + appkey + "_" + actId), ".uap");
            String value = cacheRst.get(cacheKey);
            if (value != null) {
              UserActivityPrivacy uap = UserActivityPrivacy.toObject(value);
              // A cached "00-00" record, as written for id "0" when no unified row exists, is
              // reported as the default rather than as a real setting.
              if ("00-00".equals(uap.getAction_id())) {
                uapMap.put(actId, new UserActivityPrivacy(actId, 0, ""));
              } else {
                uapMap.put(actId, uap);
              }
            } else {
              leftActIds.add(actId);
            }
          }
        }
        // Each leftover activity first gets a default in both the map and the cache, then DAO rows
        // overwrite both; activities without a row keep the cached default, so the next call finds
        // them.
        if (CollectionUtils.isNotEmpty(leftActIds)) {
          for (String leftActId : leftActIds) {
            String cacheKey = UserConstants.getCacheKey((uid + "_" + appkey + "_" + leftActId), ".uap");
            UserActivityPrivacy default_uap = new UserActivityPrivacy(leftActId, 0, "");
            // Id "0" is not cached with a default here, because a default with action id "0" would
            // read as a real unified setting and override every activity.
            if (!"0".equals(leftActId)) {
              cacheStorage.set(cacheKey, default_uap.toStorageJsonStr());
            }
            uapMap.put(leftActId, default_uap);
          }

          List<UserActivityPrivacy> leftuaplst = userActivityPrivacyDao.getActivityPrivacyBatchByAppkey(uid, appkey, leftActIds);
          for (UserActivityPrivacy dbUap : leftuaplst) {
            String cacheKey = UserConstants.getCacheKey((uid + "_" + appkey + "_" + dbUap.getAction_id()), ".uap");
            cacheStorage.set(cacheKey, dbUap.toStorageJsonStr());
            // Keyed by the row's own action id, so a row replaces the default placed above and
            // keeps that activity's position in the LinkedHashMap.
            uapMap.put(dbUap.getAction_id(), dbUap);
          }
        }
        appPrivacyObj.put("privacy", uapMap.values());
        rstlst.add(appPrivacyObj);
      }
    }
    return rstlst;
  }

  @Override
  public boolean setActivityPrivacy(long uid, long appkey, String activityId, int visible,
      String list_id) {
    // Rejects a blank activity id, a non-positive uid or a negative appkey; appkey 0 is allowed,
    // which the group switches rely on.
    if (StringUtils.isBlank(activityId) || uid <= 0 || appkey < 0) {
      return false;
    }
    return setActivityPrivacy2Storage(uid, appkey, activityId, new UserActivityPrivacy(activityId,
        visible, list_id));
  }

  @Override
  public boolean setActivitiPrivacyBatch(long uid, String[] app_action_ids,
      List<UserActivityPrivacy> userActivityPrivacies) {
    boolean dbUpdate = false;
    //update db
    dbUpdate = userActivityPrivacyDao.setActivityPrivacyBatch(uid, app_action_ids, userActivityPrivacies);
    // Each entry of app_action_ids is split on "_" into appkey and activity id and paired by index
    // with userActivityPrivacies, so both must match in length and order. For example, "12_0"
    // gives appkey 12 and the unified id "0". An entry without an underscore throws
    // ArrayIndexOutOfBoundsException.
    if (dbUpdate) {
      Map<String, UserActivityPrivacy> zeroUpdateMap = new HashMap<String, UserActivityPrivacy>();
      for(int i=0;i<app_action_ids.length;i++){
        String[] paramKeyArr = app_action_ids[i].split("_");
        if("0".equals(paramKeyArr[1])){
          zeroUpdateMap.put(app_action_ids[i], userActivityPrivacies.get(i));
        }
        //update cache for tab and user Privacy
        setUserActivityPrivacy2Cache(uid, NumberUtils.toLong(paramKeyArr[0]), paramKeyArr[1], userActivityPrivacies.get(i));
      }
      //tab privacy update
      for(String app_actId : zeroUpdateMap.keySet()){
        // Unified entries are written again after the loop, because a later entry for the same
        // appkey deletes the unified key inside setUserActivityPrivacy2Cache; this pass restores
        // it.
        String[] paramKeyArr = app_actId.split("_");
        setUserActivityPrivacy2Cache(uid, NumberUtils.toLong(paramKeyArr[0]), paramKeyArr[1], zeroUpdateMap.get(app_actId));
      }
    }
    return dbUpdate;
  }

  public Map<Long,UserActivityPrivacy> getPrivacyBatchByUids(long[] uids, long appkey, String key){
    // A null or empty uids array yields an immutable empty map.
    if(ArrayUtils.isEmpty(uids)){
      return Collections.emptyMap();
    }
    Map<Long,UserActivityPrivacy> uapMap = new LinkedHashMap<Long, UserActivityPrivacy>();
    String[] uidKeys = new String[uids.length];
    for(int i=0;i<uids.length;i++){
      uidKeys[i] = UserConstants.getCacheKey((uids[i]+"_"+appkey+"_"+key), ".uap");
    }
    // Uids missing from the cache are fetched from the DAO in one call, and only rows that parse
    // are cached. A uid with no row is absent from the result and goes to the DAO again next time.
    Map<String,String> cacheRst = cacheStorage.getMulti(uidKeys);
    List<Long> leftUids = new ArrayList<Long>();
    for(long uid : uids){
      String cacheKey = UserConstants.getCacheKey((uid+"_"+appkey+"_"+key), ".uap");
      String value = cacheRst.get(cacheKey);
      if(value != null){
        uapMap.put(uid, UserActivityPrivacy.toObject(value));
      }else{
        leftUids.add(uid);
      }
    }
    if(CollectionUtils.isNotEmpty(leftUids)){
      long[] leftUidArr = ArrayUtils.toPrimitive(leftUids.toArray(new Long[leftUids.size()]));
      Map<Long,String> dbrst = userActivityPrivacyDao.getPrivacyBatchByUids(leftUidArr,appkey,key);
      for(long uid : leftUidArr){
        String uapstr = dbrst.get(uid);
        if(uapstr != null){
          UserActivityPrivacy uap =UserActivityPrivacy.toObject(uapstr);
          if(uap != null){
            uapMap.put(uid, uap);
            cacheStorage.set(UserConstants.getCacheKey((uid+"_"+appkey+"_"+key), ".uap"), uap.toStorageJsonStr());
          }
        }
      }
    }
    return uapMap;
  }
  /**
   * 获取ActivityPrivacy对象
   * 
   * @param uid
   * @param appkey
   * @param activityId
   * @return UserActivityPrivacy
   */
  private UserActivityPrivacy getPrivacyFromStorage(long uid, long appkey, String activityId) {
    UserActivityPrivacy uap = null;
    String value = null;
    String cacheKey = UserConstants.getCacheKey((uid + "_" + appkey + "_" + activityId), ".uap");
    // A null cacheStorage sends every read to the DAO and skips all caching.
    if (cacheStorage != null) value = (String) cacheStorage.get(cacheKey);

    if (value == null) {
      // 缓存没数据，取db
      uap = userActivityPrivacyDao.getActivityPrivacy(uid, appkey, activityId);

      if (cacheStorage != null) {
        // A missing row is cached so later reads skip the DAO, but this call still returns null.
        // For id "0" the cached record carries "00-00" so readers can tell it from a real unified
        // setting.
        if (uap != null) {
          cacheStorage.set(cacheKey, uap.toStorageJsonStr());
        } else {
          if (!"0".equals(activityId)) { //db记录查询为空的情况下，缓存默认隐私
            cacheStorage.set(cacheKey, (new UserActivityPrivacy(activityId,
                0,
                "")).toStorageJsonStr());
          } else {
            cacheStorage.set(cacheKey, (new UserActivityPrivacy("00-00",
                0,
                "")).toStorageJsonStr());
          }
        }
      }
    } else {
      uap = UserActivityPrivacy.toObject(value);
    }
    return uap;
  }

  private boolean setActivityPrivacy2Storage(long uid, long appkey, String activityId,
      UserActivityPrivacy uap) {
    // A null uap returns false before the DAO is touched.
    if (uap == null) {
      return false;
    }
    boolean dbUpdated = userActivityPrivacyDao.setActivityPrivacy(uid, appkey, activityId, uap);
    // The cache is touched only after the DAO reports success, so a failed write leaves cached
    // values as they were.
    if (cacheStorage != null && dbUpdated) {
      setUserActivityPrivacy2Cache(uid, appkey, activityId, uap);
    }
    return dbUpdated;
  }

  /**
   * When activityId is "0", the unified key is deleted and then rewritten, so the new unified
   * value ends up cached.
   */
  private void setUserActivityPrivacy2Cache(long uid, long appkey, String activityId,UserActivityPrivacy uap) {
    //清除统一隐私的缓存
    cacheStorage.delete(UserConstants.getCacheKey((uid + "_" + appkey + "_" + "0"), ".uap"));
    //设置缓存时效5分钟
    cacheStorage.set(UserConstants.getCacheKey((uid + "_" + appkey + "_" + activityId),".uap"), uap.toStorageJsonStr(),CACHE_EXPDATE_5M_DATE);
  }

  public UserActivityPrivacyDao getUserActivityPrivacyDao() {
    return userActivityPrivacyDao;
  }

  public void setUserActivityPrivacyDao(UserActivityPrivacyDao userActivityPrivacyDao) {
    this.userActivityPrivacyDao = userActivityPrivacyDao;
  }

  public CacheAble<String> getCacheStorage() {
    return cacheStorage;
  }

  public void setCacheStorage(CacheAble<String> cacheStorage) {
    this.cacheStorage = cacheStorage;
  }

  @Override
  public boolean openGroupSwitch(long uid, long gid) {
    // Reads through getActivityPrivacy, so a unified setting under appkey 0 would supply its list
    // here instead of the group record's own.
    UserActivityPrivacy uap = getActivityPrivacy(uid, 0, GROUP_REMIND_TYPE);
    String gids = "";
    if(uap != null){
      gids = uap.getList_id();
      // Example: list "3,15" and gid 5 gives ",3,15,", which lacks ",5,", so the list becomes
      // "3,15,5"; gid 15 is already present and leaves the list unchanged.
      if(gids == null || "".equals(gids)){
        gids = String.valueOf(gid);
      }else{
        // match whole ids only, not substrings of other ids
        if(("," + gids + ",").indexOf("," + gid + ",") == -1){
          gids = gids + "," + gid;
        }
      }
    }else{
      gids = String.valueOf(gid);
    }
    // Writes with visibility 0 even when the gid was already listed.
    return setActivityPrivacy(uid, 0, GROUP_REMIND_TYPE, 0, gids);
  }

  @Override
  public boolean closeGroupSwitch(long uid, long gid) {
    // Stays true without any write when there is no list or the gid is not in it.
    boolean rst = true;
    UserActivityPrivacy uap = getActivityPrivacy(uid, 0, GROUP_REMIND_TYPE);
    if(uap != null){
      String gids = uap.getList_id();
      if(gids != null && !"".equals(gids)){
        // wrap with commas so that only whole ids are matched
        gids = "," + gids + ",";
        if(gids.indexOf("," + gid + ",") != -1){
          // Example: list "3,5,7" and gid 5 are wrapped as ",3,5,7,", which becomes ",3,7,", then
          // "3,7," after the leading comma goes, and finally "3,7". Removing the only id, "5",
          // leaves "," and then "", which is stored.
          gids = gids.replace("," + gid + ",", ",").substring(1);
          // The empty check comes first because for "" lastIndexOf returns -1, which equals length
          // minus one, and substring(0, -1) would throw.
          if(!"".equals(gids) && gids.lastIndexOf(",") == (gids.length()-1)){
            gids = gids.substring(0, gids.length()-1);
          }
          rst = setActivityPrivacy(uid, 0, GROUP_REMIND_TYPE, 0, gids);
        }
      }
    }
    return rst;
  }
  
  public static void main(String[] args){
    String str = "";
    if(str.lastIndexOf(",") == (str.length()-1)){
      str = str.substring(0, str.length()-1);
      System.out.println(str);
    }
  }

}
