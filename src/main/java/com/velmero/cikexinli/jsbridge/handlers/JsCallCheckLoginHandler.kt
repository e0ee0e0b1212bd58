/*
 * Sets the web view's force-login flag from the page's isForceLogin string.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONObject

class JsCallCheckLoginHandler : IJSHandler {
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.let {
            // A missing key gives an empty string, which toBoolean turns into false; only "true"
            // in any case enables it.
            it.optString("isForceLogin")?.let { isForceLogin ->
                webView.setForceLogin(isForceLogin.toBoolean())
            }
        }
    }
}
