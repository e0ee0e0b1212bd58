/*
 * Dialog fragment base that creates a presenter in onCreate and passes each lifecycle step to it,
 * sending onViewContentCreated from onViewCreated. It keeps its own FragmentEvent BehaviorSubject
 * for bindUntilFragmentEvent. Toast, exception and postRun calls go to baseActivity when it is a
 * BaseActivity and are dropped otherwise. The loading callbacks do nothing.
 */
package com.velmero.base.ui

import android.os.Bundle
import android.view.View
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent
import com.velmero.base.lifecycle.IFragmentcycleable
import com.velmero.base.mvp.BasePresenter
import com.velmero.base.mvp.IView
import com.velmero.base.mvp.PresenterUtils
import com.velmero.base.utils.log.ZLogUtil
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

abstract class PresenterDialogFragment<T : BasePresenter<E>, E : IView> : BaseDialogFragment(), IView,IFragmentcycleable {

    /**
     * Assigned once in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: T
        private set

    /**
     * Nothing in this class emits into it; provideLifecycleSubject exposes it and
     * bindUntilFragmentEvent reads it.
     */
    private val mLifeCycleSubject: Subject<FragmentEvent> = BehaviorSubject.create<FragmentEvent>()

    override fun provideLifecycleSubject(): Subject<FragmentEvent> = mLifeCycleSubject

    override fun <T> bindUntilActivityEvent(event: ActivityEvent): LifecycleTransformer<T>{
        ZLogUtil.e("当前IView不是Activity,请使用bindUntilFragmentEvent(event: FragmentEvent)")
        return null!!
    }

    override fun<T> bindUntilFragmentEvent(event: FragmentEvent): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(mLifeCycleSubject, event)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! makes a presenter required: if PresenterUtils returns null, onCreate ends with a
        // NullPointerException.
        mPresenter = PresenterUtils.createPresenter(this)!!
        mPresenter.onViewCreate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs again each time the view is recreated, while the presenter from onCreate stays
        // the same.
        mPresenter.onViewContentCreated()
    }

    val presenter: T
        get() = mPresenter

    override fun onStart() {
        super.onStart()
        mPresenter.onViewStart()
    }

    override fun onPause() {
        super.onPause()
        mPresenter.onViewPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onViewResume()
    }

    override fun onStop() {
        super.onStop()
        mPresenter.onViewStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onViewDestroy()
    }

    override fun onShowLoadingView() {

    }

    override fun onDismissLoadingView() {

    }

    /**
     * With as?, a null host or a host that is not a BaseActivity makes this call and the three
     * below do nothing.
     */
    override fun onException(throwable: Throwable) {
        ( baseActivity as? BaseActivity)?.onException(throwable)
    }


    override fun onToast(text: String, drawableId: Int?, gravity: Int) {
        (baseActivity as? BaseActivity)?.onToast(text, drawableId, gravity)
    }

    override fun onToastWithView(message: String, drawableId: Int) {
        (baseActivity as? BaseActivity)?.onToastWithView(message, drawableId)
    }


    override fun postRun(delay: Long, runnable: Runnable) {
        (baseActivity as? BaseActivity)?.postRun(delay, runnable)
    }

}
