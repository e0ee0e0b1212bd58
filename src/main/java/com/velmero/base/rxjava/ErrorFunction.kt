/*
 * Used with onErrorResumeNext, it replaces any upstream Throwable with YXLException.parse of it;
 * the stream still ends in error and never recovers.
 */
package com.velmero.base.rxjava

import com.velmero.base.exception.YXLException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 错误转换器
 *
 */
class ErrorFunction<T> : Function<Throwable, ObservableSource<T>> {
    override fun apply(throwable: Throwable): ObservableSource<T> {
        return Observable.error(YXLException.parse(throwable))
    }
}
