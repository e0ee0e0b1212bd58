/*
 * Checks in a Robolectric activity that WithDeleteEditText shows an end compound drawable only
 * once it has focus and text, and that an ACTION_UP over that drawable empties the field and
 * removes the drawable again.
 */
package com.velmero.source.view

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import com.velmero.source.TestSourceApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestSourceApplication::class)
class WithDeleteEditTextTest {

    @Test
    fun theDeleteMarkShowsWithTextAndFocusAndClearsTheText() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = WithDeleteEditText(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(edit, 600, 120) })
        // The explicit layout fixes the width at 600, which the touch x below is computed from.
        edit.layout(0, 0, 600, 120)
        edit.requestFocus()
        assertNull(edit.compoundDrawablesRelative[2])
        edit.setText("13800000000")
        val mark = edit.compoundDrawablesRelative[2]!!
        // This is the centre of the end drawable: 600 minus end padding minus half the drawable's
        // width. With padding 20 and width 40 it gives 560. y 60 is half of the 120-pixel height.
        val x = (600 - edit.paddingEnd - mark.bounds.width() / 2).toFloat()
        val now = SystemClock.uptimeMillis()
        edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 60f, 0))
        assertEquals("", edit.text.toString())
        assertNull(edit.compoundDrawablesRelative[2])
    }
}
