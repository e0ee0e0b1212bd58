/*
 * Maps the create, stop and destroy events of a lifecycle to private handlers and ignores all
 * other events. The fragment is held through a WeakReference, so this observer does not keep it
 * from being garbage collected.
 */
package com.velmero.cikexinli.webview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import java.lang.ref.WeakReference

class WebViewFragmentLifeCycleObserver(val weakReferenceFragment: WeakReference<ZXSWebViewFragment>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}

        }
    }

    private fun onCreate() {
    }

    private fun onStop() {
    }

    private fun onDestroy() {

    }

}
