/*
 * Shows one shared loading dialog per fragment manager, found under a fixed tag, and counts how
 * many callers have asked for it. Each singleShow gets or creates the instance through
 * DialogFragmentUtil and increments refCount. Each dismissAllowingStateLoss on the instance
 * decrements the count, and only the call that brings it to zero or below closes the dialog, so
 * overlapping actions keep it up until the last one ends. The Fragment overloads use the child
 * fragment manager and do nothing when the parent is not added.
 */
package com.velmero.source.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velmero.base.ui.SimpleDialogFragment
import com.velmero.source.R
import com.velmero.source.utils.DialogFragmentUtil
import java.util.concurrent.atomic.AtomicInteger

class ActionLoadingDialogFragment : SimpleDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_loading, null)
    }

    /**
     * Number of outstanding shows on this instance. For example, two shows and then one dismiss
     * leave 1 and the dialog stays; a second dismiss reaches 0 and closes it.
     */
    private val refCount = AtomicInteger(0)

    override fun dismissAllowingStateLoss() {
        if (refCount.decrementAndGet() <= 0) {
            // Clamps extra dismisses back to 0. Without this, a count at -2 would be raised to 0
            // by two shows, and the first dismiss would close the dialog while one caller still
            // needs it.
            refCount.set(0)
            super.dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Shared tag under which the single instance is looked up, so repeated shows reuse one
         * dialog instead of stacking new ones.
         */
        private const val FRAGMENT_TAG = "single_progress_dialog"

        fun singleShow(parent: FragmentActivity): ActionLoadingDialogFragment {
            val fragment = DialogFragmentUtil.singleShow<ActionLoadingDialogFragment>(
                parent,
                parent.supportFragmentManager,
                ActionLoadingDialogFragment::class.java,
                FRAGMENT_TAG,
                null
            )
            fragment.refCount.incrementAndGet()
            return fragment!!
        }

        /**
         * Returns null without showing anything when the parent fragment is not added.
         */
        fun singleShow(parent: Fragment): ActionLoadingDialogFragment? {
            if (!parent.isAdded) {
                return null
            }
            val fragment = DialogFragmentUtil.singleShow<ActionLoadingDialogFragment>(
                parent.context,
                parent.childFragmentManager,
                ActionLoadingDialogFragment::class.java,
                FRAGMENT_TAG,
                null
            )
            fragment.refCount.incrementAndGet()
            return fragment;
        }

        fun dismiss(parent: FragmentActivity) {
            DialogFragmentUtil.dismissAllowingStateLoss(
                parent.supportFragmentManager,
                ActionLoadingDialogFragment::class.java,
                FRAGMENT_TAG
            )
        }

        /**
         * Does nothing when the parent is not added, which mirrors the guard in
         * singleShow(Fragment).
         */
        fun dismiss(parent: Fragment) {
            if (!parent.isAdded) {
                return
            }
            DialogFragmentUtil.dismissAllowingStateLoss(
                parent.childFragmentManager,
                ActionLoadingDialogFragment::class.java,
                FRAGMENT_TAG
            )
        }
    }

    /**
     * No dimming behind the loading indicator.
     */
    override fun getDimAmount(): Float {
        return 0.0f
    }

    /**
     * Outside touches do not cancel it, so only dismiss calls close it.
     */
    override fun isCancelableOutside(): Boolean {
        return false
    }
}
