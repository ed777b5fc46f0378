/*
 * Static converters for loosely typed values. asInteger goes through asLong, and text is trimmed
 * and parsed as a BigDecimal, so decimals are cut toward zero: " 12.9 " gives 12 and "1e3" gives
 * 1000.
 */
package com.torrorex.galaxis;

/**
 * 类型转换, null 或空串得 null
 */
public class Conv {
    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }

    public static Long asLong(Object value) {
        if (value == null || value.toString().trim().isEmpty()) return null;
        if (value instanceof Number) return ((Number) value).longValue();
        return new java.math.BigDecimal(value.toString().trim()).longValue();
    }

    public static Integer asInteger(Object value) {
        Long l = asLong(value);
        return l == null ? null : l.intValue();
    }

    /** As asInteger, with defaultValue in place of null. */
    public static Integer asInteger(Object value, Integer defaultValue) {
        Integer i = asInteger(value);
        return i == null ? defaultValue : i;
    }
}
