/*
 * Fragment base that creates its presenter in onCreate through an overridable createPresenter and
 * passes each lifecycle step to it with ?., logging each step. onViewContentCreated is sent from
 * onViewCreated, so it repeats whenever the view is recreated, while the same presenter is kept.
 */
package com.velmero.base.ui

import android.os.Bundle
import android.view.View
import com.velmero.base.mvp.BasePresenter
import com.velmero.base.mvp.IView
import com.velmero.base.mvp.PresenterUtils
import com.velmero.base.utils.log.DebugLogUtils

 open class PresenterFragment<T : BasePresenter<E>, E : IView> : BaseFragment() {

    protected var mPresenter: T? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = createPresenter()
        mPresenter?.onViewCreate()

        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onCreate")
    }

    /**
     * Override to supply a presenter directly, or return null to run without one.
     */
    protected open fun createPresenter(): T?{
        return PresenterUtils.createPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs again after each view recreation, for example when the fragment comes back from the
        // back stack.
        mPresenter?.onViewContentCreated()

        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onViewCreated")
    }

    val presenter: T
        get() = mPresenter as T

    /**
     * Nullable access for callers that may run before onCreate or when there is no presenter.
     */
    val presenterOnSafe: T?
        get() = mPresenter

    override fun onResume() {
        super.onResume()
        mPresenter?.onViewResume()
        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onResume")
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onViewPause()
        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onPause")
    }

    override fun onStop() {
        super.onStop()
        mPresenter?.onViewStop()
        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onViewDestroy()
        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onDestroy")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Logs "hidden" or "show" depending on the new state.
        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onHiddenChanged-${if(hidden)"hidden"else "show"}")
    }
}
