/*
 * Stand-in for Aliyun number auth's result codes (can't run here): the codes this stand-in
 * reports through TokenRet JSON and the UI click listener.
 */
package com.mobile.auth.gatewayauth;

public final class ResultCode {
    public static final String CODE_GET_TOKEN_SUCCESS = "600000";
    public static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
    public static final String CODE_ERROR_START_AUTHPAGE_FAIL = "600002";
    public static final String CODE_ERROR_NO_SIM_FAIL = "600007";
    public static final String CODE_ERROR_ENV_CHECK_SUCCESS = "600024";
    public static final String CODE_SUCCESS = "600000";

    public static final String CODE_ERROR_USER_CANCEL = "700000";
    public static final String CODE_ERROR_USER_SWITCH = "700001";
    public static final String CODE_ERROR_USER_LOGIN_BTN = "700002";
    public static final String CODE_ERROR_USER_CHECKBOX = "700003";
    public static final String CODE_ERROR_USER_PROTOCOL_CONTROL = "700004";
    public static final String CODE_PRIVACY_ALERT_SHOW = "700006";
    public static final String CODE_PRIVACY_ALERT_CLOSE = "700007";
    public static final String CODE_PRIVACY_ALERT_CONFIRM = "700008";

    public static final String MSG_NO_SIM = "未检测到sim卡";

    private ResultCode() {}
}
