/*
 * Treats a call that comes within minIntervalTime of the last accepted call as a fast click; all
 * callers share one timestamp, and only accepted calls update it.
 */
package com.velmero.base.utils.android

import java.util.Calendar

/**
 * description: 点击事件工具
 */
object ClickUtils {

    private var lastClickTime: Long = 0

    /**
     * 是否快速点击
     * @param minIntervalTime 最小点击间隔时间（毫秒）默认500毫秒
     */
    fun isFastClick(minIntervalTime: Long = 500L): Boolean {
        val nowTime = Calendar.getInstance().timeInMillis
        if (nowTime - lastClickTime < minIntervalTime) {
            return true
        }
        lastClickTime = nowTime
        return false
    }

}
