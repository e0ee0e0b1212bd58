/*
 * Singleton holding app-wide state that other code reads directly; only the foreground flag is
 * guarded by a setter check.
 */
package com.velmero.source.utils

import android.app.Application
import com.blankj.utilcode.util.NetworkUtils

/**
 * 全局App状态工具类
 */
object AppStateUtil {

    var isAppOnForeground = false    //是否在前台
        private set


    /**
     * 应用市场状态
     */
    var appMarketStatus = 0

    /**
     * 网络类型（默认值为 NETWORK_UNKNOWN）
     */
    var networkType: NetworkUtils.NetworkType = NetworkUtils.NetworkType.NETWORK_UNKNOWN

    /**
     * 设置APP前后台状态，仅接受 Application 调用
     */
    fun setAppForeground(state: Boolean, caller: Any) {
        // Callers that are not an Application instance are silently ignored, leaving the flag
        // unchanged.
        if (caller is Application) {
            isAppOnForeground = state
        }
    }

}
