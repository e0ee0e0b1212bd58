/*
 * Replies to the page's callback with the title bar height from the web view listener, under the
 * key height.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONException
import org.json.JSONObject

class JsCallGetTitleBarHeightHandler : IJSHandler {
    @Throws(JSONException::class)
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.let {
            val callbackName = it.optString("callbackName")
            callbackName?.let {
                val obj = JSONObject()
                // Falls back to 0 when no listener is set, so the page still receives a number.
                obj.put("height", webView.onWebViewListener?.getTitleHeight() ?: 0)
                webView.callJs(callbackName, obj.toString())
            }
        }
    }
}
