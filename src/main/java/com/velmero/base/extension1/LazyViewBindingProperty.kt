/*
 * Property delegate that builds a view binding from its owner on the first read and caches it;
 * after clear() drops the cache, the next read builds a new one.
 */
package com.velmero.base.extension1

import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

class LazyViewBindingProperty<R, V : ViewBinding>(private val viewBinder: (thisRef: R) -> V) : ViewBindingProperty<R, V> {

    private var viewBinding: V? = null

    override fun getValue(thisRef: R, property: KProperty<*>): V {
        val viewBinding = this.viewBinding
        return if (viewBinding != null) viewBinding else {
            this.viewBinding = viewBinder.invoke(thisRef)
            return this.viewBinding!!
        }
    }

    override fun clear() {
        this.viewBinding = null
    }
}
