/*
 * Keeps an ActivitiesManager in step with the activity lifecycle. Each created activity is added
 * and each destroyed one removed, while the resumed activity is recorded as the current foreground
 * one. FragmentActivity hosts also get a fragment lifecycle callback registered, including for
 * nested fragments.
 */
package com.velmero.base.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.velmero.base.utils.log.DebugLogUtils

/**
 *所有Activity生命周期回调监听
 */
class ActivityLifecycleImpl(val mActivitiesManager: ActivitiesManager) : Application.ActivityLifecycleCallbacks {

    private lateinit var mFragmentLifecycleImpl: FragmentLifecycleImpl

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        DebugLogUtils.d("===LifeCycle-Activity", "$activity-----OnCreate-----")
        mActivitiesManager.addActivity(activity)
        if (activity is FragmentActivity) {
            mFragmentLifecycleImpl = FragmentLifecycleImpl()
            activity.supportFragmentManager
                    .registerFragmentLifecycleCallbacks(mFragmentLifecycleImpl, true)
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        DebugLogUtils.d("===LifeCycle-Activity", "$activity-----onResume-----")
        mActivitiesManager.currentForegroundActivity = activity

    }

    override fun onActivityPaused(activity: Activity) {
        // The value is cleared only if the pausing activity is still the one recorded. A pause
        // that arrives after another activity has already resumed leaves that newer activity in
        // place.
        if (mActivitiesManager.currentForegroundActivity == activity) {
            mActivitiesManager.currentForegroundActivity  = null

        }
    }

    override fun onActivityStopped(activity: Activity) {

    }


    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        DebugLogUtils.d("===LifeCycle-Activity", "$activity-----onDestory-----")
        mActivitiesManager.removeActivity(activity)

    }


}
