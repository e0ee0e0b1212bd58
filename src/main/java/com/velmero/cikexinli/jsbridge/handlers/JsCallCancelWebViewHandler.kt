/*
 * Closes the hosting screen when the web view's context is an Activity; otherwise the call does
 * nothing.
 */
package com.velmero.cikexinli.jsbridge.handlers

import android.app.Activity

import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONObject

class JsCallCancelWebViewHandler : IJSHandler {
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        (webView.context as? Activity)?.finish()
    }
}
