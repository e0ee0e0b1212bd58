/*
 * Forwards the page's isHidden flag to the web view listener to show or hide the title bar, where
 * a missing key sends 0.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.cikexinli.webview.ZXSWebView
import org.json.JSONObject

/**
 * 切换标题栏展示与隐藏
 */
class JsCallSwitchTitleBarHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.apply {
            val isHidden = optInt("isHidden")
            webView.onWebViewListener?.onSwitchTitleBar(isHidden)
        }
    }
}
