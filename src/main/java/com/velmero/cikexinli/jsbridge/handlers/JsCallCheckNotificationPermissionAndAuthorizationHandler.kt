/*
 * Reports the app's notification permission to the page's callback, then opens the system
 * notification settings whether or not permission is already on.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.base.extension1.isOpenNotification
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.LaunchAndroidSystemSettingUtil
import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONException
import org.json.JSONObject

/**
 * 检查是否开启通知权限，并跳转系统通知设置
 */
class JsCallCheckNotificationPermissionAndAuthorizationHandler : IJSHandler {
    @Throws(JSONException::class)
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.let {
            // Inside apply, this is the callback name; a missing key yields an empty string, which
            // still passes the null check.
            it.optString("callbackName")?.apply {
                val obj = JSONObject()
                obj.put("hasPermission", AppUtils.getAppContext().isOpenNotification())
                webView.callJs(this, obj.toString())
                // Runs after the reply, so the page gets the state from before any change the user
                // makes in settings.
                LaunchAndroidSystemSettingUtil.toNotificationSetting(webView.context)
            }
        }
    }
}
