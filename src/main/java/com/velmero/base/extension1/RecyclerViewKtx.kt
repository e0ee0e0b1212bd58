/*
 * Attaches to a RecyclerView an adapter whose item views come from ViewBinding classes inflated by
 * reflection, and checks whether a position's view is on screen. Each bindUi builds an anonymous
 * BaseVBAdapter, runs initBlock in its init, sets it as the RecyclerView's adapter and returns it.
 * Its convert calls the caller's lambda with the holder's binding as receiver, plus the item and
 * adapter position. The second overload also sends payload-carrying updates to a separate lambda.
 */
package com.velmero.base.extension1

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

inline fun <T, reified VB : ViewBinding> RecyclerView.bindUi(
        noinline initBlock: BaseVBAdapter<T, VB>.() -> Unit = {},
        noinline block: VB.(T, Int) -> Unit): BaseVBAdapter<T, VB> {
    val adapter = object : BaseVBAdapter<T, VB>() {
    init {
        initBlock()
    }

        override fun convert(holder: BaseVBViewHolder<VB>, item: T) {
            with(holder.vBinding) {
                block(item, holder.adapterPosition)
            }
        }

        override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseVBViewHolder<VB> {
            // VB is reified, so the generated binding's static inflate(LayoutInflater, ViewGroup,
            // boolean) can be looked up by reflection; attachToParent is false because the
            // RecyclerView attaches the item view itself.
            val method = VB::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            val binding = method.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
            return BaseVBViewHolder(binding)
        }
    }
    this.adapter = adapter
    return adapter
}

/**
 * 针对有动画时 会自动调用convert方法, 这里创建一个都有payloads的方法
 */
inline fun <T, reified VB : ViewBinding> RecyclerView.bindUi(
    noinline initBlock: BaseVBAdapter<T, VB>.() -> Unit = {},
    noinline block: VB.(T, Int) -> Unit, noinline blockWithPayloads: (VB.(T, Int, List<Any>) -> Unit)): BaseVBAdapter<T, VB> {
    val adapter = object : BaseVBAdapter<T, VB>() {
        init {
           initBlock()
        }

        override fun convert(holder: BaseVBViewHolder<VB>, item: T) {
            with(holder.vBinding) {
                block(item, holder.adapterPosition)
            }
        }

        // Receives the update payloads together with the item, so a partial rebind can change only
        // the affected views.
        override fun convert(holder: BaseVBViewHolder<VB>, item: T, payloads: List<Any>) {
            with(holder.vBinding){
                blockWithPayloads(item, holder.adapterPosition, payloads)
            }
        }

        override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseVBViewHolder<VB> {
            val method = VB::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            val binding = method.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
            return BaseVBViewHolder(binding)
        }
    }
    this.adapter = adapter
    return adapter
}

/**
 * Returns true only when the layout manager currently holds a view for the position and part of
 * that view is visible in the window; a position with no laid-out view gives false.
 */
fun RecyclerView.isItemVisibleInScreen(position: Int): Boolean{
    val manager = layoutManager ?: return false
    val targetView = manager.findViewByPosition(position) ?: return false
    val bounds = Rect()
    if (!targetView.getGlobalVisibleRect(bounds)) return false
    return !bounds.isEmpty
}
