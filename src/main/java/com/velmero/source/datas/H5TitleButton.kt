/*
 * Describes one title button: internal name, optional label, Int visibility, optional image.
 */
package com.velmero.source.datas

data class H5TitleButton(
    val name: String,
    val showName: String?,
    val visible: Int,
    val showImage: String?
)
