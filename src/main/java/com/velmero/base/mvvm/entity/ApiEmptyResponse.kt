/*
 * Response with no data or code that isSuccess still counts as successful.
 */
package com.velmero.base.mvvm.entity

class ApiEmptyResponse<T> : ApiResponse<T>()
