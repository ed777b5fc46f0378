package com.torrorex.galaxis.groovy.jdbc;

import java.util.Map;

/** 可选的扩展: 登记为 bean 后, insertAny / updateAny 会并入它给出的字段 */
public interface DaoExtention {
    Map<String, Object> insertSqlFields();

    Map<String, Object> updateSqlFields();
}
