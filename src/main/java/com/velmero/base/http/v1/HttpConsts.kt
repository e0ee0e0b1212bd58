/*
 * Holds a compile-time constant string that names the API version.
 */
package com.velmero.base.http.v1

object  HttpConsts {
    const val API_VERSION = "2019-07-30"
}
