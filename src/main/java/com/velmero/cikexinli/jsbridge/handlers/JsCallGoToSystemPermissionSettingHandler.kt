/*
 * Opens the system app-details settings page so the user can manage permissions there; the web
 * view and the parameters are not used.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.blankj.utilcode.util.AppUtils
import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONObject

/**
 * 跳转到系统的权限配置页，让用户自己处理权限
 */
class JsCallGoToSystemPermissionSettingHandler : IJSHandler {
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        AppUtils.launchAppDetailsSettings()
    }
}
