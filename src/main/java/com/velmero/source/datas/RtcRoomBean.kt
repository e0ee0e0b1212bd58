/*
 * Holds what is needed to join an RTC consultation room, plus local mic, camera and beauty
 * settings. Those settings live in the class body, so equals ignores them and copy() resets them
 * to their defaults.
 */
package com.velmero.source.datas

import java.io.Serializable

data class RtcRoomBean(
    val appointNo: String,
    val appointTime: String,
    val consultMode: Int,//咨询模式：1视频，2语音
    val remoteAvatar: String?,
    val remoteName: String?,
    val remoteUserId: Int,
    val env: String,
    val isCall: Int,
    val isFinish: Int,
    val orderNo: String,
    val roomId: Int,
    val sdkappid: Int,
    val userId: String,
    val userSig: String,
    var onlineTime: Int,
) : Serializable
{
    var beautyType  // 1 natural pretty skin, 2 smooth pretty skin
            = 1
    var isOpenMic // 是否打开麦克风
            = true
    var isOpenCamera // 是否打开摄像头
            = true
    var isFrontCamera // 是否是前置摄像头
            = true

    companion object {
        const val CONSULT_MODE_VIDEO = 1
        const val CONSULT_MODE_AUDIO = 2
    }
}
