/*
 * Forwards onStart, onNext and onComplete to the overridable hooks doOnStart, doOnCallBack and
 * doOnComplete, with no loading UI. Errors are split so that UnloginException reaches
 * doOnUnLoginError and anything else reaches doOnError, and both default to the view's
 * onException.
 */
package com.velmero.base.rxjava.observer

import com.velmero.base.exception.UnloginException
import com.velmero.base.mvp.BasePresenter
import com.velmero.base.mvp.IView
import io.reactivex.observers.DisposableObserver

abstract class RunBackgroundObserver<T>(var mPresenter: BasePresenter<out IView>?) : DisposableObserver<T>() {

    override fun onStart() {
        doOnStart()
    }
    open fun doOnStart(){}
    open fun doOnComplete(){}
    abstract fun doOnCallBack(data: T)

    override fun onComplete() {
        doOnComplete()
    }

    override fun onNext(data: T & Any) {
        // Runs once per emitted item, so a stream of several values calls doOnCallBack several
        // times.
        doOnCallBack(data)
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
