/*
 * Pairs a LoadListStatus code with the loaded page, which may be null.
 */
package com.velmero.source

class LoadListEvent<T : ILoadMore<*>>(
    @field:LoadListStatus var loadedState: Int,
    val data: T?
)
