/*
 * Adapts ViewPager page-change events to Kotlin lambdas. The constructor registers one listener on
 * the pager, and that listener forwards each event to whichever lambda was last set for it through
 * the matching setter.
 */
package com.velmero.base.extension1

import androidx.viewpager.widget.ViewPager

class ViewPageChangeObservable(viewPager: ViewPager) {


    /**
     * Each callback stays null until its setter is called, and the safe calls drop any event that
     * arrives before then.
     */
    private var mPageChanged: ((state: Int) -> Unit)? = null
    private var mPageScrolled: ((position: Int,
                                 positionOffset: Float,
                                 positionOffsetPixels: Int) -> Unit)? = null
    private var mPageSelected: ((Int) -> Unit)? = null

    init {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                mPageChanged?.invoke(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                mPageScrolled?.invoke(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mPageSelected?.invoke(position)
            }


        })

    }

    /**
     * Each setter replaces any earlier callback, so only the last lambda given for an event
     * receives it.
     */
    fun onPageScrollStateChanged(pageChanged: ((state: Int) -> Unit)) {
        mPageChanged = pageChanged
    }

    fun onPageScrolled(pageScrolled: ((position: Int,
                                       positionOffset: Float,
                                       positionOffsetPixels: Int) -> Unit)) {
        mPageScrolled = pageScrolled
    }

    fun onPageSelected(pageSelected: ((Int) -> Unit)) {
        mPageSelected = pageSelected
    }
}
