/*
 * Text view that, while isLinkIsResponseLongClick is false, consumes the release of a press held
 * longer than 500 ms on text that has ClickableSpans, so a long press does not also click the
 * link.
 */
package com.velmero.base.ui

import android.content.Context
import android.text.Spannable
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import com.ruffian.library.widget.RTextView

open class ControlClickSpanTextView : RTextView {
    // 长按按钮链接是否响应长按
    var isLinkIsResponseLongClick = false
    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP.
     */
    private var mTime: Long = 0L

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val text = text ?: return super.onTouchEvent(event)
        if (!isLinkIsResponseLongClick) {
            if (text is Spannable) {
                val end = text.length
                val spans = text.getSpans(0, end, ClickableSpan::class.java)
                // Text without clickable spans gets normal RTextView touch handling.
                if (spans == null || spans.isEmpty()) return super.onTouchEvent(event)
                if (event.action == MotionEvent.ACTION_DOWN) {
                    mTime = System.currentTimeMillis()
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // A down at 1000 ms and an up at 1600 ms give 600 > 500, so the up is consumed
                    // and never reaches super. An up at 1400 ms passes through.
                    if (System.currentTimeMillis() - mTime > 500) return true
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
