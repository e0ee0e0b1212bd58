/*
 * Logs four fragment lifecycle steps (attach, view created, resume and destroy) through
 * DebugLogUtils, so nothing is written unless debug logging is on. The other callbacks keep the
 * base class's empty defaults.
 */
package com.velmero.base.lifecycle

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.velmero.base.constants.LogConsts
import com.velmero.base.utils.log.DebugLogUtils

/**
 * Logs each fragment's lifecycle under [LogConsts.FRAGMENT_TAG].
 */
class FragmentLifecycleImpl : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        // The lambda builds the message from the fragment's toString only when it will be logged.
        DebugLogUtils.d(LogConsts.FRAGMENT_TAG) { "$f-----onAttach-----" }
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        DebugLogUtils.d(LogConsts.FRAGMENT_TAG) { "$f-----onViewCreated-----" }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        DebugLogUtils.d(LogConsts.FRAGMENT_TAG) { "$f-----onResume-----" }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        DebugLogUtils.d(LogConsts.FRAGMENT_TAG) { "$f-----onDestroy-----" }
    }
}
