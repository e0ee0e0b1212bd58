package com.velmero.base.utils.log

/**
 * Logs only while the app runs in debug mode; the lambda forms build their message only then.
 */
object DebugLogUtils {

    /**
     * False until init is called, so nothing is logged before then.
     */
    private var debug = false

    fun init(debug: Boolean) {
        this.debug = debug
    }

    fun d(tag: String, msg: String) {
        if (debug) ZLogUtil.d(tag, msg)
    }

    /**
     * The lambda runs only when debug is on, so a costly message is never built otherwise.
     */
    fun d(tag: String, msg: () -> String) {
        if (debug) ZLogUtil.d(tag, msg())
    }

    fun i(tag: String, msg: String) {
        if (debug) ZLogUtil.i(tag, msg)
    }

    fun e(tag: String, msg: String) {
        if (debug) ZLogUtil.e("$tag: $msg")
    }

    fun e(tag: String, msg: () -> String) {
        if (debug) ZLogUtil.e("$tag: ${msg()}")
    }
}
