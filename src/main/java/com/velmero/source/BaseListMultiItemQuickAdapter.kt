/*
 * Base for adapters whose items report their own view type through MultiItemEntity; setNewDatas
 * keeps a MutableList instance and copies any other list.
 */
package com.velmero.source

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * List适配器多item类型基类封装 - 方法一， 使用MultiItemEntity
 *
 */
abstract class BaseListMultiItemQuickAdapter<T : MultiItemEntity, VH : BaseListViewHolder>(data: List<T>? = null) :
    BaseMultiItemQuickAdapter<T, VH>(data as? MutableList<T>) {

    fun setNewDatas(list: List<T>?) {
        if (list is MutableList) {
            super.setNewInstance(list)
        } else {
            super.setNewInstance(list?.toMutableList())
        }
    }
}
