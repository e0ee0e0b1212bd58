/*
 * Repository over IConfigApi: getConfig passes the caller's path through unchanged as the request
 * URL and runs the call inside the inherited executeHttpV2.
 */
package com.velmero.source.http.repository

import com.velmero.base.http.v2.BaseRepository
import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.source.datas.AppConfigBean
import com.velmero.source.http.api.IConfigApi

class ConfigHttpRepository(private val iConfigApi: IConfigApi) : BaseRepository() {

    suspend fun getConfig(path: String): ApiResponse<AppConfigBean> {
        return executeHttpV2 { iConfigApi.getConfig(path) }
    }
}
