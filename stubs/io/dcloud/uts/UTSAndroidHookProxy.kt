/*
 * Stand-in for the uni-app UTS runtime's application hook (the uni-app host is not served by any
 * registry): the host calls onCreate of a plug-in's hook proxy when its application is created.
 */
package io.dcloud.uts

import android.app.Application

interface UTSAndroidHookProxy {
    fun onCreate(application: Application)
}
