/*
 * Inherits FileUtilExt's file reading and path joining unchanged under this package.
 */
package com.torrorex.galaxis.groovy.file;

import com.torrorex.galaxis.FileUtilExt;

public class FileUtil extends FileUtilExt {
}
