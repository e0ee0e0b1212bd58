/*
 * Immutable web view request: a nullable url plus three integer flags.
 */
package com.velmero.source.datas

data class JsCallOpenWebViewBean(val url: String?,val isCurrentPageOpen:Int,val isOpenByBrowser:Int,val hideNavigationBar:Int)
