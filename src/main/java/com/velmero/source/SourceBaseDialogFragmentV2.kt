/*
 * Base dialog fragment that logs its lifecycle under one debug tag. It hands loading display and
 * error handling to the host activity when that host is a BaseActivity; with any other host, or
 * none, those calls do nothing.
 */
package com.velmero.source

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import com.velmero.base.mvvm.IUiView
import com.velmero.base.ui.BaseActivity
import com.velmero.base.ui.BaseDialogFragment
import com.velmero.base.utils.log.DebugLogUtils

/**
 * @desc: 弹窗基类
 */
open class SourceBaseDialogFragmentV2: BaseDialogFragment(),IUiView {

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each log line uses the runtime subclass name, so entries show which dialog changed
        // state.
        DebugLogUtils.d("===zxs_page_lifecycle", "${javaClass.simpleName}:onCreate")
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DebugLogUtils.d("===zxs_page_lifecycle", "${javaClass.simpleName}:onViewCreated")
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        DebugLogUtils.d("===zxs_page_lifecycle", "${javaClass.simpleName}:onPause")
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        DebugLogUtils.d("===zxs_page_lifecycle", "${javaClass.simpleName}:onResume")
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        DebugLogUtils.d("===zxs_page_lifecycle", "${javaClass.simpleName}:onStop")
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        DebugLogUtils.d("===zxs_page_lifecycle", "${javaClass.simpleName}:onDestroy")
    }

    override fun showLoading() {
        // The activity is read once into a local so the smart cast to BaseActivity holds. The
        // value is null once the fragment is detached, and then nothing is shown.
        val baseActivity = activity
        if (baseActivity is BaseActivity) {
            baseActivity.onShowLoadingView()
        }
    }

    override fun dismissLoading() {
        val baseActivity = activity
        if (baseActivity is BaseActivity) {
            baseActivity.onDismissLoadingView()
        }
    }

    /**
     * 异常统一处理
     *
     * @param t 异常
     */
    override fun onException(t: Throwable) {
        // Errors go to the host's onException, so dialogs share the activity's handling. With a
        // host that is not a BaseActivity, the error is dropped without any message.
        val baseActivity = activity
        if (baseActivity is BaseActivity) {
            baseActivity.onException(t)
        }
    }
}
