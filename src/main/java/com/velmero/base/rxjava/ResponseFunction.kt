/*
 * Unwraps a BaseHttpResponse for flatMap: a success code emits only responseData, and any other
 * code becomes a YXLException error.
 */
package com.velmero.base.rxjava

import com.velmero.base.bean.BaseHttpResponse
import com.velmero.base.exception.ErrorCode
import com.velmero.base.exception.YXLException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 服务器数据回调，成功时返回responseData，否则转换为错误
 *
 */
class ResponseFunction<T>:Function<BaseHttpResponse<T>,ObservableSource<T>>{
    override fun apply(baseHttpResponse: BaseHttpResponse<T>): ObservableSource<T> {
        return if (baseHttpResponse.responseCode != ErrorCode.SUCCESS.code) {//服务器返回错误码
            val errCode = ErrorCode.parse(baseHttpResponse.responseCode)
            // Message order: the server's responseMsg, then the parsed code's message, then the
            // fixed server-error text.
            Observable.error(
                YXLException(
                    errCode,
                    if (baseHttpResponse.responseMsg != null) baseHttpResponse.responseMsg!! else errCode.message?: "服务器错误"
                )
            )
        } else {
            // RxJava 2 just rejects null, so a null responseData fails here and flatMap reports it
            // as an error; handleOptionalResponse uses Optional for that case.
            Observable.just(baseHttpResponse.responseData)
        }
    }
}
