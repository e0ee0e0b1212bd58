/*
 * Runs a phone-number login screen as a small state machine held in a StateFlow: phone input, code
 * input, a bind-phone branch with its own two steps, and success. getVerifyCode moves each input
 * state to its code state, saves the number and restarts the countdown flow. login stores the
 * result and either finishes or enters the bind branch when the returned userId is 0, keeping the
 * WeChat values it was given. handleBackPress walks the states backwards and reports whether it
 * consumed the press.
 */
package com.velmero.cikexinli.login.viewmodel

import androidx.lifecycle.viewModelScope
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.toast
import com.velmero.cikexinli.AppInitUtil
import com.velmero.source.SourceBaseViewModel
import com.velmero.source.datas.LoginResultBean
import com.velmero.source.http.repository.HttpRepositoryFactory
import com.velmero.source.persistence.PersistenceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginViewModel : SourceBaseViewModel() {

    /**
     * Set only by setIsBindPhoneFromOtherPage and never cleared here; while true, back on the bind
     * phone page leaves the screen instead of returning to phone input.
     */
    private var isBindPhoneFromOtherPage = false

    companion object {
        /**
         * 输入手机号页面
         */
        const val STATE_INPUT_PHONE = 1
        /**
         * 输入验证码页面
         */
        const val STATE_VERIFY_CODE = 2
        /**
         * 绑定手机号流程 填写手机号页面
         */
        const val STATE_BIND_INPUT_PHONE = 3
        /**
         * 绑定手机号流程 验证码页面
         */
        const val STATE_BIND_VERIFY_CODE = 4
        /**
         * 登录成功页面
         */
        const val STATE_LOGIN_SUCCESS = 5

        const val COUNT_DOWN_TIME = 60

    }

    /**
     * 页面状态，default：输入手机号页面
     */
    private val _pageState = MutableStateFlow<Int>(STATE_INPUT_PHONE)
    /**
     * Read-only view; only this class changes the state.
     */
    val pageState = _pageState.asStateFlow()

    /**
     * 倒计时时间
     */
    private val _countDownValue = MutableStateFlow(COUNT_DOWN_TIME)
    val countDownValue = _countDownValue.asStateFlow()

    private var countDownJob: Job? = null

    /**
     * 手机号区域
     */
    var areaCode: String = ""

    /**
     * 手机号
     */
    var phoneNumber: String = ""

    /**
     * 登录结果
     */
    var loginResult: LoginResultBean? = null
        /**
         * Written only by a successful login, including when the bind branch follows.
         */
        private set

    /**
     * 绑定手机号流程 微信鉴权参数 头像url
     */
    var wechatAvatar = ""

    /**
     * 绑定手机号流程 微信鉴权参数 昵称
     */
    var wechatNickname = ""

    /**
     * 绑定手机号流程 微信鉴权参数 openId
     */
    var wechatOpenId = ""

    /**
     * 绑定手机号流程 微信鉴权参数 unionId
     */
    var wechatUnionId = ""

    /**
     * 上次登录的手机号
     */
    fun getLastLoginPhone(): String {
        // A missing stored number becomes an empty string.
        return PersistenceManager.loginPersistence.getLastPhoneNum() ?: ""
    }

    /**
     * 上次登录的手机区号
     */
    fun getLastLoginAreaCode(): String {
        return PersistenceManager.loginPersistence.getLastAreaCode()
    }

    /**
     * 绑定手机号页面是通过其他页面进入的
     */
    fun setIsBindPhoneFromOtherPage() {
        isBindPhoneFromOtherPage = true
        // Skips the normal phone-input state and opens the bind branch directly.
        _pageState.value = STATE_BIND_INPUT_PHONE
    }

    /**
     * 获取验证码，成功后进入验证码页面并开始倒计时
     */
    suspend fun getVerifyCode(areaCode: String, phone: String) {
        val apiResult = HttpRepositoryFactory.getLoginHttpRepository().getVerifyCode(areaCode, phone)
        // In DEBUG builds this branch runs even when the request failed, so the UI can move on
        // without a real code.
        if (BaseApplication.DEBUG || apiResult.isSuccess) {
            this@LoginViewModel.areaCode = areaCode
            phoneNumber = phone
            toast("获取验证码成功")
            // Only the two input states advance. A resend from STATE_VERIFY_CODE (2) falls to else
            // and stays at 2, while the countdown still restarts.
            _pageState.value = when (_pageState.value) {
                STATE_INPUT_PHONE -> STATE_VERIFY_CODE
                STATE_BIND_INPUT_PHONE -> STATE_BIND_VERIFY_CODE
                else -> _pageState.value
            }
            PersistenceManager.loginPersistence.saveLastPhoneNum(phone)
            PersistenceManager.loginPersistence.saveLastAreaCode(areaCode)
            countDownJob?.cancel()
            // Launched in viewModelScope rather than awaited, so getVerifyCode returns at once and
            // the loop stops when the ViewModel is cleared.
            countDownJob = viewModelScope.launch {
                countDown()
            }
        } else {
            // Shows the server message when there is one, otherwise the fixed fallback.
            toast(apiResult.msg ?: "获取验证码失败")
        }
    }

    /**
     * 倒计时
     */
    private suspend fun countDown() {
        // Emits 60, 59, … 0, one value per second, so a full run takes 60 seconds and the final
        // value is 0. There is no delay after 0. Each successful code request launches a new loop
        // and cancels the previous one, so only one loop writes this flow at a time.
        for (i in COUNT_DOWN_TIME downTo 0) {
            _countDownValue.value = i
            if (i > 0) {
                delay(1000)
            }
        }
    }

    /**
     * 登录；userId 为 0 时进入绑定手机号流程
     */
    suspend fun login(
        areaCode: String? = null,
        phone: String? = null,
        code: String? = null,
        wechatOpenId: String? = null,
        wechatUnionId: String? = null,
        wechatNickname: String? = null,
        wechatAvatar: String? = null,
        mobileToken: String? = null
    ) {
        // Every argument is optional, so one method serves code login, token login and WeChat
        // login; unused ones go to the repository as null.
        val apiResult = HttpRepositoryFactory.getLoginHttpRepository().login(
            areaCode = areaCode,
            phone = phone,
            code = code,
            mobileToken = mobileToken,
            wechatOpenid = wechatOpenId,
            wechatUnionid = wechatUnionId,
            wechatNickname = wechatNickname,
            wechatAvatar = wechatAvatar,
        )
        if (apiResult.isSuccess) {
            this@LoginViewModel.loginResult = apiResult.data
            // A userId of 0 sends the user to the bind branch. Null data compares unequal to 0, so
            // it takes the success path.
            if (apiResult.data?.userId == 0) {
                _pageState.value = STATE_BIND_INPUT_PHONE
                // Null arguments are stored as empty strings so the bind step has non-null values.
                this@LoginViewModel.wechatAvatar = wechatAvatar.orEmpty()
                this@LoginViewModel.wechatNickname = wechatNickname.orEmpty()
                this@LoginViewModel.wechatOpenId = wechatOpenId.orEmpty()
                this@LoginViewModel.wechatUnionId = wechatUnionId.orEmpty()
            } else {
                toast("登录成功")
                _pageState.value = STATE_LOGIN_SUCCESS
            }

        } else {
            toast(apiResult.msg ?: "登录失败")
        }
    }

    /**
     * Returns true when the press only changed the page state. It returns false on phone input, on
     * success, or on a bind page opened from elsewhere, so the caller handles those.
     */
    fun handleBackPress(): Boolean {
        when (pageState.value) {
            STATE_INPUT_PHONE -> {
                return false
            }
            STATE_VERIFY_CODE -> {
                _pageState.value = STATE_INPUT_PHONE
            }
            STATE_BIND_INPUT_PHONE -> {
                if (isBindPhoneFromOtherPage) {
                    return false
                } else {
                    _pageState.value = STATE_INPUT_PHONE
                }
            }
            STATE_BIND_VERIFY_CODE -> {
                _pageState.value = STATE_BIND_INPUT_PHONE
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * 修改协议状态 isCheckedAgreement：true-点击阅读并勾选
     */
    fun changeAgreementStatus(isCheckedAgreement: Boolean) {
        // Agreeing goes through AppInitUtil, but withdrawing only clears the stored flag.
        if (isCheckedAgreement) {
            AppInitUtil.initHasAgreePrivacy()
        } else {
            PersistenceManager.appPersistence.setAgreePrivacy(false)
        }
    }

}
