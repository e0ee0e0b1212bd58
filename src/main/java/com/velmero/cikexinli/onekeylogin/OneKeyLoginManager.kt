/*
 * Runs one-tap login with the device's own phone number through the gateway auth SDK's
 * PhoneNumberAuthHelper. Building an instance registers one TokenResultListener, which sorts each
 * SDK result by its code. Depending on the code, it calls one of three optional callbacks or sends
 * the token to the server. loginWithFast sets the order: register the enable callback, check
 * availability, and only if the check succeeds set the auth-page callback and request a token. The
 * listener reads the callback fields when a result arrives, so each callback must be set before
 * the SDK call it answers.
 */
package com.velmero.cikexinli.onekeylogin

import android.content.Context
import android.util.Log
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.velmero.base.BaseApplication
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.cikexinli.login.LoginActivity
import com.velmero.cikexinli.login.tracker.LoginTracker
import com.velmero.source.datas.OneKeyLoginBean

/**
 * 本机号码一键登录
 */
class OneKeyLoginManager {
    /**
     * Created by sdkInit during init, so it is non-null once the constructor returns; the !! calls
     * below rely on that.
     */
    private var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    private var mTokenResultListener: TokenResultListener? = null
    /**
     * Invoked only from the message-login click; loginWithFast never sets it, so that click does
     * nothing on that path.
     */
    private var mLoginCallback: ((OneKeyLoginBean) -> Unit)? = null
    private var mStartAuthPage: ((Boolean) -> Unit)? = null

    /**
     * Receives true on result code 600024 and false on every onTokenFailed.
     */
    private var mEnableCallback: ((Boolean) -> Unit)? = null

    init {
        sdkInit()
    }

    /**
     * Replaced on each startOnekeyLogin call.
     */
    private var onekeyLoginUiConfig: OnekeyLoginUiConfig? = null

    fun setResultCallBack(callBack: (OneKeyLoginBean) -> Unit) {
        mLoginCallback = callBack
    }

    fun setStartAuthPageCallBack(callBack: ((Boolean) -> Unit)) {
        mStartAuthPage = callBack
    }

    fun setEnableCallBack(callBack: ((Boolean) -> Unit)) {
        mEnableCallback = callBack
    }

    fun sdkInit() {
        val context = BaseApplication.appContext
        mTokenResultListener = object : TokenResultListener {
            // If the JSON fails to parse, the exception is printed and no callback fires.
            override fun onTokenSuccess(s: String) {
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    when (tokenRet.code) {
                        "600000" -> {
                            OneKeyLoginBean(OneKeyLoginBean.LOGIN_TYPE_ONEKEY).token = tokenRet.token
                            // The token is sent to the server, and loading is hidden whatever the
                            // outcome. The page closes only when the login succeeds, so a failed
                            // login leaves the user on the auth page.
                            OneKeyLoginHttpRequest().login(
                                    tokenRet.token
                            ) { isSuccess ->
                                mPhoneNumberAuthHelper!!.hideLoginLoading()
                                if (isSuccess) {
                                    // Detaching first stops results that arrive while the page
                                    // closes from reaching this listener.
                                    mPhoneNumberAuthHelper!!.setAuthListener(null)
                                    mPhoneNumberAuthHelper?.quitLoginPage()
                                }
                            }
                            DebugLogUtils.i("======", "唤起授权页成功：${tokenRet.code}")
                        }
                        "600001" -> {
                            Log.i("TAG", "唤起授权页成功：$s")
                            mStartAuthPage?.invoke(true)
                        }
                        "600002" -> {
                            Log.i("TAG", "唤起授权页失败：$s")
                            mStartAuthPage?.invoke(false)
                        }
                        "600024" -> {
                            mEnableCallback?.invoke(true)
                        }
                        else -> {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Any failure reports "unavailable" before anything else, including a failure after
            // the page has opened. Then the listener is detached, so this instance gets no further
            // results.
            override fun onTokenFailed(s: String) {
                mEnableCallback?.invoke(false)
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    tokenRet?.let {
                        if ("700000" == it.code) {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mPhoneNumberAuthHelper!!.setAuthListener(null)
            }
        }
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, mTokenResultListener)
        mPhoneNumberAuthHelper?.reporter?.setLoggerEnable(BaseApplication.DEBUG)
        mPhoneNumberAuthHelper?.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
    }

    companion object {
        /**
         * Example: if the check succeeds and the auth page opens, a page view is tracked. If the
         * page fails to open, the plain login screen opens. If the check fails, unableCallBack
         * runs, or the login screen opens with one-tap marked unavailable.
         */
        fun loginWithFast(
                sourcePage: String,
                unableCallBack: ((String) -> Unit)? = null
        ) {
            val startTime = System.currentTimeMillis()
            // A fresh manager on each call gives each flow its own callbacks and its own listener.
            OneKeyLoginManager().run {
                setEnableCallBack {
                    DebugLogUtils.d("========setEnableCallBack", "$it:" + (System.currentTimeMillis() - startTime))
                    if (it) {
                        setStartAuthPageCallBack { result ->
                            DebugLogUtils.d("========", "${System.currentTimeMillis() - startTime}")
                            if (result) {
                                LoginTracker().trackPageView(sourcePage, "本机号码一键登录页面")
                            } else {
                                LoginActivity.launch()
                            }
                        }
                        startOnekeyLogin()
                    } else {
                        // A non-null callback returns Unit, which skips the elvis branch. The
                        // fallback launch runs only when unableCallBack is null.
                        unableCallBack?.invoke("") ?: LoginActivity.launch {
                            withBoolean("intent_key_can_one_login", false)
                        }
                    }
                }
                // Must run after setEnableCallBack, because its result is reported through that
                // callback.
                checkOneKeyLoginEnable()
            }
        }
    }

    fun startOnekeyLogin() {
        onekeyLoginUiConfig = OnekeyLoginUiConfig(mPhoneNumberAuthHelper!!).also {
            it.setOneKeyUiClickListener(object : OnekeyLoginUiConfig.OneKeyUiClickListener {
                override fun messageLogin() {
                    mLoginCallback?.invoke(OneKeyLoginBean(OneKeyLoginBean.LOGIN_TYPE_MESSAGE))
                }

                override fun otherOrCloseLogin() {}
                override fun wxLogin(context: Context) {
                    OneKeyLoginHttpRequest().getWxLoginInfo(context)
                }
            })
        }
        // The result arrives asynchronously in mTokenResultListener, with a timeout of 5000 ms.
        mPhoneNumberAuthHelper?.getLoginToken(BaseApplication.appContext, 5000)
    }

    fun checkOneKeyLoginEnable() {
        // 2: login service type
        mPhoneNumberAuthHelper?.checkEnvAvailable(2)
    }

    /**
     * Pre-fetches for a faster page; both outcomes are only logged, and no callback is invoked.
     */
    fun accelerateLoginPage(timeout: Int) {
        mPhoneNumberAuthHelper!!.accelerateLoginPage(timeout, object : PreLoginResultListener {
            override fun onTokenSuccess(vendor: String) {
                Log.e("=====", "预取号成功: $vendor")
            }

            override fun onTokenFailed(vendor: String, error: String) {
                Log.e("=====", "预取号失败：, $error")
            }
        })
    }
}
