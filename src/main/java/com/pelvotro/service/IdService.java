package com.pelvotro.service;

import com.pelvotro.common.CacheService;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * New document numbers: yyMMdd and a five-digit sequence of the day for each type (11 characters,
 * the width of the number columns).
 */
@Service
public class IdService {
    @Autowired
    private CacheService cacheService;

    public String execute(String type) {
        String day = DateTime.now().toString("yyMMdd");
        String key = "id:" + type + ":" + day;
        Long seq = cacheService.increment(key);
        if (seq == 1) cacheService.expire(key, 2, TimeUnit.DAYS);
        return day + String.format("%05d", seq);
    }
}
