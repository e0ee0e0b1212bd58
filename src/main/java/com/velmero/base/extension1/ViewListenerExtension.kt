/*
 * Extension helpers that register one listener instance on each of several views, so they all
 * share one click or checked-change handler; passing no views does nothing.
 */
package com.velmero.base.extension1

import android.view.View
import android.widget.CompoundButton

/**
 * 设置多个必押点击事件
 */
fun View.OnClickListener.setViews(vararg views: View) {
    for (view in views) {
        view.setOnClickListener(this)
    }
}

fun SingleClickListener.setViews(vararg views: View) {
    for (view in views) {
        view.setOnClickListener(this)
    }
}


fun CompoundButton.OnCheckedChangeListener.setViews(vararg views: CompoundButton) {
    for (view in views) {
        view.setOnCheckedChangeListener(this)
    }
}
