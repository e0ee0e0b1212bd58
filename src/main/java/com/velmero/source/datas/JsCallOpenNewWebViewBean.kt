/*
 * Mutable parameters for opening a new web view; fields that are never set keep their defaults of
 * null, false or 0.
 */
package com.velmero.source.datas

/**
 * js调用native打开一个新的webview所需要的参数
 */
class JsCallOpenNewWebViewBean : JsCallNativeBaseBean() {

    var isCurrentPageOpen: String? = null// 是否在当前页面打开
    var needToken: Boolean = false// 是否需要token
    var hiddenTitle: Int = 0//是否隐藏顶部标题栏
    var hiddenGoBack: Int = 0// 是否隐藏返回上一页
    var url: String? = null
    var isOpenByBrowser: Int = 0//是否用浏览器打开
}
