/*
 * Wraps this pager in a ViewPageChangeObservable and applies the block to set its callbacks.
 */
package com.velmero.base.extension1

import androidx.viewpager.widget.ViewPager

fun ViewPager.addSubscribePageChange(observable: (ViewPageChangeObservable.() -> Unit))
        = observable(ViewPageChangeObservable(this))
