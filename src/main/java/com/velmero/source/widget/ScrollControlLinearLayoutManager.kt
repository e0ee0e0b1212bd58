/*
 * Lets a caller switch vertical scrolling off for a linear list layout: while the flag is false
 * the manager reports it cannot scroll vertically, otherwise it defers to the base class.
 */
package com.velmero.source.widget

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 可控制是否允许竖向滚动的 LinearLayoutManager
 */
class ScrollControlLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    private var mCanVerticalScroll = true

    override fun canScrollVertically(): Boolean {
        return if (!mCanVerticalScroll) {

            // 禁止竖向滚动
            false
        } else {
            super.canScrollVertically()
        }
    }

    fun setmCanVerticalScroll(b: Boolean) {
        mCanVerticalScroll = b
    }

}
