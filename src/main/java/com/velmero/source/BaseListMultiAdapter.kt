package com.velmero.source

import com.chad.library.adapter.base.BaseDelegateMultiAdapter

/**
 * List适配器多item类型基类封装
 *
 */
abstract class BaseListMultiAdapter<T, VH : BaseListViewHolder>(data: List<T>? = null) :
    BaseDelegateMultiAdapter<T, VH>(data as? MutableList<T>)
