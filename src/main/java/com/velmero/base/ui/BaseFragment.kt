/*
 * Base fragment that connects each subclass to the shared view contract, an Rx lifecycle subject,
 * optional EventBus registration and the autotrack FragmentTrackHelper. It keeps the host activity
 * as a BaseActivityV2 from attach until detach, and postRun forwards to that host. Each tracked
 * lifecycle callback calls super first and then reports pause, resume, hidden changes, view
 * creation or the visibility hint to the tracker. The loading, toast and exception callbacks are
 * empty, so subclasses override only the ones they need.
 */
package com.velmero.base.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent
import com.velmero.base.BaseApplication
import com.velmero.base.lifecycle.ActivitiesManager
import com.velmero.base.lifecycle.IFragmentcycleable
import com.velmero.base.mvp.IView
import com.velmero.base.mvvm.BaseActivityV2
import com.velmero.base.utils.log.ZLogUtil
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import org.greenrobot.eventbus.EventBus

 open abstract class BaseFragment : Fragment(), IView,IFragmentcycleable{

    protected var baseActivity: BaseActivityV2? = null

    /**
     * A BehaviorSubject replays its latest FragmentEvent to each new subscriber. Nothing in this
     * class emits into it; provideLifecycleSubject hands it out and bindUntilFragmentEvent reads
     * it.
     */
    private val mLifeCycleSubject: Subject<FragmentEvent> = BehaviorSubject.create<FragmentEvent>()

    override fun provideLifecycleSubject(): Subject<FragmentEvent> = mLifeCycleSubject

    override fun <T> bindUntilActivityEvent(event: ActivityEvent): LifecycleTransformer<T>{
        ZLogUtil.e("当前IView不是Activity,请使用bindUntilFragmentEvent(event: FragmentEvent)")
        return null!!
    }

   /**
    * The transformer ends the stream when the subject emits the given event, so a stream bound to
    * DESTROY stops once that event arrives.
    */
   override fun<T> bindUntilFragmentEvent(event: FragmentEvent): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(mLifeCycleSubject, event)


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The host must be a BaseActivityV2, and the reference is held only until onDetach clears
        // it.
        baseActivity = activity as BaseActivityV2
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference keeps a detached fragment from holding on to its old activity.
        baseActivity = null
    }

    fun getApp(): Context? {
        return BaseApplication.appContext
    }

    fun getActivitiesManager(): ActivitiesManager? {
        return ActivitiesManager.instance
    }

    /**
     * childFragmentManager throws when the fragment has no host, so callers get null instead and
     * must check for it.
     */
    fun safeGetChildFragmentManager(): FragmentManager? {
        return try {
            childFragmentManager
        } catch (e: Exception) {
            null
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again after each stop, so register only once
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Subclasses return true to be on the default EventBus from their first onStart until
     * onDestroy. The value must not change, because onDestroy asks again before it unregisters.
     */
    open fun registerEventBus(): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here rather than in onStop keeps events arriving while the fragment is
        // stopped.
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun initImmersionBar() {
        ImmersionBar.with(this)
            // 默认状态栏字体颜色为黑色
            .statusBarDarkFont(true)
            .init()
    }

    override fun postRun(delay: Long, runnable: Runnable) {
        // When the fragment is detached, baseActivity is null and the runnable is dropped without
        // running.
        baseActivity?.postRun(delay, runnable)
    }

    override fun onDismissLoadingView() {

    }

    override fun onException(throwable: Throwable) {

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

    override fun onShowLoadingView() {

    }

    override fun onToast(text: String, drawableId: Int?, gravity: Int) {

    }

    override fun onToastWithView(message: String, drawableId: Int) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
