/*
 * Feeds RxLifecycle from a FragmentManager. Each callback turns the step into the matching
 * FragmentEvent and pushes it into the subject of a fragment that implements IFragmentcycleable.
 * Other fragments, or a null subject, are skipped. Events come in the FragmentManager's own order,
 * from ATTACH through DETACH, so streams bound to an event end when that step occurs.
 */
package com.velmero.base.lifecycle

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.trello.rxlifecycle3.android.FragmentEvent

/**
 * Pushes each lifecycle step of an [IFragmentcycleable] fragment into its subject, so RxLifecycle
 * can end its requests.
 */
class FragmentLifecyclForRxLifecycleImpl : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * The safe cast yields null for fragments that do not provide a subject, so nothing is emitted
     * for them.
     */
    private fun Fragment.emit(event: FragmentEvent) {
        (this as? IFragmentcycleable)?.provideLifecycleSubject()?.onNext(event)
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) = f.emit(FragmentEvent.ATTACH)
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) = f.emit(FragmentEvent.CREATE)
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) = f.emit(FragmentEvent.CREATE_VIEW)
    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) = f.emit(FragmentEvent.START)
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = f.emit(FragmentEvent.RESUME)
    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = f.emit(FragmentEvent.PAUSE)
    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) = f.emit(FragmentEvent.STOP)
    /**
     * DESTROY_VIEW comes before DESTROY, so streams bound to the view end before those bound to
     * the fragment.
     */
    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) = f.emit(FragmentEvent.DESTROY_VIEW)
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) = f.emit(FragmentEvent.DESTROY)
    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) = f.emit(FragmentEvent.DETACH)
}
