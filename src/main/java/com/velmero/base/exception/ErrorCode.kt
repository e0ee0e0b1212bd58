package com.velmero.base.exception

/**
 * 错误码
 */
enum class ErrorCode constructor(val code: Int, val message: String? = null) {

    //异常状态
    /**
     * 未知错误
     */
    UNKNOW(50006, "未知错误"),

    /**
     * 解析错误
     */
    PARSE_ERROR(50007),

    /**
     * 连接错误
     */
    CONNECT_ERROR(50008),

    /**
     * 参数错误
     */
    ARGUMENT(50009),

    /**
     * 网络错误
     */
    NET_ERROR(50010, "网络连接错误"),

    /**
     * 未登录
     */
    UNLOGIN(50011, "未登录"),

    // 业务异常状态
    /**
     * 处理失败
     */
    FAILED(0, "请求处理失败"),

    /**
     * 操作成功
     */
    SUCCESS(1, "请求处理成功"),

    /**
     * 系统业务出错
     */
    BUSINESS_ERROR(4000, "请求出错，请重试"),

    /**
     * token 不存在
     */
    TOKEN_NOT_EXIST(4001, "token不存在"),

    /**
     * 手机号码不存在
     */
    PHONE_NOT_EXIST(4002, "手机号码不存在"),

    /**
     * token过期
     */
    TOKEN_EXPIRE(4003, "token已过期"),

    /**
     * 数据为空
     */
    DATA_NOT_FOUND(4004, "没有更多数据"),

    /**
     * 手机号和验证码不存在
     */
    PHONE_VALIDCODE_NOT_EXIST(4005, "手机号码和验证码不存在"),

    /**
     * 验证码错误
     */
    VALIDCODE_ERROR(4006, "手机验证码错误"),

    /**
     * token 超时，重新登录
     */
    TOKEN_TIMEOUT(4007, "token超时，请重新登陆"),

    /**
     * 该账户已被冻结，请联系工作人员
     */
    ACCOUNT_BAN(4056, "该账户已被冻结，请联系工作人员"),

    /**
     * 账户已在别处登录
     */
    ACCOUNT_LOGIN_IN_OTHER_DEVICE(4034, "该账户已在别处登录"),

    /**
     * 服务器错误
     */
    INTERNAL_ERROR(5000, "服务器出问题了，请稍后重试"),

    /**
     * 资源不存在
     */
    RES_NOT_FOUND(5004, "您请求的资源不存在"),

    /**
     * 当前用户未认证
     */
    NOT_AUTHENTICATED(1100, "当前用户未认证"),

    /**
     * Target of parse for any code it does not list, and for null.
     */
    SERVER(10010, "服务器错误");

    /**
     * PARSE_ERROR, CONNECT_ERROR and ARGUMENT have a null message, so message must be null-checked
     * before display.
     */
    companion object {
        /**
         * 根据msgCode返回相应错误码
         */
        fun parse(code: Int?): ErrorCode = when (code) {
            // Only the codes listed here round-trip. UNKNOW, PARSE_ERROR, CONNECT_ERROR, ARGUMENT,
            // NET_ERROR and UNLOGIN all map to SERVER; for example parse(50006)
            // returns SERVER, not UNKNOW. All codes are distinct, so branch order has no
            // effect.
            FAILED.code -> FAILED
            SUCCESS.code -> SUCCESS
            BUSINESS_ERROR.code -> BUSINESS_ERROR
            TOKEN_NOT_EXIST.code -> TOKEN_NOT_EXIST
            PHONE_NOT_EXIST.code -> PHONE_NOT_EXIST
            TOKEN_EXPIRE.code -> TOKEN_EXPIRE
            DATA_NOT_FOUND.code -> DATA_NOT_FOUND
            PHONE_VALIDCODE_NOT_EXIST.code -> PHONE_VALIDCODE_NOT_EXIST
            VALIDCODE_ERROR.code -> VALIDCODE_ERROR
            TOKEN_TIMEOUT.code -> TOKEN_TIMEOUT
            ACCOUNT_BAN.code -> ACCOUNT_BAN
            ACCOUNT_LOGIN_IN_OTHER_DEVICE.code -> ACCOUNT_LOGIN_IN_OTHER_DEVICE
            INTERNAL_ERROR.code -> INTERNAL_ERROR
            RES_NOT_FOUND.code -> RES_NOT_FOUND
            NOT_AUTHENTICATED.code -> NOT_AUTHENTICATED
            else -> SERVER
        }
    }
}
