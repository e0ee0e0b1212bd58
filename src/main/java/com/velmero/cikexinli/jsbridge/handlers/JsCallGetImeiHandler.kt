/*
 * Sends the device ID from DeviceUtils to the page's callback as a JSON object with a content
 * field.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.base.utils.android.DeviceUtils
import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONException
import org.json.JSONObject

class JsCallGetImeiHandler : IJSHandler {
    @Throws(JSONException::class)
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.let {
            // A missing key gives an empty string rather than null, so the reply is still sent.
            val callbackName = it.optString("callbackName")
            callbackName?.let {
                val obj = JSONObject()
                obj.put("content", DeviceUtils.getDeviceId())
                webView.callJs(callbackName, obj.toString())
            }
        }
    }
}
