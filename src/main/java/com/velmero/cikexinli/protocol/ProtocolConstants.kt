/*
 * Host names of cike URLs, each looked up by exact string match against the URL host. The casing
 * shown must be used, as in launchWXMiniProgram.
 */
package com.velmero.cikexinli.protocol

object ProtocolConstants {
    const val PROTOCOL_START_CALL = "start_call"

    const val PROTOCOL_LOGIN_OUT = "logout"//退出当前账号

    const val PROTOCOL_OPEN_TEL_PHONE = "open_tel_phone"//打开拨号界面

    const val PROTOCOL_LAUNCH_WX_MINI_PROGRAM = "launchWXMiniProgram"//打开微信小程序

    const val PROTOCOL_PROCESS_PAYMENT = "process_payment"//发起支付

    const val PROTOCOL_PROCESS_OPEN_CHAT = "open_chat"//打开单聊界面

    const val PROTOCOL_PROCESS_OPEN_TAB = "open_tab"//打开首页tab

    const val OPEN_USER_LOGIN = "open_user_login"//打开登录

}
