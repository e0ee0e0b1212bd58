/*
 * Shows toasts through the com.hjq.toast library, either as plain text in a fixed style or in a
 * custom layout with or without an icon. Plain toasts go through the ToastHelper singleton, which
 * installs its style only when the requested type differs from mCurrentType. showWithIcon reuses
 * layouts cached in ToastViewContainer and sets one as the library's view. It then clears
 * mCurrentType so the next plain toast installs the style again.
 */
package com.velmero.base.utils.android

import android.app.Application
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.hjq.toast.style.ToastQQStyle
import com.velmero.base.BaseApplication
import com.velmero.base.R
import com.velmero.base.extension1.dp2px

object ToastUtils {

    fun show(text: CharSequence , toastType: ToastType = ToastType.NORMAL) {
        ToastHelper.instant.show(toastType , text)
    }

    /**
     * A null drawableId picks the no-icon layout; otherwise the icon layout is used and its
     * iv_icon shows drawableId.
     */
    fun showWithIcon (text : String , drawableId : Int? = null , gravity: Int = Gravity.CENTER) {
        if (drawableId != null) {
            // Each layout is inflated once with no root and reused on later calls.
            if (ToastViewContainer.withIconToastView == null) {
                ToastViewContainer.withIconToastView = View.inflate(BaseApplication.appContext, R.layout.view_toast_with_icon, null)
            } else {
                ToastViewContainer.withIconToastView!!.run {
                    // A reused view may still be attached from an earlier toast, so it is removed
                    // from whatever parent holds it before being set again.
                    parent?.run {
                        when (this) {
                            is WindowManager -> {
                                removeView(ToastViewContainer.withIconToastView)
                            }
                            is ViewGroup -> {
                                removeView(ToastViewContainer.withIconToastView)
                            }
                        }
                    }
                }
            }
            com.hjq.toast.ToastUtils.setView(ToastViewContainer.withIconToastView)
            // If the view has no iv_icon, the safe calls skip the icon and the text still shows.
            val iv_icon = com.hjq.toast.ToastUtils.getToast().view?.findViewById<ImageView>(R.id.iv_icon)
            iv_icon?.setImageResource(drawableId)
        } else {
            if (ToastViewContainer.noIconToastView == null) {
                ToastViewContainer.noIconToastView = View.inflate(BaseApplication.appContext, R.layout.view_toast_no_icon, null)
            } else {
                ToastViewContainer.noIconToastView!!.run {
                    parent?.run {
                        when (this) {
                            is WindowManager -> {
                                removeView(ToastViewContainer.noIconToastView)
                            }
                            is ViewGroup -> {
                                removeView(ToastViewContainer.noIconToastView)
                            }
                        }
                    }
                }
            }
            com.hjq.toast.ToastUtils.setView(ToastViewContainer.noIconToastView)
        }
        // The toast library now holds this view, so the next plain toast applies its style again.
        ToastHelper.instant.mCurrentType = null
        com.hjq.toast.ToastUtils.setGravity(gravity , 0 , 0)
        com.hjq.toast.ToastUtils.show(text)
    }

    /**
     * Passes the application to the toast library; inflation and sizing here use
     * BaseApplication.appContext instead.
     */
    fun init(application: Application) {
        com.hjq.toast.ToastUtils.init(application)
    }


    enum class ToastType {
        NORMAL
    }

    /**
     * The private constructor makes instant the only instance, so every caller shares one
     * mCurrentType.
     */
    class ToastHelper private constructor(){

        /**
         * Type whose style is installed in the library; null forces the next show to install it.
         */
        internal var mCurrentType: ToastType? = null

        fun show(toastType: ToastType = ToastType.NORMAL, text: CharSequence) {
            // The style is applied when the type changes or after showWithIcon set its own view;
            // otherwise repeated NORMAL calls reuse the style already set in the toast library.
            if (mCurrentType == null || mCurrentType != toastType) {
                setToastView(toastType)
                mCurrentType = toastType
            }
            showToast(text)
        }

        /**
         * Builds the style from an anonymous ToastQQStyle subclass; sizes are written in dp and
         * converted to pixels by dp2px.
         */
        private fun setToastView(toastType: ToastType) {
            when (toastType) {
                ToastType.NORMAL -> {
                    com.hjq.toast.ToastUtils.initStyle(object : ToastQQStyle(BaseApplication.appContext) {

                        override fun getCornerRadius(): Int = dp2px(BaseApplication.appContext, 6f)


                        override fun getTextColor(): Int = Color.WHITE


                        // dp2px returns whole pixels, so the text size is an Int converted to
                        // Float.
                        override fun getTextSize(): Float = dp2px(BaseApplication.appContext, 14f).toFloat()

                        override fun getPaddingStart(): Int = dp2px(BaseApplication.appContext, 20f)

                        override fun getPaddingEnd(): Int = dp2px(BaseApplication.appContext, 20f)

                        override fun getPaddingTop(): Int = dp2px(BaseApplication.appContext, 16f)




                        override fun getPaddingBottom(): Int = dp2px(BaseApplication.appContext, 16f)



                        override fun getBackgroundColor(): Int = Color.parseColor("#ff242628")


                    })
                }
            }
        }

        private fun showToast(text: CharSequence) {
            com.hjq.toast.ToastUtils.show(text)
        }

        companion object {
            //线程安全的懒加载单例
            val instant: ToastHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                ToastHelper()
            }
        }
    }
}
