/*
 * Acts as a SmartRefreshLayout refresh header that plays a Lottie animation. Each constructor
 * inflates layout_pull_refresh and keeps its animation_view. onStartAnimator starts the animation
 * looping when refreshing begins, and onFinish pauses it. The other RefreshHeader callbacks are
 * empty, so drag progress, release and state changes leave the header unchanged.
 */
package com.velmero.source.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.velmero.source.R

class PullRefreshHeader : LinearLayout, RefreshHeader {

    private lateinit var mLoadingView: LottieAnimationView


    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * The two-argument constructor passes 0 as the default style attribute.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0) {
        initView()
    }

    private fun initView() {
        val loadingView = LayoutInflater.from(context)
            .inflate(R.layout.layout_pull_refresh, this, false)
        mLoadingView = loadingView.findViewById(R.id.animation_view)
        addView(loadingView)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate moves the header along with the content as it is pulled.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onInitialized(
        kernel: RefreshKernel,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        mLoadingView.playAnimation()
        // 2 and -1 match ValueAnimator.REVERSE and INFINITE, so the animation runs forward and
        // back until onFinish pauses it. These are set just after playAnimation starts it.
        mLoadingView.repeatMode = 2
        mLoadingView.repeatCount = -1
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        mLoadingView.pauseAnimation()
        // Returns 0 milliseconds, so the layout adds no delay before closing the header.
        return 0
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {

    }

    // Required by the served SmartRefreshLayout 2.0.6; this header never opens itself.
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun isSupportHorizontalDrag(): Boolean {
        // Returning true enables horizontal drag callbacks, but onHorizontalDrag ignores them.
        return true
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

}
