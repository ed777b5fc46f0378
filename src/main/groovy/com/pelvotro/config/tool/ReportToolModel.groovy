/*
 * Declares an empty serializable type with no fields or behaviour of its own.
 */
package com.pelvotro.config.tool

class ReportToolModel implements Serializable {

}
