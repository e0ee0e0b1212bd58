/*
 * Reply carrying a code and message; it succeeds only when the code equals 1.
 */
package com.velmero.base.mvvm.entity

data class ApiFailedResponse<T>(override val code: Int?, override val msg: String?) : ApiResponse<T>(code = code, msg = msg)
