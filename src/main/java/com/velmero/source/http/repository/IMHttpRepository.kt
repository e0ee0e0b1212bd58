/*
 * IM repository that sends the inherited token as the ckToken header on each IIMApi call and runs
 * each call through its parent's executeHttp.
 */
package com.velmero.source.http.repository

import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.source.datas.ChatUserInfoResultBean
import com.velmero.source.datas.IMTokenBean
import com.velmero.source.http.api.IIMApi

class IMHttpRepository(private val iImApi: IIMApi) : TokenHttpRepository() {
    /**
     * 获取IM Token
     */
    suspend fun getImToken(): ApiResponse<IMTokenBean> {
        // token is read when the lambda runs, not when the repository is built.
        return executeHttp { iImApi.getIMToken(token) }
    }

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(imUserId: String): ApiResponse<ChatUserInfoResultBean> {
        return executeHttp { iImApi.getUserInfo(token, imUserId) }
    }
}
