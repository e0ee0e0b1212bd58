/*
 * Draws an EditText as a row of equal boxes, one character centred in each, and paints its own
 * cursor drawable in the first empty box while the view has focus. The box count also sets a
 * length filter, so typing stops once every box is filled. The selection is always forced to the
 * end of the text, so editing only appends or deletes at the end. Each setter stores its value and
 * invalidates the view, so onDraw uses the new value on the next frame.
 */
package com.velmero.source.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A code input drawn as a row of boxes, one character per box, with the cursor in the next empty
 * box; it takes as many characters as it has boxes.
 */
class EditableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Four boxes by default; init passes this value to setInputBoxNum, so the length filter
     * matches it from the start.
     */
    private var boxNum = 4
    private var boxSpace = 0
    private var boxRadius = 0f
    private var cursorWidth = 2
    private var cursorHeight = 0
    private var cursorDrawable: Drawable? = null
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2f; color = Color.GRAY }
    private val rect = RectF()

    init {
        background = null
        // The platform cursor is hidden. onDraw paints cursorDrawable instead, and no cursor
        // appears while that drawable is null.
        isCursorVisible = false
        setInputBoxNum(boxNum)
    }

    fun setInputBoxNum(num: Int) {
        boxNum = num
        // Replaces all existing input filters with a single length cap of num.
        filters = arrayOf(InputFilter.LengthFilter(num))
        invalidate()
    }

    fun setBoxSpace(space: Int) { boxSpace = space; invalidate() }

    fun setBoxRadius(radius: Int) { boxRadius = radius.toFloat(); invalidate() }

    fun setBoxColor(color: Int) { boxPaint.color = color; invalidate() }

    override fun setTextCursorDrawable(drawable: Drawable?) { cursorDrawable = drawable; invalidate() }

    fun setCursorWidth(width: Int) { cursorWidth = width; invalidate() }

    fun setCursorHeight(height: Int) { cursorHeight = height; invalidate() }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // the caret always stays after the last character
        val end = text?.length ?: 0
        // setSelection calls this method again with the end position, and that second call reaches
        // super.
        if (selStart != end || selEnd != end) setSelection(end) else super.onSelectionChanged(selStart, selEnd)
    }

    override fun onDraw(canvas: Canvas) {
        val content = text?.toString() ?: ""
        // Width per box after padding and gaps. For example, a 300px view with no padding, four
        // boxes and 12px spacing gives (300 - 36) / 4 = 66px per box.
        val boxWidth = (width - paddingLeft - paddingRight - boxSpace * (boxNum - 1)).toFloat() / boxNum
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val textPaint = paint.apply { color = currentTextColor; textAlign = Paint.Align.CENTER }
        for (i in 0 until boxNum) {
            val left = paddingLeft + i * (boxWidth + boxSpace)
            rect.set(left, top, left + boxWidth, bottom)
            canvas.drawRoundRect(rect, boxRadius, boxRadius, boxPaint)
            if (i < content.length) {
                // Shifts the baseline down by half the sum of ascent and descent, so the glyph is
                // centred vertically in the box.
                val baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
                canvas.drawText(content[i].toString(), rect.centerX(), baseline, textPaint)
            } else if (i == content.length && hasFocus()) {
                // Without a set cursor height, the cursor is half the box height.
                val h = if (cursorHeight > 0) cursorHeight else (rect.height() / 2).toInt()
                val l = (rect.centerX() - cursorWidth / 2f).toInt()
                val t = (rect.centerY() - h / 2f).toInt()
                cursorDrawable?.let {
                    it.setBounds(l, t, l + cursorWidth, t + h)
                    it.draw(canvas)
                }
            }
        }
    }
}
