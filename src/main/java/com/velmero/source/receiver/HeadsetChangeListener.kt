/*
 * Callback that receives from HeadsetPlugReceiver whether a headset is plugged in.
 */
package com.velmero.source.receiver

interface HeadsetChangeListener {
    fun onHeadsetChange(hasHeadSet: Boolean)
}
