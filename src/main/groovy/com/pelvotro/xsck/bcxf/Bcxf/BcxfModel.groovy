/*
 * Empty serializable model type that declares no fields or methods.
 */
package com.pelvotro.xsck.bcxf.Bcxf

class BcxfModel implements Serializable {
}
