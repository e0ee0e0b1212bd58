/*
 * Base for presenters, with hooks that mirror a view's lifecycle and are meant to run on the main
 * thread. Subclasses opt into EventBus by overriding registerEventBus. Registration happens in
 * onViewContentCreated, and onViewDestroy removes it and drops the view reference.
 */
package com.velmero.base.mvp

import androidx.annotation.MainThread

import com.velmero.base.lifecycle.IBindUntilEventManager

import org.greenrobot.eventbus.EventBus

@MainThread
abstract class BasePresenter<T : IView> {
    //mView在各个子类中封装了不同的类型，子类中只能是Activity或者Fragment或者Dialog
    abstract var mView: T?

    private var mViewHasShowContented = false


    open fun onViewCreate() {

    }

    open fun onViewContentCreated() {
        // The isRegistered check stops a repeated call from registering this presenter twice.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    open fun onViewStart() {

    }

    open fun onViewResume() {

    }

    open fun onViewPause() {

    }

    open fun onViewStop() {

    }

    open fun onViewDestroy() {
        mView = null
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    open fun registerEventBus(): Boolean {
        return false
    }

    /**
     * Each read builds a new Runnable that calls onShowed.
     */
    val onShowedRunnable: Runnable?
        get() = Runnable { onShowed() }

    /**
     * 当view(Activity/Fragment)获得可见状态之后，调用这个方法
     * 如果需要在view显示之后的去加载数据，可以在这里加载，而不是放到onViewcreate里面
     */
    open fun onShowed() {
        mViewHasShowContented = true
    }

    val mBindEventManager: IBindUntilEventManager
        get() = mView as IBindUntilEventManager
}
