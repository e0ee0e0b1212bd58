/*
 * Serializable holder for a title, description and list of image strings.
 */
package com.velmero.source.share

import java.io.Serializable

data class ShareXhsBean(
    val title: String?,
    val desc: String?,
    val imgList: List<String>?
) : Serializable
