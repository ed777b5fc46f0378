/*
 * Inherits Apache Commons Lang StringUtils unchanged under the galaxis package.
 */
package com.torrorex.galaxis;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
