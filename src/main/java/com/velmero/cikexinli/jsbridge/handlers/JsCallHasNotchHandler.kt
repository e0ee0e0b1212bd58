/*
 * Tells the page whether the screen has a notch and how much height to reserve, as hasNotch 1 or 0
 * plus notchHeight.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.gyf.immersionbar.ImmersionBar
import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONException
import org.json.JSONObject

/**
 * 是否有刘海屏
 */
class JsCallHasNotchHandler : IJSHandler {
    @Throws(JSONException::class)
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.let {
            val callbackName = it.optString("callbackName")
            callbackName?.let {
                val obj = JSONObject()
                // Sent as the integer 1 or 0 rather than as a JSON boolean.
                val hasNotch = if (ImmersionBar.hasNotchScreen(webView)) 1 else 0
                // notchHeight is the status bar height read from the hosting Activity, and 0 when
                // no Activity hosts the web view.
                val notchHeight = if (webView.getActivity() != null) ImmersionBar.getStatusBarHeight(webView.getActivity()!!) else 0
                obj.put("hasNotch", hasNotch)
                obj.put("notchHeight", notchHeight)
                webView.callJs(callbackName, obj.toString())
            }
        }
    }
}
