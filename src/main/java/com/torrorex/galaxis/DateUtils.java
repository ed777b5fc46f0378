/*
 * Formats a Date as "yyyy-MM-dd HH:mm:ss" in the JVM's default time zone.
 */
package com.torrorex.galaxis;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String toDateStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
