/*
 * A ViewPager that also reports taps. A press whose finger moves less than 10 pixels on both axes
 * between down and up runs the listener given to setClickListener. Every event, tap or not, still
 * goes to the ViewPager afterwards, so swiping between pages is unaffected.
 */
package com.velmero.source.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CanClickViewPager : ViewPager {

    private var click: (() -> Unit)? = null

    private var startX = 0F

    private var startY = 0F

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val endX = event.x
                val endY = event.y
                val disX = Math.abs(endX - startX)
                val disY = Math.abs(endY - startY)
                // For example, down at (100, 200) and up at (105, 208) gives distances of 5 and 8,
                // so the listener runs.
                if (disX < 10F && disY < 10F) {
                    handleClick()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun handleClick() {
        click?.invoke()
    }

    fun setClickListener(clickListener: (() -> Unit)) {
        click = clickListener
    }
}
