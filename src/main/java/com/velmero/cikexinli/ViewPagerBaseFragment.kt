/*
 * Base fragment for pager pages that keeps one root view for its whole life and fires one-time
 * hooks. onFirstCreate and onFirstViewCreated run only while mCreateCount is zero.
 * onFirstVisibleToUser runs once, from whichever of onViewCreated or setUserVisibleHint first
 * finds the fragment visible with a view.
 */
package com.velmero.cikexinli

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velmero.base.ui.BaseFragment

abstract class ViewPagerBaseFragment : BaseFragment() {

    /**
     * Goes from 0 to 1 after the first onViewCreated and never resets, so view recreation skips
     * the first-time hooks.
     */
    private var mCreateCount = 0

    /**
     * Keeps onFirstVisibleToUser to a single call per instance.
     */
    private var mIsLoad: Boolean = false

    protected var mRootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mCreateCount == 0) {
            onFirstCreate(savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Built only once; later calls return the same view, so its state survives the pager
        // destroying and recreating the view.
        if (mRootView == null) {
            mRootView = getRootView(inflater, container, savedInstanceState)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mCreateCount == 0) {
            onFirstViewCreated(view, savedInstanceState)
            mCreateCount++
        }
        if (userVisibleHint && !mIsLoad) {
            onFirstVisibleToUser()
            mIsLoad = true
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before any view exists; that case is left to
        // onViewCreated.
        if (userVisibleHint && mRootView != null && !mIsLoad) {
            onFirstVisibleToUser()
            mIsLoad = true
        }
    }

    protected abstract fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    protected open fun onFirstCreate(savedInstanceState: Bundle?) {}

    protected open fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {}

    protected open fun onFirstVisibleToUser() {}

}
