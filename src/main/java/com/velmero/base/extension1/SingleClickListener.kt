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

    init {
        // The interval is shared by the companion, so each new listener resets it for all
        // listeners.
        MIN_CLICK_DELAY_TIME = delayTime
    }

    private var lastClickTime: Long = 0

    abstract fun onSingleClick(v: View)

    /**
     * Clicks within MIN_CLICK_DELAY_TIME ms of the last accepted one are dropped, yet every click
     * is still reported to the tracking helper.
     */
    override fun onClick(v: View) {

        val currentTime : Long = Calendar.getInstance().timeInMillis
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME){
            lastClickTime = currentTime
            onSingleClick(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)//sensor回调
    }
}
