/*
 * One loaded page of items; getTotalSize returns 0 unless overridden.
 */
package com.velmero.source

interface ILoadMore<T> {
    fun getList(): List<T>

    fun getTotalSize(): Int {
        return 0
    }
}
