/*
 * Base fragment that seals onViewCreated so every subclass passes through it. It optionally
 * registers with the default EventBus, then calls the abstract one-argument onViewCreated, then
 * reports view creation to the analytics track helper. It holds the host activity between attach
 * and detach. It unregisters from EventBus in onDestroy and forwards pause, resume and visibility
 * changes to the same helper.
 */
package com.velmero.base.mvvm

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.velmero.base.BaseApplication
import com.velmero.base.lifecycle.ActivitiesManager
import org.greenrobot.eventbus.EventBus

abstract class BaseFragmentV2 : Fragment, IUiView {
    protected var mActivity: AppCompatActivity? = null

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered check avoids registering twice when the view is recreated while the
        // instance lives on. Registration lasts until onDestroy, not onDestroyView.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        onViewCreated(savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)

    }

    protected abstract fun onViewCreated(savedInstanceState: Bundle?)

    open fun registerEventBus(): Boolean {
        return false
    }

    val app: Context
        get() = BaseApplication.appContext

    val activitiesManager: ActivitiesManager
        get() = ActivitiesManager.instance

    override fun onStart() {
        super.onStart()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A host that is not an AppCompatActivity makes this cast throw a ClassCastException.
        mActivity = activity as AppCompatActivity?
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // registerEventBus must return the same value here as it did in onViewCreated.
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Nothing here calls this, so subclasses must call it themselves. The dark status-bar font is
     * fixed, unlike the activity's isStatusBarDarkFont hook.
     */
    fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
