/*
 * Runs one video-call session for RtcVideoActivity on the TRTC SDK. It joins the room with
 * credentials from an RtcRoomBean, sets encoding, network and beauty settings, and keeps the mic,
 * camera, speaker and beauty icons and labels in step with local flags. SDK events arrive through
 * one listener object that updates the rendering view and shows toasts or dialogs. Selected events
 * are then passed on to an optional OnRtcListener. Call enterRoom first: every control method
 * dereferences mTRTCCloud with !!, and exitRoom clears it.
 */
package com.velmero.cikexinli.rtc

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import com.tencent.rtmp.TXLiveBase
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.toast
import com.velmero.base.utils.android.ToastUtils
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.cikexinli.R
import com.velmero.cikexinli.databinding.ActivityRtcVideoBinding
import com.velmero.cikexinli.rtc.activity.RtcVideoActivity
import com.velmero.source.datas.RtcRoomBean
import com.velmero.source.dialog.DialogBuilder
import java.util.ArrayList
import razerdp.basepopup.BasePopupWindow
import unnamed.RtcVideoBeautySwitchPopWindow

/**
 * Holds the activity, its view binding and the room bean for the whole call. The beauty popup
 * writes the chosen beauty type back into the bean.
 */
@SuppressLint("SetTextI18n")
class RtcVideoManager(val activity: RtcVideoActivity, val vBinding: ActivityRtcVideoBinding, private val rtcRoomBean: RtcRoomBean) {

    /**
     * Callbacks run after the manager has updated its own views. onEnterRoom fires only when
     * joining succeeds.
     */
    interface OnRtcListener {
        fun onEnterRoom()

        fun onRemoteUserEnterRoom(userId: String)

        fun onRemoteUserLeaveRoom(userId: String)
    }

    private var mTRTCCloud: TRTCCloud? = null
    private var mRtcListener: OnRtcListener? = null
    /**
     * Count consecutive poor-quality reports for the local side and the first remote user. Each
     * count resets to 0 on a good report or after its warning toast.
     */
    private var mLocalNetBackTime = 0
    private var mRemoteNetBackTime = 0
    /**
     * Set on entry so onUserAudioAvailable can ignore audio changes for this user.
     */
    private var mMineUid: String? = null

    fun enterRoom() {
        // The listener is attached before enterRoom so the join result reaches
        // trtcCloudListenerImpl. That property is initialized during construction, so it is never
        // null here.
        mTRTCCloud = TRTCCloud.sharedInstance(BaseApplication.appContext).apply {
            setListener(trtcCloudListenerImpl)
        }
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = rtcRoomBean.sdkappid
        params.userId = rtcRoomBean.userId
        params.roomId = rtcRoomBean.roomId
        params.userSig = rtcRoomBean.userSig
        params.role = TRTCCloudDef.TRTCRoleAnchor
        mMineUid = rtcRoomBean.userId
        // Local rendering starts before the room is joined. Audio capture starts only when the
        // bean asks for an open mic.
        vBinding.rtcRenderingView.startLocalView(mTRTCCloud!!, rtcRoomBean)
        if (rtcRoomBean.isOpenMic)
            mTRTCCloud!!.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
        mTRTCCloud!!.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
        // Both calls need mTRTCCloud, so they must follow its assignment above.
        initVideoParam()
        switchBeautyType(rtcRoomBean.beautyType)
        // The flags are copied from the bean so the first toggle flips the state the call actually
        // started with, not the field default of true.
        mIsOpenMic = rtcRoomBean.isOpenMic
        vBinding.ivMicState.setImageResource(if (mIsOpenMic) R.drawable.icon_mic_open else R.drawable.icon_mic_closed)
        vBinding.tvSwitchMic.text = "麦克风已${if (mIsOpenMic) "开" else "关"}"
        mIsOpeCamera = rtcRoomBean.isOpenCamera
        vBinding.ivSwitchVideo.setImageResource(if (mIsOpeCamera) R.drawable.icon_rtc_camera_open else R.drawable.icon_rtc_camera_close)
        vBinding.tvSwitchVideo.text = "摄像头已" + (if (!mIsOpeCamera) "关" else "开")
    }

    /**
     * Applies fixed encoder and QoS values and requires mTRTCCloud to be set.
     */
    private fun initVideoParam() {//设置视频参数
        val param = TRTCCloudDef.TRTCVideoEncParam()
        param.videoResolution = 108
        param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        param.videoFps = 15
        param.enableAdjustRes = true
        param.videoBitrate = 550
        mTRTCCloud!!.setVideoEncoderParam(param)
        val param1 = TRTCCloudDef.TRTCNetworkQosParam()
        param1.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH//流畅模式
        param1.controlMode = 1
        mTRTCCloud!!.setNetworkQosParam(param1)
    }

    /**
     * Safe to call more than once: after the first call mTRTCCloud is null and the block is
     * skipped. The shared instance is destroyed, so a later enterRoom gets a fresh one.
     */
    fun exitRoom() {
        mTRTCCloud?.also {
            it.stopLocalAudio()
            it.stopLocalPreview()
            it.exitRoom()
            TXLiveBase.setListener(null)
            TRTCCloud.destroySharedInstance()
        }
        mTRTCCloud = null
    }

    fun setOnRtcCallBackListener(listener: OnRtcListener) {
        mRtcListener = listener
    }

    /**
     * Maps the popup's beauty type to three presets. 0 sets every level to 0, 1 sets 4.5 and 2
     * sets 9, each with its own style value. Any other value changes neither the SDK settings nor
     * the icon.
     */
    private fun switchBeautyType(beautyType: Int) {
        mTRTCCloud!!.getBeautyManager()
        when (beautyType) {
            0 -> {
                setBeautyParams(0f, 1, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                vBinding.ivSwitchBeauty.setImageResource(R.drawable.icon_rtc_beauty_closed)
            }
            1 -> {
                setBeautyParams(4.5f, 2, 4.5f, 4.5f, 4.5f, 4.5f, 4.5f, 4.5f, 4.5f)
                vBinding.ivSwitchBeauty.setImageResource(R.drawable.icon_rtc_beauty_open)
            }
            2 -> {
                setBeautyParams(9f, 0, 9f, 9f, 9f, 9f, 9f, 9f, 9f)
                vBinding.ivSwitchBeauty.setImageResource(R.drawable.icon_rtc_beauty_open)
            }
        }

    }

    /**
     * Pushes all nine values to the SDK beauty manager in one place, so each preset sets every
     * field.
     */
    private fun setBeautyParams(
        level: Float, style: Int, eyeLightenLevel: Float, eyeScaleLevel: Float,
        ruddyLevel: Float, toothWhitenLevel: Float, whitenessLevel: Float, wrinkleRemoveLevel: Float, faceVLevel: Float
    ) {
        mTRTCCloud!!.getBeautyManager().apply {
            setBeautyLevel(level)
            setBeautyStyle(style)
            setEyeLightenLevel(eyeLightenLevel)
            setEyeScaleLevel(eyeScaleLevel)
            setRuddyLevel(ruddyLevel)
            setToothWhitenLevel(toothWhitenLevel)
            setWhitenessLevel(whitenessLevel)
            setWrinkleRemoveLevel(wrinkleRemoveLevel)
            setFaceVLevel(faceVLevel)
        }
    }

    private var mIsOpenMic: Boolean = true
    /**
     * Each call flips the flag and then starts or stops capture to match. The icon and label are
     * refreshed from the new value.
     */
    fun switchMicState() {
        mIsOpenMic = !mIsOpenMic
        if (mIsOpenMic) {
            mTRTCCloud!!.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
        } else {
            mTRTCCloud!!.stopLocalAudio()
        }
        vBinding.ivMicState.setImageResource(if (mIsOpenMic) R.drawable.icon_mic_open else R.drawable.icon_mic_closed)
        vBinding.tvSwitchMic.text = "麦克风已${if (mIsOpenMic) "开" else "关"}"
    }

    private var mIsOpeCamera: Boolean = true
    /**
     * Updates both the local rendering view and the big-stream mute state, so remote viewers see
     * the same on/off state as the user.
     */
    fun switchVideo() {
        mIsOpeCamera = !mIsOpeCamera
        if (mIsOpeCamera) {
            vBinding.rtcRenderingView.switchVideo(true)
            mTRTCCloud!!.muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, false)
        } else {
            vBinding.rtcRenderingView.switchVideo(false)
            mTRTCCloud!!.muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, true)
        }
        vBinding.ivSwitchVideo.setImageResource(if (mIsOpeCamera) R.drawable.icon_rtc_camera_open else R.drawable.icon_rtc_camera_close)
        vBinding.tvSwitchVideo.text = "摄像头已${if (mIsOpeCamera) "开" else "关"}"
    }

    /**
     * Output device types that count as a connected headset, whether Bluetooth or wired.
     */
    private val hasEarpieceDeviceTypes: Set<Int> = setOf(
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_WIRED_HEADSET
    )
    /**
     * Starts as true, so the first successful toggle routes audio to the earpiece.
     */
    private var mIsHandFree: Boolean = true
    /**
     * If any output device matches hasEarpieceDeviceTypes, the method shows a toast and returns
     * before the flag flips, so state and route stay unchanged. Otherwise it alternates between
     * the speaker and earpiece routes.
     */
    fun switchHandFree() {
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        for (device in devices) {
            if (hasEarpieceDeviceTypes.contains(device.type)) {
                toast("已连接耳机，点击无效")
                return
            }
        }
        mIsHandFree = !mIsHandFree
        vBinding.ivSwitchHandfree.setImageResource(if (mIsHandFree) R.drawable.icon_speaker_open else R.drawable.icon_speaker_closed)
        if (mIsHandFree) {
            mTRTCCloud!!.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
            vBinding.tvSwitchHandfree.text = "扬声器已开"
        } else {
            mTRTCCloud!!.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
            vBinding.tvSwitchHandfree.text = "扬声器已关"
        }
    }

    private var mIsFrontCamera: Boolean = rtcRoomBean.isFrontCamera
    /**
     * Starts from the camera chosen on the front setting screen. Each call flips the flag and
     * passes the new value to switchCamera.
     */
    fun reverseCamera() {
        mIsFrontCamera = !mIsFrontCamera
        mTRTCCloud!!.deviceManager.switchCamera(mIsFrontCamera)
    }

    fun showBeautySwitchPopWindow() {
        // The popup opens with the bean's current type preselected. The listener is attached after
        // showing the popup.
        val popupWindow = RtcVideoBeautySwitchPopWindow(activity, rtcRoomBean.beautyType, true)
        popupWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .setBackgroundColor(Color.TRANSPARENT)
            .showPopupWindow(vBinding.ivSwitchBeauty)
        popupWindow.setSelectBeautyListener {
            // Storing the choice in the bean makes the next popup open on it.
            rtcRoomBean.beautyType = it
            switchBeautyType(it)
        }
    }

    private val trtcCloudListenerImpl = object : TRTCCloudListener() {
        // A positive result is forwarded as success. Zero or a negative value shows a toast and
        // closes the activity, and mRtcListener is not called.
        override fun onEnterRoom(result: Long) {
            DebugLogUtils.d("=======", "onEnterRoom-$result")
            if (result > 0) {
                mRtcListener?.onEnterRoom()
            } else {
                toast("进入房间失败")
                activity.finish()
            }
        }

        override fun onRemoteUserEnterRoom(userId: String) {
            DebugLogUtils.d("=======", "onRemoteUserEnterRoom-$userId")
            // Hides the waiting label once a remote user joins.
            vBinding.tvRtcAudioState.gone()
            vBinding.rtcRenderingView.onRemoteUserEnter(userId)//其实这里也可以判定是否全是远端(两个人在通话的时候)
            mRtcListener?.onRemoteUserEnterRoom(userId)
        }

        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            DebugLogUtils.d("=======", "onRemoteUserLeaveRoom-$userId")
            // Resets the label text for the waiting state before the rendering view drops the
            // user.
            vBinding.tvRtcAudioState.text = "等待咨询师进入通话"
            vBinding.rtcRenderingView.onRemoteUserLeave(userId)
            mRtcListener?.onRemoteUserLeaveRoom(userId)
        }

        override fun onUserVideoAvailable(userId: String, available: Boolean) {
            super.onUserVideoAvailable(userId, available)
            DebugLogUtils.d("=======", "onUserVideoAvailable-${userId}-${available}")
            vBinding.rtcRenderingView.onUserVideoAvailable(userId, available)
        }

        override fun onRemoteAudioStatusUpdated(userId: String, status: Int, reason: Int, extraInfo: Bundle?) {
            DebugLogUtils.d("=======onRemoteAudioStatusUpdated", "$userId-$status")
        }

        override fun onUserAudioAvailable(userId: String, available: Boolean) {
            // Only other users' mic changes produce a toast.
            if (userId != mMineUid) {
                toast("对方已${if (available) "开启" else "关闭"}麦克风")
            }
        }

        override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, remoteQualitys: ArrayList<TRTCCloudDef.TRTCQuality>) {
            // Values of 4 or above count as poor. For example, local reports of 4, 5, 4, 6 take
            // the counter to 1, 2, 3, 4; the fourth report shows the toast and resets the counter
            // to 0.
            if (localQuality.quality < 4) {
                mLocalNetBackTime = 0
            } else {
                mLocalNetBackTime++
                if (mLocalNetBackTime > 3) {
                    ToastUtils.show("当前通话，你的网络不佳，建议更换网络~")
                    mLocalNetBackTime = 0
                    // Returning here skips the remote check for this report, so the remote counter
                    // is not updated this time.
                    return
                }
            }
            // Only the first remote entry is checked. An empty list leaves mRemoteNetBackTime
            // unchanged.
            if (remoteQualitys.isNotEmpty()) {
                val trtcQuality = remoteQualitys[0]
                if (trtcQuality.quality < 4) {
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
            // The four listed codes open a dialog whose only button closes it and finishes the
            // activity. Every other code shows just a toast with the SDK message or a fallback
            // text.
            when (errCode) {
                -3318,
                -3316,
                -3308,
                -3301 -> {
                    DialogBuilder(activity.supportFragmentManager).apply {
                        setContent(errMsg ?: "进入房间失败")
                        setSingleButton("确保并退出")
                        setSingleBtnAction {
                            it.close()
                            activity.finish()
                        }
                        build()
                    }
                }

                else -> {
                    ToastUtils.show(errMsg ?: "通话发生错误")
                }
            }
        }
    }
}
