/*
 * Contract for the JavaScript bridge: a handler gets the web view and optional JSON parameters,
 * and may throw JSONException.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONException
import org.json.JSONObject

interface IJSHandler {
    @Throws(JSONException::class)
    fun handle(webView: ZXSWebView, params: JSONObject?)
}
