/*
 * Turns an EmptyHttpResponse into one EmptyCallBack when its code equals ErrorCode.SUCCESS.code,
 * and into a YXLException error otherwise.
 */
package com.velmero.base.rxjava

import com.velmero.base.bean.EmptyCallBack
import com.velmero.base.bean.EmptyHttpResponse
import com.velmero.base.exception.ErrorCode
import com.velmero.base.exception.YXLException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 判断数据返回类型
 *
 */
class EmptyResponeFuntion:Function<EmptyHttpResponse,ObservableSource<EmptyCallBack>>{
    override fun apply(response: EmptyHttpResponse): ObservableSource<EmptyCallBack> {
        // On failure the message falls back to the fixed server-error text, not to errCode.message
        // as ResponseFunction does.
        return if (response.responseCode != ErrorCode.SUCCESS.code) {
            val errCode = ErrorCode.parse(response.responseCode)
            Observable.error(
                YXLException(
                    errCode,
                    if (response.responseMsg!=null) response.responseMsg!! else "服务器错误"
                )
            )
        } else {
            // The response body is discarded, and each success yields a fresh marker object.
            Observable.just(EmptyCallBack())
        }
    }
}
