/*
 * Shows a privacy-agreement popup whose text links to the user and privacy agreements, with two
 * buttons for agreeing and disagreeing. The init block inflates the layout. onViewCreated then
 * binds it, builds the clickable sentence, and wires both buttons through one listener. Callers
 * register callbacks with the chainable setters. Agreeing runs its callback and then dismisses.
 * Disagreeing dismisses first, runs its callback, opens the basic-browse activity and calls finish
 * on the context.
 */
package com.velmero.cikexinli.login.pop

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velmero.base.extension1.SingleClickListener
import com.velmero.base.extension1.getColor
import com.velmero.base.extension1.getCompatColor
import com.velmero.base.extension1.setViews
import com.velmero.cikexinli.R
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.databinding.DialogPrivacyAgreementV3Binding
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.homepage.UnAgreePrivacyBaseBrowseActivity
import razerdp.basepopup.BasePopupWindow

class PrivacyPopWindow3(context: Context) : BasePopupWindow(context) {

    /**
     * Both callbacks are optional. When one is null, its button still dismisses the popup, and
     * disagree still navigates away.
     */
    private var mAgreeListener: (() -> Unit)? = null
    private var mUnAgreeListener: (() -> Unit)? = null


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // The binding is made from the fr_root view found inside the content, not from the content
        // view itself.
        val root = DialogPrivacyAgreementV3Binding.bind(contentView.findViewById(R.id.fr_root))

        // A transparent highlight stops tapped link spans from flashing a background color.
        root.tvContent.highlightColor =
            contentView.getColor(com.velmero.base.R.color.transparency)

        root.tvContent.highlightColor =
            getCompatColor(com.velmero.base.R.color.transparency)

        // Builds "If you do not agree to [user agreement] and [privacy agreement], you can still
        // browse in basic mode". Each setClickSpan applies to the text appended just before it.
        SpanUtils.with(root.tvContent)
            .append("如您不同意")
            .append("《用户注册协议》")
            .setClickSpan(object : ClickableSpan() {

                override fun onClick(widget: View) {

                    // Passes false as the second argument here, while the privacy link uses
                    // launch's default. Both links then report the click to analytics.
                    BaseWebViewActivity.launch(H5UrlManager.getUserAgreementUrl(), false)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Links are red with no underline, so only their color sets them apart from
                    // the plain text.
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
            .append("，仍可使用基本模式进行浏览")
            .create()

        val listener = object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                // The button is matched by identity against the bound views, so clicks from any
                // other view do nothing.
                when (v) {
                    root.tvAgree -> {
                        mAgreeListener?.invoke()
                        dismiss()
                    }
                    root.tvUnagree -> {
                        // The popup is dismissed before the callback runs and before the new
                        // activity starts.
                        dismiss()
                        mUnAgreeListener?.invoke()
                        context.startActivity(
                            Intent(
                                context,
                                UnAgreePrivacyBaseBrowseActivity::class.java
                            )
                        )
                        if (context != null) context.finish()
                    }
                }
            }
        }

        setViews(listener, root.tvAgree, root.tvUnagree)
    }

    /**
     * Returns this so the setters can be chained after construction.
     */
    fun setAgreeListener(listener: () -> Unit): PrivacyPopWindow3 {
        mAgreeListener = listener
        return this
    }

    fun setUnAgreeListener(listener: () -> Unit): PrivacyPopWindow3 {
        mUnAgreeListener = listener
        return this
    }

    // BasePopup 3 takes the content view here, once every field above is set
    init {
        setContentView(createPopupById(R.layout.dialog_privacy_agreement_v3))
    }
}
