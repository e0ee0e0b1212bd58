/*
 * Forwards the page's enable flag for the swipe-back gesture to the web view listener, where a
 * missing key sends 0 and null params send nothing.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.cikexinli.webview.ZXSWebView
import org.json.JSONObject

/**
 * 设置侧滑手势（左滑返回）
 */
class JsCallSetBackPanGestureStatusHandler : IJSHandler {
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.apply {
            val enable = optInt("enable")
            webView.onWebViewListener?.onSetBackPanGestureStatus(enable)
        }
    }
}
