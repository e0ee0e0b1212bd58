/*
 * Passes the page's title to the web view listener. A missing title key arrives as an empty
 * string, because optString does not return null.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.cikexinli.webview.ZXSWebView
import org.json.JSONObject

/**
 * 设置标题
 */
class JsCallSetTitleHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.apply {
            val title = optString("title")
            title?.let {
                webView.onWebViewListener?.onSetTitle(it)
            }
        }
    }
}
