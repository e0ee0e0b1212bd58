/*
 * Converts between dp and px: the Float and Context versions use TypedValue and truncate,
 * Int.dp2px multiplies by density and truncates, and Int.px2dp divides by density and rounds half
 * up.
 */
package com.velmero.base.extension1

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.velmero.base.BaseApplication

fun Float.dp2px(): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics).toInt()

fun Int.dp2px(resources: Resources = BaseApplication.appContext.resources): Int =
        (this * resources.displayMetrics.density).toInt()

fun Int.px2dp(): Int {
        val scale: Float =  BaseApplication.appContext.resources.displayMetrics.density
        // For example, 100 px at density 3.0 gives 33.33 + 0.5 = 33.83, which becomes 33.
        return (this / scale + 0.5f).toInt()
    }

fun dp2px(context: Context, dpValue: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics).toInt()
