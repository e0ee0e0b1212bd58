/*
 * Property delegates that create a view binding on first read, keep it, and drop it when the
 * owning lifecycle reaches onDestroy, so the next read binds again. Each subclass picks the
 * lifecycle owner: the activity itself, a fragment's view lifecycle, or for a dialog fragment its
 * view lifecycle when it has a view and the fragment otherwise. The top-level factories build
 * these delegates from a bind(View) function applied to the activity's content child or the
 * fragment's view. One reified form finds the static bind(View) of T by reflection.
 */
package com.velmero.base.extension1

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A view binding read through a delegate; [clear] drops it so the next read binds again.
 */
interface ViewBindingProperty<in R, out V : ViewBinding> : ReadOnlyProperty<R, V> {
    fun clear()
}

/**
 * Binds on first read and drops the binding when the owner's lifecycle ends.
 */
abstract class LifecycleViewBindingProperty<in R, out V : ViewBinding>(
    private val viewBinder: (R) -> V
) : ViewBindingProperty<R, V> {

    /**
     * Null before the first read and again after clear.
     */
    private var viewBinding: V? = null

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    override fun getValue(thisRef: R, property: KProperty<*>): V {
        // A cached binding is returned without touching the lifecycle again.
        viewBinding?.let { return it }
        val binding = viewBinder(thisRef)
        // The observer sits on the owner's current lifecycle. For a fragment the binding is
        // therefore dropped when that view's lifecycle ends, while the fragment may live on and
        // bind a new view later.
        getLifecycleOwner(thisRef).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                clear()
            }
        })
        // Stored only after the observer is added, so the binding is cached only once something
        // will clear it.
        viewBinding = binding
        return binding
    }

    override fun clear() {
        viewBinding = null
    }
}

class ActivityViewBindingProperty<in A : ComponentActivity, out T : ViewBinding>(
    viewBinder: (A) -> T
) : LifecycleViewBindingProperty<A, T>(viewBinder) {
    override fun getLifecycleOwner(thisRef: A): LifecycleOwner = thisRef
}

class FragmentViewBindingProperty<in F : Fragment, out T : ViewBinding>(
    viewBinder: (F) -> T
) : LifecycleViewBindingProperty<F, T>(viewBinder) {
    /**
     * viewLifecycleOwner throws when the fragment has no view, so the delegate must be read
     * between onCreateView and onDestroyView.
     */
    override fun getLifecycleOwner(thisRef: F): LifecycleOwner = thisRef.viewLifecycleOwner
}

class DialogFragmentViewBindingProperty<in F : DialogFragment, out T : ViewBinding>(
    viewBinder: (F) -> T
) : LifecycleViewBindingProperty<F, T>(viewBinder) {
    /**
     * A dialog fragment may have no view of its own, and in that case the fragment's own lifecycle
     * clears the binding.
     */
    override fun getLifecycleOwner(thisRef: F): LifecycleOwner =
        if (thisRef.view != null) thisRef.viewLifecycleOwner else thisRef
}

/** The view that the activity's setContentView put in. */
fun findRootView(activity: Activity): View {
    // getChildAt(0) is null when nothing has been set as content, and the content frame itself is
    // then returned.
    val content = activity.findViewById<ViewGroup>(android.R.id.content)
    return content.getChildAt(0) ?: content
}

@JvmName("rootViewOf")
fun Activity.findRootView(): View = findRootView(this)

/**
 * vbFactory is usually a generated XBinding::bind, applied to the activity's root view.
 */
fun <T : ViewBinding> ComponentActivity.viewBinding(vbFactory: (View) -> T): ViewBindingProperty<ComponentActivity, T> =
    ActivityViewBindingProperty { activity: ComponentActivity -> vbFactory(activity.findRootView()) }

fun <T : ViewBinding> ComponentActivity.viewBindingActivity(vbFactory: (View) -> T): ViewBindingProperty<ComponentActivity, T> =
    viewBinding(vbFactory)

/** Binds the view that [viewOf] gives (the fragment's own by default), e.g. `viewBindingFragment(XBinding::bind)`. */
fun <T : ViewBinding> Fragment.viewBindingFragment(
    vbFactory: (View) -> T,
    viewOf: (Fragment) -> View = Fragment::requireView
): ViewBindingProperty<Fragment, T> = FragmentViewBindingProperty { f: Fragment -> vbFactory(viewOf(f)) }

/**
 * Here the binder receives the fragment itself rather than a view.
 */
fun <F : Fragment, T : ViewBinding> F.viewBindingFragment(viewBinder: (F) -> T): ViewBindingProperty<F, T> =
    FragmentViewBindingProperty(viewBinder)

/** Binds the fragment's view through the static bind(View) of [T]. */
inline fun <reified T : ViewBinding> Fragment.viewBindingFragment(): ViewBindingProperty<Fragment, T> {
    // getMethod throws NoSuchMethodException when T has no public static bind(View). The lookup
    // happens once, and each bind calls the method with a null receiver because it is static.
    val bind = T::class.java.getMethod("bind", View::class.java)
    return viewBindingFragment({ view: View -> bind.invoke(null, view) as T })
}
