/*
 * Converts loosely typed values into JDBC Timestamp and Time values.
 */
package com.torrorex.galaxis.groovy.jdbc.utils;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import org.joda.time.DateTime;

public class DbValueUtils {

    /**
     * Accepts a Date, a joda DateTime, epoch milliseconds or a text date ("yyyy-MM-dd",
     * "yyyy-MM-dd HH:mm:ss" or ISO form).
     */
    public static Timestamp toTimestamp(Object value) {
        if (value == null) return null;
        if (value instanceof Timestamp) return (Timestamp) value;
        if (value instanceof Date) return new Timestamp(((Date) value).getTime());
        if (value instanceof DateTime) return new Timestamp(((DateTime) value).getMillis());
        if (value instanceof Number) return new Timestamp(((Number) value).longValue());
        String s = value.toString().trim();
        // A bare date gets midnight added so that the next pattern matches. Text in that form is
        // read by Timestamp.valueOf in the JVM's default time zone. Anything else goes to joda's
        // ISO parser, which throws on text it cannot parse.
        if (s.matches("\\d{4}-\\d{2}-\\d{2}")) s += " 00:00:00";
        if (s.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}(\\.\\d+)?")) return Timestamp.valueOf(s);
        return new Timestamp(DateTime.parse(s).getMillis());
    }

    public static Time toTime(Object value) {
        if (value instanceof Time) return (Time) value;
        String s = value.toString().trim();
        // For example, "08:30" becomes "08:30:00". Other values go through toTimestamp and keep
        // its time of day.
        if (s.matches("\\d{2}:\\d{2}(:\\d{2})?")) return Time.valueOf(s.length() == 5 ? s + ":00" : s);
        return new Time(toTimestamp(value).getTime());
    }
}
