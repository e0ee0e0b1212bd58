/*
 * Sets the hosting Activity's navigation bar colour via ImmersionBar, using the page's color
 * string.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.gyf.immersionbar.ImmersionBar
import com.velmero.cikexinli.webview.ZXSWebView
import org.json.JSONObject

/**
 * 设置底部小黑条颜色
 */
class JsCallSetHomeBarColorHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.apply {
            // optString does not return null, so a missing color key still reaches
            // navigationBarColor as an empty string.
            optString("color")?.let {
                ImmersionBar.with(webView.getActivity()!!)
                    .navigationBarColor(it)
                    .init()
            }
        }
    }
}
