/*
 * Toasts the whole parameter object as JSON text, or a fixed empty-parameters message when params
 * is null.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.base.extension1.toast
import com.velmero.cikexinli.webview.ZXSWebView
import org.json.JSONObject

/**
 * 显示toast
 */
class JsCallShowToastHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        val json = params?.toString() ?: "参数为空"

        toast(json)
    }
}
