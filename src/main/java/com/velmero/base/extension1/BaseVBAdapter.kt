package com.velmero.base.extension1

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

class BaseVBViewHolder<VB : ViewBinding>(val vBinding: VB) : BaseViewHolder(vBinding.root)

/**
 * A BaseQuickAdapter whose holders carry a view binding; VB is inflated through its static
 * inflate(LayoutInflater, ViewGroup, boolean) unless a subclass creates the holder itself.
 */
abstract class BaseVBAdapter<T, VB : ViewBinding> : BaseQuickAdapter<T, BaseVBViewHolder<VB>>(0) {

    /**
     * Layout id 0 goes to the base, so every holder comes from here; inflate gets attachToRoot
     * false because the RecyclerView attaches the row itself.
     */
    override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseVBViewHolder<VB> {
        @Suppress("UNCHECKED_CAST")
        val binding = bindingClass().getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        return BaseVBViewHolder(binding)
    }

    override fun convert(holder: BaseVBViewHolder<VB>, item: T) {
        convert(holder, holder.bindingAdapterPosition, item)
    }

    /** Binds [data] at [position]; the two-argument convert hands on here. */
    open fun convert(holder: BaseVBViewHolder<VB>, position: Int, data: T) {}

    private fun bindingClass(): Class<*> {
        var type: Class<*>? = javaClass
        // Walks up to the class that extends BaseVBAdapter directly, so deeper subclasses work
        // too.
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType && superType.rawType == BaseVBAdapter::class.java) {
                // The argument at index 1 is VB; a subclass that leaves VB as a type variable
                // makes this cast throw ClassCastException.
                return superType.actualTypeArguments[1] as Class<*>
            }
            type = type.superclass
        }
        throw IllegalStateException("${javaClass.name} gives no ViewBinding type")
    }
}
