/*
 * Chooses the server settings for each network API interface: IConfigApi gets
 * HttpHost.CONFIG_HOST, and every other interface gets HttpHost.HTTP_BASE_URL, with IP use,
 * cookies and the certificate flag off.
 */
package com.velmero.source

import com.velmero.base.http.v1.ApiConfig
import com.velmero.base.http.v1.IApiConfigGetter
import com.velmero.source.http.HttpHost
import com.velmero.source.http.api.IConfigApi

/**
 * 按接口类型返回对应的域名配置
 */
class ApiConfigGetterImpl: IApiConfigGetter {
    override fun <T : Any?> getApiConfig(clazz: Class<T>): ApiConfig {
        return when (clazz) {
            // The match uses class equality, so only IConfigApi itself takes this branch and a
            // subinterface of it falls to else.
            IConfigApi::class.java -> {
                ApiConfig(baseurl = HttpHost.CONFIG_HOST, booleanUseIp = false, includeCookie = false, needHttpsCertificate = false)
            }
            else -> {
                ApiConfig(baseurl = HttpHost.HTTP_BASE_URL, booleanUseIp = false, includeCookie = false, needHttpsCertificate = false)
            }
        }
    }
}
