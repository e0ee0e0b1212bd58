/*
 * Marks network failures with an exception whose error code is always NET_ERROR.
 */
package com.velmero.base.exception

/**
 * 网络错误
 */
class NetworkException : YXLException {

    constructor(message: String) : super(ErrorCode.NET_ERROR, message)

    /**
     * The given throwable is nested inside a new YXLException with the same code and message, so
     * the cause is that wrapper and the original sits one level deeper.
     */
    constructor(message: String, throwable: Throwable) : super(ErrorCode.NET_ERROR, message, YXLException(ErrorCode.NET_ERROR, message, throwable))
}
