package com.velmero.base.http.v2

import com.velmero.base.exception.ErrorCode
import com.velmero.base.mvvm.entity.ApiEmptyResponse
import com.velmero.base.mvvm.entity.ApiErrorResponse
import com.velmero.base.mvvm.entity.ApiFailedResponse
import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.base.mvvm.entity.ApiSuccessResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * Turns what a request returns into success (code 1 with data), empty (code 1 without data),
 * failed (any other code) or error (the request threw).
 */
open class BaseRepository {

    protected suspend fun <T> executeHttp(block: suspend () -> ApiResponse<T>): ApiResponse<T> {
        val response = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return ApiErrorResponse(e)
        }
        val data = response.data
        return when {
            // The code is checked first, so a failed code that carries data is still failed.
            response.code != ErrorCode.SUCCESS.code -> ApiFailedResponse(response.code, response.msg)
            // Only a Collection counts as empty: an empty map or string is success.
            data == null || (data is Collection<*> && data.isEmpty()) -> ApiEmptyResponse()
            else -> ApiSuccessResponse(data, response.code)
        }
    }

    /** For a request whose body is the data itself, with no code around it. */
    protected suspend fun <T> executeHttpV2(block: suspend () -> T): ApiResponse<T> = try {
        // No code to check, so any value, even an empty list, is success.
        ApiSuccessResponse(block(), ErrorCode.SUCCESS.code)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiErrorResponse(e)
    }
}
