package com.velmero.base.bean

/**
 * 统一定义 http 响应，带 data
 */
open class BaseHttpResponse<T> : EmptyHttpResponse() {

    /**
     * Stays null when the response carries no data.
     */
    private var data: T? = null


    val responseData: T?
        get() = data

}
