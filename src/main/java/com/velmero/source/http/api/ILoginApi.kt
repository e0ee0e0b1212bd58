/*
 * Retrofit endpoints for phone login: requesting a verification code for an area code and phone
 * number, then logging in with that code plus optional WeChat and mobile-token details. Both post
 * form-encoded fields, send no ckToken header and return an ApiResponse.
 */
package com.velmero.source.http.api

import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.source.datas.LoginResultBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ILoginApi {
    /**
     * 获取手机验证码
     */
    @FormUrlEncoded
    @POST("/cike/consultUser/receiveValidCode")
    suspend fun getVerifyCode(
        @Field("areaCode") areaCode: String,
        @Field("phone") phone: String
    ): ApiResponse<Any>

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/cike/consultUser/login")
    suspend fun login(
        @Field("areaCode") areaCode: String,
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("mobileToken") mobileToken: String,
        @Field("openid") openid: String,
        @Field("unionid") unionid: String,
        @Field("orgId") orgId: Int,
        @Field("wechatNickname") wechatNickname: String,
        @Field("wechatAvatar") wechatAvatar: String,
    ): ApiResponse<LoginResultBean>

}
