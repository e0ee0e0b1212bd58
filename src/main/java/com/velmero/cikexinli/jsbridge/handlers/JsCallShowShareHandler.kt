/*
 * Shows the raw parameter JSON as a toast, or a fixed message saying the parameters are empty when
 * params is null.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.base.extension1.toast
import com.velmero.cikexinli.webview.ZXSWebView
import org.json.JSONObject

/**
 * 以toast显示分享参数
 */
class JsCallShowShareHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        val json = params?.toString() ?: "参数为空"

        toast(json)
    }
}
