/*
 * Passes the page's refresh-finished signal to the web view listener, with statusCode as 0 when
 * params or the key is missing and message as null when params is null.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.cikexinli.webview.ZXSWebView
import org.json.JSONObject

/**
 * 刷新完毕
 */
class JsCallRefreshCompletedHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        val statusCode: Int = params?.optInt("statusCode") ?: 0
        val message: String? = params?.optString("message")

        webView.onWebViewListener?.let {
            it.onJsCallRefreshCompleted(statusCode, message)
        }
    }
}
