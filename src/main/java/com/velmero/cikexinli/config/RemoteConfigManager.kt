/*
 * Loads the app configuration from up to three sources and keeps the latest in appRemoteConfig.
 * initConfig first tries the persisted copy, then the bundled asset file, then starts a network
 * fetch on an IO coroutine. Each successful source passes the config to H5UrlManager.initUrls, and
 * both the asset and network paths persist it. Until one source succeeds getRemoteConfig returns
 * null.
 */
package com.velmero.cikexinli.config

import com.tencent.bugly.crashreport.CrashReport
import com.velmero.base.BaseApplication
import com.velmero.base.utils.android.AssetsUtils
import com.velmero.base.utils.kotin.GsonUtils
import com.velmero.source.datas.AppConfigBean
import com.velmero.source.http.HttpHost
import com.velmero.source.http.repository.HttpRepositoryFactory
import com.velmero.source.persistence.PersistenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object RemoteConfigManager {

    private const val SETTING_URL_FORMAT = "appconfig/cike-%s.json"

    private var mHasInitFromLocal = false

    /**
     * Set only after a successful network fetch; while false, each initConfig call launches
     * another fetch.
     */
    internal var mHasInitFromNet = false

    private val initLock = Any()

    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope for later ones.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal var appRemoteConfig: AppConfigBean? = null

    fun initLocalConfig() {
        try {
            if (!mHasInitFromLocal) {
                val config = PersistenceManager.appPersistence.getAppRemoteConfig()
                // A stored copy is accepted only when it carries the version stamp the network
                // path writes; otherwise the bundled asset is read.
                if (config != null && config.appVersionName == "3.0.1") {
                    appRemoteConfig = config
                    H5UrlManager.initUrls(appRemoteConfig!!)
                    mHasInitFromLocal = true
                } else {
                    // If the asset cannot be parsed, nothing is set and the local flag stays
                    // false, so the next call tries again.
                    fetchAssetConfig()
                }
            }
        } catch (e: Exception) {
            // Failures are reported to crash reporting instead of propagating to the caller.
            CrashReport.postCatchedException(e)
        }
    }

    fun initConfig() {
        // The lock covers only starting the fetch; the network result arrives later on the
        // coroutine.
        synchronized(initLock) {
            if (!mHasInitFromNet) {
                initLocalConfig()
                fetchRemoteConfig()
            }
        }
    }

    fun getRemoteConfig(): AppConfigBean? {
        return appRemoteConfig
    }


    private fun fetchAssetConfig() {
        val fileName = if (BaseApplication.DEBUG) {
            "cike-${BaseApplication.debugEnvironment}.json"
        } else {
            "cike-3.0.0.json"
        }
        val contentJson = AssetsUtils.getJson(fileName)
        // The asset config is saved without the version stamp, so on a later launch it passes the
        // stored-copy check only if its own appVersionName matches.
        val config = GsonUtils.tryParse(AppConfigBean::class.java, contentJson)
        if (config != null) {
            mHasInitFromLocal = true
            appRemoteConfig = config
            H5UrlManager.initUrls(config)
            PersistenceManager.appPersistence.saveAppRemoteConfig(appRemoteConfig!!)
        }
    }

    private fun fetchRemoteConfig() {
        coroutineScope.launch {
            try {
                val apiResponse = HttpRepositoryFactory.getConfigHttpRepository().getConfig(createUrl())
                // On failure or any exception nothing changes and the error is dropped, leaving
                // the local config in use.
                if (apiResponse.isSuccess) {
                    mHasInitFromNet = true
                    appRemoteConfig = apiResponse.data
                    // Stamping the version lets initLocalConfig accept this copy on the next
                    // launch.
                    appRemoteConfig!!.appVersionName = "3.0.1"
                    H5UrlManager.initUrls(apiResponse.data!!)
                    PersistenceManager.appPersistence.saveAppRemoteConfig(appRemoteConfig!!)
                }
            } catch (e: Exception) {
            }
        }
    }

    internal fun createUrl(): String {
        var url: String = String.format(SETTING_URL_FORMAT, "3.0.1")
        // Debug builds request the config file named after the debug host tag in place of the
        // version.
        if (!BaseApplication.DEBUG) {
            return url
        }
        url = String.format(
            SETTING_URL_FORMAT,
            HttpHost.DEBUG_HOST_TAG
        )
        return url
    }
}
