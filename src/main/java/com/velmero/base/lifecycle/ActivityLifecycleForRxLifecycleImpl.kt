/*
 * Forwards each activity lifecycle callback as the matching RxLifecycle ActivityEvent into the
 * subject that an IActivityLifecycleable activity supplies, so streams bound to that subject can
 * end at a chosen event. FragmentActivity hosts also get a fragment callback registered when
 * created, with the true flag covering nested fragments. A started-minus-stopped counter detects
 * when no activity is visible and posts an app-to-background event on the default EventBus.
 */
package com.velmero.base.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.trello.rxlifecycle3.android.ActivityEvent
import com.velmero.base.AppToBackEvent
import com.velmero.base.utils.log.DebugLogUtils

import io.reactivex.subjects.Subject

import org.greenrobot.eventbus.EventBus

/**
 * RxLifcycle 用于Activity及Fragment的生命周期绑定
 */
class ActivityLifecycleForRxLifecycleImpl : Application.ActivityLifecycleCallbacks {
    /**
     * Activities between start and stop. For example, two started and one stopped gives 1, and the
     * stop that brings it to 0 posts the background event.
     */
    private var activityCount = 0

    private lateinit var mFragmentLifecycle: FragmentLifecyclForRxLifecycleImpl

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is IActivityLifecycleable) {
            obtainSubject(activity)?.onNext(ActivityEvent.CREATE)
            if (activity is FragmentActivity) {
                // A new callback object is created for each FragmentActivity, and the field keeps
                // the latest one.
                mFragmentLifecycle = FragmentLifecyclForRxLifecycleImpl()
                activity.supportFragmentManager
                    .registerFragmentLifecycleCallbacks(mFragmentLifecycle, true)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        activityCount++
        if (activity is IActivityLifecycleable) {
            obtainSubject(activity)?.onNext(ActivityEvent.START)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is IActivityLifecycleable) {
            obtainSubject(activity)?.onNext(ActivityEvent.RESUME)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is IActivityLifecycleable) {
            obtainSubject(activity)?.onNext(ActivityEvent.PAUSE)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The count is lowered for every activity, whether or not it implements
        // IActivityLifecycleable.
        activityCount--
        if (activityCount == 0) {
            EventBus.getDefault().post(AppToBackEvent())
            DebugLogUtils.d("=====", "退到后台")
        }
        if (activity is IActivityLifecycleable) {
            obtainSubject(activity)?.onNext(ActivityEvent.STOP)
        }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is IActivityLifecycleable) {
            obtainSubject(activity)?.onNext(ActivityEvent.DESTROY)
        }
    }

    /**
     * Returns null for a null activity; otherwise the activity's own subject, which every event
     * above is pushed into.
     */
    private fun obtainSubject(activity: IActivityLifecycleable?): Subject<ActivityEvent>? {
        return activity?.provideLifecycleSubject()
    }
}
