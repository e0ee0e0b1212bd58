/*
 * Routes a URL: the app protocol interceptor gets first claim, and only http(s) URLs it declines
 * open in BaseWebViewActivity.
 */
package com.velmero.cikexinli

import android.app.Activity
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.protocol.CiKeProtocolInterceptor

object UrlRouteUtil {
    fun route(activity: Activity, url: String) {
        if (CiKeProtocolInterceptor().intercept(activity, url)) {
            return
        }
        // Non-http URLs that the interceptor declines are dropped without notice.
        if (url.startsWith("http") || url.startsWith("https")) {
            BaseWebViewActivity.launch(url)
        }
    }
}
