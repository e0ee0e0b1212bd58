/*
 * Contract for lifecycle-aware screens to show or hide loading and receive exceptions.
 */
package com.velmero.base.mvvm

import androidx.lifecycle.LifecycleOwner

interface IUiView : LifecycleOwner {
    fun showLoading()
    fun dismissLoading()
    fun onException(t: Throwable)
}
