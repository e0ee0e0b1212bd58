/*
 * Moves an Observable's work onto the io pool and delivery onto the Android main thread, then
 * converts errors through ErrorFunction.
 */
package com.velmero.base.rxjava

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AsyncAndParseErrorTransformer<T>:ObservableTransformer<T,T>{
    override fun apply(observable: Observable<T>): ObservableSource<T> {
        // Error conversion comes after observeOn, so it runs on the main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(ErrorFunction())
    }

}
