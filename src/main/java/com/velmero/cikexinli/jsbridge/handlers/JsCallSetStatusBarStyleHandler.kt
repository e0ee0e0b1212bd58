/*
 * Switches the status bar icon colour from the page's style value, where 0 gives dark icons and
 * any other value gives light ones. A missing key also yields 0.
 */
package com.velmero.cikexinli.jsbridge.handlers

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar
import com.velmero.cikexinli.webview.ZXSWebView
import org.json.JSONObject

/**
 * 设置状态栏样式
 */
class JsCallSetStatusBarStyleHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.apply {
            val style = optInt("style")
            ImmersionBar.with(webView.context as Activity)
                .statusBarDarkFont(style == 0)
                .init()
        }
    }
}
