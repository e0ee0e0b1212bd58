/*
 * Base single-layout adapter on BaseQuickAdapter with load-more and up-fetch modules mixed in; it
 * accepts plain Lists by copying them and builds each holder as BaseListViewHolder.
 */
package com.velmero.source

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.UpFetchModule

/**
 * List适配器基类封装
 *
 * @param layoutResId item的布局id
 */
abstract class BaseListAdapter<T, VH : BaseListViewHolder>(layoutResId: Int, data: List<T>? = null) :
    BaseQuickAdapter<T, VH>(layoutResId, data as? MutableList<T>), LoadMoreModule, UpFetchModule {

    /**
     * 设置新的数据集
     */
    fun setNewDatas(list: List<T>?) {
        // A list that passes the MutableList check is handed over as the same instance, so the
        // caller's later changes reach the adapter; other lists are copied, and null passes
        // through.
        if (list is MutableList) {
            super.setNewData(list)
        } else {
            super.setNewData(list?.toMutableList())
        }

    }

    fun setNewInstanceList(list: List<T>?) {
        if (list is MutableList) {
            super.setNewInstance(list)
        } else {
            super.setNewInstance(list?.toMutableList())
        }
    }

    /**
     * Always builds a plain BaseListViewHolder and casts it to VH, so a subclass whose VH is
     * narrower must override this.
     */
    override fun createBaseViewHolder(view: View): VH {
        return BaseListViewHolder(view) as VH
    }
}
