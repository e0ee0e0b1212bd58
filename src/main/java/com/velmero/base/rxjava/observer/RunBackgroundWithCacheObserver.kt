/*
 * Consumes ChannelResponse wrappers and passes only their data to doOnCallBack. Start, completion
 * and the two-way error split are forwarded in the same way as in RunBackgroundObserver.
 */
package com.velmero.base.rxjava.observer

import com.velmero.base.bean.ChannelResponse
import com.velmero.base.exception.UnloginException
import com.velmero.base.mvp.BasePresenter
import com.velmero.base.mvp.IView
import io.reactivex.observers.DisposableObserver

abstract class RunBackgroundWithCacheObserver<T>(var mPresenter: BasePresenter<out IView>?) : DisposableObserver<ChannelResponse<T>>() {

    /**
     * Latches once true. For a cached response followed by a fresh one (isCache true, then false),
     * it stays true after the second emission.
     */
    private var hasCache: Boolean = false

    override fun onStart() {
        doOnStart()
    }
    open fun doOnStart(){}
    open fun doOnComplete(){}
    abstract fun doOnCallBack(t: T)

    override fun onComplete() {
        doOnComplete()
    }

    override fun onNext(t: ChannelResponse<T>) {
        if (!hasCache) {
            hasCache = t.isCache
        }
        // Runs for cached and non-cached responses alike, so one subscription can call
        // doOnCallBack once per emission.
        doOnCallBack(t.data)
    }

    override fun onError(e: Throwable) {
        if (e is UnloginException) {
            doOnUnLoginError(e)
        } else {
            doOnError(e)
        }
    }

    open fun doOnUnLoginError(e: UnloginException) {
        mPresenter?.mView?.onException(e)
    }

    open fun doOnError(e: Throwable) {
        mPresenter?.mView?.onException(e)
    }

}
