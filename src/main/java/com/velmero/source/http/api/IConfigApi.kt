/*
 * Retrofit interface that fetches the app configuration from a caller-supplied URL into
 * AppConfigBean.
 */
package com.velmero.source.http.api

import com.velmero.source.datas.AppConfigBean
import retrofit2.http.GET
import retrofit2.http.Url

interface IConfigApi {
    /**
     * 获取app配置信息
     */
    @GET
    suspend fun getConfig(@Url url: String): AppConfigBean
}
