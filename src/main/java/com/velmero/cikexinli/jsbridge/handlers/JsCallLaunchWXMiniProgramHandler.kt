/*
 * Opens a WeChat mini program for the web page: it reads userName, path and miniprogramType from
 * the JSON parameters, builds a WXLaunchMiniProgram request and sends it through a WeChat API
 * created for the web view's context.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.isNotEmpty
import com.velmero.cikexinli.webview.ZXSWebView
import org.json.JSONObject

/**
 * 启动微信小程序
 */
class JsCallLaunchWXMiniProgramHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        val path = params?.optString("path")
        val userName = params?.optString("userName")
        val miniprogramType = params?.optInt("miniprogramType", 0) ?: 0

        // Nothing is sent unless userName passes the isNotEmpty check, including when params is
        // null.
        if (userName.isNotEmpty()) {
            val api = WXAPIFactory.createWXAPI(webView.context, "YOUR_WX_APP_ID")
            val request = WXLaunchMiniProgram.Req()
            request.userName = userName
            request.path = path ?: ""                    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // The type sent by the page is used only in debug builds, and release builds always
            // request the release version.
            request.miniprogramType = if (BaseApplication.DEBUG) miniprogramType else WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE//可选打开 开发版，体验版和正式版
            api.sendReq(request)
        }
    }
}
