/*
 * Application class that starts init only in the main process, hands that work to AppInitUtil, and
 * listens on EventBus for login and logout. On login it sets the static flag and binds the user id
 * to the Umeng push alias, the Umeng profile and tracking. On logout it clears the flag, undoes
 * each of those bindings, logs out of IM and clears the repository map.
 */
package com.velmero.cikexinli

import com.umeng.analytics.MobclickAgent
import com.velmero.base.BaseApplication
import com.velmero.base.exception.IExceptionRecorder
import com.velmero.base.http.v2.RetrofitClient
import com.velmero.base.utils.android.AppUtils
import com.velmero.cikexinli.track.ShenceTrackUtils
import com.velmero.source.LoginEvent
import com.velmero.source.LoginOutEvent
import com.velmero.source.PayEvent
import com.velmero.source.SourceApplication
import com.velmero.source.http.repository.HttpRepositoryFactory
import com.velmero.source.persistence.PersistenceManager
import com.velmero.source.um.UMUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CikeApplication : SourceApplication() {
    companion object {
        private const val DEBUG_ALIAS_TYPE: String = "QC-ID"
        private const val ALIAS_TYPE: String = "ID"
        /**
         * Process-wide; it starts false on each launch, changes only through the two event
         * handlers, and is read via isLogined().
         */
        private var isLogined = false

        fun isLogined(): Boolean {
            return isLogined
        }
    }


    override fun doSyncInit() {
        // Other processes skip all of it, including EventBus registration and the superclass init.
        if (!AppUtils.isMainProcess()) {
            return
        }
        // Registered before the init calls, so any event they post already reaches the @Subscribe
        // methods.
        EventBus.getDefault().register(this)
        super.doSyncInit()
        AppInitUtil.doSyncInit(this)
        // Consent stored on an earlier run counts at once; a first run waits for initHasAgreePrivacy.
        RetrofitClient.hasAgreePrivacy = PersistenceManager.appPersistence.isAgreePrivacy()
    }

    override fun doAsyncInit() {
        if (!AppUtils.isMainProcess()) {
            return
        }
        super.doAsyncInit()
        AppInitUtil.doAsyncInit(this)
    }

    override fun createExceptionRecorder(): IExceptionRecorder {
        return object : IExceptionRecorder {
            override fun recordException(throwable: Throwable, exceptionType: String) {

            }

            override fun recordEception(errorStackMsg: String, exceptionType: String) {

            }
        }
    }

    @Subscribe
    fun onLogined(event: LoginEvent) {
        isLogined = true
        // IM is logged out before the new identity is bound.
        RongYunImUtil.logout()
        val aliasKey = if (BaseApplication.DEBUG) DEBUG_ALIAS_TYPE else ALIAS_TYPE
        // For uid 42 a release build sets alias type "ID" with value "ID_42"; a debug build sets
        // "QC-ID" with "QC_ID_42".
        val aliasValue = if (BaseApplication.DEBUG) "QC_ID_" + event.uid else "ID_" + event.uid
        UMUtils.setAlias(this, aliasKey, aliasValue)
        MobclickAgent.onProfileSignIn(event.uid.toString())
        ShenceTrackUtils.login(event.uid.toString())
    }

    @Subscribe
    fun onLoginOut(event: LoginOutEvent) {
        isLogined = false
        val aliasKey = if (BaseApplication.DEBUG) DEBUG_ALIAS_TYPE else ALIAS_TYPE
        // The alias deleted is the one login set, built the same way.
        val aliasValue = if (BaseApplication.DEBUG) "QC_ID_" + event.uid else "ID_" + event.uid
        UMUtils.deleteAlias(this, aliasKey, aliasValue)
        MobclickAgent.onProfileSignOff()
        RongYunImUtil.logout()
        ShenceTrackUtils.logout()
        HttpRepositoryFactory.clearRepositoryMap()
    }

    @Subscribe
    fun onPayResult(event: PayEvent) {
    }

}
