/*
 * Builds parameterized DELETE statements and their bound values. The SQL and the parameter list
 * iterate the same map or list, so placeholders and values line up. whereSql is shared with the
 * update builder.
 */
package com.torrorex.galaxis.groovy.jdbc.utils;

import com.torrorex.galaxis.groovy.jdbc.DaoParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DaoExecuterDeleteUtils {

    /**
     * An empty where map is refused, so that no call touches every row of a table.
     */
    static String whereSql(Map<String, Object> wheres) {
        if (wheres == null || wheres.isEmpty()) throw new RuntimeException("条件不能为空");
        // For example, {A=1, B=2} gives " WHERE A=? AND B=?", with each condition an equality.
        return " WHERE " + wheres.keySet().stream().map(c -> c + "=?").collect(Collectors.joining(" AND "));
    }

    public static String getDeleteAnySql(String tableName, Map<String, Object> wheres) {
        return "DELETE FROM " + tableName + whereSql(wheres);
    }

    public static List<DaoParam> getDeleteAnyParams(Map<String, Object> wheres) {
        List<DaoParam> params = new ArrayList<>();
        if (wheres != null) wheres.forEach((k, v) -> params.add(new DaoParam(k, v)));
        return params;
    }

    public static String getDeleteByIdsSql(String tableName, String idField, List<Object> ids) {
        if (ids == null || ids.isEmpty()) throw new RuntimeException("主键不能为空");
        // For example, ids [7, 8, 9] give "DELETE FROM T WHERE ID IN (?,?,?)", and
        // getDeleteByIdsParams binds 7, 8, 9 in that order.
        return "DELETE FROM " + tableName + " WHERE " + idField + " IN ("
                + ids.stream().map(c -> "?").collect(Collectors.joining(",")) + ")";
    }

    public static List<DaoParam> getDeleteByIdsParams(String idField, List<Object> ids) {
        return ids.stream().map(id -> new DaoParam(idField, id)).collect(Collectors.toList());
    }
}
