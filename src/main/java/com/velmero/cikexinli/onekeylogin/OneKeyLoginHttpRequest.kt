/*
 * Signs a user in through the login repository, either with a one-key login token or with WeChat
 * profile data fetched through UMShareAPI. The token path calls the repository on IO, then
 * switches to Main to open MainActivity or toast the failure, and reports the outcome through a
 * Boolean callback. The WeChat path asks UMShareAPI for platform info, and its completion hands
 * the profile fields to wxLogin. wxLogin then either opens MainActivity or sends the user to
 * LoginActivity to bind a phone.
 */
package com.velmero.cikexinli.onekeylogin

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.velmero.base.extension1.toast
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.ToastUtils
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.login.LoginActivity
import com.velmero.source.http.repository.HttpRepositoryFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OneKeyLoginHttpRequest {
    /**
     * callBack gets true only after MainActivity has been started, while a non-success response or
     * any thrown exception gives false.
     */
    fun login(oneKeyLoginToken: String, callBack: (Boolean) -> Unit) {
        // Each call gets a fresh scope, which is cancelled at the end of both the success and the
        // exception branch.
        val networkScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        networkScope.launch {
            try {
                val response = HttpRepositoryFactory.getLoginHttpRepository().login(
                    mobileToken = oneKeyLoginToken
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccess) {
                        val intent =
                            Intent(AppUtils.getAppContext(), MainActivity::class.java)
                        // The new-task flag is needed because the start goes through the
                        // application context rather than an Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        AppUtils.getAppContext().startActivity(intent)
                        toast("登录成功")
                        callBack(true)
                    } else {
                        toast(response.msg ?: "登录失败")
                        callBack(false)
                    }
                }
                networkScope.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
                // The toast and the callback run on the main thread on this path too.
                withContext(Dispatchers.Main) {
                    toast(e.message ?: "登录失败")
                    callBack(false)
                }
                networkScope.cancel()
            }
        }
    }

    fun getWxLoginInfo(context: Context) {
        // A Context that is not an Activity throws ClassCastException here, and after the cast,
        // context is smart-cast to Activity for wxLogin.
        UMShareAPI.get(context)
            .getPlatformInfo(
                context as Activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onComplete(
                        platform: SHARE_MEDIA,
                        action: Int,
                        data: MutableMap<String, String>
                    ) {
                        // Any key missing from data is forwarded as null.
                        wxLogin(
                            context, data["openid"],
                            data["unionid"],
                            data["name"],
                            data["profile_image_url"]
                        )
                    }

                    override fun onStart(platform: SHARE_MEDIA?) {
                    }

                    // Start and cancel are ignored, so a cancelled authorization shows nothing.
                    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                    }

                    override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                        ToastUtils.show("微信登录失败${throwable?.message}")
                    }

                }
            )
    }

    private fun wxLogin(
        activity: Activity,
        openid: String?,
        unionid: String?,
        name: String?,
        header: String?
    ) {
        // Runs on Main so activities and toasts are handled on the UI thread, and only the
        // repository call moves to IO.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            try {
                var response = withContext(Dispatchers.IO) {
                    HttpRepositoryFactory.getLoginHttpRepository().login(
                        wechatOpenid = openid,
                        wechatUnionid = unionid,
                        wechatAvatar = header,
                        wechatNickname = name
                    )
                }
                if (response.isSuccess) {
                    // A successful response with userId 0 sends the WeChat fields to LoginActivity
                    // with is_bind_phone set, and return@launch skips loginSuccess. A null data
                    // goes on to loginSuccess.
                    if (response.data?.userId == 0) {
                        LoginActivity.launch {
                            this.withString("wx_openid", openid)
                            this.withString("wx_unionid", unionid)
                            this.withString("wx_header", header)
                            this.withString("wx_name", name)
                            this.withBoolean("is_bind_phone", true)
                        }
                        return@launch
                    }
                    loginSuccess(activity)
                } else {
                    toast(response.msg ?: "登录失败")
                }

            } catch (e: Exception) {
                // Exceptions are only printed, so unlike login this path shows the user no
                // message.
                e.printStackTrace()
            }
        }
    }

    private fun loginSuccess(activity: Activity) {
        MainActivity.launch()
        toast("登录成功")
    }
}
