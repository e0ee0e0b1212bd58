/*
 * Lets callers get an RxLifecycle transformer that ends a stream when the given activity or
 * fragment lifecycle event occurs.
 */
package com.velmero.base.lifecycle

import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent

/**
 * 用于将感兴趣的生命周期通过map传递给RxLifecycle
 */
interface IBindUntilEventManager {

    fun <T> bindUntilActivityEvent(event: ActivityEvent): LifecycleTransformer<T>

    fun <T> bindUntilFragmentEvent(event: FragmentEvent): LifecycleTransformer<T>
}
