/*
 * Adds a delayed loading indicator on top of RunBackgroundObserver, always enabled, using the same
 * flag logic as HttpRunObserver. Each override first updates the flags and dismisses the indicator
 * if it is showing, then calls super, so the base hooks run after the view has been updated.
 */
package com.velmero.base.rxjava.observer

import com.velmero.base.mvp.BasePresenter
import com.velmero.base.mvp.IView
import com.velmero.base.utils.android.runDelayedOnUiThread

abstract class RunLoadingShowObsever<T>(mPresenter: BasePresenter<out IView>?): RunBackgroundObserver<T>(mPresenter) {
    /**
     * Checked inside the 300 ms task, so a request that finishes sooner never shows the indicator.
     */
    private var hasOver = false
    private var hasShowLoading = false
    /**
     * True until the indicator is shown, which ensures that onNext followed by onComplete
     * dismisses it only once.
     */
    private var hasDismiss = true


    override fun onStart() {
        // doOnStart runs right away, and the indicator is only scheduled, not shown.
        super.onStart()
        // show the loading view only if the request is still running after the delay
        runDelayedOnUiThread(300) {
            if (!hasOver) {
                hasShowLoading = true
                hasDismiss = false
                mPresenter?.mView?.onShowLoadingView()
            }
        }
    }

    override fun onComplete() {
        hasOver = true
        if(hasShowLoading && !hasDismiss) {
            hasDismiss = true
            mPresenter?.mView?.onDismissLoadingView()
        }
        super.onComplete()
    }

    override fun onNext(data: T & Any) {
        hasOver = true
        if(hasShowLoading && !hasDismiss) {
            hasDismiss = true
            mPresenter?.mView?.onDismissLoadingView()
        }
        super.onNext(data)
    }

    override fun onError(e: Throwable) {
        hasOver = true
        if (hasShowLoading && !hasDismiss) {
            hasDismiss = true
            mPresenter?.mView?.onDismissLoadingView()
        }
        super.onError(e)
    }

}
