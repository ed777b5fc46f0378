/*
 * Keeps captcha data in Redis through StringRedisTemplate, and set gives each value a time-to-live
 * in seconds. A counter made by increment gets an expiry only when it has none yet, which turns
 * the request-limit keys into fixed time windows.
 */
package com.pelvotro.ajcaptcha;

import com.anji.captcha.service.CaptchaCacheService;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

public class CaptchaCacheServiceRedisImpl implements CaptchaCacheService {

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Override
    public String type() {
        return "redis";
    }

    @Override
    public void set(String key, String value, long expiresInSeconds) {
        stringRedisTemplate.opsForValue().set(key, value, expiresInSeconds, TimeUnit.SECONDS);
    }

    @Override
    public boolean exists(String key) {
        return stringRedisTemplate.hasKey(key);
    }

    @Override
    public void delete(String key) {
        stringRedisTemplate.delete(key);
    }

    @Override
    public String get(String key) {
        return stringRedisTemplate.opsForValue().get(key);
    }

    @Override
    public Long increment(String key, long val) {
        Long ret = stringRedisTemplate.opsForValue().increment(key, val);
        Long seconds = stringRedisTemplate.opsForValue().getOperations().getExpire(key);
        // Redis reports -1 for a key that exists without a TTL, which is true right after the
        // first increment creates it. Later increments see a positive TTL and leave the window
        // alone. For example, the first LIMIT-GET call sets the count to 1 and starts a one-minute
        // window. LIMIT-LOCK keys last five minutes, and keys with other prefixes never expire.
        if (seconds==-1) {
            if (key.startsWith("AJ.CAPTCHA.REQ.LIMIT-GET")
                    ||key.startsWith("AJ.CAPTCHA.REQ.LIMIT-CHECK")
                    ||key.startsWith("AJ.CAPTCHA.REQ.LIMIT-FAIL")){
                    this.expire(key,1, TimeUnit.MINUTES);
            }
            if (key.startsWith("AJ.CAPTCHA.REQ.LIMIT-LOCK")){
                this.expire(key,5,TimeUnit.MINUTES);
            }
        }
        return ret;
    }
    private boolean expire(String key, long timeout, TimeUnit unit) {
          return stringRedisTemplate.expire( key, timeout, unit);
    }


}
