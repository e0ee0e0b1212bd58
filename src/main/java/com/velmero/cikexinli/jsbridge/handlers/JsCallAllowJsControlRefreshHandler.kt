/*
 * Passes the page's permission for JavaScript-controlled refresh on to the web view listener.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONObject

class JsCallAllowJsControlRefreshHandler : IJSHandler {
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.let {
            // optInt gives 0 for a missing or non-numeric key, so only 1 grants it.
            val isAllowed = it.optInt("isAllowed")
            webView.onWebViewListener?.onAllowJsControlRefresh(isAllowed == 1)
        }
    }
}
