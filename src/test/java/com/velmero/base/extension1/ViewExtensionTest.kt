/*
 * Robolectric tests check that isShowOnScreen and isItemVisibleInScreen report false for a view
 * laid out below a scroll viewport, and true once it has been scrolled into sight. The helper
 * builds a 100×200 ScrollView whose content puts a 250 px spacer above the target view. It idles
 * the main looper so layout has run, then returns the scroll view. Each test asserts, scrolls,
 * idles again and asserts a second time.
 */
package com.velmero.base.extension1

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmero.base.TestBaseApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class ViewExtensionTest {

    /** Shows view, height px high, on a page 200 px high, 250 px down: out of sight until scrolled to. */
    private fun showBelowTheSight(activity: Activity, view: View, height: Int): ScrollView {
        val scroll = ScrollView(activity)
        scroll.addView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(View(activity), LinearLayout.LayoutParams(100, 250))
            addView(view, LinearLayout.LayoutParams(100, height))
        })
        // The FrameLayout fixes the scroll view at 200 px high, so before scrolling only content
        // rows 0..200 are in view and a target starting at 250 is outside it.
        activity.setContentView(FrameLayout(activity).apply { addView(scroll, 100, 200) })
        // Idling runs the pending layout pass, so the views have real positions before any
        // assertion reads them.
        shadowOf(activity.mainLooper).idle()
        return scroll
    }

    @Test
    fun aViewScrolledOutOfSightIsNotShownOnScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val below = View(activity)
        val scroll = showBelowTheSight(activity, below, 50)
        assertFalse(below.isShowOnScreen())
        // Scrolling to 100 moves the viewport to 100..300, so the 50 px view at 250..300 now lies
        // fully inside it.
        scroll.scrollTo(0, 100)
        // Idling again applies the scroll before the second check.
        shadowOf(activity.mainLooper).idle()
        assertTrue(below.isShowOnScreen())
    }

    @Test
    fun aListRowOutOfSightIsNotVisibleInScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Ten 50 px rows in a 200 px list means only the first four fit, so row 0 is surely
            // laid out.
            override fun getItemCount() = 10
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(activity).apply { layoutParams = ViewGroup.LayoutParams(100, 50) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // the list's rows are laid out, but the list sits out of sight
        val scroll = showBelowTheSight(activity, list, 200)
        assertFalse(list.isItemVisibleInScreen(0))
        // Scrolling to 250 moves the viewport to 250..450, which covers the whole list and row 0
        // at 250..300.
        scroll.scrollTo(0, 250)
        shadowOf(activity.mainLooper).idle()
        assertTrue(list.isItemVisibleInScreen(0))
    }
}
