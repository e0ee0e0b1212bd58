/*
 * Holds the web page addresses built from the app configuration and decorates in-app web URLs with
 * query parameters. initUrls must run first, fed by RemoteConfigManager each time a config loads,
 * before the getters at the bottom return anything but an empty string. appendPublicUrlParams adds
 * the shared parameters and login token only when isMineHost accepts the URL. isMineHost checks
 * the URL against the host list in the current remote config, using getDomain to reduce the URL's
 * host for comparison.
 */
package com.velmero.cikexinli.config

import android.net.Uri
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.isEmpty
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.DeviceUtils
import com.velmero.source.datas.AppConfigBean
import com.velmero.source.persistence.PersistenceManager
import com.velmero.source.utils.AppStateUtil

object H5UrlManager {

    /**
     * Maps a page key to its full URL; entries are only added or overwritten, so a key missing
     * from a newer config keeps its old value.
     */
    private val urlMaps = ArrayMap<String, String>()

    fun initUrls(configBean: AppConfigBean) {
        val h5url = configBean.h5url
        h5url.filter {
            !isEmpty(it.protocol) && !isEmpty(it.host) && !it.pathname.isNullOrEmpty()
        }.forEach {
            val host = "${it.protocol}://${it.host}"
            it.pathname!!.forEach { pathname ->
                pathname.key?.let { key ->
                    urlMaps[key] = "$host/${pathname.pathname}"
                }
            }
        }
    }


    /**
     * 拼接登录态使用此方法,不需要再拼接token到后面
     */
    fun appendPublicUrlParams(url: String): String {
        // URLs on foreign hosts get no token or device data.
        if (!isMineHost(url)) {
            return url
        }
        return try {
            // Uri.Builder appends rather than replaces, so decorating an already decorated URL
            // repeats each parameter.
            val builder = Uri.parse(url).buildUpon()
            builder.appendQueryParameter("_appSource", "cike")
            builder.appendQueryParameter(
                "_channel",
                ChannelReaderUtil.getChannel(BaseApplication.appContext)
            )
            builder.appendQueryParameter("_platform", "android")
            builder.appendQueryParameter("_version", AppUtils.getVersionName().toString())
            builder.appendQueryParameter("imei", DeviceUtils.getDeviceId())
            builder.appendQueryParameter("orgId", "340")
            builder.appendQueryParameter("sshzv", AppStateUtil.appMarketStatus.toString())

            // The token is added only when one is stored, so logged-out users get the URL without
            // it.
            val token = PersistenceManager.loginPersistence.getToken()
            if (isNotEmpty(token)) {
                builder.appendQueryParameter("ckToken", token)
            }
            if (BaseApplication.DEBUG) {
                //调试模式
                builder.appendQueryParameter("vconsole", "1")
            }
            builder.build().toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            // Any failure while building falls back to the undecorated URL.
            url
        }
    }

    fun appendUrlParams(url: String, key: String, value: String): String {
        return try {
            val builder = Uri.parse(url).buildUpon()
            builder.appendQueryParameter(key, value)
            builder.build().toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            url
        }
    }

    fun getParams(url: String, key: String): String? {
        return try {
            // Returns the first decoded value; a non-hierarchical URI throws and yields null here.
            Uri.parse(url).getQueryParameter(key)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    /**
     * 通过接口缓存判断域名是否为指定地址
     */
    private fun isMineHost(url: String): Boolean {
        try {
            val mRemoteConfig = RemoteConfigManager.getRemoteConfig()
            // With no config loaded yet every URL is treated as foreign.
            if (mRemoteConfig != null) {
                val hosts = mRemoteConfig.hosts
                if (hosts != null) {
                    if (isEmpty(url)) {
                        return false
                    }

                    //兼容 配置未更新 走兜底域名
                    if (TextUtils.isEmpty(hosts)) {
                        // An empty host list falls back to fixed domains, matching either the
                        // exact host or any subdomain of one.
                        val urlHost = Uri.parse(url).host ?: return false
                        return listOf("host-one.example", "host-two.example", "host-three.example").any {
                            urlHost.equals(it, ignoreCase = true) || urlHost.endsWith(".$it", ignoreCase = true)
                        }
                    }

                    // Debug builds also accept LAN addresses by URL prefix.
                    if (BaseApplication.DEBUG && (url.startsWith("http://192.168") || url.startsWith("https://192.168"))) {
                        return true
                    }

                    val domain = getDomain(url)
                    // The host list is split on any character other than letters, digits, dots and
                    // hyphens, and leading or trailing dots are trimmed, so ".a.com, b.com" yields
                    // "a.com" and "b.com".
                    if (domain.isNotEmpty() && hosts.split(Regex("[^A-Za-z0-9.\\-]+"))
                            .any { it.trim('.').equals(domain, ignoreCase = true) }
                    ) {
                        return true
                    }
                }
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private fun getDomain(url: String): String {
        var domain = ""
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                var host = Uri.parse(url).host ?: ""
                if (!TextUtils.isEmpty(host)) {
                    // A host without any dot, such as "localhost", leaves the result empty and
                    // never matches.
                    if (host.contains(".")) {
                        //确认存在至少两组.
                        if (host.length - host.replace("\\.".toRegex(), "").length > 1) {
                            host = host.substring(host.indexOf(".") + 1)
                        }
                        domain = host
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return domain
    }


    /**
     * 首页地址
     */
    fun getHomePageUrl(): String = urlMaps["HomePage"] ?: ""

    /**
     * 用户服务协议
     */
    fun getUserAgreementUrl(): String = urlMaps["UserAgreement"] ?: ""

    /**
     * 隐私协议
     */
    fun getPrivacyPageUrl(): String = urlMaps["PrivacyPage"] ?: ""

    /**
     * 个人主页地址
     */
    fun getProfileUrl(): String = urlMaps["Profile"] ?: ""

}
