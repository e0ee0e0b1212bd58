/*
 * Holds title buttons in a mutable list, so entries can be added or removed.
 */
package com.velmero.source.datas

data class H5TitleButtonList(
    val btnList: MutableList<H5TitleButton>
)
