/*
 * Thin wrapper over Spring's StringRedisTemplate. Reads, writes with an expiry, deletes and
 * counters go straight to Redis value operations, and getAllValueInPath gathers the values stored
 * under a colon-separated key prefix.
 */
package com.pelvotro.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Text values kept in Redis.
 */
@Service
public class CacheService {
    /** Folder of the entries that the devices (print clients) write about themselves. */
    public static final String DEVICE_APP_INFO_KEY = "device:app:info";

    @Autowired
    private StringRedisTemplate redis;

    public String get(String key) {
        return redis.opsForValue().get(key);
    }

    public void set(String key, String value, long timeout, TimeUnit unit) {
        redis.opsForValue().set(key, value, timeout, unit);
    }

    public void delete(String key) {
        redis.delete(key);
    }

    /**
     * Redis INCR is atomic and starts a missing key at 0, so the first call returns 1 and
     * concurrent callers each get a different number.
     */
    public Long increment(String key) {
        return redis.opsForValue().increment(key);
    }

    public void expire(String key, long timeout, TimeUnit unit) {
        redis.expire(key, timeout, unit);
    }

    /** The values of every key below path ("path:..."). */
    public List<String> getAllValueInPath(String path) {
        // With path "device:app:info", the pattern matches "device:app:info:x" but not the key
        // equal to path itself. A key that expires between KEYS and GET reads as null and is
        // skipped.
        Set<String> keys = redis.keys(path + ":*");
        List<String> values = new ArrayList<>();
        if (keys != null) {
            for (String key : keys) {
                String value = get(key);
                if (value != null) values.add(value);
            }
        }
        return values;
    }
}
