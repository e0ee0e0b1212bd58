/*
 * Wraps DialogFragment with overridable hooks that decide the dialog's style, size, gravity, dim,
 * background, animation, outside-touch and back-key behaviour. onCreate picks the theme through
 * onConfigurationStyle, and onViewCreated sets up cancelling, animation and key handling. onStart
 * then writes size, gravity, dim and background into the window attributes, so overrides take
 * effect at those points. show adds the fragment through a transaction that tolerates state loss,
 * and the activity reference kept between onAttach and onDetach drives the screenshot toggle.
 */
package com.velmero.base.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.gyf.immersionbar.ImmersionBar
import com.velmero.base.BaseApplication
import com.velmero.base.R
import com.velmero.base.ui.tdialog.IClose

/**
 * @描述: dialog 基类封装
 */
abstract class BaseDialogFragment : DialogFragment(), IClose {
    /**
     * Set through setDismissListener and called after the framework's own onDismiss; passing null
     * removes it.
     */
    private var mDismissListener: ((dialog: DialogInterface) -> Unit)? = null
    var baseActivity: Activity? = null
        protected set

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        baseActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so the theme choice is made
        // here in onCreate.
        onConfigurationStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By default only full-page dialogs get the immersion bar, because isImmersionBarEnabled
        // returns onConfigurationFullPager.
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancelableOutside())
            val animRes = getDialogAnimationRes()
            if (animRes != null) {
                dialog.window?.setWindowAnimations(animRes)
            }
            val keyListener = getOnKeyListener()
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            // Window attributes are applied in onStart, when the dialog's window exists. The
            // defaults are MATCH_PARENT for full-page dialogs and WRAP_CONTENT otherwise, with dim
            // 0.4 and centred gravity.
            val backgroundDrawable = ColorDrawable(getBackgroundColor())
            window.setBackgroundDrawable(backgroundDrawable)
            val layoutParams = window.attributes
            layoutParams.width = getDialogWidth()
            layoutParams.height = getDialogHeight()
            layoutParams.dimAmount = getDimAmount()
            layoutParams.gravity = getGravity()
            window.attributes = layoutParams
        }
    }

    /**
     * 配置弹窗样式
     */
    protected open fun onConfigurationStyle() {
        if (onConfigurationFullPager()) {
            setStyle(STYLE_NORMAL, R.style.FullPagerDialog)
        } else {
            setStyle(STYLE_NORMAL, R.style.Dialog)
        }
    }

    /**
     * 配置dialog背景蒙层
     */
    protected open fun getBackgroundColor(): Int {
        return Color.TRANSPARENT
    }

    /**
     * 是否全屏显示
     */
    protected open fun onConfigurationFullPager(): Boolean {
        return false
    }

    /**
     * 对话框显示位置
     */
    open fun getGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * 弹窗宽度
     */
    protected open fun getDialogWidth(): Int {
        return if (onConfigurationFullPager()) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * 弹窗高度
     */
    open fun getDialogHeight(): Int {
        return if (onConfigurationFullPager()) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * 如果返回值为null,表示走系统默认的
     */
    protected open fun getDialogAnimationRes(): Int? {
        return null
    }

    /**
     * 是否可以按外部取消Dialog
     */
    protected open fun isCancelableOutside(): Boolean {
        return true
    }

    open fun getOnKeyListener(): DialogInterface.OnKeyListener? {
        // Both the down and the up event of one back press have repeatCount 0, so each is passed
        // to onBeforeBackPressed; returning true consumes the event.
        return DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                return@OnKeyListener onBeforeBackPressed()
            }
            false
        }
    }

    /**
     * 如果返回true，则代表拦截返回键，事件由子类来处理，如果返回false，那么事件由系统自动接管
     */
    protected open fun onBeforeBackPressed(): Boolean {
        // By default back is consumed exactly when outside touches cannot cancel, so a dialog with
        // isCancelableOutside false also ignores back.
        return !isCancelableOutside()
    }

    open fun getDimAmount(): Float {
        return DEFAULT_DIMAMOUNT
    }

    protected open fun initImmersionBar() {
        //初始化沉浸式
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
    }

    protected open fun isImmersionBarEnabled(): Boolean {
        return onConfigurationFullPager()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun show(manager: FragmentManager): BaseDialogFragment {
        // Adds only when the fragment is not already added, visible or being removed, so a second
        // show on the same instance does nothing. commitAllowingStateLoss lets this run after the
        // activity saved its state. Any throwable from the transaction is dropped, and this is
        // still returned for chaining.
        if (!isAdded && !isVisible && !isRemoving) {
            try {
                val beginTransaction = manager.beginTransaction()
                // The tag defaults to the class name, so two instances of the same subclass share
                // one tag.
                beginTransaction.add(this, fragmentTag)
                beginTransaction.commitAllowingStateLoss()
            } catch (throwable: Throwable) {
            }
        }
        return this
    }

    /**
     * 获取dailog fragment 标签
     */
    open val fragmentTag: String
        get() = javaClass.name

    override fun onDetach() {
        super.onDetach()
        baseActivity = null
    }

    fun setDismissListener(listener: ((dialog: DialogInterface) -> Unit)? = null) {
        mDismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDismissListener?.invoke(dialog)
    }

    override fun close() {
        dismissAllowingStateLoss()
    }

    /**
     * 切换是否可以截屏
     */
    fun switchCaptureable(able: Boolean) {
        // FLAG_SECURE blocks screenshots of the host activity's window; with no attached activity,
        // neither branch does anything.
        if (able) {
            baseActivity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            baseActivity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    val app: Application
        get() = BaseApplication.appContext

    companion object {
        val DEFAULT_DIMAMOUNT = 0.4f
        fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        fun getScreenHeight(context: Context): Int {
            return context.resources.displayMetrics.heightPixels
        }

        fun getScreenHeightInAspect(context: Context, heightAspect: Float): Int {
            // The product is truncated, so a height of 2001 with aspect 0.5 gives 1000.
            return (getScreenHeight(context) * heightAspect).toInt()
        }

        fun getScreenWidthInAspect(context: Context, widthAspect: Float): Int {
            return (getScreenWidth(context) * widthAspect).toInt()
        }
    }
}
