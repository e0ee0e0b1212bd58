/*
 * One poster image in a share request; url is required, title optional.
 */
package com.velmero.source.share

import java.io.Serializable

data class JsCallToSharePosterItemBean(
    val url: String,
    val title: String?,
) : Serializable
