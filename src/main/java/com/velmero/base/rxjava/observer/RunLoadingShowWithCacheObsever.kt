/*
 * Shows the loading indicator as soon as the subscription starts, with no delay, and asks the view
 * to dismiss it on every onNext, onError and onComplete before delegating to
 * RunBackgroundWithCacheObserver.
 */
package com.velmero.base.rxjava.observer

import com.velmero.base.bean.ChannelResponse
import com.velmero.base.mvp.BasePresenter
import com.velmero.base.mvp.IView

abstract class RunLoadingShowWithCacheObsever<T>(mPresenter: BasePresenter<out IView>?): RunBackgroundWithCacheObserver<T>(mPresenter) {

    override fun onStart() {
        mPresenter?.mView?.onShowLoadingView()
        super.onStart()
    }

    override fun onComplete() {
        mPresenter?.mView?.onDismissLoadingView()
        super.onComplete()
    }

    override fun onNext(t: ChannelResponse<T>) {
        // No flag guards this call. A cached response, a fresh response and then completion send
        // three dismiss calls to the view.
        mPresenter?.mView?.onDismissLoadingView()
        super.onNext(t)
    }

    override fun onError(e: Throwable) {
        mPresenter?.mView?.onDismissLoadingView()
        super.onError(e)
    }

}
