/*
 * Parses the page's JSON params into an H5TitleButtonList and hands it to the web view's listener
 * as the top button config.
 */
package com.velmero.cikexinli.jsbridge.handlers

import com.velmero.base.utils.kotin.GsonUtils
import com.velmero.cikexinli.webview.ZXSWebView
import com.velmero.source.datas.H5TitleButtonList
import org.json.JSONObject

/**
 * @classNmae 设置头部分享相关按钮的信息
 */
class JsCallTopFunBtnConfigHandler : IJSHandler {
    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        if (params == null) return;
        val titleButtonConfigBean = GsonUtils.tryParse<H5TitleButtonList>(H5TitleButtonList::class.java, params.toString())
        val btnList = titleButtonConfigBean?.btnList
       // A null or empty btnList is ignored; a non-null btnList also guarantees the bean is
       // non-null for the !! below.
       if (btnList?.isEmpty() == false) {
            webView.onWebViewListener?.onSetTopFunBtnConfig(titleButtonConfigBean!!)
        }
    }
}
