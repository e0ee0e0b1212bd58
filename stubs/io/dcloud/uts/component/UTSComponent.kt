/*
 * Stand-in for the uni-app UTS runtime's native component base (the uni-app host is not served
 * by any registry). The host builds the component, calls its lifecycle (created, NVBeforeLoad,
 * NVLoad whose view becomes $el, NVLoaded, $init, ...), sets props through the methods marked
 * @WXComponentProp, and hears what $emit sends through eventListener.
 */
package io.dcloud.uts.component

import android.content.Context
import android.view.View
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer

abstract class UTSComponent<T : View>(
    uniInstance: UniSDKInstance,
    parent: AbsVContainer<*>,
    componentData: AbsComponentData<*>
) {
    @Suppress("PropertyName")
    var `$androidContext`: Context? = uniInstance.getContext()

    /** The view NVLoad made, set by the host. */
    @Suppress("PropertyName")
    var `$el`: T? = null

    /** Set by the host: receives each event the component emits, as the page's listener would. */
    var eventListener: ((String) -> Unit)? = null

    private val watchers = HashMap<String, (Any?, Any?) -> Unit>()
    private val values = HashMap<String, Any?>()

    open fun created() {}
    open fun NVBeforeLoad() {}
    abstract fun NVLoad(): T
    open fun NVLoaded() {}
    open fun NVLayouted() {}
    open fun NVBeforeUnload() {}
    open fun NVUnloaded() {}
    open fun NVMeasure(size: UTSSize): UTSSize = size
    open fun `$init`() {}
    open fun unmounted() {}

    /** Calls callback with (new, old) each time the prop name is dispatched; immediate also calls it now. */
    @Suppress("UNCHECKED_CAST")
    fun <V> `$watch`(name: String, callback: (V, V) -> Unit, immediate: Boolean = false) {
        watchers[name] = callback as (Any?, Any?) -> Unit
        if (immediate) callback(values[name] as V, values[name] as V)
    }

    fun `$componentWatchDispatch`(name: String, value: Any?) {
        val old = values.put(name, value)
        watchers[name]?.invoke(value, old)
    }

    fun `$emit`(event: String) {
        eventListener?.invoke(event)
    }
}
