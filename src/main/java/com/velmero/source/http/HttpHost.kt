/*
 * Holds the base API address for debug or release builds and lets the debug host be switched at
 * runtime by tag. It also appends the app version name as a query parameter to any URL whose text
 * contains one of the listed internal domains.
 */
package com.velmero.source.http

import android.net.Uri
import com.velmero.base.BaseApplication
import com.velmero.base.utils.android.AppUtils

/**
 * 接口域名配置
 * 在工程debug 和release包 配置不同环境
 */
object HttpHost {
    private const val HTTPS_SCHEMA = "https://"
    /**Debug host**/
    var DEBUG_HOST_TAG = "qc1"

    //debug 配置
    var BASE_DEBUG_HOST = "appoint-$DEBUG_HOST_TAG.api-host.example" //debug域名
    const val BASE_RELEASE_HOST = "appoint.api-host.example" //线上接口
    var CONFIG_HOST = "https://static.main-host.example/"

    /**
     * 域名
     */
    var HTTP_BASE_URL = HTTPS_SCHEMA + if (BaseApplication.DEBUG) BASE_DEBUG_HOST else BASE_RELEASE_HOST

    fun changeDebugHost(tag: String) {
        HttpHost.DEBUG_HOST_TAG = tag
        HttpHost.BASE_DEBUG_HOST = "appoint-$DEBUG_HOST_TAG.api-host.example" //debug域名
        HTTP_BASE_URL = HttpHost.HTTPS_SCHEMA + HttpHost.BASE_DEBUG_HOST
    }

    //需要拼接版本号的内部域名
    private val APP_URL_INSIDE = arrayListOf<String>(
        "third-host.example",
        "partner-host.example",
        "alt-host.example",
        "api-host.example",
        "main-host.example"
    )

    /**
     *拼接相关appVersionName,
     */
    fun jointAppVersion(url: String?): String {
        // A null or empty URL returns an empty string; matching is a plain substring test on the
        // whole URL.
        if (url.isNullOrEmpty()) return ""
        var needJoinParams = false
        APP_URL_INSIDE.forEach {
            if (url?.contains(it) == true) {
                needJoinParams = true
            }
        }
        if (!needJoinParams) {
            return url
        }
        return joinParams(url, "appVersionName", AppUtils.getVersionName() ?: "")
    }

    fun appUrlJoinParams(url: String): String {
        val uri = Uri.parse(url)
        return uri.host ?: ""
    }

    /**
     *拼接url 参数
     */
    fun joinParams(url: String, key: String, value: String): String {
        // For example, a?x=1 becomes a?x=1&k=v and a becomes a?k=v; neither key nor value is
        // encoded.
        return if (url.contains("?")) {
            "$url&$key=$value"
        } else {
            "$url?$key=$value"
        }
    }

}
