/*
 * Shows a clear icon in the end compound-drawable slot while the field has focus and holds text,
 * rechecking after every text change and focus change. A touch released over the icon empties the
 * text and consumes the event. Any other touch goes to the normal EditText handling.
 */
package com.velmero.source.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.velmero.source.R

/**
 * An EditText with a clear icon at its end, shown while it has focus and text; a tap on the icon
 * empties it.
 */
class WithDeleteEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_edit_delete)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateIcon()
        })
        setOnFocusChangeListener { _, _ -> updateIcon() }
        updateIcon()
    }

    private fun updateIcon() {
        val show = hasFocus() && !text.isNullOrEmpty()
        val d = compoundDrawablesRelative
        // Keeps the start, top and bottom drawables as they are and swaps only the end slot.
        setCompoundDrawablesRelative(d[0], d[1], if (show) deleteIcon else null, d[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        // The hit area runs from the icon's width inside the right padding out to the view's right
        // edge, over the full height.
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingEnd - icon.bounds.width()
        ) {
            text?.clear()
            return true
        }
        return super.onTouchEvent(event)
    }
}
