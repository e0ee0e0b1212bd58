/*
 * Rewrites each outgoing request so it skips the cache and carries fixed client, channel,
 * platform, version and organisation headers. Device id and detailed device information are added
 * only once privacy consent is recorded in RetrofitClient.hasAgreePrivacy.
 */
package com.velmero.source.http

import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.velmero.base.BaseApplication
import com.velmero.base.http.v2.RetrofitClient
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.DeviceUtils
import com.velmero.source.utils.AppStateUtil
import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class RequestHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addHeader appends rather than replaces, so a header already on the request is kept
        // alongside the new value.
        val builder = request.newBuilder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                //客户端类型
                .addHeader("_appSource", "cike")
                //渠道信息
                .addHeader("_channel", ChannelReaderUtil.getChannel(BaseApplication.appContext) ?: "")
                //系统
                .addHeader("_platform", "android")
                //app版本
                .addHeader("_version", AppUtils.getVersionName().toString())
                .addHeader("orgId", "340")
                .addHeader("sshzv", "${AppStateUtil.appMarketStatus}")
        // Without consent no device id is sent, and the user agent carries only the app and OS
        // versions.
        if (RetrofitClient.hasAgreePrivacy) {
            builder.addHeader("imei", DeviceUtils.getDeviceId())
                    .addHeader("user-agent", "cikeApp;android;${AppUtils.getVersionName()};${DeviceUtils.getOSVersion()};${DeviceUtils.getDeviceName()};${DeviceUtils.screenHeight}-${DeviceUtils.screenWidth}")
        } else {
            builder.addHeader("User-Agent", "cikeApp;android;${AppUtils.getVersionName()};${DeviceUtils.getOSVersion()}")
        }
        return chain.proceed(builder.build())
    }
}
