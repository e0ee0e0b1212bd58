/*
 * Registers the app id with WeChat through a new IWXAPI instance that is not kept after the call.
 */
package com.velmero.cikexinli.wxapi

import android.content.Context
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WXUtil {
    fun registerToWx(context: Context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        val api =
                WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true)
        //将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID")
    }


}
