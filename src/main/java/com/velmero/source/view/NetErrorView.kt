/*
 * Shows a network error panel inflated from view_net_error2; every constructor inflates it.
 * Tapping the reload button runs the action stored by setReloadListener, if one is set, and then
 * reports the tap to Sensors analytics. setTopMargin and setErrorString change the tv_error text
 * view after inflation.
 */
package com.velmero.source.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ruffian.library.widget.RTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velmero.base.extension1.dp2px
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.setPaddingTop
import com.velmero.source.R

class NetErrorView : LinearLayout {

    private var mAction: (() -> Unit)? = null


    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        // With attachToRoot true the children go straight into this layout, so later findViewById
        // calls on this view find them.
        val view = LayoutInflater.from(context).inflate(R.layout.view_net_error2, this, true)
        view.findViewById<RTextView>(R.id.rtv_reload).setOnClickListener {
            mAction?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 设置控件的距离顶部
     */
    fun setTopMargin(margin: Float) {
        val view = findViewById<View>(R.id.tv_error)
        view.setPaddingTop(dp2px(margin))
    }

    /**
     * 设置监听器
     */
    fun setReloadListener(action: (() -> Unit)) {
        mAction = action
    }

    /**
     * 设置错误字符串
     */
    fun setErrorString(errMsg: String){
        // Setting a custom message also hides tv_reload_tips, and nothing here shows it again.
        findViewById<TextView>(R.id.tv_error).text = errMsg;
        val tvReloadTips = findViewById<View>(R.id.tv_reload_tips)
        gone(tvReloadTips)
    }


}
