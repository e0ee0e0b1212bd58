/*
 * View contract for presenters. It covers a loading indicator, toasts, error reporting and delayed
 * posting, plus the lifecycle binding from IBindUntilEventManager that BasePresenter uses.
 */
package com.velmero.base.mvp

import android.view.Gravity

import androidx.annotation.DrawableRes

import com.velmero.base.lifecycle.IBindUntilEventManager

interface IView : IBindUntilEventManager {
    fun onShowLoadingView()

    fun onDismissLoadingView()

    fun onToast(text: String, @DrawableRes drawableId: Int? = null, gravity: Int = Gravity.CENTER)

    fun onException(throwable: Throwable)

    /**
     * 解决一些特殊情况通过Toast方式来显示信息
     *
     * @param message
     * 需要显示的文字信息
     * @param drawableId
     * 需要显示的图标ID
     */
    fun onToastWithView(message: String, @DrawableRes drawableId: Int)

    fun postRun(delay: Long, runnable: Runnable)
}
