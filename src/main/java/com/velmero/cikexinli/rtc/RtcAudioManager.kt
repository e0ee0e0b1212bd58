/*
 * Wraps the shared TRTC cloud instance for an audio-call screen. enterRoom creates the instance,
 * attaches the listener, joins as anchor in the audio-call scene and starts capture, and exitRoom
 * stops and destroys it. SDK callbacks update the bound views, show toasts, close the activity on
 * failed entry and forward entry and leave events to the OnRtcListener set through
 * setOnRtcCallBackListener. switchMicState and switchHandFree flip local flags, then update the
 * SDK and views; both use mTRTCCloud with !!, so they must only run between enterRoom and
 * exitRoom.
 */
package com.velmero.cikexinli.rtc

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Bundle
import com.tencent.rtmp.TXLiveBase
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.show
import com.velmero.base.extension1.toast
import com.velmero.base.utils.android.ToastUtils
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.cikexinli.R
import com.velmero.cikexinli.databinding.ActivityRtcAudioBinding
import com.velmero.cikexinli.rtc.activity.RtcAudioActivity
import com.velmero.source.datas.RtcRoomBean
import com.velmero.source.dialog.DialogBuilder

class RtcAudioManager(
    val activity: RtcAudioActivity,
    val vBinding: ActivityRtcAudioBinding,
    val rtcRoomBean: RtcRoomBean
) {

    /**
     * Null before enterRoom and again after exitRoom.
     */
    private var mTRTCCloud: TRTCCloud? = null

    /**
     * 监听器
     */
    private var mRtcListener: OnRtcListener? = null

    /**
     * 已连接时无法切换扬声器的外接设备类型
     */
    private val hasEarpieceDeviceTypes = setOf(
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
    )
    /**
     * Starts true, so the first successful switchHandFree call moves audio to the earpiece.
     */
    private var mIsHandFree = true
    /**
     * Starts true, so the first switchMicState call mutes local audio.
     */
    private var mIsOpenMic = true

    /**
     * 网络质量连续不低于4的次数
     * 超过3次之后，提示网络不好
     */
    private var mLocalNetBackTime = 0
    /**
     * Same counting as mLocalNetBackTime, but for the first entry of remoteQualitys.
     */
    private var mRemoteNetBackTime = 0
    /**
     * Filled in enterRoom, so onUserAudioAvailable only announces the other party's microphone
     * changes.
     */
    private var mMineUid: String? = null


    /**
     * Registered with the SDK in enterRoom before the room is joined, so the entry result reaches
     * onEnterRoom.
     */
    private val trtcCloudListenerImpl: TRTCCloudListener = object : TRTCCloudListener() {
        /**
         * 进入房间的回调
         *
         * @param result 进入房间的结果，成功时代表具体耗时（毫秒），失败时代表错误码
         */
        override fun onEnterRoom(result: Long) {
            DebugLogUtils.d("=======", "onEnterRoom-$result")
            // A positive result is the entry time in milliseconds and is forwarded; zero or a
            // negative error code shows a toast and finishes the activity without notifying
            // mRtcListener.
            if (result > 0) {
                mRtcListener?.onEnterRoom()
            } else {
                toast("进入房间失败")
                activity.finish()
            }
        }

        override fun onRemoteUserEnterRoom(userId: String) {
            DebugLogUtils.d("=======", "onRemoteUserEnterRoom-$userId")
            // Shown while the other side is present; onRemoteUserLeaveRoom reverts the text and
            // hides the duration.
            vBinding.tvRtcAudioState.text = "正在语音通话中"
            vBinding.tvCallDuration.show()
            mRtcListener?.onRemoteUserEnterRoom(userId)
        }

        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            DebugLogUtils.d("=======", "onRemoteUserLeaveRoom-$userId")
            vBinding.tvRtcAudioState.text = "等待咨询师进入通话"
            vBinding.tvCallDuration.gone()
            mRtcListener?.onRemoteUserLeaveRoom(userId)
        }

        override fun onRemoteAudioStatusUpdated(
            userId: String,
            status: Int,
            reason: Int,
            extraInfo: Bundle?
        ) {
            DebugLogUtils.d("=======onRemoteAudioStatusUpdated", userId + "-" + status)
        }

        /**
         * 某个用户的音频可用状态发生改变
         *
         * 非本人时，提示对方麦克风的开启或关闭
         *
         * @param userId    用户 ID
         * @param available 声音是否开启
         */
        override fun onUserAudioAvailable(userId: String, available: Boolean) {
            if (userId != mMineUid) {
                toast("对方已" + (if (available) "开启" else "关闭") + "麦克风")
            }
        }

        /**
         * 网络质量
         *
         * @param localQuality 上行网络质量
         * @param remoteQualitys 下行网络质量
         */
        override fun onNetworkQuality(
            localQuality: TRTCCloudDef.TRTCQuality,
            remoteQualitys: ArrayList<TRTCCloudDef.TRTCQuality>
        ) {
            //本人的网络判断
            if (localQuality.quality < 4) {
                // Any reading below 4 resets the run, so only consecutive poor readings count.
                mLocalNetBackTime = 0
            } else {
                // With readings 4, 5, 4, 4 the counter goes 1, 2, 3, 4; on the fourth the toast
                // shows, the counter resets and the return skips the remote check for that
                // callback.
                mLocalNetBackTime++
                if (mLocalNetBackTime > 3) {
                    ToastUtils.show("当前通话，你的网络不佳，建议更换网络~")
                    mLocalNetBackTime = 0
                    return
                }
            }

            //对方的网络判断,一般采用下标为0 的位置
            if (remoteQualitys.size > 0) {
                // Only the first remote entry is judged; with no remote users the remote counter
                // is left unchanged.
                val remoteQua = remoteQualitys[0]

                if (remoteQua.quality < 4) {
                    mRemoteNetBackTime = 0
                } else {
                    mRemoteNetBackTime++
                    if (mRemoteNetBackTime > 3) {
                        ToastUtils.show("当前通话，对方的网络不佳~")
                        mRemoteNetBackTime = 0
                    }
                }
            }
        }

        override fun onConnectionLost() {
            ToastUtils.show("当前通话已跟服务器断开")
        }

        override fun onTryToReconnect() {
            ToastUtils.show("正重新连接到服务器")
        }

        override fun onConnectionRecovery() {
            ToastUtils.show("通话连接已恢复")
        }

        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            // The listed codes open a single-button dialog whose action closes it and finishes the
            // activity; every other code only shows errMsg or a fallback toast.
            when (errCode) {
                //进房相关错误，弹框后退出
                -3318,
                -3316,
                -3308,
                -3301 -> {
                    DialogBuilder(
                        activity.supportFragmentManager
                    ).setContent(errMsg ?: "进入房间失败")
                        .setSingleButton("确保并退出")
                        .setSingleBtnAction {
                            it.close()
                            //退出Activity
                            activity.finish()
                        }.build()
                }

                else -> {
                    ToastUtils.show(errMsg ?: "通话发生错误")
                }
            }
        }

    }


    /**
     * 进入房间
     */
    fun enterRoom() {
        // The application context is used, so the shared instance does not hold the activity.
        mTRTCCloud = TRTCCloud.sharedInstance(BaseApplication.appContext)
        mTRTCCloud!!.setListener(trtcCloudListenerImpl)

        val params = TRTCCloudDef.TRTCParams().apply {
            sdkAppId = rtcRoomBean.sdkappid
            userId = rtcRoomBean.userId
            roomId = rtcRoomBean.roomId
            userSig = rtcRoomBean.userSig
            role = TRTCCloudDef.TRTCRoleAnchor
        }
        // Recorded for the comparison in onUserAudioAvailable.
        mMineUid = rtcRoomBean.userId
        //进入房间
        mTRTCCloud!!.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL)
        //开启本地音频采集
        mTRTCCloud!!.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
    }


    /**
     * 退出房间
     */
    fun exitRoom() {
        // If enterRoom never ran, nothing is stopped, but the field is still cleared below.
        mTRTCCloud?.let {
            it.stopLocalAudio()
            it.stopLocalPreview()
            it.exitRoom()

            TXLiveBase.setListener(null)
            // Destroying the shared instance means the next enterRoom gets a new one and must set
            // the listener again, which it does.
            TRTCCloud.destroySharedInstance()
        }
        mTRTCCloud = null
    }


    /**
     * <<<<<<<<<<<<<<<<<<<<<<<<
     * 设置回调
     * >>>>>>>>>>>>>>>>>>>>>>>>
     */
    fun setOnRtcCallBackListener(listener: OnRtcListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        mRtcListener = listener
    }

    /**
     * 关闭或开启麦克风
     */
    fun switchMicState() {
        // The SDK mute flag is the opposite of the open flag, so open true sends mute false.
        mIsOpenMic = mIsOpenMic.not()
        mTRTCCloud!!.muteLocalAudio(!mIsOpenMic)
        vBinding.ivMicState.setImageResource(if (mIsOpenMic) R.drawable.icon_mic_open else R.drawable.icon_mic_closed)
        vBinding.tvSwitchMic.text = "麦克风已" + if (mIsOpenMic) "开" else "关"
    }

    /**
     * 切换扬声器
     */
    fun switchHandFree() {
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val output = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        // Any connected wired or Bluetooth output blocks the toggle, leaving mIsHandFree, the
        // route and the views unchanged.
        val connectedEarpiece = output.any {
            hasEarpieceDeviceTypes.contains(it.type)
        }
        if (connectedEarpiece) {
            toast("已连接耳机，点击无效")
            return
        }

        // The flag is flipped first, and the icon, route and label all follow the new value.
        mIsHandFree = mIsHandFree.not()
        vBinding.ivSwitchHandfree.setImageResource(if (mIsHandFree) R.drawable.icon_speaker_open else R.drawable.icon_speaker_closed)
        if (mIsHandFree) {
            //扬声器模式
            mTRTCCloud!!.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
            vBinding.tvSwitchHandfree.text = "扬声器已开"

        } else {
            //听筒模式
            mTRTCCloud!!.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
            vBinding.tvSwitchHandfree.text = "扬声器已关"
        }
    }


    /**
     * <<<<<<<<<<<<<<<<<<<<<<<<
     * 回调接口
     * >>>>>>>>>>>>>>>>>>>>>>>>
     */
    interface OnRtcListener {
        /**
         * Called only when onEnterRoom receives a positive result.
         */
        fun onEnterRoom()
        fun onRemoteUserEnterRoom(userId: String)
        fun onRemoteUserLeaveRoom(userId: String)
    }


}
