/*
 * Represents a not-logged-in condition with a subtype and the UNLOGIN error code; the constructor
 * is private, so instances come from createUnloginException, which pairs each subtype with its
 * message.
 */
package com.velmero.base.exception

/**
 * 未登录异常
 */
class UnloginException private constructor(val exceptionType: UnLoginExceptionType, message: String) : YXLException(ErrorCode.UNLOGIN, message) {

    private var mType: UnLoginExceptionType = exceptionType

    /**
     * 未登录异常类型
     */
    enum class UnLoginExceptionType {
        TYPE_UNLOGIN,       //未登录
        TYPE_EXPIRED,      //过期
        ACCOUNT_BAN,    //账号被封禁
        TYPE_OTHER_DEVICE   //在其它设备登陆
    }


    companion object {

        /**
         * 获取异常的提示信息
         */
        fun getExceptionMessage(type: UnLoginExceptionType): String {
            // TYPE_UNLOGIN has no branch of its own, so it falls to else and its exception message
            // is empty.
            return when (type) {
                UnLoginExceptionType.TYPE_EXPIRED -> "登录过期"
                UnLoginExceptionType.TYPE_OTHER_DEVICE -> "已在其它设备登录,请重新登录"
                UnLoginExceptionType.ACCOUNT_BAN -> "该账户已被冻结，请联系工作人员"
                else -> ""
            }
        }

        /**
         * 创建未登录异常
         */
        fun createUnloginException(type: UnLoginExceptionType): UnloginException {
            return UnloginException(type, getExceptionMessage(type))
        }
    }
}
