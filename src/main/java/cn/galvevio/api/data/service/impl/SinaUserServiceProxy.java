/*
 * Implements SinaUserService by handing user lookups, screen-name resolution, online status and
 * watermark queries to a UserService held in one field. That field is set only through
 * setUserService, so the setter has to run first or each delegating call throws a
 * NullPointerException. isAlive answers without touching the delegate.
 */
package cn.galvevio.api.data.service.impl;

import cn.galvevio.api.SinaUser;
import cn.galvevio.api.data.service.SinaUserService;
import cn.galvevio.api.user.service.UserService;

import java.util.List;
import java.util.Map;

/**
 * Thin adapter that forwards every call unchanged to the injected userService. setUserService must
 * run before any call is made.
 */
public class SinaUserServiceProxy implements SinaUserService {

    /**
     * Shared delegate for every lookup method; null until setUserService is called, and replaced
     * by each later call.
     */
    private UserService userService;

    
    @Override
    public SinaUser getSinaUser(long uid) {
        return userService.getSinaUser(uid);
    }

    @Override
    public long getUidByScreenName(String screenName) {
        return userService.getUidByScreenName(screenName);
    }

    @Override
    public List<Long> getUidsByScreenNames(String[] screenNames) {
        return userService.getUidsByScreenNames(screenNames);
    }

    @Override
    public Map<Long, SinaUser> getSinaUsers(long[] uids) {
        return userService.getSinaUsers(uids);
    }
    
    @Override
    public Map<Long, SinaUser> getBareSinaUsers(long[] uids,boolean returnDeleted) {
        return userService.getBareSinaUsers(uids,returnDeleted);
    }

    
    @SuppressWarnings("deprecation")
    @Override
    public SinaUser getBareSinaUser(long uid) {
        return userService.getBareSinaUser(uid);
    }

    @Override
    public SinaUser getBareSinaUser(long uid, boolean returnDeleted) {
        return userService.getBareSinaUser(uid, returnDeleted);
    }

    @Override
    public Map<Long, SinaUser> getBareSinaUsers(long[] uids) {
        // The no-flag overload always passes returnDeleted as false.
        return userService.getBareSinaUsers(uids, false);
    }

    @Override
    public Map<Long, Integer> getOnlineStatus(List<Long> uids) {
        return userService.getOnlineStatus(uids);
    }

    @Override
    public Map<Long, String> getSinaUserWatermark(long[] uids) {
        return userService.getSinaUserWatermark(uids);
    }

    /**
     * No null check here, so passing null makes every later lookup throw.
     */
    public void setUserService(UserService userService) {
        this.userService = userService;
    }

    @Override
    public boolean isAlive() {
        // Constant true, even before setUserService has run or when the delegate is unavailable.
        return true;
    }

}
