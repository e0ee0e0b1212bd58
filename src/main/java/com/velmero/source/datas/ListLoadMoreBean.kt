/*
 * Holds one page of a paged list; data is declared in the class body, so equals, toString and copy
 * ignore it and copy leaves it null.
 */
package com.velmero.source.datas

data class ListLoadMoreBean<T>(
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
)
{
    var data: MutableList<T>? = null
}
