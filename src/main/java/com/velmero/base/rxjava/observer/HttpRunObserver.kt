/*
 * Runs an RxJava subscription for a presenter: it optionally shows the view's loading indicator,
 * passes results to subclass hooks and sends errors to the view. When isLoading is true, onStart
 * schedules the indicator for 300 ms later. The first onNext, onError or onComplete sets hasOver,
 * so a timer that fires after that shows nothing. The same callback dismisses the indicator, at
 * most once. Errors go to doOnUnLoginError for UnloginException and to doOnError for anything
 * else, and both send the error to the view's onException by default.
 */
package com.velmero.base.rxjava.observer

import com.velmero.base.exception.UnloginException
import com.velmero.base.mvp.BasePresenter
import com.velmero.base.mvp.IView
import com.velmero.base.utils.android.runDelayedOnUiThread
import io.reactivex.observers.DisposableObserver

abstract class HttpRunObserver<T>(val presenter: BasePresenter<out IView>?, val isLoading: Boolean = true):
        DisposableObserver<T>() {

    /**
     * Set by the first delivery or terminal event. The delayed task reads it to decide whether the
     * indicator is still needed.
     */
    private var hasOver = false
    private var hasShowLoading = false
    /**
     * Starts true, so nothing is dismissed before the indicator has been shown. Example: the timer
     * shows the indicator at 300 ms and onNext arrives at 500 ms, which dismisses it and sets this
     * back to true. onComplete then skips a second dismissal.
     */
    private var hasDismiss = true

    override fun onStart() {
        if(isLoading) {
            // show the loading view only if the request is still running after the delay
            runDelayedOnUiThread(300) {
                if (!hasOver) {
                    hasShowLoading = true
                    hasDismiss = false
                    presenter?.mView?.onShowLoadingView()
                }
            }
        }
        doOnStart()
    }
    open fun doOnStart(){}
    open fun doOnComplete(){}
    abstract fun doOnCallBack(data: T)

    override fun onComplete() {
        hasOver = true
        if(isLoading && hasShowLoading && !hasDismiss) {
            hasDismiss = true
            presenter?.mView?.onDismissLoadingView()
        }
        doOnComplete()
    }

    override fun onNext(data: T & Any) {
        hasOver = true
        if(isLoading && hasShowLoading && !hasDismiss) {
            hasDismiss = true
            presenter?.mView?.onDismissLoadingView()
        }
        doOnCallBack(data)
    }

    override fun onError(e: Throwable) {
        hasOver = true
        if(isLoading && hasShowLoading && !hasDismiss) {
            hasDismiss = true
            presenter?.mView?.onDismissLoadingView()
        }
        // Login failures get their own hook, so a subclass can override them without changing
        // general error handling.
        if (e is UnloginException) {
            doOnUnLoginError(e)
        } else {
            doOnError(e)
        }
    }

    open fun doOnUnLoginError(e: UnloginException) {
        presenter?.mView?.onException(e)
    }

    open fun doOnError(e: Throwable) {
        presenter?.mView?.onException(e)
    }

}
