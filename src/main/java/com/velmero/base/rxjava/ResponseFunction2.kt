/*
 * Checks a BaseHttpResponse the same way as ResponseFunction, but on success emits the whole
 * response, so the subscriber keeps its code, message and data.
 */
package com.velmero.base.rxjava

import com.velmero.base.bean.BaseHttpResponse
import com.velmero.base.exception.ErrorCode
import com.velmero.base.exception.YXLException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 服务器数据回调，成功时返回整个响应，否则转换为错误
 *
 */
class ResponseFunction2<T>:Function<BaseHttpResponse<T>,ObservableSource<BaseHttpResponse<T>>>{
    override fun apply(baseHttpResponse: BaseHttpResponse<T>): ObservableSource<BaseHttpResponse<T>> {
        return if (baseHttpResponse.responseCode != ErrorCode.SUCCESS.code) {//服务器返回错误码
            val errCode = ErrorCode.parse(baseHttpResponse.responseCode)
            // The message falls back from responseMsg to errCode.message, then to the fixed text.
            Observable.error(
                YXLException(
                    errCode,
                    if (baseHttpResponse.responseMsg != null) baseHttpResponse.responseMsg!! else errCode.message ?: "服务器错误"
                )
            )
        } else {
            // Because the wrapper itself is emitted, a null responseData never reaches just.
            Observable.just(baseHttpResponse)
        }
    }
}
