/*
 * Defines the base exception carrying an ErrorCode and converts any throwable into one. parse logs
 * the throwable, then maps parse errors to PARSE_ERROR, connect, unknown-host and timeout errors
 * to NetworkException, and token or account codes to UnloginException subtypes. UnloginException,
 * SSL handshake failures and other coded exceptions come back unchanged, and any other throwable
 * becomes UNKNOW.
 */
package com.velmero.base.exception

import com.google.gson.JsonParseException
import com.velmero.base.utils.log.ZLogUtil
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import javax.net.ssl.SSLHandshakeException

/**
 * 服务器返回的错误异常,根据自己的业务需求可以做对应修改
 */
open class YXLException : Exception {

    /**
     * Both constructors assign it, so it is non-null once built despite the nullable type; parse
     * relies on this with its !! check.
     */
    var errorCode: ErrorCode? = null
        private set

    /**
     * errorCode defaults to SERVER, so YXLException(message = "x") carries code SERVER.
     */
    constructor(errorCode: ErrorCode = ErrorCode.SERVER, message: String) : super(message) {
        this.errorCode = errorCode
    }

    constructor(errorCode: ErrorCode = ErrorCode.SERVER, message: String, throwable: Throwable) : super(message, throwable) {
        this.errorCode = errorCode
    }

    companion object {
        fun parse(throwable: Throwable): Exception {
            // Logging happens before mapping, so every call is logged even when the throwable is
            // returned as is.
            ZLogUtil.e("error:   ${throwable::class.java.simpleName} \n case :  ${throwable.cause?.toString()} \nmsg : ${throwable.message} ")

            return when (throwable) {
                is JsonParseException,
                is ParseException -> {
                    YXLException(ErrorCode.PARSE_ERROR, "数据解析错误", throwable)
                }
                is ConnectException,
                is UnknownHostException,
                is SocketTimeoutException -> {
                    //均视为网络错误
                    NetworkException("网络连接错误", throwable)
                }
                is UnloginException -> {
                    // Already a login error, so it is passed through without re-mapping.
                    throwable
                }
                is YXLException -> {
                    when (throwable.errorCode!!) {
                        ErrorCode.TOKEN_NOT_EXIST,
                        ErrorCode.TOKEN_EXPIRE,
                        ErrorCode.TOKEN_TIMEOUT,
                        ErrorCode.ACCOUNT_LOGIN_IN_OTHER_DEVICE,
                        ErrorCode.ACCOUNT_BAN -> {
                            // TOKEN_EXPIRE and TOKEN_TIMEOUT become TYPE_EXPIRED, while
                            // TOKEN_NOT_EXIST reaches else and becomes TYPE_UNLOGIN, whose message
                            // is empty.
                            when (throwable.errorCode) {
                                ErrorCode.TOKEN_EXPIRE,
                                ErrorCode.TOKEN_TIMEOUT -> {
                                    UnloginException.createUnloginException(UnloginException.UnLoginExceptionType.TYPE_EXPIRED)
                                }
                                ErrorCode.ACCOUNT_LOGIN_IN_OTHER_DEVICE -> {
                                    UnloginException.createUnloginException(UnloginException.UnLoginExceptionType.TYPE_OTHER_DEVICE)
                                }
                                ErrorCode.ACCOUNT_BAN -> {
                                    UnloginException.createUnloginException(UnloginException.UnLoginExceptionType.ACCOUNT_BAN)
                                }
                                else -> {
                                    UnloginException.createUnloginException(UnloginException.UnLoginExceptionType.TYPE_UNLOGIN)
                                }
                            }
                        }
                        else -> {
                            // Other codes, such as DATA_NOT_FOUND, keep the original exception.
                            throwable
                        }
                    }
                }
                is SSLHandshakeException -> {
                    throwable
                }
                else -> {
                    // Uses a generic message when the throwable has none and keeps the original as
                    // the cause.
                    YXLException(ErrorCode.UNKNOW, throwable.message ?: "未知错误", throwable)
                }
            }
        }
    }
}
