/*
 * Gives the stored login token to the page's callback as a JSON object with a token field.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.cikexinli.webview.ZXSWebView
import com.velmero.source.persistence.PersistenceManager

import org.json.JSONException
import org.json.JSONObject

/**
 * 将Token返回给WebView调用层
 */
class JsCallGetTokenHandler : IJSHandler {
    @Throws(JSONException::class)
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.let {
            val callbackName = it.optString("callbackName")
            callbackName?.let {
                // The token is read from login persistence on each call, so the page sees the
                // value current at that moment.
                val tokenPersistence = PersistenceManager.loginPersistence
                val token = tokenPersistence.getToken()
                val obj = JSONObject()
                // If getToken returns null, JSONObject.put removes the key, and the page receives
                // an empty object.
                obj.put("token", token)
                webView.callJs(callbackName, obj.toString())
            }
        }
    }
}
