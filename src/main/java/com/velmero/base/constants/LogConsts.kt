/*
 * Holds string constants used as log tags, grouping log output by app, WebView state, fragment,
 * activity and page lifecycle, tracking and JS calls.
 */
package com.velmero.base.constants

/**
 * 日志线
 */
object LogConsts {

    /**
     * 应用
     */
    const val APP = "===cike_app"

    /**
     * WebView状态
     */
    const val WEBVIEW_TAG = "===zxs_webview"

    const val FRAGMENT_TAG = "===LifeCycle-Fragment"
    const val ACTIVITY_ATG = "===LifeCycle-Activity"
    const val UMENG = "==umeng"


    const val PAGE_LIFECYCLE = "===zxs_page_lifecycle"


    /**
     * 神策数据日志记录器 tag
     */
    const val SHENCE_TRACK = "==shence_track"

    const val CIKE_JS_CALL = "===cike_js_call"
}
