/*
 * Adapts a UserMappingService to the SinaUserMappingService interface. Most methods pass their
 * arguments straight through. The batch lookups by name, domain and weinum turn the returned map
 * into a list by walking the input array in order and skipping inputs with no entry. That list can
 * therefore be shorter than the input, and its positions need not line up with it.
 * getUserVerifiedTypes converts its list to a long array first, and isAlive reports true without
 * consulting the delegate.
 */
package cn.galvevio.api.user.service.impl;

import cn.galvevio.api.user.service.SinaUserMappingService;
import cn.galvevio.api.user.service.UserMappingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class SinaUserMappingServiceProxy implements SinaUserMappingService{

  /**
   * Set only through setUserMappingService; every method except isAlive dereferences it, so it
   * must be set before use.
   */
  private UserMappingService userMappingService;
  
  @Override
  public long getUidByName(String screenName) {

    return userMappingService.getUidByName(screenName);
  }

  @Override
  public List<Long> getUidsByNames(String[] screenNames) {
    // Example: names [a, b, a] with a mapped to 5 and b missing give [5, 5], because duplicates
    // repeat their uid and misses are dropped.
    List<Long> uidlist  = new ArrayList<Long>();
    Map<String,Long> rstmap = userMappingService.getUidsByNames(screenNames);
    for(String nick : screenNames){
      Long uid = rstmap.get(nick);
      if(uid != null){
        uidlist.add(uid);
      }
    }
    return uidlist;
  }

  @Override
  public long getUidByDomain(String domain) {
    return userMappingService.getUidByDomain(domain);
  }

  @Override
  public List<Long> getUidsByDomains(String[] domains) {
    // Same walk as getUidsByNames, so the order follows the domains array and unmapped domains
    // leave no gap.
    List<Long> uidlist  = new ArrayList<Long>();
    Map<String,Long> rstmap = userMappingService.getUidsByDomains(domains);
    for(String domain : domains){
      Long uid = rstmap.get(domain);
      if(uid != null){
        uidlist.add(uid);
      }
    }
    return uidlist;  
    }

  @Override
  public long getUidByWeinum(String weiNum) {
    return userMappingService.getUidByWeinum(weiNum);
  }

  @Override
  public List<Long> getUidsByWeinums(String[] weinums) {
    // Same walk again over weinums, so callers cannot recover which input a given uid came from
    // when some are missing.
    List<Long> uidlist  = new ArrayList<Long>();
    Map<String,Long> rstmap = userMappingService.getUidsByWeinums(weinums);
    for(String wm : weinums){
      Long uid = rstmap.get(wm);
      if(uid != null){
        uidlist.add(uid);
      }
    }
    return uidlist;  
  }

  @Override
  public long getUidByWeinumAndDomain(String mixDomain) {
    return userMappingService.getUidByWeinumAndDomain(mixDomain);
  }

  @Override
  public long getUidByWeinumAndName(String mixName) {
    return userMappingService.getUidByWeinumAndName(mixName);
  }

  @Override
  public String getUserWeiNum(long uid) {
    return userMappingService.getUserWeiNum(uid);
  }

  @Override
  public java.util.Map<Long, Integer> getUserTypes(List<Long> uids) {
    return userMappingService.getUserTypes(uids);
  }

  @Override
  public java.util.Map<Long, Integer> getUserLevels(List<Long> uids) {
    return userMappingService.getUserLevels(uids);
  }

  @Override
  public java.util.Map<Long, Integer> getUserVerifiedTypes(List<Long> uids) {
    // ArrayUtils.toPrimitive unboxes the list into a long array; a null element in uids makes it
    // throw NullPointerException.
    return userMappingService.getUserVerifiedTypes(ArrayUtils.toPrimitive(uids.toArray(new Long[]{})));
  }

  @Override
  public long getUidByLoginNameByILogin(String loginName) {
    return userMappingService.getUidByLoginNameByILogin(loginName);
  }

  @Override
  public Map<String, Long> getUidsByLoginNamesByILogin(String[] loginNames) {
    return userMappingService.getUidsByLoginNamesByILogin(loginNames);
  }

  @Override
  public Map<String, Long> getUidsByLoginNames(String[] loginNames) {
    return userMappingService.getUidsByLoginNames(loginNames);
  }

  @Override
  public boolean setLoginName2Uid2Cache(String loginName, long uid) {
    return userMappingService.setLoginName2Uid2Cache(loginName, uid);
  }

  @Override
  public boolean isAlive() {
    return true;
  }

    public void setUserMappingService(UserMappingService userMappingService) {
        this.userMappingService = userMappingService;
    }

}
