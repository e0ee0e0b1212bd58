/*
 * Reacts to requests WeChat sends into the app: for a type 4 request that is a
 * ShowMessageFromWX.Req, the messageExt string is used as a URL.
 */
package com.velmero.cikexinli.wxapi

import android.content.Intent
import androidx.core.os.bundleOf
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.velmero.base.BaseApplication
import com.velmero.cikexinli.UrlRouteUtil
import com.velmero.cikexinli.homepage.MainActivity

class WXEntryActivity : WXNewCallbackActivity() {
    override fun onNewIntent(paramIntent: Intent?) {
        super.onNewIntent(paramIntent)
    }

    override fun onReq(req: BaseReq?) {
        super.onReq(req)
        when (req!!.type) {
            // 小程序
            4 -> {
                if (req is ShowMessageFromWX.Req) {
                    val pushUrl: String? = req.message.messageExt
                    // If MainActivity is not running, it is launched with the URL in its bundle
                    // even when the URL is null or empty; otherwise only a non-empty URL is routed
                    // from here.
                    if (!BaseApplication.INSTANCE.activitiesManager.existActivity(MainActivity::class.java)) {
                        MainActivity.launch(bundleOf("intent_key_url" to pushUrl))
                    } else {
                        if (!pushUrl.isNullOrEmpty()) {
                            UrlRouteUtil.route(this, pushUrl)
                        }
                    }
                }
            }
        }
    }
}
