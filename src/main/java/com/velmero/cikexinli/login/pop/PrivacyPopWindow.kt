/*
 * Shows the privacy notice popup and turns the user's choice into app state. onViewCreated builds
 * the notice text, making the two bracketed agreement titles clickable so they open web pages. It
 * also wires the agree and disagree buttons. Agreeing runs agreePrivacy and then dismisses.
 * Disagreeing either passes this popup to mUnAgreeListener, or, if that is null, opens a
 * PrivacyPopWindow3 whose agree path also runs agreePrivacy.
 */
package com.velmero.cikexinli.login.pop

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.os.bundleOf
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velmero.base.extension1.SingleClickListener
import com.velmero.base.extension1.getColor
import com.velmero.base.extension1.getCompatColor
import com.velmero.base.extension1.setViews
import com.blankj.utilcode.util.SpanUtils
import com.velmero.cikexinli.AppInitUtil
import com.velmero.cikexinli.R
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.databinding.DialogPrivacyAgreementBinding
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.source.persistence.PersistenceManager
import razerdp.basepopup.BasePopupWindow

class PrivacyPopWindow(context: Context) : BasePopupWindow(context) {

    //点击不同意按钮的回调, 如果不设置这个观察者,则内部会加载第三个弹窗
    var mUnAgreeListener: ((BasePopupWindow) -> Unit)? = null


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The layout set in init must contain a view with id fr_root, or the binding fails when
        // the view is created.
        val binding = DialogPrivacyAgreementBinding.bind(contentView.findViewById(R.id.fr_root))
        // A transparent highlight stops the TextView from tinting the background of a link span
        // while it is pressed.
        binding.tvContent.highlightColor = contentView.getColor(com.velmero.base.R.color.transparency)
        // Each setClickSpan applies to the segment appended just before it. So only 《用户协议》 and
        // 《隐私保护协议》 are clickable, while "阅读完整版" and "和" stay plain text.
        SpanUtils.with(binding.tvContent)
            .append("尊敬的用户，应最新法律法规及监管政策要求，向你推送以下说明：\n1、你可通过《隐私政策》了解我们会收集哪些个人信息，如何使用、储存信息等事项。\n2、我们会采取严格的数据安全保障措施保护你的信息安全。\n3、点击“同意”，我们将严格按照《隐私政策》为你提供服务，如选择“拒绝”，将仅为你提供浏览功能。\n\n")
            .append("阅读完整版")
            .append("《用户协议》")
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    BaseWebViewActivity.launch(H5UrlManager.getUserAgreementUrl())
                    // The click is reported to Sensors Data only after the web page launch has
                    // been requested.
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                // Replaces the default link look with the red colour and no underline.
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

        with(binding) {
            setViews(object : SingleClickListener() {
                override fun onSingleClick(v: View) {
                    when (v) {
                        tvArgee -> {
                            agreePrivacy()
                            dismiss()
                        }
                        tvUnagree -> {
                            if (mUnAgreeListener != null) {
                                // On this path the popup is not dismissed here; the listener
                                // receives the popup and decides whether to close it.
                                mUnAgreeListener?.run { this(this@PrivacyPopWindow) }
                            } else {
                                // The agree lambda captures this window, so agreePrivacy still
                                // runs even though this popup is dismissed right after the new one
                                // is shown.
                                PrivacyPopWindow3(context)
                                    .setAgreeListener {
                                        agreePrivacy()
                                    }
                                    .setBackgroundColor(0)
                                    .showPopupWindow()
                                dismiss()
                            }
                        }
                    }
                }
            }, tvArgee, tvUnagree)
        }
    }

    /**
     * Steps run in a fixed order: mark the agreement, launch MainActivity with
     * "intent_key_need_login" = true, then persist that the dialog has been shown.
     */
    internal fun agreePrivacy() {
        AppInitUtil.initHasAgreePrivacy()
        MainActivity.launch(bundleOf(
            "intent_key_need_login" to true
        ))
        PersistenceManager.appPersistence.setHasShowPrivacyDialog()
    }

    /**
     * Chainable alternative to assigning mUnAgreeListener directly; it must be set before the
     * disagree button is tapped to replace the PrivacyPopWindow3 fallback.
     */
    fun setUnAgreeListener(listener: (BasePopupWindow) -> Unit): PrivacyPopWindow {
        mUnAgreeListener = listener
        return this
    }

    // BasePopup 3 takes the content view here, once every field above is set
    init {
        setContentView(createPopupById(R.layout.dialog_privacy_agreement))
    }
}
