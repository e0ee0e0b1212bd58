/*
 * Shows a share dialog for an evaluation result and reports the chosen channel back to the page.
 * The parameters are parsed into JsCallShareBean, and shareType "shareAndShowImage" opens
 * MultiPosterShareDialogFragment while any other value opens ShareDialog. In both cases, when
 * callbackName is set, the channel is passed to that JavaScript function as {"shareChannel":
 * channel}.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.base.extension1.isEmpty
import com.velmero.base.utils.kotin.GsonUtils
import com.velmero.cikexinli.webview.ZXSWebView
import com.velmero.source.datas.JsCallShareBean
import com.velmero.source.share.MultiPosterShareDialogFragment
import com.velmero.source.share.ShareDialog
import org.json.JSONObject

/**
 *  三方测评结果分享
 */
class JsCallShareReportHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params ?: return
        val bean = GsonUtils.parse(JsCallShareBean::class.java, params.toString())
        if (bean.shareType == "shareAndShowImage") {
            // The poster dialog needs both imgUrl and redNoteCover, so if either is empty no
            // dialog appears and the page gets no callback.
            if (bean.imgUrl.isEmpty() || bean.redNoteCover.isEmpty()) return
            MultiPosterShareDialogFragment.getInstance(bean) { channel ->
                bean.callbackName?.let { callbackName ->
                    val temp = JSONObject()
                    temp.put("shareChannel", channel)
                    webView.callJs(callbackName, temp.toString())
                }
            }.show(webView.getActivity()!!.supportFragmentManager)

        } else {
            ShareDialog.createInstance(bean) { channel ->
                bean.callbackName?.let { callbackName ->
                    val temp = JSONObject()
                    temp.put("shareChannel", channel)
                    webView.callJs(callbackName, temp.toString())
                }
            }.show(webView.getActivity()!!.supportFragmentManager)
        }
    }
}
