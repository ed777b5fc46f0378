package com.torrorex.galaxis.mvc;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.torrorex.galaxis.Conv;

/**
 * 分页参数: 放进查询参数后由 MyBatis-Plus 分页拦截器加上 limit 并回填 total。
 * 未给 limit 时不分页。
 */
public class PageDb extends Page<Object> {
    public PageDb(Object page, Object limit) {
        super(page == null ? 1 : Conv.asLong(page), limit == null ? -1 : Conv.asLong(limit));
    }
}
