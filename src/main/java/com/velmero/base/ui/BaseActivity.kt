/*
 * Supplies the shared base for activities: during onCreate it sets the content layout, applies
 * ImmersionBar status bar styling and locks portrait orientation, and it answers the IView
 * callbacks with toasts and delayed runs. Lifecycle-bound Rx streams use the BehaviorSubject
 * returned by provideLifecycleSubject, so bindUntilActivityEvent and whatever feeds that subject
 * work on the same instance. Subclasses provide the layout id and may override the immersion,
 * status bar font and rotation hooks.
 */
package com.velmero.base.ui

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent
import com.velmero.base.BaseApplication
import com.velmero.base.lifecycle.ActivitiesManager
import com.velmero.base.lifecycle.IActivityLifecycleable
import com.velmero.base.mvp.IView
import com.velmero.base.utils.android.ToastUtils
import com.velmero.base.utils.log.ZLogUtil
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

abstract class BaseActivity : AppCompatActivity(), IActivityLifecycleable, IView {
    /**
     * True only between onResume and onPause, that is while the activity is resumed; it is
     * readable from outside, but only those two callbacks change it.
     */
    var isReusing = false
        private set
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a stream bound late
     * still sees the current lifecycle state.
     */
    private val mLifeCycleSubject: Subject<ActivityEvent> = BehaviorSubject.create()

    override fun provideLifecycleSubject(): Subject<ActivityEvent> {
        return mLifeCycleSubject
    }

    /**
     * 页面对应的onCreate方法
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getContentViewId must return a valid layout resource, since it is inflated before the
        // immersion and orientation hooks run.
        setContentView(getContentViewId())
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        // Unless a subclass returns true from canRotateScreen, the orientation is forced to
        // portrait on every create.
        if (!canRotateScreen()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    abstract fun getContentViewId(): Int
    protected open fun isImmersionBarEnabled(): Boolean {
        return true
    }

    protected open fun isStatusBarDarkFont(): Boolean {
        return true
    }

    protected open fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .init()
    }

    open fun canRotateScreen(): Boolean {
        return false
    }

    /**
     * Both properties fetch the shared objects on each read instead of holding references in the
     * activity.
     */
    val app: Application
        get() = BaseApplication.appContext

    val activitiesManager: ActivitiesManager
        get() = ActivitiesManager.instance

    override fun onResume() {
        super.onResume()
        isReusing = true
    }

    override fun onPause() {
        super.onPause()
        isReusing = false
    }

    override fun onStop() {
        super.onStop()
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        if (intent != null) {
            val action = intent.action
            if (Intent.ACTION_VIEW == action) {
                val data = intent.data
                if (data != null) {
                    val scheme = data.scheme
                    if ("http" == scheme || "https" == scheme) {
                        // web links take the normal start path as well
                    }
                }
            }
        }
        super.startActivity(intent, options)
    }

    /**
     * 实现启动Web逻辑
     */
    abstract fun launchWeb(url: Uri): Boolean

    /**
     * 页面对应的onDestory方法
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun <T> bindUntilActivityEvent(event: ActivityEvent): LifecycleTransformer<T> {
        // The returned transformer ends the upstream once mLifeCycleSubject emits the given event,
        // for example DESTROY.
        return RxLifecycle.bindUntilEvent(mLifeCycleSubject, event)
    }

    override fun <T> bindUntilFragmentEvent(event: FragmentEvent): LifecycleTransformer<T> {
        ZLogUtil.e("当前IView不是Fragment,请使用bindUntilActivityEvent(event: ActivityEvent)")
        return null!!
    }

    override fun onShowLoadingView() {
        val toast = Toast.makeText(this@BaseActivity, "onShowLoadingView", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onDismissLoadingView() {
        val toast = Toast.makeText(this@BaseActivity, "onDissmissLoadingiew", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onToast(text: String, drawableId: Int?, gravity: Int) {
        ToastUtils.showWithIcon(text, drawableId, gravity)
    }

    override fun onToastWithView(message: String, drawableId: Int) {
        ToastUtils.showWithIcon(message, drawableId)
    }

    override fun onException(throwable: Throwable) {
        ToastUtils.show(throwable.message.toString())
    }

    override fun postRun(delay: Long, runnable: Runnable) {
        // A delay of 0 or less runs the runnable at once on the calling thread; otherwise it is
        // posted to the message queue of the content view's first child.
        if (delay <= 0) {
            runnable.run()
        } else {
            val viewId = findViewById<View>(android.R.id.content)
            val viewGroup = viewId as? ViewGroup
            // If the content view has no child yet, v is null and the runnable is neither posted
            // nor run.
            val v = viewGroup?.getChildAt(0)
            v?.postDelayed({ runnable.run() }, delay)
        }
    }

    companion object {
        /**
         * Runs once when the class is initialised, before any activity instance exists, so
         * AppCompat can load vector drawables from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
