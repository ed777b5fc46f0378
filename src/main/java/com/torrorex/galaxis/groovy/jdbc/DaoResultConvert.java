/*
 * Hook that can replace a single field of a result row, given the whole row.
 */
package com.torrorex.galaxis.groovy.jdbc;

import java.util.Map;

/** 查询结果中单个字段值的转换 */
public interface DaoResultConvert {
    boolean isMatch(Map<String, Object> entity, String field, Object value);

    Object transform(Map<String, Object> entity, String field, Object value);
}
