/*
 * Reports to the page the combined height of the title bar and the status bar, which is the space
 * its content must clear to sit below both.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.gyf.immersionbar.ImmersionBar
import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONException
import org.json.JSONObject

/**
 * 获取标题栏与状态栏的总高度
 */
class JsCallGetNavigationBarHeightHandler : IJSHandler {
    @Throws(JSONException::class)
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.let {
            val callbackName = it.optString("callbackName")
            callbackName?.let {
                val obj = JSONObject()
                // With no listener the title part is 0, so a 24 status bar gives 24; a title
                // height of 48 with the same status bar gives 72.
                obj.put("height", (webView.onWebViewListener?.getTitleHeight() ?: 0) + ImmersionBar.getStatusBarHeight(webView.context))
                webView.callJs(callbackName, obj.toString())
            }
        }
    }
}
