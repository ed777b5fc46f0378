/*
 * Stores SysUser objects as JSON in CacheService under a key made of the configured prefix, a
 * colon and a user name, with a fixed expiry in seconds.
 */
package com.pelvotro.sys.login.service;

import com.pelvotro.common.CacheService;
import com.pelvotro.sys.entity.SysUser;
import com.torrorex.galaxis.YvanUtil;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class UserCacheService {

    @Autowired
    CacheService cacheService;

    @Value("${wotu.security.cache.user.prefix}")
    private String CACHE_PREFIX;

    @Value("${wotu.security.cache.user.expire}")
    private int EXPIRE_SECONDS;

    public void delUser(String username) {
        // With prefix "user" and name "A01" the key is "user:A01"; a lookup hits only when the
        // name matches the stored one exactly, including case.
        String key = CACHE_PREFIX + ":" + username;
        cacheService.delete(key);

    }

    public SysUser getUser(String username) {
        String key = CACHE_PREFIX + ":" + username;
        String userStr = cacheService.get(key);
        // A missing or empty cached value counts as a miss and gives null.
        if (StringUtils.isEmpty(userStr)) {
            return null;
        } else {
            return YvanUtil.jsonToObj(userStr, SysUser.class);
        }
    }

    public void setUser(SysUser user) {
        // The key is built from ZhiyNo, so getUser and delUser must be given that same value to
        // reach this entry.
        String key = CACHE_PREFIX + ":" + user.getZhiyNo();
        cacheService.set(key, YvanUtil.toJson(user), EXPIRE_SECONDS, TimeUnit.SECONDS);
    }
}
