/*
 * Dialog fragment that keeps every BaseDialogFragment setting except the animation, which it
 * chooses based on whether the dialog is configured as full page.
 */
package com.velmero.base.ui

import com.velmero.base.R

open class SimpleDialogFragment : BaseDialogFragment() {
    /**
     * The size, dim and cancel overrides only pass through to the base, so subclasses can override
     * them from here.
     */
    override fun getDialogWidth(): Int {
        return super.getDialogWidth()
    }

    override fun getDialogHeight(): Int {
        return super.getDialogHeight()
    }

    override fun getDimAmount(): Float {
        return super.getDimAmount()
    }

    override fun isCancelable(): Boolean {
        return super.isCancelable()


    }
    override fun isCancelableOutside(): Boolean {
        return super.isCancelableOutside()
    }

    override fun getDialogAnimationRes(): Int? {
        // Full-page dialogs get the bottom-sheet style and all others get the scale style. The two
        // getters below return the same two resources.
        return if(onConfigurationFullPager()) R.style.animate_dialog_bottom_sheet else R.style.animate_dialog_scale
    }

    override fun onConfigurationFullPager(): Boolean {
        return super.onConfigurationFullPager()
    }

    override fun onConfigurationStyle() {
        super.onConfigurationStyle()
    }

    fun getBottomSheetAnimationRes(): Int {
        return R.style.animate_dialog_bottom_sheet
    }

    fun getScaleAnimationRes(): Int {
        return R.style.animate_dialog_scale
    }
}
