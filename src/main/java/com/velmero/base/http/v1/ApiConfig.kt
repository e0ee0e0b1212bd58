/*
 * Holds HTTP API settings and derives the host from baseurl.
 */
package com.velmero.base.http.v1

import java.net.URI

data class ApiConfig(val baseurl: String,
                     val booleanUseIp: Boolean,
                     val includeCookie: Boolean,
                     val needHttpsCertificate: Boolean) {

    /**
     * The getter parses baseurl again on every read and stores the result. It is null when the URL
     * has no host part, and URI.create throws on a malformed baseurl.
     */
    var host: String? = null
        get() {
            field = URI.create(baseurl).host
            return field
        }
        private set
}
