/*
 * Gives BaseWebView.WebViewCallBack a base class whose extra title-bar, refresh and gesture hooks
 * do nothing and whose getTitleHeight returns 0. A listener therefore overrides only the hooks it
 * needs. ZXSWebView.setWebViewListener registers one as both its callback and its listener.
 */
package com.velmero.cikexinli.webview

import com.velmero.source.datas.H5TitleButtonList
import com.velmero.source.webview.BaseWebView

abstract class OnWebViewListener : BaseWebView.WebViewCallBack {
    open fun onSetTitle(title: String) {}
    open fun onJsCallRefreshCompleted(statusCode: Int, message: String?) {}
    open fun onAllowJsControlRefresh(isAllow: Boolean) {}
    open fun getTitleHeight(): Int = 0
    open fun onSetTopFunBtnConfig(btnList: H5TitleButtonList) {}
    /**
     * 沉浸式标题栏控制显示隐藏
     */
    open fun onSwitchTitleBar(isHidden: Int) {}

    /**
     * 支持关闭webView侧滑关闭页面
     */
    open fun onSetBackPanGestureStatus(enable: Int) {}

    /**
     * 切换h5下拉刷新
     */
    open fun onSetPullRefreshEnable(enable: Boolean) {}
}
