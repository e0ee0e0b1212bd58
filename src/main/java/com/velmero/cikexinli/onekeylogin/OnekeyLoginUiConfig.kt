/*
 * Sets up the one-key phone-number login page that PhoneNumberAuthHelper shows. The constructor
 * first registers a listener for the SDK's UI events and then builds the page: a background layout
 * with a close button, a button to log in with another number, a slogan block, a WeChat login
 * entry, and the full AuthUIConfig. The consent state lives in isAgree. The event listener updates
 * it from the checkbox and privacy-alert codes, and the WeChat entry reads it to decide whether to
 * ask for consent first. Callers supply a OneKeyUiClickListener that handles WeChat login and
 * closing the page.
 */
package com.velmero.cikexinli.onekeylogin

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.ruffian.library.widget.RTextView
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.getScreenHeightDp
import com.velmero.base.extension1.getScreenWidthDp
import com.velmero.base.extension1.dp2px
import com.velmero.base.extension1.getCompatColor
import com.velmero.base.extension1.setDrawableTop
import com.velmero.base.extension1.setTextSizeWithDp
import com.velmero.base.extension1.setTextColorCompat
import com.velmero.base.extension1.singleClick
import com.velmero.base.extension1.updatePadding
import com.velmero.base.extension1.setPaddingTop
import com.velmero.base.extension1.show
import com.velmero.cikexinli.AppInitUtil
import com.velmero.cikexinli.R
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.login.LoginActivity
import com.velmero.cikexinli.login.pop.PrivacyPopWindow2

import org.json.JSONException
import org.json.JSONObject

/**
 * Configures the helper it is given as soon as it is constructed, so the helper must be ready to
 * accept UI registrations at that point.
 */
class OnekeyLoginUiConfig(val authHelper: PhoneNumberAuthHelper) {
    /**
     * Starts false and becomes true only through SDK event codes 700003 or 700008; the WeChat
     * entry checks it before logging in.
     */
    private var isAgree = false
    /**
     * Stays null until setOneKeyUiClickListener is called; until then every callback through it is
     * skipped by the safe call.
     */
    private var mOneKeyUiClickListener: OneKeyUiClickListener? = null
    /**
     * Kept so that setWxViewShow can change the view after the page has been configured.
     */
    private var wxView: View? = null
    /**
     * Read only once, inside initUi during construction, where it is still true, so the WeChat
     * entry is always registered.
     */
    private var mIsShowWxFlag = true

    /**
     * Both steps run once per instance: the listener is registered first, then the page
     * configuration is built.
     */
    init {
        initClickListener()
        initUi()
    }

    private fun initUi() {
        // Clears earlier custom registrations on this helper so that building another instance
        // does not stack duplicate views.
        authHelper.removeAuthRegisterXmlConfig()
        authHelper.removeAuthRegisterViewConfig()
        authHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_onekey_login_bg, object : AbstractPnsViewDelegate() {
                    // The SDK calls this once it has inflated the background layout; the close
                    // icon in that layout quits the login page.
                    override fun onViewCreated(view: View) {
                        //在这里获取自定义控件，并进行相应操作
                        view.findViewById<View>(R.id.iv_close).singleClick {
                            authHelper.quitLoginPage()
                        }
                    }
                }).build()
        )
        // A tap opens LoginActivity with "intent_key_can_one_login" set to false and then closes
        // this page, sending the user to the regular login flow.
        authHelper.addAuthRegistViewConfig(
            "switch_view",
            AuthRegisterViewConfig.Builder().setView(getSwitchLoginView())
                .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface { _ ->
                    LoginActivity.launch { withBoolean("intent_key_can_one_login", false) }
                    authHelper.quitLoginPage()
                }
                .build()
        )
        // Display only; the slogan has no click handler.
        authHelper.addAuthRegistViewConfig(
            "slogon_view",
            AuthRegisterViewConfig.Builder().setView(getSloganView())
                .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .build()
        )
        if (mIsShowWxFlag) {
            wxView = getWxLoginView()
            authHelper.addAuthRegistViewConfig(
                "wx_login",
                AuthRegisterViewConfig.Builder()
                    .setView(wxView)
                    .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                    .setCustomInterface { context ->
                        val function = {
                            mOneKeyUiClickListener?.wxLogin(context)
                        }
                        // If consent is already given, WeChat login starts at once; otherwise
                        // PrivacyPopWindow2 appears and the login runs only from its agree
                        // callback.
                        if (isAgree) {
                            function()
                        } else {
                            showPrivacyDialog(context) { function() }
                        }

                    }.build()
            )
        }


        // 8.0 上跟随下层页面方向，其余系统使用竖屏传感器方向
        val screenOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            // The check is strict equality, so only API 26 follows the page underneath; API 27 and
            // later get sensor portrait.
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        else
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        // Height of the privacy alert is 28% of the screen height in dp, cut down to an integer;
        // for example, an 800 dp screen gives 224.
        val negative =
            (BaseApplication.appContext.getScreenHeightDp() * 0.28f).toInt()
        // Shared by the alert title and the base colour of the alert content.
        val colors = Color.parseColor("#21252d")
        // The SDK slogan is hidden because getSloganView supplies its own. The custom views use
        // fixed dp margins (slogan at 211, switch button at 443), while the number field (316) and
        // the login button (380) are placed here, so a change to one side needs the other changed
        // too. The privacy alert is 80% of the screen width; for example, a 360 dp screen gives
        // 288.
        val oneKeyLoginUiConfigBuilder = AuthUIConfig.Builder()
            .setLogBtnToastHidden(true)
            .setNavHidden(true)
            .setStatusBarColor(Color.TRANSPARENT).setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            .setLogoOffsetY(1)
            .setSloganHidden(true)
            .setNumberColor(Color.parseColor("#21252D"))
            .setNumberSizeDp(24)
            .setNumFieldOffsetY(316)
            .setNumberTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
            .setNavText("")
            .setLogBtnHeight(44)
            .setLogBtnText("本手机号一键登录")
            .setLogBtnOffsetY(380)
            .setLogBtnTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
            .setLogBtnTextSizeDp(14)
            .setSwitchAccHidden(true)
            .setLogBtnToastHidden(true)
            .setLightColor(true)
            .setLogBtnBackgroundPath("selector_onekey_login_btn")
            .setWebNavTextSizeDp(20)
            .setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》").setPrivacyTextSizeDp(13)
            .setScreenOrientation(screenOrientation)
            .setAuthPageActIn("in_activity", "out_activity")
            .setAuthPageActOut("in_activity", "out_activity")
            .setAppPrivacyColor(Color.parseColor("#6c798c"), Color.parseColor("#ff745b"))
            .setPrivacyBefore("我已阅读并同意")
            .setAppPrivacyOne("《用户协议》", H5UrlManager.getUserAgreementUrl())
            .setAppPrivacyTwo("《隐私政策》", H5UrlManager.getPrivacyPageUrl())
            .setUncheckedImgPath("ic_ck_unselected_grey")
            .setCheckedImgPath("ic_ck_selected_orange")
            .setPrivacyOffsetY_B(48)
            .setPrivacyAlertIsNeedShow(true)//设置弹窗默认显示
            .setPrivacyAlertIsNeedAutoLogin(true)
            .setPrivacyAlertAlignment(Gravity.CENTER)
            .setPrivacyAlertBackgroundColor(Color.WHITE)
            .setPrivacyAlertTitleOffsetY(15)
            .setPrivacyAlertMaskAlpha(0.1f)
            .setPrivacyAlertWidth((BaseApplication.appContext.getScreenWidthDp() * 0.8f).toInt())
            .setPrivacyAlertHeight(negative)
            .setPrivacyAlertCornerRadiusArray(
                intArrayOf(
                    10,
                    10,
                    10,
                    10
                )
            )
            .setPrivacyAlertTitleTextSize(16)
            .setPrivacyAlertTitleColor(colors)
            .setPrivacyAlertTitleTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
            .setPrivacyAlertContentTextSize(14)
            .setPrivacyAlertContentColor(Color.parseColor("#6c798c"))
            .setPrivacyAlertContentBaseColor(colors)
            .setPrivacyAlertOneColor(Color.parseColor("#ff745b"))
            .setPrivacyAlertTwoColor(Color.parseColor("#ff745b"))
            .setPrivacyAlertOperatorColor(Color.parseColor("#ff745b"))
            .setPrivacyAlertContentHorizontalMargin(24)
            .setPrivacyAlertContentAlignment(Gravity.CENTER)
            .setPrivacyAlertContentVerticalMargin(10)
            .setPrivacyAlertBtnTextColor(Color.parseColor("#ffffff"))
            .setPrivacyAlertBtnTextSize(16)
            .setPrivacyAlertBtnBackgroundImgDrawable(
                BaseApplication.appContext.resources.getDrawable(
                    R.drawable.shape_privacy_confirm_btn
                )
            )
            .setPrivacyAlertBtnWidth(180)
            .setPrivacyAlertBtnHeigth(50)
            .setPrivacyAlertEntryAnimation("in_activity")
            .setPrivacyAlertExitAnimation("out_activity")
            .setPrivacyAlertCloseImagDrawable(
                BaseApplication.appContext.resources.getDrawable(
                    R.drawable.ic_close_grey
                )
            )

        // Applying the built config is the last step and follows all the custom view
        // registrations.
        authHelper.setAuthUIConfig(
            oneKeyLoginUiConfigBuilder.create()
        )
    }

    /**
     * Builds two lines of text stacked vertically, centred horizontally and placed 211 dp below
     * the top of the body.
     */
    private fun getSloganView(): View? {
        val linearLayout = LinearLayout(BaseApplication.appContext).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                topMargin = 211.dp2px()
            }
        }
        val tv = TextView(BaseApplication.appContext).apply {
            text = "👋 登录此刻心理"
            setTextColorCompat(com.velmero.source.R.color.black_21252d)
            setTextSizeWithDp(18f)
        }
        // -2 is WRAP_CONTENT for both width and height.
        linearLayout.addView(tv, LinearLayout.LayoutParams(-2, -2))

        val subTv = TextView(BaseApplication.appContext).apply {
            text = "专为年轻人打造的线上心理服务平台"
            setTextColorCompat(com.velmero.source.R.color.grey_9da3ac)
            setTextSizeWithDp(10f)
            setPaddingTop(6.dp2px())
        }
        linearLayout.addView(subTv, LinearLayout.LayoutParams(-2, -2))

        return linearLayout
    }


    /**
     * 关闭view
     */
    private fun getCloseView(): View? {
        // A 44 dp-tall icon with 16 dp of padding on each side, placed 24 dp below the top.
        val closeView = ImageView(BaseApplication.appContext)
        closeView.updatePadding(16.dp2px(), 0, 16.dp2px(), 0)
        val logoLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            44.dp2px()
        )
        logoLayoutParams.topMargin = 24.dp2px()
        closeView.layoutParams = logoLayoutParams
        closeView.setImageResource(R.drawable.ic_close_one_key_login)
        return closeView
    }

    /**
     * 切换其他手机号登录view
     */
    private fun getSwitchLoginView(): View {
        val switchAccTv = RTextView(BaseApplication.appContext)
        switchAccTv.run {
            // -1 is MATCH_PARENT, so the button spans the full width minus 30 dp on each side.
            val layoutParams = RelativeLayout.LayoutParams(-1, 44.dp2px())
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            layoutParams.marginStart = 30.dp2px()
            layoutParams.marginEnd = 30.dp2px()
            layoutParams.topMargin = 443.dp2px()

            switchAccTv.layoutParams = layoutParams
            // The helper comes from the RTextView library; a 22 dp corner radius on a 44 dp-tall
            // view rounds the ends into a pill shape.
            helper.run {
                setBorderWidthNormal(1)
                setBorderColorNormal(getCompatColor(com.velmero.source.R.color.grey_9da3ac))
                setCornerRadius(22.dp2px().toFloat())
            }
            text = "其他手机号码一键登录"
            setTextColor(getCompatColor(com.velmero.source.R.color.black_434c5c))
            setTextSizeWithDp(14f)
            gravity = Gravity.CENTER
        }
        return switchAccTv
    }

    /**
     * 微信登录view
     */
    private fun getWxLoginView(): View? {
        // Anchored to the bottom of the body, centred, with 130 dp below it; the icon sits above
        // the text with an 8 dp gap.
        val wxLoginView = TextView(BaseApplication.appContext).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, 130.dp2px())
                addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            }
            text = "微信登录"
            setTextColor(Color.parseColor("#434C5C"))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            compoundDrawablePadding = 8.dp2px()
            setDrawableTop(com.velmero.source.R.drawable.ic_wx_login)
        }

        return wxLoginView
    }


    /**
     * ui按钮回调
     */
    private fun initClickListener() {
        // The SDK sends its payload as a string. An empty string gives a null object, and text
        // that cannot be parsed as JSON gives an empty JSONObject.
        authHelper.setUIClickListener { code, context, jsonObj ->
            var jsonObj =
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        JSONObject(jsonObj)
                    } else {
                        null
                    }
                } catch (e: JSONException) {
                    JSONObject()
                }
            // Event codes are matched as strings; any code not listed here is ignored.
            when (code) {
                "700003" -> {
                    Log.e("===", "checkbox状态变为" + jsonObj!!.optBoolean("isChecked"))
                    // Mirrors the checkbox; only a change to checked records the app-wide privacy
                    // agreement, and unchecking just clears the local flag.
                    isAgree = jsonObj.optBoolean("isChecked")
                    if (isAgree) {
                        AppInitUtil.initHasAgreePrivacy()
                    }
                }

                "700000" -> {
                    Log.e("===", "点击了授权页默认返回按钮")
                    // The default back button first tells the listener, then closes the page.
                    mOneKeyUiClickListener?.otherOrCloseLogin()
                    authHelper.quitLoginPage()
                }

                "700004" -> {
                    // Opens the tapped agreement link in the in-app web page; the url is null only
                    // when no payload arrived.
                    val url = jsonObj?.optString("url")
                    if (url != null) {
                        BaseWebViewActivity.launch(url, true)
                    }
                }

                "700008" -> {
                    // Marks consent locally without calling AppInitUtil.initHasAgreePrivacy,
                    // unlike the checkbox branch.
                    isAgree = true
                }

                "700009" -> {
                    // This branch reads the "url" key as the page address, as the 700004 branch
                    // does.
                    val url = jsonObj?.optString("url")
                    if (url != null) {
                        BaseWebViewActivity.launch(url, true)
                    }
                }

                "700001", "700002", "700006", "700007" -> {
                }
            }
        }
    }


    /**
     * Call this before the page raises events, or the wxLogin and close callbacks will not reach
     * the caller.
     */
    fun setOneKeyUiClickListener(oneKeyUiClickListener: OneKeyUiClickListener) {
        mOneKeyUiClickListener = oneKeyUiClickListener
    }

    /**
     * This class calls only otherOrCloseLogin and wxLogin.
     */
    interface OneKeyUiClickListener {
        fun otherOrCloseLogin()
        fun messageLogin()

        fun wxLogin(context: Context)
    }

    private fun showPrivacyDialog(context: Context, agreeAction: () -> Unit) {
        // agreeAction runs only when the user agrees in the popup, and the popup is drawn with a
        // transparent background.
        PrivacyPopWindow2(context).setAgreeListener { agreeAction() }
            .setBackgroundColor(Color.TRANSPARENT)
            .showPopupWindow()
    }

    /**
     * The flag is stored, but initUi has already run, so this only passes the flag to show on the
     * WeChat view created then.
     */
    fun setWxViewShow(flag: Boolean) {
        mIsShowWxFlag = flag
        wxView?.show(flag)

    }
}
