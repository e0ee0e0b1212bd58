/*
 * Base activity that adds itself to the shared activity manager when created and removes itself
 * when destroyed. It sets the layout a subclass supplies and can set up an immersive status bar.
 * It also locks the screen to portrait unless rotation is allowed. onCreate runs in a fixed order:
 * register, set content, set up the bar, call the title hook, then schedule onShowContented after
 * the first layout pass. postRun runs work at once or after a delay, posting on the content root's
 * first child.
 */
package com.velmero.base.mvvm

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.velmero.base.BaseApplication
import com.velmero.base.lifecycle.ActivitiesManager

abstract class BaseActivityV2 : AppCompatActivity(), IUiView {
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activitiesManager.addActivity(this)
        setContentView(getContentViewId())

        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }

        setTitle(savedInstanceState)
        setOnShowed(savedInstanceState)

        // Portrait is forced unless a subclass overrides canRotateScreen to return true.
        if (!canRotateScreen()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    @CallSuper
    protected open fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .init()
    }

    // Calls onShowContented once the decor view has been laid out
    private fun setOnShowed(savedInstanceState: Bundle?) {
        // decorView.post runs once the view is attached. The nested main-looper post pushes
        // onShowContented one message later, after that layout pass.
        window.decorView.post {
            Handler(Looper.getMainLooper()).post {
                onShowContented(savedInstanceState)
            }
        }
    }

    protected open fun onShowContented(savedInstanceState: Bundle?) {}

    override fun onStop() {
        super.onStop()
    }

    val app: Context
        get() = BaseApplication.appContext

    open fun setTitle(savedInstanceState: Bundle?) {}

    val activitiesManager: ActivitiesManager
        get() = ActivitiesManager.instance

    open fun canRotateScreen(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        activitiesManager.removeActivity(this)
    }

    /**
     * This only takes effect when isImmersionBarEnabled is true, because onCreate calls
     * initImmersionBar only in that case.
     */
    protected open fun isStatusBarDarkFont(): Boolean {
        return true
    }

    @LayoutRes
    abstract fun getContentViewId(): Int

    /**
     * 是否允许使用沉浸式状态栏
     * @return
     */
    protected open fun isImmersionBarEnabled(): Boolean {
        return true
    }

    /**
     * A delay of zero or less runs the runnable synchronously on the caller's thread. Otherwise it
     * is posted on the first child of android.R.id.content. If no such child exists, the runnable
     * is never run.
     */
    fun postRun(delay: Long, runnable: Runnable) {
        if (delay <= 0) {
            runnable.run()
        } else {
            val view = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
            view?.postDelayed({ runnable.run() }, delay)
        }
    }
}
