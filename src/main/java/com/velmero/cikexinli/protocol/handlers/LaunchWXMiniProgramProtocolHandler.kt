/*
 * Asks WeChat, through the WeChat Open SDK, to open the mini program named by userName, at an
 * optional path.
 */
package com.velmero.cikexinli.protocol.handlers

import android.app.Activity

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velmero.base.BaseApplication
import com.velmero.cikexinli.protocol.IProtocolHandler

class LaunchWXMiniProgramProtocolHandler : IProtocolHandler {
    override fun handle(activity: Activity, param: Map<String, String>): Boolean {
        // A missing userName makes this throw. The interceptor catches it and still treats the URL
        // as handled.
        val userName = param["userName"]!!
        val path = param["path"] ?: ""
        val type = param["miniprogramType"]?.toInt() ?: 0

        val iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName//原始id
        req.path = path//拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = if (BaseApplication.DEBUG) type else 0//仅调试时使用传入的类型

        iwxapi.sendReq(req)
        return true
    }
}
