/*
 * Holds code, msg and extend from an HTTP reply as read-only values; subclasses may override the
 * code and msg getters.
 */
package com.velmero.base.bean

open class EmptyHttpResponse {

    private var code: Int? = null
    private var msg: String? = null

    var extend: String? = null
        private set

    open val responseCode: Int?
        get() = code

    open val responseMsg: String?
        get() = msg
}
