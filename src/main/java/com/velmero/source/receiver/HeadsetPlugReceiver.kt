/*
 * Turns broadcasts that carry a "state" extra into headset-present callbacks on a listener set
 * through setHeadsetChangeListener.
 */
package com.velmero.source.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class HeadsetPlugReceiver: BroadcastReceiver() {
    private var mHeadsetChangeListener: HeadsetChangeListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // Intents without a "state" extra are ignored; a state of 1 means present and any other
        // value means absent.
        if (intent.hasExtra("state")) {
            mHeadsetChangeListener?.onHeadsetChange(intent.getIntExtra("state",0) == 1)
        }

    }

    fun setHeadsetChangeListener(listener: HeadsetChangeListener?) {
        mHeadsetChangeListener = listener
    }
}
