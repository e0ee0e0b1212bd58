/*
 * Opens a URL for the web page after parsing the parameters into JsCallOpenWebViewBean. Depending
 * on the bean, the URL goes to the system browser, the current web view, or a new
 * BaseWebViewActivity.
 */
package com.velmero.cikexinli.jsbridge.handlers

import android.webkit.URLUtil
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.velmero.base.utils.kotin.GsonUtils
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.webview.ZXSWebView
import com.velmero.source.datas.JsCallOpenWebViewBean
import org.jetbrains.anko.browse
import org.json.JSONObject

/**
 * 打开webView
 */
class JsCallOpenWebViewHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params?.apply {
            // If tryParse yields null, nothing happens.
            val bean = GsonUtils.tryParse(JsCallOpenWebViewBean::class.java, toString())
            bean?.apply {
                if (isOpenByBrowser == 1) {
                    webView.context.browse(url ?: "", true)
                } else {
                    // The browser branch has no scheme check, but the in-app branches stop
                    // silently unless URLUtil accepts the URL as http or https.
                    if (!URLUtil.isNetworkUrl(url)) return@apply
                    //当前页面打开
                    if (bean.isCurrentPageOpen == 1) {
                        JSHookAop.loadUrl(webView, (url ?: ""))
                        webView.loadUrl(url ?: "")
                    } else {
                        // The navigation bar is shown unless hideNavigationBar equals 1.
                        BaseWebViewActivity.launch(url ?: "", bean.hideNavigationBar != 1)
                    }
                }
            }
        }
    }
}
