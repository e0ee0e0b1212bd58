/*
 * Shows a second confirmation popup that asks the user to accept the user and privacy agreements
 * before registering or logging in. As in PrivacyPopWindow, the two bracketed titles in the text
 * are click spans that open web pages. Agreeing calls AppInitUtil.initHasAgreePrivacy and then the
 * optional agree callback. Refusing, either with the button or by tapping the root view, only
 * dismisses and calls the optional disagree callback. Callbacks are set through the chainable
 * setters before the popup is shown; it does not itself launch a screen or persist anything.
 */
package com.velmero.cikexinli.login.pop

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velmero.base.extension1.SingleClickListener
import com.velmero.base.extension1.getCompatColor
import com.velmero.base.extension1.setViews
import com.velmero.cikexinli.AppInitUtil
import com.velmero.cikexinli.R
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.databinding.DialogPrivacyConfirm2Binding
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import razerdp.basepopup.BasePopupWindow

class PrivacyPopWindow2(context: Context) : BasePopupWindow(context) {

    /**
     * 点击不同意按钮或背景的回调
     */
    var mUnAgreeListener: (() -> Unit)? = null

    /**
     * 点击同意回调
     */
    var mAgreeListener: (() -> Unit)? = null


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The binding is taken from the fr_root view inside the content view, so
        // dialog_privacy_confirm2 must define that id.
        val binding = DialogPrivacyConfirm2Binding.bind(contentView.findViewById(R.id.fr_root))
        with(binding) {
            tvTitle.text = "用户协议和隐私政策"
            // A transparent highlight colour keeps pressed link spans from drawing a tinted
            // background.
            tvContent.highlightColor = getCompatColor(com.velmero.base.R.color.transparency)
            // setClickSpan styles and attaches a click to the segment appended just before it, so
            // only the two 《》 titles react to taps.
            SpanUtils.with(tvContent)
                .append("注册登录前需要您阅读并同意")
                .append("《用户注册协议》")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        BaseWebViewActivity.launch(H5UrlManager.getUserAgreementUrl())
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    // Draws the link in the red colour without the default underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = getCompatColor(com.velmero.source.R.color.red_ff745b)
                        ds.isUnderlineText = false
                    }
                })
                .append("和")
                .append("《隐私保护协议》")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        BaseWebViewActivity.launch(H5UrlManager.getPrivacyPageUrl())
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = getCompatColor(com.velmero.source.R.color.red_ff745b)
                        ds.isUnderlineText = false
                    }
                })
                .create()
            // The refusal branches dismiss before calling back, while the agree branch records
            // agreement and calls back before dismissing.
            setViews(object : SingleClickListener() {
                override fun onSingleClick(v: View) {
                    when (v) {
                        rtvUnagree -> {
                            dismiss()
                            // If no disagree listener is set, refusing only closes the popup.
                            mUnAgreeListener?.run { this() }
                        }
                        rtvAgree -> {
                            // Agreement is recorded before mAgreeListener runs, so the callback
                            // can rely on it already being set.
                            AppInitUtil.initHasAgreePrivacy()
                            mAgreeListener?.run { this() }
                            dismiss()
                        }
                        // Because the root view is registered too, a tap on it counts as a
                        // refusal.
                        frRoot -> {
                            dismiss()
                            mUnAgreeListener?.run { this() }
                        }
                    }
                }
            }, rtvAgree, rtvUnagree,frRoot)
        }
    }

    /**
     * Returns this so both setters can be chained before showing the popup.
     */
    fun setAgreeListener(listener: () -> Unit): PrivacyPopWindow2 {
        mAgreeListener = listener
        return this
    }

    fun setUnAgreeListener(listener: () -> Unit): PrivacyPopWindow2 {
        mUnAgreeListener = listener
        return this
    }

    // BasePopup 3 takes the content view here, once every field above is set
    init {
        setContentView(createPopupById(R.layout.dialog_privacy_confirm2))
    }
}
