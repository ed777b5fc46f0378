/*
 * Inherits Apache Commons Lang StringUtils unchanged under this package's name.
 */
package com.torrorex.design.db;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
