/*
 * Shows the privacy agreement popup over the web view's context with a transparent background, and
 * ignores the parameters.
 */
package com.velmero.cikexinli.jsbridge.handlers

import android.graphics.Color
import com.velmero.cikexinli.login.pop.PrivacyPopWindow
import com.velmero.cikexinli.webview.ZXSWebView
import org.json.JSONObject

/**
 * 显示隐私协议弹框
 */
class JsCallShowPrivacyAgreementDialogHandler : IJSHandler {
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        val window = PrivacyPopWindow(webView.context)
        // Declining only dismisses the popup.
        window.setUnAgreeListener { popup -> popup.dismiss() }
        window.setBackgroundColor(Color.TRANSPARENT)
            .showPopupWindow()
    }
}
