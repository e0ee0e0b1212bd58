/*
 * Shows a toast when notifications are already enabled and otherwise opens the system notification
 * settings; parameters are ignored and the page gets no reply.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.base.extension1.isOpenNotification
import com.velmero.base.extension1.toast
import com.velmero.base.utils.android.LaunchAndroidSystemSettingUtil
import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONObject

class JsCallCheckNotificationSettingHandler : IJSHandler {
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        val context = webView.context
        if (context.isOpenNotification()) {
            "已开启通知".toast()
        } else {
            LaunchAndroidSystemSettingUtil.toNotificationSetting(context)
        }
    }
}
