/*
 * Builds a parameterized UPDATE with equality SET and WHERE clauses. Values follow the SET columns
 * and then the WHERE columns, matching the placeholder order: {NAME=x} and {ID=5} give "UPDATE T
 * SET NAME=? WHERE ID=?" bound to x and 5. An empty where map throws through whereSql.
 */
package com.torrorex.galaxis.groovy.jdbc.utils;

import com.torrorex.galaxis.groovy.jdbc.DaoParam;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DaoExecuterUpdateUtils {

    public static String getUpdateAnySql(String tableName, Map<String, Object> sets, Map<String, Object> wheres) {
        if (sets == null || sets.isEmpty()) throw new RuntimeException("更新字段不能为空");
        String setSql = sets.keySet().stream().map(c -> c + "=?").collect(Collectors.joining(","));
        return "UPDATE " + tableName + " SET " + setSql + DaoExecuterDeleteUtils.whereSql(wheres);
    }

    public static List<DaoParam> getUpdateAnyParams(Map<String, Object> sets, Map<String, Object> wheres) {
        List<DaoParam> params = DaoExecuterDeleteUtils.getDeleteAnyParams(sets);
        params.addAll(DaoExecuterDeleteUtils.getDeleteAnyParams(wheres));
        return params;
    }
}
