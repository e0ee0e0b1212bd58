/*
 * Fetches the user's WeChat profile through the Umeng share API and passes it to the page's
 * callback. On success the object holds isSuccess true plus openid, unionid, avatar URL and
 * nickname, taken from the platform data map. On error only isSuccess false is sent. A cancelled
 * request sends nothing back, so the page must not rely on a reply in that case.
 */
package com.velmero.cikexinli.jsbridge.handlers

import android.app.Activity

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONObject

class JsCallGetWeChatInfoHandler : IJSHandler {
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.let {
            val callbackName = it.optString("callbackName")
            callbackName?.apply {
                // getPlatformInfo needs an Activity, so the web view's context is cast to one
                // directly.
                UMShareAPI.get(webView.context).getPlatformInfo(webView.context as Activity, SHARE_MEDIA.WEIXIN, object: UMAuthListener {
                    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
                        val obj = JSONObject()
                        obj.put("isSuccess", true)
                        // Any key absent from data maps to null, and JSONObject.put then leaves
                        // that field out of the reply.
                        obj.put("openid", data.get("openid"))
                        obj.put("unionid", data.get("unionid"))
                        obj.put("wechatAvatar", data.get("profile_image_url"))
                        obj.put("wechatNickname", data.get("name"))
                        webView.callJs(callbackName, obj.toString())
                    }

                    // A user who cancels leaves the page with no callback at all.
                    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {}

                    // Only failure is reported; the Throwable's details are not passed to the
                    // page.
                    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                        val obj = JSONObject()
                        obj.put("isSuccess", false)
                        webView.callJs(callbackName, obj.toString())
                    }

                    override fun onStart(platform: SHARE_MEDIA?) {}
                })
            }
        }
    }
}
