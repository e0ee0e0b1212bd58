/*
 * Configures analytics, social sharing and push for the app, and passes vendor push tokens on to
 * the push manager. preInit reads the APK channel and hands it to the SDK's pre-initialization.
 * init then sets page collection and crash capture, configures sharing on the calling thread and
 * starts a background thread for realInit. realInit initializes the SDK, registers for push and,
 * only after registration succeeds, registers the Xiaomi, OPPO, Honor, vivo and Huawei channels,
 * whose tokens arrive through the third-party token callback. The alias methods and
 * setNotificationClickHandler wrap PushAgent calls and pass results to optional callbacks, while
 * printManufacturerToken only logs each vendor's current token.
 */
package com.velmero.source.um

import android.content.Context

import com.hihonor.push.sdk.HonorPushCallback
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.vivo.push.listener.IPushQueryActionListener
import com.velmero.base.BaseApplication
import com.velmero.base.utils.android.runDelayedOnUiThread
import com.velmero.base.utils.android.runOnUiThread
import com.velmero.base.utils.log.DebugLogUtils

import io.rong.push.PushManager
import io.rong.push.PushType

import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

object UMUtils {

    fun preInit(debug: Boolean, context: Context) {
        // The channel is read through BaseApplication.appContext rather than the passed context;
        // when no channel is found it falls back to "huawei".
        val channel = ChannelReaderUtil.getChannel(BaseApplication.appContext) ?: "huawei"
        UMConfigure.setLogEnabled(debug)
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", channel)
    }

    fun init(context: Context) {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        MobclickAgent.setCatchUncaughtExceptions(true)
        initShare(context)
        // realInit runs on a new plain thread, so init returns before SDK initialization and push
        // registration finish.
        Thread {
            realInit(context)
        }.start()
    }

    private var isInitSuccess = false

    /**
     * Sets the WeChat file provider authority and credentials, and makes fetching user info
     * require authorization before the config is applied to the share API.
     */
    private fun initShare(context: Context) {
//微信相关
        PlatformConfig.setWXFileProvider("com.velmero.cikexinli.fileprovider")
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")

        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)

        UMShareAPI.get(context).setShareConfig(config)
    }

    /**
     * 设置别名
     *
     * @param key 别名类型
     * @param value 别名
     */
    fun setAlias(
        context: Context,
        key: String,
        value: String,
        callback: ((Boolean, String) -> Unit)? = null
    ) {
        val mPushAgent = PushAgent.getInstance(context)
        // The SDK takes the alias value first and the type second, the reverse of this method's
        // parameter order; the same holds in addAlias and deleteAlias.
        mPushAgent.setAlias(value, key) { isSuccess, message ->
            callback?.invoke(isSuccess, message)
        }

    }

    /**
     * 添加别名
     *
     * @param key 别名类型
     * @param value 别名
     */
    fun addAlias(
        context: Context,
        key: String,
        value: String,
        callback: ((Boolean, String) -> Unit)? = null
    ) {
        val mPushAgent = PushAgent.getInstance(context)
        mPushAgent.addAlias(value, key) { isSuccess, message ->
            callback?.invoke(isSuccess, message)
        }
    }

    /**
     * 删除别名
     *
     * @param key 别名类型
     * @param value 别名
     */
    fun deleteAlias(
        context: Context,
        key: String,
        value: String,
        callback: ((Boolean, String) -> Unit)? = null
    ) {
        val mPushAgent = PushAgent.getInstance(context)
        mPushAgent.deleteAlias(value, key) { isSuccess, message ->
            callback?.invoke(isSuccess, message)
        }
    }

    private fun realInit(context: Context) {
        val appkey = "YOUR_UMENG_APP_KEY"
        val secret = "YOUR_UMENG_MESSAGE_SECRET"
        // The channel argument is empty here; the resolved channel was given earlier in preInit.
        UMConfigure.init(
            context,
            appkey,
            "",
            UMConfigure.DEVICE_TYPE_PHONE,
            secret
        )
        val pushAgent = PushAgent.getInstance(context)

        pushAgent.setPackageListenerEnable(false)
        // 厂商通道 token 回调后转交给融云推送
        PushAgent.getInstance(context).setThirdTokenCallback { from: String?, token: String ->
            DebugLogUtils.d("==umeng") { "第三方token:$from-$token" }
            from?.let {

                // Forwarding waits 3000 ms and then runs on the UI thread, so a token reaches the
                // push manager about three seconds after this callback fires.
                runDelayedOnUiThread(3000) {
                    if (it.equals("huawei", true)) {
                        PushManager.getInstance().onReceiveToken(context, PushType.HUAWEI, token)
                    } else if (it.equals("xiaomi", true)) {
                        PushManager.getInstance().onReceiveToken(context, PushType.XIAOMI, token)
                    } else if (it.equals("oppo", true) || it.equals("realme", true) || it.equals(
                            "oneplus",
                            true
                        )
                    ) {
                        PushManager.getInstance().onReceiveToken(context, PushType.OPPO, token)
                    } else if (it.equals("honor", true)) {
                        PushManager.getInstance().onReceiveToken(context, PushType.HONOR, token)
                    } else if (it.equals("vivo", true)) {
                        PushManager.getInstance().onReceiveToken(context, PushType.VIVO, token)
                    }

                }
            }
        }

        // Vendor channels are registered only inside onSuccess, so a failed registration leaves
        // all five unregistered and only logs the error code and description.
        pushAgent.register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                DebugLogUtils.d("==umeng", "注册成功：${deviceToken}")
                isInitSuccess = true
                MiPushRegistar.register(
                    context,
                    "YOUR_MI_APP_ID",
                    "YOUR_MI_APP_KEY"
                )
                OppoRegister.register(
                    context,
                    "YOUR_OPPO_APP_KEY",
                    "YOUR_OPPO_APP_SECRET"
                )
                HonorRegister.register(context)
                VivoRegister.register(context)
                HuaWeiRegister.register(context)
            }

            override fun onFailure(errCode: String?, errDesc: String?) {
                DebugLogUtils.d("==umeng", "注册失败：$errCode-$errDesc")
            }
        })

    }

    fun setNotificationClickHandler(
        context: Context,
        callback: ((context: Context, msg: UMessage) -> Unit)? = null
    ) {
        // The context and message passed on are the ones the SDK supplies at click time, not the
        // context given to this method.
        PushAgent.getInstance(context).setNotificationClickHandler { pContext, pMsg ->
            callback?.invoke(pContext, pMsg)
        }
    }

    /**
     * Logs tokens for debugging. The Xiaomi and OPPO tokens are read at once, while the vivo and
     * Honor tokens arrive later and are logged on the UI thread. Huawei has its own try so that
     * its failure gets its own message, and the outer catch covers exceptions from the calls made
     * at once and from starting the two queries.
     */
    fun printManufacturerToken(context: Context) {
        try {
            val miToken = MiPushRegistar.getToken(context)?.toString()
            val oppoToken = OppoRegister.getToken(context)?.toString()

            DebugLogUtils.d("==umeng", "miToken:$miToken")
            DebugLogUtils.d("==umeng", "oppo Token:$oppoToken")

            // 在主线程中回调
            VivoRegister.getToken(context, object : IPushQueryActionListener {
                override fun onSuccess(token: String?) {
                    runOnUiThread {
                        // A null token is logged as 空 rather than as the text null; the Honor
                        // callback below does the same.
                        if (token != null) {
                            DebugLogUtils.d("==umeng", "ViVo token: $token")
                        } else {
                            DebugLogUtils.d("==umeng", "ViVo token: 空")
                        }
                    }
                }

                override fun onFail(code: Int) {
                    runOnUiThread {
                        DebugLogUtils.d("==umeng", "ViVo token失败: $code")
                    }
                }

            })
            // 在主线程中回调
            HonorRegister.getToken(context, object : HonorPushCallback<String> {
                override fun onSuccess(token: String?) {
                    runOnUiThread {
                        if (token != null) {
                            DebugLogUtils.d("==umeng", "荣耀token: $token")
                        } else {
                            DebugLogUtils.d("==umeng", "荣耀token: 空")
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    runOnUiThread {
                        DebugLogUtils.d("==umeng", "荣耀token失败: $code--$msg")
                    }
                }
            })

            try {
                val huaweiToken = HuaWeiRegister.getToken(context)?.toString()
                DebugLogUtils.d("==umeng", "huaweiToken: $huaweiToken")
            } catch (he: Exception) {
                DebugLogUtils.d("==umeng", "huaweiToken异常: ${he.message}")
            }
        } catch (e: Exception) {
            DebugLogUtils.d("==umeng", "printManufacturerToken异常: ${e.message}")
        }
    }
}
