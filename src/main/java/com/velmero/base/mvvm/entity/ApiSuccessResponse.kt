/*
 * Successful reply that wraps the payload as data; its code still decides isSuccess.
 */
package com.velmero.base.mvvm.entity

data class ApiSuccessResponse<T>(val response: T, override val code: Int?) : ApiResponse<T>(response, code = code)
