/*
 * Only switches threads: subscription on the io pool, emissions and terminal events on the Android
 * main thread; errors pass through unchanged.
 */
package com.velmero.base.rxjava

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 线程调度器
 *
 */
class AsyncTransformer<T>:ObservableTransformer<T,T>{
   override fun apply(observable: Observable<T>): ObservableSource<T> {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
