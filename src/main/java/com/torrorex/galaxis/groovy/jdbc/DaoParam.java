/*
 * Pairs a bound value with its column, in placeholder order.
 */
package com.torrorex.galaxis.groovy.jdbc;

import lombok.AllArgsConstructor;
import lombok.Data;

/** 一个 SQL 参数: 列名与值 */
@Data
@AllArgsConstructor
public class DaoParam {
    private String colName;
    private Object colValue;
}
