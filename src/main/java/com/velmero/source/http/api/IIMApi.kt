/*
 * Retrofit endpoints for the IM service: fetching an IM token and looking up a chat user by IM
 * user id, both sending the ckToken header.
 */
package com.velmero.source.http.api

import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.source.datas.ChatUserInfoResultBean
import com.velmero.source.datas.IMTokenBean
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface IIMApi {
    /**
     * 获取IM token
     */
    @POST("/cike/message/get/token")
    suspend fun getIMToken(@Header("ckToken") token: String): ApiResponse<IMTokenBean>

    /**
     * 根据用户id获取用户信息
     */
    @GET("/cike/message/user/info")
    suspend fun getUserInfo(
        @Header("ckToken") token: String,
        @Query("imUserId") imUserId: String,
    ): ApiResponse<ChatUserInfoResultBean>

}
