/*
 * Runs the app's startup in two stages. doSyncInit always sets the default pull-to-refresh header,
 * the debug host, the launch counter, TheRouter with a login route, Umeng pre-init, permission
 * descriptions and notification channels. The SDKs that need privacy consent start in
 * delayInitAfterPrivacy, which doSyncInit calls when consent is already stored and
 * initHasAgreePrivacy calls when the user accepts. The isInitDelay flag keeps that second stage to
 * one run per process. Once that stage runs, each network change is saved in AppStateUtil and
 * posted on the default EventBus as a NetworkType value.
 */
package com.velmero.cikexinli

import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.NetworkUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import com.therouter.TheRouter
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import com.velmero.cikexinli.login.LoginActivity
import com.velmero.base.BaseApplication
import com.velmero.base.http.v2.RetrofitClient
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.RxPermissionUtil
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.cikexinli.config.RemoteConfigManager
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.track.ShenceTrackUtils
import com.velmero.source.AppIds
import com.velmero.source.consts.StaticData
import com.velmero.source.http.HttpHost
import com.velmero.source.persistence.PersistenceManager
import com.velmero.source.um.UMUtils
import com.velmero.source.utils.AppStateUtil
import com.velmero.source.utils.NotificationChannelManager
import com.velmero.source.view.PullRefreshHeader
import org.greenrobot.eventbus.EventBus

object AppInitUtil {
    /**
     * Set as the consent-gated stage starts; both entry points go through the check below it, so
     * any later call returns at once.
     */
    private var isInitDelay = false

    private var hasInitNotificationChannel = false

    fun doSyncInit(application: Application) {
        //init smartRefreshLayout.defaultRefreshHeaderCreator
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            PullRefreshHeader(context)
        }
        initDebugEnvironment()
        PersistenceManager.appPersistence.addAppLaunchCountSinceInstall()
        TheRouter.isDebug = BaseApplication.DEBUG
        // what TheRouter's build plug-in would do: start it, with the route of LoginActivity
        TheRouter.init(application)
        addRouteItem(RouteItem(RouterPaths.PATH_LOGIN, LoginActivity::class.java.name, "", "login"))
        UMUtils.preInit(BaseApplication.DEBUG, application)
        RxPermissionUtil.initPermissionDescMap(StaticData.permissionDescMap)
        NotificationChannelManager().createAllChannels()
        // Without stored consent the gated SDKs stay off; initHasAgreePrivacy starts them later,
        // when the user accepts.
        if (!PersistenceManager.appPersistence.isAgreePrivacy()) {
            return
        }
        delayInitAfterPrivacy(application)
    }


    fun doAsyncInit(application: Application) {

    }

    private fun initDebugEnvironment() {
        if (BaseApplication.DEBUG) {
            // With no stored choice this falls back to "qc1"; that name lacks the production
            // marker, so both the host and the debug env become "qc1".
            val environment = PersistenceManager.appPersistence.getDebugEnvironment() ?: "qc1"
            if (environment.contains("正式")) {
                BaseApplication.setProductMode()
            } else {
                HttpHost.changeDebugHost(environment)
                BaseApplication.setDebugEnv(environment)
            }
        }
    }

    private fun delayInitAfterPrivacy(context: Context) {
        if (isInitDelay) {
            return
        }
        isInitDelay = true
        initBugly(context)
        ShenceTrackUtils.init(context)
        RongYunImUtil.init()
        UMUtils.init(context)
        // A dismissed notification is only logged; a clicked one with a "url" extra opens
        // MainActivity carrying that value under "intent_key_url", and a clicked one without it is
        // only logged.
        UMUtils.setNotificationClickHandler(context) { _, msg ->
            if (msg.dismiss) {
                DebugLogUtils.d("==umeng", "关闭了通知：" + msg.raw)
            } else {
                DebugLogUtils.d("==umeng", "点击了通知：" + msg.raw)
                val url = msg.extra["url"]
                url?.let {
                    val bundle = bundleOf("intent_key_url" to it)
                    MainActivity.launch(bundle)
                }
            }
        }
        RemoteConfigManager.initConfig()
        registerNetworkStateListener()
    }

    private fun registerNetworkStateListener() {
        // Seeds the current type so AppStateUtil holds a value before the first change callback
        // arrives.
        AppStateUtil.networkType = NetworkUtils.getNetworkType()
        NetworkUtils.registerNetworkStatusChangedListener(object :
            NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
                // Subscribers receive NETWORK_NO here, and AppStateUtil records it too.
                AppStateUtil.networkType = NetworkUtils.NetworkType.NETWORK_NO
                EventBus.getDefault().post(NetworkUtils.NetworkType.NETWORK_NO)
            }

            override fun onConnected(networkType: NetworkUtils.NetworkType) {
                AppStateUtil.networkType = networkType
                EventBus.getDefault().post(networkType)
                DebugLogUtils.d("====networkType") { networkType.name }
            }

        })
    }

    /**
     * Stores consent first so later launches take the doSyncInit path, then runs the gated stage
     * (which returns early if it already ran), and only then tells RetrofitClient.
     */
    fun initHasAgreePrivacy() {
        PersistenceManager.appPersistence.setAgreePrivacy(true)
        delayInitAfterPrivacy(AppUtils.getAppContext())
        RetrofitClient.hasAgreePrivacy = true
    }

    private fun initBugly(context: Context) {
        val strategy = CrashReport.UserStrategy(context)
        strategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {
            override fun onCrashHandleStart(
                crashType: Int, errorType: String?,
                errorMessage: String?, errorStack: String?
            ): Map<String, String> {
                // An empty map adds no extra fields to the crash report.
                return HashMap<String, String>()
            }
        })
        // The debug flag is passed as Bugly's debug-mode argument.
        CrashReport.initCrashReport(context, AppIds.buglyId, BaseApplication.DEBUG, strategy)
    }


}
