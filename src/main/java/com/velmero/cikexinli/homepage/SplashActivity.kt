/*
 * Chooses the first screen at cold start. It loads local config, then shows the privacy popup only
 * when it was never shown and the last uid is -1. Otherwise it opens the main screen: with a login
 * flag if no token is stored, or after privacy-dependent init if one is. WeChat registration
 * follows in both of those cases. Any exception on this path still starts the main screen.
 */
package com.velmero.cikexinli.homepage

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import com.velmero.base.extension1.viewBindingActivity
import com.velmero.base.utils.android.runDelayedOnUiThread
import com.velmero.cikexinli.AppInitUtil
import com.velmero.cikexinli.R
import com.velmero.cikexinli.config.RemoteConfigManager
import com.velmero.cikexinli.databinding.ActivitySplashBinding
import com.velmero.cikexinli.login.pop.PrivacyPopWindow
import com.velmero.cikexinli.wxapi.WXUtil
import com.velmero.source.persistence.PersistenceManager

/**
 *
 * description： 闪屏页面
 * 在此界面执行app的一些初始化操作，进入main界面
 *
 */
class SplashActivity : AppCompatActivity() {

    private val vBinding: ActivitySplashBinding by viewBindingActivity(ActivitySplashBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // On SDK 31 and above the splash image uses a second drawable.
        if (Build.VERSION.SDK_INT >= 31) {
            vBinding.ivSplash.setBackgroundResource(R.drawable.drawable_splash2)
        }
        try {
            // Runs first, before any persisted value is read.
            RemoteConfigManager.initLocalConfig()

            val hasShowPrivacyDialog = PersistenceManager.appPersistence.hasShowPrivacyDialog()
            val lastUid = PersistenceManager.loginPersistence.getLastUid()
            // A recorded uid other than -1 skips the popup even if it was never shown.
            if (!hasShowPrivacyDialog && lastUid == -1) {
                showPrivacyDialog()
            } else {
                if (PersistenceManager.loginPersistence.getToken() == null) {
                    //没有token，带上需要登录的参数进入主页
                    MainActivity.launch(bundleOf("intent_key_need_login" to true))
                } else {
                    //初始化app
                    AppInitUtil.initHasAgreePrivacy()
                    //跳转到main界面
                    val openMain: () -> Unit = {
                        launch()
                        finish()
                    }
                    // On SDK 31 and above the main screen opens after 500 ms; below that it opens
                    // at once. In both cases the splash then finishes.
                    if (Build.VERSION.SDK_INT >= 31) {
                        runDelayedOnUiThread(500, action = openMain)
                    } else {
                        openMain()
                    }
                }
                registerWx()
            }
        } catch (e: Exception) {
            // Starts the main screen without finishing this activity, so a failed init still leads
            // into the app.
            launch()
            e.printStackTrace()
        }
    }

    private fun registerWx() {
        // 注册微信
        WXUtil.registerToWx(this)
    }

    private fun launch() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    private fun showPrivacyDialog() {
        try {
            PrivacyPopWindow(this)
                .setBackgroundColor(Color.TRANSPARENT)
                .showPopupWindow()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
