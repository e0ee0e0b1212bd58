/*
 * Groups ObservableTransformers that flatMap each BaseHttpResponse or EmptyHttpResponse through a
 * response-code check. handleResponse, handleResponse2 and handleEmptyResponse reuse the Function
 * classes and then convert errors with ErrorFunction. handleOptionalResponse does the check
 * inline, wraps the data in Optional, and leaves errors unconverted.
 */
package com.velmero.base.rxjava

import com.velmero.base.bean.BaseHttpResponse
import com.velmero.base.bean.EmptyCallBack
import com.velmero.base.bean.EmptyHttpResponse
import com.velmero.base.bean.Optional
import com.velmero.base.exception.ErrorCode
import com.velmero.base.exception.YXLException
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

object ResponseTransformer{

    /**
     * 拦截器的ObservableTransformer对象 用于解析BaseResponse<T>
     */
    fun <T> handleOptionalResponse(): ObservableTransformer<BaseHttpResponse<T>, Optional<T>> {
        return ObservableTransformer {
            it.flatMap { httpResponse ->
                if (httpResponse.responseCode != ErrorCode.SUCCESS.code) {
                    val errCode = ErrorCode.parse(httpResponse.responseCode)
                    // Returning early from the lambda skips the Optional emission.
                    return@flatMap Observable.error<Optional<T>>(
                        YXLException(
                            errCode,
                            httpResponse.responseMsg ?: errCode.message ?: "服务器错误"
                        )
                    )
                }
                // Wrapping the data in Optional lets a null responseData pass, since RxJava 2
                // streams reject null items.
                createHttpData(Optional(httpResponse.responseData))
            }
        }
    }

    /**
     * Emits t once and then completes; an exception thrown during emission goes to onError instead
     * of escaping subscribe.
     */
    private fun <T> createHttpData(t: Optional<T>): Observable<Optional<T>> {
        return Observable.create {
            try {
                it.onNext(t)
                it.onComplete()
            } catch (e: Exception) {
                it.onError(e)
            }
        }
    }

    /**
     * 拦截器的ObservableTransformer对象 用于解析BaseResponse<T>，只返回data
     */
    fun <T> handleResponse(): ObservableTransformer<BaseHttpResponse<T>, T> {
        return ObservableTransformer {
                // ErrorFunction after flatMap converts errors raised before the response arrives,
                // not only rejected codes.
                it.flatMap(ResponseFunction())
                    .onErrorResumeNext(ErrorFunction())
            }

    }
    /**
     * 拦截器的ObservableTransformer对象 用于解析BaseResponse<T>
     */
    fun <T> handleResponse2(): ObservableTransformer<BaseHttpResponse<T>, BaseHttpResponse<T>> {

        return ObservableTransformer {
            it.flatMap(ResponseFunction2())
                .onErrorResumeNext(ErrorFunction())
        }

    }

    /**
     * 拦截器的ObservableTransformer对象 用于解析EmptyHttpResponse
     */
    fun handleEmptyResponse(): ObservableTransformer<EmptyHttpResponse, EmptyCallBack> {
        return ObservableTransformer {
            // A success emits one EmptyCallBack per response.
            it.flatMap(EmptyResponeFuntion()).onErrorResumeNext(ErrorFunction())
        }
    }

}
