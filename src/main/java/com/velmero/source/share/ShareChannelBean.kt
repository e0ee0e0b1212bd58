/*
 * Holds one share channel: its display label, a drawable resource id for its icon, and a type code
 * that ShareDialog switches on when the channel is tapped.
 */
package com.velmero.source.share

data class ShareChannelBean(val name: String, val icon: Int, val type: String) {
    companion object {
        const val TYPE_WX = "wx"
        const val TYPE_WX_CIRCLE = "wx_circle"
        const val TYPE_XHS = "xhs"
        const val TYPE_SAVE_LOCAL = "save_local"
        const val TYPE_COPY_LINK = "copy_link"
    }
}
