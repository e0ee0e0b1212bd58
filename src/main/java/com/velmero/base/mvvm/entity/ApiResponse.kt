/*
 * Serializable base result of an API call; subclasses fill data, code, message or error.
 */
package com.velmero.base.mvvm.entity

import java.io.Serializable

open class ApiResponse<T>(
        open val data: T? = null,
        open val code: Int? = null,
        open val msg: String? = null,
        open val error: Throwable? = null
) : Serializable {
    /**
     * True for code 1 or for any ApiEmptyResponse; a null or other code gives false.
     */
    val isSuccess: Boolean
        get() = code != null && code == 1 || this is ApiEmptyResponse
    override fun toString(): String {
        return "ApiResponse(data=$data, errorCode=$code, errorMsg=$msg, error=$error)"
    }
}
