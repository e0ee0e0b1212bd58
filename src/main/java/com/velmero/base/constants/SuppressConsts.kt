/*
 * Holds warning names as constants, usable as arguments to Suppress annotations.
 */
package com.velmero.base.constants

object SuppressConsts {
    const val ALL = "All"
    const val CHECK_RESULT = "CheckResult"
    const val UNCHECKED_CAST = "UNCHECKED_CAST"
}
