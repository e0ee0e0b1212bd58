/*
 * Builds Retrofit service proxies and caches one proxy per interface class name. createApi returns
 * the cached proxy or asks the getter for that class's ApiConfig and hands it to createRetrofit.
 * createRetrofit builds a fresh OkHttpClient with fixed timeouts, the registered interceptors, an
 * optional pinned certificate and, in debug builds, logging and Chucker interceptors, then adds a
 * Gson converter. Because proxies are cached, interceptors or config changes only reach APIs
 * created after clearMapCache. A single shared instance is reached through getInstance.
 */
package com.velmero.base.http.v2

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.velmero.base.BaseApplication
import com.velmero.base.http.v1.ApiConfig
import com.velmero.base.http.v1.IApiConfigGetter
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.DeviceUtils
import com.velmero.base.utils.kotin.DateUtils
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 获取Retrofit Api
 */
class RetrofitClient {
    /**
     * Keyed by the interface's fully qualified name, so the ApiConfig is read only on the first
     * createApi call for each interface.
     */
    private val mIApiMap = ConcurrentHashMap<String, Any>()


    /**
     * Only empties the cache; each next createApi call builds a new client with the current
     * interceptors and config.
     */
    fun clearMapCache() {
        mIApiMap.clear()
    }

    /**
     * Read only while a client is being built, so an interceptor added later is missing from
     * proxies already cached.
     */
    private val mRequestInterceptorList = mutableListOf<Interceptor>()

    fun addRequestInterceptor(interceptor: Interceptor) {
        mRequestInterceptorList.add(interceptor)
    }

    private fun createRetrofit(apiConfig: ApiConfig): Retrofit {
        //构造okhttp客户端
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(REQUEST_DURATION, TimeUnit.SECONDS)
                .readTimeout(REQUEST_DURATION, TimeUnit.SECONDS)
        // OkHttp runs application interceptors in the order added, so the debug interceptors added
        // below see requests after these have changed them.
        if (mRequestInterceptorList.isNotEmpty()) {
            for (interceptor in mRequestInterceptorList) {
                okHttpClient.addInterceptor(interceptor)
            }
        }
        // If the certificate text cannot be read or parsed, the client silently keeps the
        // platform's default trust.
        if (apiConfig.needHttpsCertificate) {
            //添加证书
            getCerStream()?.apply {
                getSslSocketFactory(this)?.apply {
                    okHttpClient.sslSocketFactory(this)
                }
            }
        }

        if (BaseApplication.DEBUG) {
            okHttpClient.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            okHttpClient.addInterceptor(ChuckerInterceptor(BaseApplication.appContext))
        }
        // Retrofit's builder throws if baseurl is not a valid HTTP URL or has a path that does not
        // end in a slash.
        return Retrofit.Builder().baseUrl(apiConfig.baseurl).callFactory(okHttpClient.build()).addConverterFactory(GsonConverterFactory.create()).build()
    }


    /**
     * The cast to T is unchecked and relies on the map key, the class name, always being stored
     * with a proxy of that class.
     */
    fun <T> createApi(clazz: Class<T>, apiConfigGetter: IApiConfigGetter): T {
        val key = clazz.name
        var iApi: Any? = mIApiMap[key]
        if (iApi == null) {
            iApi = createRetrofit(apiConfigGetter.getApiConfig(clazz)).create(clazz)
            mIApiMap[key] = iApi!!
        }
        return iApi as T
    }

    private fun getCerStream(): InputStream? {
        try {
            // The certificate is read from the application as text and encoded with the platform
            // default charset; null is returned only if this throws.
            val cerStr = BaseApplication.INSTANCE.cerStr
            return ByteArrayInputStream(cerStr.toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * Rebuilds each request with extra headers and forces a network fetch. Device-identifying
     * headers are sent only once hasAgreePrivacy is true, and the flag is read on every request,
     * so changing it needs no client rebuild.
     */
    private class RequestHeaderInterceptor(val apiConfig: ApiConfig) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            "${DateUtils.nowSecond}"
            val builder = chain.request()
                    .newBuilder()
            if (apiConfig.booleanUseIp) {
                // If booleanUseIp is true, host must be non-null, or this throws.
                builder.addHeader("host", apiConfig.host!!)
            }
            builder
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .addHeader("_appSource", "cike")
                    .addHeader("_channel", "${AppUtils.getVersionName()}")
                    .addHeader("versionCode", "${AppUtils.versionCode}")
                    .addHeader("orgId", "340")
                    .apply {
                        if (hasAgreePrivacy) {
                            addHeader("user-agent", AppUtils.getUserAgent())
                                    .addHeader("deviceId", DeviceUtils.getDeviceId())
                                    .addHeader("screenSize", "${DeviceUtils.screenHeight}-${DeviceUtils.screenWidth}")
                        } else {
                            addHeader("User-Agent", "CiKe-Android ${AppUtils.getVersionName()} ")
                        }
                    }
            return chain.proceed(builder.build())
        }
    }

    /**
     * Trusts only certificate chains that lead to the one supplied certificate, in place of the
     * system CAs. Any failure is printed, and null is returned.
     */
    private fun getSslSocketFactory(certificates: InputStream): SSLSocketFactory? {
        var sSLSocketFactory: SSLSocketFactory? = null
        var sslContext: SSLContext? = null
        try {
            val cf: CertificateFactory = CertificateFactory.getInstance("X.509")
            val certificate: Certificate
            try {
                certificate = cf.generateCertificate(certificates)
            } finally {
                // Closed in finally so the stream is released even when parsing throws.
                certificates.close()
            }
            val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty store; setCertificateEntry throws on a store that
            // was never loaded.
            keyStore.load(null, null)
            keyStore.setCertificateEntry("ca", certificate)
            val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            tmf.init(keyStore)
            sslContext = SSLContext.getInstance("TLS")
            sslContext!!.init(null, tmf.trustManagers, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (sslContext != null) {
            sSLSocketFactory = sslContext!!.socketFactory
        }
        return sSLSocketFactory
    }

    companion object {

        /**
         * Global switch read by the header interceptor for every client.
         */
        var hasAgreePrivacy = false

        /**
         * 请求默认超时时间
         */
        private const val REQUEST_DURATION = 30L

        private var instance: RetrofitClient? = null
            /**
             * The renamed getter avoids a JVM signature clash with getInstance. Creation happens
             * only through the synchronized getInstance, so only one instance is made.
             */
            @JvmName("lazyInstance") get() {
                if (field == null) {
                    field = RetrofitClient()
                }
                return field
            }

        @Synchronized
        fun getInstance(): RetrofitClient {
            return instance!!
        }
    }

}
