/*
 * Builds a parameterized insert of one or more rows together with its values, which are listed row
 * by row in the column order of the first row.
 */
package com.torrorex.galaxis.groovy.jdbc.utils;

import com.torrorex.galaxis.groovy.jdbc.DaoParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DaoExecuterInsertUtils {

    /**
     * Columns come from the first row; every row gives a value for each of them (missing = null).
     * Oracle takes several rows with INSERT ALL, the other databases with a multi-row VALUES list.
     */
    public static String getInsertAnySql(String tableName, List<Map<String, Object>> fieldAndValueList, String dbType) {
        if (fieldAndValueList == null || fieldAndValueList.isEmpty()) throw new RuntimeException("插入数据不能为空");
        List<String> cols = new ArrayList<>(fieldAndValueList.get(0).keySet());
        String colSql = "(" + String.join(",", cols) + ")";
        String rowSql = "(" + cols.stream().map(c -> "?").collect(Collectors.joining(",")) + ")";
        // A single row takes the plain INSERT, even on Oracle. For two rows with columns A and B,
        // Oracle gives "INSERT ALL INTO T(A,B) VALUES(?,?) INTO T(A,B) VALUES(?,?) SELECT 1 FROM
        // DUAL", and the other databases give "INSERT INTO T(A,B) VALUES(?,?),(?,?)".
        if ("oracle".equals(dbType) && fieldAndValueList.size() > 1) {
            StringBuilder sql = new StringBuilder("INSERT ALL");
            for (int i = 0; i < fieldAndValueList.size(); i++) {
                sql.append(" INTO ").append(tableName).append(colSql).append(" VALUES").append(rowSql);
            }
            return sql.append(" SELECT 1 FROM DUAL").toString();
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < fieldAndValueList.size(); i++) rows.add(rowSql);
        return "INSERT INTO " + tableName + colSql + " VALUES" + String.join(",", rows);
    }

    public static List<DaoParam> getInsertAnyParams(List<Map<String, Object>> fieldAndValueList) {
        List<DaoParam> params = new ArrayList<>();
        // Keys that appear only in later rows are dropped. For the two rows above, the params are
        // A1, B1, A2, B2, which matches the placeholders.
        List<String> cols = new ArrayList<>(fieldAndValueList.get(0).keySet());
        for (Map<String, Object> row : fieldAndValueList) {
            for (String col : cols) params.add(new DaoParam(col, row.get(col)));
        }
        return params;
    }
}
