/*
 * Handles a tap on an Umeng notification that opened this page. The raw message JSON goes to the
 * static callBack and, as the "umessage" extra, to the host entry activity. The page then closes.
 * Intents reach mNotificationClick through onCreate and onNewIntent, and the SDK answers by
 * calling onMessage.
 */
package com.velmero.umpush

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage

class UMNotificationActivity: AppCompatActivity()  {

    companion object {
        //友盟推送离线消息接收回调
        var callBack: ((String) -> Unit)? = null
    }

    private val mNotificationClick = object :UmengNotifyClick() {
        override fun onMessage(msg: UMessage) {
            val jsonString = msg.raw.toString()
            // callBack stays null until UMUtils.realInit sets it, so before that a click is only
            // forwarded.
            callBack?.invoke(jsonString)

            val extra = Bundle()
            extra.putString("umessage", jsonString)
            val mComponentName = ComponentName(packageName,"io.dcloud.PandoraEntryActivity")
            val intent = Intent()
            intent.putExtras(extra)
            intent.component = mComponentName
            // Outside a uni-app host that entry activity is absent; the click is then only reported.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            // This page only hands the click on; it leaves no blank screen behind.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_u_notifycation)
        // The launch intent is handed to the SDK handler here; later intents reach it through
        // onNewIntent below.
        mNotificationClick.onCreate(this,intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mNotificationClick.onNewIntent(intent)
    }

}
