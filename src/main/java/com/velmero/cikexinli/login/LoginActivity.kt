/*
 * A login screen that signs users in either with a phone number and an SMS code or with WeChat,
 * and that also handles binding a phone number to an account. Intent extras are read first and
 * copied into LoginViewModel, then listeners are wired and the saved area code and phone are
 * restored. The view model does the network calls and exposes pageState and countDownValue flows.
 * collectModel redraws the layout from those flows, so the view model decides which step is shown.
 * The chosen area code lives in tvAreaCode.tag, which the phone watcher and the code request both
 * read.
 */
package com.velmero.cikexinli.login

import android.graphics.drawable.PaintDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.therouter.TheRouter
import com.therouter.router.Navigator
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.velmero.base.extension1.SingleClickListener
import com.velmero.base.extension1.dp2px
import com.velmero.base.extension1.getColorCompat
import com.velmero.base.extension1.getCompatColor
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.hideSoftKeyboard
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.extension1.setTextColorCompat
import com.velmero.base.extension1.setViews
import com.velmero.base.extension1.show
import com.velmero.base.extension1.toast
import com.velmero.base.extension1.viewBinding
import com.velmero.base.http.v2.collectIn
import com.velmero.base.http.v2.launchWithLoading
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.cikexinli.LaunchUtil
import com.velmero.cikexinli.RouterPaths
import com.velmero.cikexinli.R
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.databinding.ActivityLoginBinding
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.login.pop.PrivacyPopWindow2
import com.velmero.cikexinli.login.tracker.LoginTracker
import com.velmero.cikexinli.login.viewmodel.LoginViewModel
import com.velmero.cikexinli.onekeylogin.OneKeyLoginManager
import com.velmero.source.SourceBaseActivityV2
import java.util.concurrent.TimeUnit

class LoginActivity : SourceBaseActivityV2() {
    companion object {
        /**
         * The mainland code selects the 11-digit length limit and the rule that enables the code
         * button, both compared against tvAreaCode.tag.
         */
        private const val CHINA_MAIN_LAND_AREA_CODE = "86"
        /**
         * Intent keys read once in initData; the WeChat ones prefill the view model so a later
         * phone login carries the WeChat identity along.
         */
        const val INTENT_IS_BIND_PHONE = "is_bind_phone"
        const val INTENT_KEY_CAN_ONE_LOGIN = "intent_key_can_one_login"
        const val INTENT_KEY_SOURCE = "intent_key_source"
        const val INTENT_KEY_FINISH_LAUNCHER_ON_EXIT = "intent_key_finish_launcher_on_exit"
        const val INTENT_WX_OPENID = "wx_openid"
        const val INTENT_WX_HEADER_IMAGE = "wx_header"
        const val INTENT_WX_NAME = "wx_name"
        const val INTENT_WX_UNIONID = "wx_unionid"

        /**
         * Routes to this screen through LaunchUtil; the optional builder can add extras, such as
         * the keys above, to the Navigator.
         */
        fun launch(builder: (Navigator.() -> Navigator)? = null) {
            LaunchUtil.launch(RouterPaths.PATH_LOGIN, builder)
        }

    }

    override fun getContentViewId() = R.layout.activity_login

    /**
     * Toggled by tapping llPrivacyArgument and mirrored into the view model; WeChat login is
     * refused while it is false.
     */
    private var mIsCheckedAgreement = false

    /**
     * 是否需要退出动画页
     */
    private var isNeedFinishLauncherOnExit: Boolean = false

    private val vBinding by viewBinding(ActivityLoginBinding::bind)
    private val vModel by viewModels<LoginViewModel>()

    override fun setTitle(savedInstanceState: Bundle?) {
        super.setTitle(savedInstanceState)
        vBinding.titleBar.init(this)
        vBinding.titleBar.setBackClickListener {
            // When the caller asked for it, the activity tracked as secondActivity is finished
            // together with this one.
            if (isNeedFinishLauncherOnExit) {
                activitiesManager.secondActivity?.finish()
            }
            finish()
        }
    }

    override fun onShowContented(savedInstanceState: Bundle?) {
        super.onShowContented(savedInstanceState)
        // 关闭同类的页面
        activitiesManager.finishOtherSameClassActivities(this)
        // Injection runs before initData reads the intent, so any injected fields are already
        // filled.
        TheRouter.inject(this)
        // Order matters: the phone watcher is added in initListener before initView restores the
        // saved phone, so that setText already runs the watcher with the restored area code tag.
        initData()
        initListener()
        initView()
        collectModel()
        MainActivity.initAppDebugSetting(this)
    }

    private fun initData() {
        if (intent.getBooleanExtra(INTENT_IS_BIND_PHONE, false)) {
            vModel.setIsBindPhoneFromOtherPage()
        }
        // One-tap login stays visible unless the caller passes false; a missing extra counts as
        // true.
        vBinding.tvLocalPhoneLogin.show(intent.getBooleanExtra(INTENT_KEY_CAN_ONE_LOGIN, true) == true)
        vModel.wechatOpenId = intent.getStringExtra(INTENT_WX_OPENID) ?: ""
        vModel.wechatUnionId = intent.getStringExtra(INTENT_WX_UNIONID) ?: ""
        vModel.wechatAvatar = intent.getStringExtra(INTENT_WX_HEADER_IMAGE) ?: ""
        vModel.wechatNickname = intent.getStringExtra(INTENT_WX_NAME) ?: ""
        // Stored for the title bar back handler.
        isNeedFinishLauncherOnExit = intent.getBooleanExtra(INTENT_KEY_FINISH_LAUNCHER_ON_EXIT, false)
        val source = intent.getStringExtra(INTENT_KEY_SOURCE) ?: ""
        LoginTracker().trackPageView(source, "常规登录页面")
    }

    private fun collectModel() {
        // Each page state shows or hides the phone and code sections and rewrites the title. In
        // the bind-phone states the WeChat, privacy and one-tap entries are hidden.
        vModel.pageState.collectIn(this) {
            when (it) {
                LoginViewModel.STATE_INPUT_PHONE -> with(vBinding) {
                    llInputPhoneState.show()
                    llInputAreaCodeState.gone()
                    tvWxLogin.show()
                    llPrivacyArgument.show()
                    tvTitle.text = "👋 登录此刻心理"
                    tvSubtitle.text = "专为年轻人打造的线上心理服务平台"
                }
                LoginViewModel.STATE_VERIFY_CODE -> with(vBinding) {
                    KeyboardUtils.showSoftInput(editVerifyCode)
                    llInputPhoneState.gone()
                    llInputAreaCodeState.show()
                    tvTitle.text = "验证码已发送"
                    // Shows, for example, "+86 13800138000" in dark text between the two prompt
                    // parts, using the values the view model kept when the code was requested.
                    SpanUtils.with(tvSubtitle).append("请输入发送至").append("+${vModel.areaCode} ${vModel.phoneNumber}")
                        .setForegroundColor(getCompatColor(com.velmero.source.R.color.black_21252d)).append("的验证码").create()
                }
                LoginViewModel.STATE_BIND_VERIFY_CODE -> with(vBinding) {
                    KeyboardUtils.showSoftInput(editVerifyCode)
                    llInputPhoneState.gone()
                    llInputAreaCodeState.show()
                    tvTitle.text = "绑定手机号"
                    SpanUtils.with(tvSubtitle).append("请输入发送至").append("+${vModel.areaCode} ${vModel.phoneNumber}")
                        .setForegroundColor(getCompatColor(com.velmero.source.R.color.black_21252d)).append("的验证码").create()
                }
                LoginViewModel.STATE_BIND_INPUT_PHONE -> with(vBinding) {
                    llInputPhoneState.show()
                    llInputAreaCodeState.gone()
                    tvWxLogin.gone()
                    llPrivacyArgument.gone()
                    tvLocalPhoneLogin.gone()
                    // Clears any restored phone so the user enters the number to bind.
                    editPhoneNumber.setText("")
                    tvTitle.text = "绑定手机号"
                    tvSubtitle.text = "为了您的账号安全请先绑定手机号码"
                    tvSubtitle.setTextColor(getCompatColor(com.velmero.source.R.color.red_ff745b))
                }
                // On success the view model's jumpUrl, if non-empty, goes to MainActivity under
                // "intent_key_url"; otherwise MainActivity gets no bundle. The keyboard is hidden
                // before this screen closes.
                LoginViewModel.STATE_LOGIN_SUCCESS -> {
                    val loginResult = vModel.loginResult
                    val targetUrl = loginResult?.jumpUrl
                    MainActivity.launch(if (targetUrl.isNotEmpty()) {
                        bundleOf("intent_key_url" to targetUrl)
                    } else {
                        null
                    })
                    hideSoftKeyboard(vBinding.editVerifyCode)
                    finish()
                }
            }
        }

        vModel.countDownValue.collectIn(this) {
            vBinding.tvGetVerifyCodeAgain.run {
                // A value of 0 means the countdown is over and the resend link becomes tappable;
                // any other value, e.g. 42, shows "42 秒后可重新获取验证码" and keeps it disabled.
                if (it == 0) {
                    isEnabled = true
                    setTextColorCompat(com.velmero.source.R.color.red_ff745b)
                    text = "重新获取验证码"
                } else {
                    isEnabled = false
                    SpanUtils.with(this).append("$it")
                        .setForegroundColor(this@LoginActivity.getColorCompat(com.velmero.source.R.color.red_ff745b))
                        .append(" 秒后可重新获取验证码").create()
                }
            }
        }
    }

    private fun initListener() = with(vBinding) {
        // The code box has four cells, so the first length above 3 is a complete code and starts a
        // login with the phone and WeChat fields held in the view model. Each later change that
        // still has more than three characters starts another login.
        RxTextView.textChanges(editVerifyCode).subscribe {
            if (it.length > 3) {
                launchWithLoading {
                    vModel.login(vModel.areaCode, vModel.phoneNumber, "$it", vModel.wechatOpenId, vModel.wechatUnionId, vModel.wechatNickname, vModel.wechatAvatar)
                }
            }
        }
        // throttleFirst drops taps that come within one second of the last accepted tap, which
        // stops duplicate SMS requests.
        RxView.clicks(tvGetVerifyCode).throttleFirst(1, TimeUnit.SECONDS).subscribe {

            val runnable = Runnable {
                launchWithLoading {
                    // The area code is read from the tag, not from the displayed text, because the
                    // text carries a leading "+".
                    vModel.getVerifyCode(tvAreaCode.tag.toString(), "${editPhoneNumber.text}")
                }
            }

            // Without agreement a privacy popup appears and the request only runs from its agree
            // callback. That callback does not change mIsCheckedAgreement here, so the next tap
            // shows the popup again.
            if (!mIsCheckedAgreement) {
                PrivacyPopWindow2(this@LoginActivity)
                    .setAgreeListener {
                        runnable.run()
                    }
                    .setBackgroundColor(0).showPopupWindow()
            } else {
                runnable.run()
            }
        }
        vBinding.editPhoneNumber.addTextChangedListener(inputPhoneWatcher)
        vBinding.run {
            // One listener serves the five views passed to setViews below and branches on the
            // clicked view's identity.
            object : SingleClickListener() {
                override fun onSingleClick(v: View) {
                    when (v) {
                        tvAreaCode -> {
                            val areaCodeDialog = AreaCodeDialogFragment()
                            areaCodeDialog.show(supportFragmentManager)
                            areaCodeDialog.setDataCallBack { countryCodeBean, iClose ->
                                iClose.close()
                                tvAreaCode.run {
                                    tag = countryCodeBean.areaCode
                                    text = "+${countryCodeBean.areaCode}"
                                    // Choosing an area code stores the raw code in the tag and
                                    // limits the phone field to 11 characters for 86 and 20 for
                                    // any other code. The new filter does not trim text already
                                    // entered.
                                    editPhoneNumber.filters = arrayOf(InputFilter.LengthFilter(if (countryCodeBean.areaCode == CHINA_MAIN_LAND_AREA_CODE) 11 else 20))
                                }
                            }
                        }
                        tvLocalPhoneLogin -> {
                            // The lambda runs when the local number can't be obtained and points
                            // the user to code login.
                            OneKeyLoginManager.loginWithFast("常规登录页面") {
                                toast("获取本机号码失败，请通过验证码登录")
                            }
                        }
                        llPrivacyArgument -> {
                            // Each tap flips the flag, and the checkbox icon and view model follow
                            // the new value.
                            mIsCheckedAgreement = !mIsCheckedAgreement
                            ivCheckboxPrivacyArgument.setImageResource(if (mIsCheckedAgreement) com.velmero.source.R.drawable.ic_ck_selected_orange else com.velmero.source.R.drawable.ic_ck_unselected_grey)
                            vModel.changeAgreementStatus(mIsCheckedAgreement)
                        }
                        tvWxLogin -> {
                            val runnable = Runnable {
                                UMShareAPI.get(this@LoginActivity).getPlatformInfo(this@LoginActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                                    override fun onStart(platform: SHARE_MEDIA?) {
                                    }

                                    // The WeChat profile map supplies openid, unionid, name and
                                    // profile_image_url. Missing keys come through as null to the
                                    // view model's login.
                                    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
                                        DebugLogUtils.d("=====1", "微信登录")
                                        launchWithLoading {
                                            vModel.login(wechatOpenId = data["openid"], wechatUnionId = data["unionid"], wechatNickname = data["name"],
                                                wechatAvatar = data["profile_image_url"])
                                        }
                                    }

                                    override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                                        DebugLogUtils.d("=====2", throwable?.message.toString())
                                        toast("微信登录失败${throwable?.message}")
                                    }

                                    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                                    }

                                })
                            }
                            // WeChat login needs the checkbox ticked; here only a toast is shown
                            // and no popup.
                            if (!mIsCheckedAgreement) {
                                toast("请先同意协议")
                            } else {
                                runnable.run()
                            }
                        }
                        tvGetVerifyCodeAgain -> {
                            launchWithLoading {
                                // Resending takes the same area code and phone path as the first
                                // request; the countdown controls when this view is enabled.
                                vModel.getVerifyCode(tvAreaCode.tag.toString(), "${editPhoneNumber.text}")
                            }
                        }
                    }
                }
            }.setViews(tvAreaCode, llPrivacyArgument, tvWxLogin, tvGetVerifyCodeAgain, tvLocalPhoneLogin)
        }
    }

    /**
     * Back presses are left to the view model, which knows the current page state.
     */
    override fun onCustomBackPressed() = vModel.handleBackPress()

    private fun initView() {
        // The saved area code goes into the tag so that the watcher and getVerifyCode read it, and
        // into the text with a "+" for display.
        vModel.getLastLoginAreaCode().let {
            vBinding.tvAreaCode.tag = it
            vBinding.tvAreaCode.text = "+$it"
        }
        vBinding.editPhoneNumber.setText(vModel.getLastLoginPhone())
        // Each span colors its label red without an underline, opens the matching H5 page and
        // reports the click to Sensors tracking by hand.
        SpanUtils.with(vBinding.tvPrivacyArgument).append("我已阅读并同意").append("《用户协议》")
            .setForegroundColor(getColorCompat(com.velmero.source.R.color.red_ff3d3d)).setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    BaseWebViewActivity.launch(H5UrlManager.getUserAgreementUrl())
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getCompatColor(com.velmero.source.R.color.red_ff3d3d)
                    ds.isUnderlineText = false
                }

            }).append("和").append("《隐私政策》").setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    BaseWebViewActivity.launch(H5UrlManager.getPrivacyPageUrl())
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getCompatColor(com.velmero.source.R.color.red_ff3d3d)
                    ds.isUnderlineText = false
                }

            }).create()
        vBinding.editVerifyCode.run {
            // Four boxes match the length threshold of more than 3 that starts login in
            // initListener.
            setInputBoxNum(4)
            setBoxSpace(30.dp2px())
            setBoxRadius(5.dp2px())
            val cursorColor = getCompatColor(com.velmero.source.R.color.red_ff745b)
            setBoxColor(cursorColor)
            // The cursor drawable is a solid paint of the same color as the box borders.
            setTextCursorDrawable(PaintDrawable(cursorColor))
            setCursorWidth(1.dp2px())
            setCursorHeight(20.dp2px())
            setTextColor(getColorCompat(com.velmero.source.R.color.black_21252d))
        }
    }

    private val inputPhoneWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Elvis binds tighter than >=, so a null text counts as length 0. With area code 86
            // the button enables only at 11 or more characters; with any other code, one character
            // is enough.
            vBinding.tvGetVerifyCode.isEnabled =
                s?.length ?: 0 >= 11 && vBinding.tvAreaCode.tag == CHINA_MAIN_LAND_AREA_CODE || !TextUtils.isEmpty(s) && vBinding.tvAreaCode.tag != CHINA_MAIN_LAND_AREA_CODE
        }

        override fun afterTextChanged(s: Editable?) {
            try {
                // Spaces, e.g. from pasting, are removed: "138 0013 8000" becomes "13800138000"
                // and the cursor moves to index 11. The setText call runs this watcher again, but
                // the second pass finds no space and stops there.
                var phoneNumber = "$s"
                if (phoneNumber.contains(" ")) {
                    phoneNumber = phoneNumber.replace(" ".toRegex(), "")
                    if (phoneNumber != "$s") {
                        vBinding.editPhoneNumber.setText(phoneNumber)
                        vBinding.editPhoneNumber.setSelection(phoneNumber.length)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The watcher is removed on destroy, as it was added directly and not through RxBinding.
        vBinding.editPhoneNumber.removeTextChangedListener(inputPhoneWatcher)
    }
}
