/*
 * Stand-in for the uni-app UTS runtime's UTSAndroid (the uni-app host is not served by any
 * registry). The host hands it the application's context when it starts; plug-ins read it back.
 */
package io.dcloud.uts

import android.content.Context

object UTSAndroid {
    private var appContext: Context? = null

    /** Called by the host at its start. */
    fun setAppContext(context: Context?) {
        appContext = context
    }

    fun getAppContext(): Context? = appContext
}
