/*
 * Works like AsyncAndParseErrorTransformer, except upstream subscribes on RxJava's one shared
 * single thread, so tasks from all streams using it run one at a time.
 */
package com.velmero.base.rxjava

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AsyncSingleThreadAndParseErrorTransformer<T>:ObservableTransformer<T,T>{
    override fun apply(observable: Observable<T>): ObservableSource<T> {
        return observable.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext (ErrorFunction())
    }
}
