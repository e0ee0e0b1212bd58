/*
 * Immutable quick-share request; every text field is nullable, while type, platform and
 * programType are plain integers.
 */
package com.velmero.source.datas

data class JsCallQuickShareBean(val type: Int, val platform: Int,
                                val title: String?, val desc: String?, val link: String?, val icon: String?,
                                val programId: String?, val programPath: String?, val programType: Int, val imgUrl: String?)
