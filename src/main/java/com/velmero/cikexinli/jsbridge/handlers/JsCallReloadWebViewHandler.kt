/*
 * Reloads the page in the web view when the page asks, and ignores any parameters.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.cikexinli.webview.ZXSWebView
import org.json.JSONObject

/**
 * 刷新当前页面
 */
class JsCallReloadWebViewHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        webView.reload()
    }
}
