/*
 * Result of a thrown error, which also fills the base error field.
 */
package com.velmero.base.mvvm.entity

data class ApiErrorResponse<T>(val throwable: Throwable) : ApiResponse<T>(error = throwable)
