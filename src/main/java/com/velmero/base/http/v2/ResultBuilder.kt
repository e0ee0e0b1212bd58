/*
 * Routes one ApiResponse to a set of callbacks. parseData first installs defaults that pass a
 * failed code or a thrown error to the screen's onException, then applies the caller's block,
 * which may replace any callback. At most one of success, empty, failed or error runs, chosen by
 * the response type, and onComplete runs last in every case.
 */
package com.velmero.base.http.v2

import com.velmero.base.exception.ErrorCode
import com.velmero.base.exception.YXLException
import com.velmero.base.mvvm.IUiView
import com.velmero.base.mvvm.entity.ApiEmptyResponse
import com.velmero.base.mvvm.entity.ApiErrorResponse
import com.velmero.base.mvvm.entity.ApiFailedResponse
import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.base.mvvm.entity.ApiSuccessResponse

/**
 * The callbacks of one request. A failed code or an error goes to the screen's onException
 * unless the caller handles it.
 */
class ResultBuilder<T> {
    /**
     * Every callback does nothing until it is set.
     */
    var onSuccess: (data: T) -> Unit = {}
    var onDataEmpty: () -> Unit = {}
    var onFailed: (code: Int?, msg: String?) -> Unit = { _, _ -> }
    var onError: (e: Throwable) -> Unit = {}
    var onComplete: () -> Unit = {}

    /**
     * The var already compiles to a setOnSuccess(Function1) setter, so this function needs another
     * JVM name to avoid a clash. The same holds for the four setters below.
     */
    @JvmName("onSuccessBlock")
    fun setOnSuccess(block: (data: T) -> Unit) { onSuccess = block }

    @JvmName("onDataEmptyBlock")
    fun setOnDataEmpty(block: () -> Unit) { onDataEmpty = block }

    @JvmName("onFailedBlock")
    fun setOnFailed(block: (code: Int?, msg: String?) -> Unit) { onFailed = block }

    @JvmName("onErrorBlock")
    fun setOnError(block: (e: Throwable) -> Unit) { onError = block }

    @JvmName("onCompleteBlock")
    fun setOnComplete(block: () -> Unit) { onComplete = block }
}

fun <T> parseData(response: ApiResponse<T>?, uiView: IUiView, listenerBuilder: ResultBuilder<T>.() -> Unit) {
    val builder = ResultBuilder<T>().apply {
        // A missing message becomes empty text before it is wrapped.
        onFailed = { code, msg -> uiView.onException(YXLException.parse(YXLException(ErrorCode.parse(code), msg ?: ""))) }
        onError = { uiView.onException(YXLException.parse(it)) }
    }.apply(listenerBuilder)
    // A null response matches no branch, so only onComplete runs.
    when (response) {
        is ApiSuccessResponse -> builder.onSuccess(response.response)
        is ApiEmptyResponse -> builder.onDataEmpty()
        is ApiFailedResponse -> builder.onFailed(response.code, response.msg)
        is ApiErrorResponse -> builder.onError(response.throwable)
        else -> {}
    }
    // Runs after whichever branch ran, including after a callback replaced by the caller.
    builder.onComplete()
}
