/*
 * Switches pull-to-refresh on or off through the web view listener, based on the page's enable
 * parameter.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONObject

/**
 * 下拉刷新开关
 */
class JsCallIsPullRefreshEnableHandler : IJSHandler {
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.let {
            // A missing or non-numeric value reads as 0 and turns it off; only 1 turns it on.
            val enable = it.optInt("enable")
            webView.onWebViewListener?.onSetPullRefreshEnable(enable == 1)
        }
    }
}
