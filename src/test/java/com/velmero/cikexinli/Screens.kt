package com.velmero.cikexinli

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** What a person sees: every window the app shows, its visible texts, and a tap on one. */
object Screens {

    /** The root views of all windows, dialogs and popups included, oldest first. */
    @Suppress("UNCHECKED_CAST")
    fun rootViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        return (field.get(instance) as List<View>).toList()
    }

    fun visibleViews(root: View = rootViews().last()): List<View> {
        if (!root.isShown) return emptyList()
        val children = (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { visibleViews(g.getChildAt(it)) } }
        return listOf(root) + (children ?: emptyList())
    }

    /** The texts on screen, from every window. */
    fun texts(): List<String> = rootViews().flatMap { root ->
        visibleViews(root).mapNotNull { (it as? TextView)?.text?.toString()?.takeIf(String::isNotBlank) }
    }

    /** Taps the topmost visible view showing exactly [text]. */
    fun click(text: String) {
        val view = rootViews().asReversed().asSequence()
            .flatMap { visibleViews(it).asSequence() }
            .firstOrNull { (it as? TextView)?.text?.toString() == text }
            ?: throw AssertionError("no view shows \"$text\"; on screen: ${texts()}")
        view.performClick()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
