/*
 * Sends verification-code and login requests through ILoginApi inside executeHttp. When a login
 * succeeds with a nonzero userId, it stores the credentials through the inherited saveToken and
 * then posts a LoginEvent on the default EventBus.
 */
package com.velmero.source.http.repository

import com.velmero.source.LoginEvent
import com.velmero.source.datas.LoginResultBean
import com.velmero.source.http.api.ILoginApi
import org.greenrobot.eventbus.EventBus

class LoginHttpRepository(private val iLoginApi: ILoginApi) : TokenHttpRepository() {

    suspend fun getVerifyCode(
        areaCode: String,
        phone: String
    ) = executeHttp {
        iLoginApi.getVerifyCode(areaCode, phone)
    }

    suspend fun login(
        areaCode: String? = null,
        phone: String? = null,
        code: String? = null,
        mobileToken: String? = null,
        wechatOpenid: String? = null,
        wechatUnionid: String? = null,
        wechatNickname: String? = null,
        wechatAvatar: String? = null
    ) = executeHttp {
        // Each null argument is sent as an empty string, so the same call serves both phone-code
        // and WeChat logins. `also` hands the response back to the caller unchanged.
        iLoginApi.login(
            areaCode ?: "",
            phone ?: "",
            code ?: "",
            mobileToken ?: "",
            wechatOpenid ?: "",
            wechatUnionid ?: "",
            orgId = 340,
            wechatNickname ?: "",
            wechatAvatar ?: ""
        ).also { apiResponse ->
            if (apiResponse.isSuccess) {
                apiResponse.data?.takeIf { it.userId != 0 }?.also {
                    // Saving comes before the post, so any LoginEvent subscriber that reads the
                    // token or uid already sees the new values.
                    saveToken(it)
                    EventBus.getDefault().post(LoginEvent(it.userId))
                }
            }
        }
    }
}
