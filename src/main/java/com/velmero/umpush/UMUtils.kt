/*
 * Sets up Umeng push for a host that gets every result through one callback, which takes an event
 * name and a JSON or text payload. init runs realInit on a new thread, so init returns before any
 * setup finishes. realInit initialises the SDK, registers the device, then installs the foreground
 * and offline click handlers. The offline relay is set last, so taps handled before then reach no
 * callback. isInitSuccess and UMNotificationActivity.callBack are written from that thread.
 * setAlias and deleteAlias pass on PushAgent's status and message.
 */
package com.velmero.umpush

import android.content.Context
import android.util.Log
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback
import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar
import org.json.JSONObject

object UMUtils {

    /**
     * Becomes true once device registration succeeds; nothing here sets it back to false.
     */
    internal var isInitSuccess = false

    fun preInit(debug: Boolean,context: Context,key: String,channel: String){
        UMConfigure.setLogEnabled(debug)
        UMConfigure.preInit(context,key,channel)
    }

    fun init(
        context: Context,
        key: String,
        secret: String,
        channel: String,
        miKey: String,
        miSecret: String,
        oppokey: String,
        opposecret: String,
        callback: ((String,String) -> Unit)? = null){
        Thread {
            realInit(
                context,key,secret,channel,
                miKey,miSecret,oppokey,opposecret,callback)
        }.start()
    }

    fun setAlias(context: Context,key:String,value:String,callback: ((status: Boolean, msg: String) -> Unit)? = null){
        // PushAgent takes the alias first and its type second, so value is the alias and key is
        // its type.
        PushAgent.getInstance(context).setAlias(value,key) { status, msg ->
            callback?.invoke(status,msg)
        }
    }

    fun deleteAlias(context: Context,key:String,value:String,callback: ((status: Boolean, msg: String) -> Unit)? = null){
        PushAgent.getInstance(context).deleteAlias(value,key) { status, msg ->
            callback?.invoke(status,msg)
        }
    }

    private fun realInit(
        context: Context,
        key: String,
        secret: String,
        channel: String,
        miKey: String,
        miSecret: String,
        oppokey: String,
        opposecret: String,
        callback: ((String,String) -> Unit)? = null){
        UMConfigure.init(context,key,channel,UMConfigure.DEVICE_TYPE_PHONE,secret)
        val mPushAgent = PushAgent.getInstance(context)
        mPushAgent.register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                isInitSuccess = true
                // On success the event "initResult" carries, for example,
                // {"code":1,"message":"<deviceToken>"}.
                JSONObject().apply {
                    put("code",1)
                    put("message",deviceToken)
                    callback?.invoke("initResult",this.toString())
                }
                // Vendor channels are registered only after Umeng registration succeeds; on
                // failure none of them are.
                MiPushRegistar.register(context,miKey,miSecret)
                OppoRegister.register(context,oppokey,opposecret)
                HonorRegister.register(context)
                VivoRegister.register(context)
                HuaWeiRegister.register(context)
            }
            override fun onFailure(errCode: String, errDesc: String) {
                JSONObject().apply {
                    put("code",0)
                    // Failure also uses "initResult", with code 0 and both SDK error fields joined
                    // into message.
                    put("message","errorCode：$errCode---errorMsg:$errDesc")
                    callback?.invoke("initResult",this.toString())
                }
            }
        })

        //注册通知打开回调事件（前台状态）
        mPushAgent.setNotificationClickHandler { context, msg ->
            if (msg.dismiss) {
                // A dismissed notification is only logged, and the callback is not invoked.
                Log.d("=====","关闭了通知：${msg.raw}")
            } else {
                Log.d("=====","点击了通知：${msg.raw}")
                // Foreground taps report the raw message JSON under the event "notificationClick".
                callback?.invoke("notificationClick",msg.raw.toString())
            }
        }

        //注册通知打开回调事件（离线状态）
        UMNotificationActivity.callBack = {
            Log.d("=====","点击了离线通知：${it}")
            callback?.invoke("offlineNotificationClick",it)
        }
    }

}
