/*
 * A pre-call screen that opens the shared TRTCCloud instance to preview the local camera and
 * microphone before the video room is entered. onCreate loads the RtcRoomBean from the intent,
 * finishing if it is missing, and turns mic, camera and front camera on. onShowContented then
 * fills the header views and calls initRoom, which registers click handlers and starts the
 * preview. Each toggle updates the SDK, the views, an activity flag and the bean, so the bean
 * carries the chosen state to RtcVideoActivity. Starting the call releases the shared instance
 * before the next screen launches; onDestroy releases it only if that has not already happened.
 */
package com.velmero.cikexinli.rtc.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.tencent.rtmp.TXLiveBase
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.SingleClickListener
import com.velmero.base.extension1.dp2px
import com.velmero.base.extension1.loadImageWithSize
import com.velmero.base.extension1.setViews
import com.velmero.base.extension1.show
import com.velmero.base.extension1.toast
import com.velmero.base.extension1.viewBindingActivity
import com.velmero.cikexinli.R
import com.velmero.cikexinli.databinding.ActivityRtcVideoFrontSettingBinding
import com.velmero.source.SourceBaseActivityV2
import com.velmero.source.datas.RtcRoomBean
import com.velmero.source.persistence.PersistenceManager

import razerdp.basepopup.BasePopupWindow

import unnamed.RtcVideoBeautySwitchPopWindow

/**
 * RTC视频房间设置页面
 */
class RtcVideoFrontSettingActivity : SourceBaseActivityV2() {

    companion object {
        /**
         * Extra key used both to receive the bean here and to forward it to RtcVideoActivity.
         */
        const val INTENT_KEY_ROOM_BEAN = "intent_key_room_bean"
        fun launch(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, RtcVideoFrontSettingActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * Null only when the intent had no usable bean, in which case onCreate finishes; every other
     * method dereferences it with !!.
     */
    private var mRoomBean: RtcRoomBean? = null

    /**
     * Assigned in initVideo and set back to null by the start-call handler, which makes onDestroy
     * skip a second teardown.
     */
    private var mTRTCCloud: TRTCCloud? = null

    private val vBinding: ActivityRtcVideoFrontSettingBinding by viewBindingActivity(ActivityRtcVideoFrontSettingBinding::bind)

    override fun getContentViewId(): Int = R.layout.activity_rtc_video_front_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        mRoomBean = intent.getSerializableExtra(INTENT_KEY_ROOM_BEAN) as? RtcRoomBean
        if (mRoomBean == null) {
            toast("获取房间参数失败")
            finish()
            return
        }
        val roomBean = mRoomBean!!
        // Resets the bean to the same all-on state that the flags isOpenMic, isOpenCamera and
        // isFrontCamera start with, matching a preview that begins with mic and camera on.
        roomBean.isOpenMic = true
        roomBean.isOpenCamera = true
        roomBean.isFrontCamera = true
    }

    override fun setTitle(savedInstanceState: Bundle?) {
        vBinding.titleBar.init(this)
        vBinding.titleBar.setBackClickListener {
            finish()
        }
    }

    override fun onShowContented(savedInstanceState: Bundle?) {
        super.onShowContented(savedInstanceState)
        initView()
        initRoom()
    }

    private fun initView() {
        //通知系统保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        vBinding.civHeader.loadImageWithSize(mRoomBean!!.remoteAvatar ?: "")
        vBinding.civMineHeader.loadImageWithSize(PersistenceManager.loginPersistence.getLoginInfo()?.avatar ?: "")
        vBinding.tvUserName.text = mRoomBean!!.remoteName
        vBinding.tvOrderTime.text = "咨询时间：${mRoomBean!!.appointTime}"
    }

    private fun initRoom() {
        // Handlers are registered before the SDK is set up; they dereference mTRTCCloud with !!,
        // so they depend on initVideo having run.
        initListener()
        initVideo()
    }

    //视频通话
    private fun initVideo() {
        mTRTCCloud = TRTCCloud.sharedInstance(BaseApplication.appContext)
        val mParams = TRTCCloudDef.TRTCParams()
        mParams.sdkAppId = mRoomBean!!.sdkappid
        mParams.userId = mRoomBean!!.userId
        mParams.roomId = mRoomBean!!.roomId
        mParams.userSig = mRoomBean!!.userSig
        mParams.role = TRTCCloudDef.TRTCRoleAnchor
        // Encoder and network settings are applied before the preview and audio are started.
        initVideoParam()
        mTRTCCloud!!.startLocalPreview(true, vBinding.rtcMainRenderingView)
        mTRTCCloud!!.startLocalAudio(2)
    }

    private fun initVideoParam() {
        val encParams = TRTCCloudDef.TRTCVideoEncParam()
        // Portrait mode with a 640x360 setting encodes a 360x640 frame at 15 fps and a 550 kbps
        // target, and enableAdjustRes lets the SDK lower the resolution under poor conditions.
        encParams.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360
        encParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        encParams.videoFps = 15
        // 允许 SDK 自动调整分辨率
        encParams.enableAdjustRes = true
        encParams.videoBitrate = 550
        //设置视频编码参数
        mTRTCCloud!!.setVideoEncoderParam(encParams)

        val qosParams = TRTCCloudDef.TRTCNetworkQosParam()
        qosParams.preference = 1
        qosParams.controlMode = 1
        mTRTCCloud!!.setNetworkQosParam(qosParams)
    }

    private fun initListener() {
        // A single SingleClickListener is attached to the five views listed after it, and the when
        // dispatches by view identity.
        setViews(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                when (v) {
                    vBinding.llSwitchMic -> {
                        // The flag is flipped first, so the mute argument is its negation: turning
                        // the mic on passes false to muteLocalAudio.
                        isOpenMic = !isOpenMic
                        mTRTCCloud!!.muteLocalAudio(!isOpenMic)
                        vBinding.ivMicState.setImageResource(if (isOpenMic) R.drawable.icon_mic_open else R.drawable.icon_mic_closed)
                        vBinding.tvSwitchMic.text = "麦克风已${if (isOpenMic) "开" else "关"}"
                        mRoomBean!!.isOpenMic = isOpenMic
                    }
                    vBinding.llSwitchVideo -> {
                        isOpenCamera = !isOpenCamera
                        mTRTCCloud!!.muteLocalVideo(!isOpenCamera)
                        // The render view is hidden while the camera is off and shown again when
                        // it is turned back on.
                        vBinding.rtcMainRenderingView.show(isOpenCamera)
                        vBinding.ivSwitchVideo.setImageResource(if (isOpenCamera) R.drawable.icon_rtc_camera_open else R.drawable.icon_rtc_camera_close)
                        vBinding.tvSwitchVideo.text = "摄像头已${if (isOpenCamera) "开" else "关"}"
                        mRoomBean!!.isOpenCamera = isOpenCamera
                    }
                    vBinding.llReverseCamera -> {
                        // switchCamera only toggles the camera, so this flag records which side is
                        // active by flipping on each tap.
                        isFrontCamera = !isFrontCamera
                        mTRTCCloud!!.switchCamera()
                        mRoomBean!!.isFrontCamera = isFrontCamera
                    }
                    vBinding.llSwitchBeauty -> {
                        showBeautySwitchPopWindow()
                    }
                    vBinding.rtvStartVideo -> {
                        // Stops capture and destroys the shared instance before RtcVideoActivity
                        // is launched.
                        if (mTRTCCloud != null) {
                            mTRTCCloud!!.stopLocalAudio()
                            mTRTCCloud!!.stopLocalPreview()
                            TXLiveBase.setListener(null)
                            TRTCCloud.destroySharedInstance()
                        }
                        // Nulled so that onDestroy, which runs after finish, finds nothing to
                        // release.
                        mTRTCCloud = null
                        finish()
                        val bundle = Bundle()
                        // The bean now holds the mic, camera, camera side and beauty choices made
                        // on this screen.
                        bundle.putSerializable(INTENT_KEY_ROOM_BEAN, mRoomBean)
                        RtcVideoActivity.launch(this@RtcVideoFrontSettingActivity, bundle)
                    }
                }
            }
        }, vBinding.llSwitchMic, vBinding.llSwitchBeauty, vBinding.llSwitchVideo, vBinding.llReverseCamera, vBinding.rtvStartVideo)
    }

    private fun showBeautySwitchPopWindow() {
        // The stored beauty type is passed in as the current selection.
        val popWindow = RtcVideoBeautySwitchPopWindow(this, mRoomBean!!.beautyType, false)
        popWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            .setBackgroundColor(Color.TRANSPARENT).setOffsetY((-5).dp2px()).showPopupWindow(vBinding.ivSwitchBeauty)
        // A selection is stored in the bean first, so it is forwarded with the start-call bundle,
        // and then applied to the preview.
        popWindow.setSelectBeautyListener {
            mRoomBean!!.beautyType = it
            switchBeautyType(it)
        }
    }

    //关闭-普通-清晰
    private fun switchBeautyType(type: Int) {
        mTRTCCloud!!.beautyManager
        // Only 0, 1 and 2 (off, normal, clear) have an effect; any other value changes nothing.
        // For example, type 1 sets every level to 4.5 with style 2 and shows the icon at full
        // alpha, while type 0 zeroes every level and dims the icon to 0.5.
        when (type) {
            0 -> {
                setBeautyParams(0f, 1, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                vBinding.ivSwitchBeauty.alpha = 0.5f
            }
            1 -> {
                setBeautyParams(4.5f, 2, 4.5f, 4.5f, 4.5f, 4.5f, 4.5f, 4.5f, 4.5f)
                vBinding.ivSwitchBeauty.alpha = 1.0f
            }
            2 -> {
                setBeautyParams(9f, 0, 9f, 9f, 9f, 9f, 9f, 9f, 9f)
                vBinding.ivSwitchBeauty.alpha = 1.0f
            }
        }
    }

    private fun setBeautyParams(beautyLevel: Float, beautyStyle: Int, eyeLightenLevel: Float, eyeScaleLevel: Float, ruddyLevel: Float, toothWhitenLevel: Float, whitenessLevel: Float, wrinkleRemoveLevel: Float, faceVLevel: Float) {
        // Writes the nine values in order to the beauty manager of the shared instance; this needs
        // mTRTCCloud to be non-null, so it works only between initVideo and the start-call
        // teardown.
        with(mTRTCCloud!!.beautyManager) {
            setBeautyLevel(beautyLevel)
            setBeautyStyle(beautyStyle)
            setEyeLightenLevel(eyeLightenLevel)
            setEyeScaleLevel(eyeScaleLevel)
            setRuddyLevel(ruddyLevel)
            setToothWhitenLevel(toothWhitenLevel)
            setWhitenessLevel(whitenessLevel)
            setWrinkleRemoveLevel(wrinkleRemoveLevel)
            setFaceVLevel(faceVLevel)
        }
    }

    /**
     * These flags hold the toggle state used by the click handlers; they start true to match the
     * bean reset in onCreate.
     */
    private var isOpenMic: Boolean = true
    private var isOpenCamera: Boolean = true
    private var isFrontCamera: Boolean = true

    override fun onDestroy() {
        // Releases the SDK only when the start-call path has not already done so and nulled the
        // field.
        if (mTRTCCloud != null) {
            mTRTCCloud!!.stopLocalAudio()
            mTRTCCloud!!.stopLocalPreview()
            TXLiveBase.setListener(null)
            TRTCCloud.destroySharedInstance()
        }
        super.onDestroy()
    }
}
