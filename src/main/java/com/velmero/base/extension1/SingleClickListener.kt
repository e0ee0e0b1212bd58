package com.velmero.base.extension1

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Calendar

/**
 * >Description: 处理点击事件
 */
abstract class SingleClickListener(delayTime: Int = MIN_CLICK_DELAY_TIME) : View.OnClickListener{

    companion object{
        var MIN_CLICK_DELAY_TIME = 500
    }

    // Each listener keeps its own interval; the companion value is only the default.
    private val clickDelayTime = delayTime

    private var lastClickTime: Long = 0

    abstract fun onSingleClick(v: View)

    /**
     * Clicks within this listener's delay time (ms) of the last accepted one are dropped, yet every click
     * is still reported to the tracking helper.
     */
    override fun onClick(v: View) {

        val currentTime : Long = Calendar.getInstance().timeInMillis
        if (currentTime - lastClickTime > clickDelayTime){
            lastClickTime = currentTime
            onSingleClick(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)//sensor回调
    }
}
