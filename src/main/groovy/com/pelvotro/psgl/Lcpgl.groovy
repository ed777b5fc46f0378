/*
 * Declares the empty class Lcpgl, which has no fields or methods.
 */
package com.pelvotro.psgl

class Lcpgl{
}
