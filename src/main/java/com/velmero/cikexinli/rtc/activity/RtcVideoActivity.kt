/*
 * Runs a video-call screen for one room, whose RtcRoomBean arrives in the launching intent.
 * onCreate reads the bean, closes the screen if it is absent, and seeds the view model's call
 * duration. onShowContented then keeps the screen on, binds the duration text, builds an
 * RtcVideoManager that enters the room, and wires the control buttons. Manager callbacks record
 * the enter log, start or stop the duration updates, and trigger leaving. Leaving either finishes
 * at once or shows a confirmation dialog whose buttons call the view model before finishing, and
 * onDestroy exits the room.
 */
package com.velmero.cikexinli.rtc.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import com.velmero.base.extension1.ActivityViewBindingProperty
import com.velmero.base.extension1.SingleClickListener
import com.velmero.base.extension1.findRootView
import com.velmero.base.extension1.setViews
import com.velmero.base.extension1.toast
import com.velmero.base.http.v2.collectIn
import com.velmero.base.http.v2.launch
import com.velmero.base.http.v2.launchBackgroundResponse
import com.velmero.base.http.v2.launchLoadingForResponse
import com.velmero.cikexinli.R
import com.velmero.cikexinli.databinding.ActivityRtcVideoBinding
import com.velmero.cikexinli.rtc.RtcVideoManager
import com.velmero.cikexinli.rtc.viewmodel.RtcAudioViewModel
import com.velmero.source.SourceBaseActivityV2
import com.velmero.source.datas.RtcRoomBean
import com.velmero.source.dialog.DialogBuilder

class RtcVideoActivity : SourceBaseActivityV2() {

    /**
     * Set once in onCreate from the intent; every later `!!` on it depends on that assignment
     * having succeeded.
     */
    var mRoomBean: RtcRoomBean? = null
    private var mVideoRtcManager: RtcVideoManager? = null


    override fun getContentViewId() = R.layout.activity_rtc_video

    companion object {
        const val INTENT_KEY_ROOM_BEAN: String = "intent_key_room_bean"

        /**
         * The bundle must hold a serializable RtcRoomBean under INTENT_KEY_ROOM_BEAN, otherwise
         * onCreate shows a toast and finishes.
         */
        fun launch(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, RtcVideoActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }

        /**
         * Compared against onlineTime: with isFinish 0, an onlineTime of 1800 closes directly,
         * while 1801 shows the exit dialog.
         */
        const val EXIT_REMINDER_TIME = 30 * 60
    }

    private val vBinding: ActivityRtcVideoBinding by ActivityViewBindingProperty { activity: ComponentActivity ->
        ActivityRtcVideoBinding.bind(activity.findRootView())
    }

    internal val mViewModel: RtcAudioViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The safe cast yields null both when the extra is missing and when it is another type.
        mRoomBean = intent.getSerializableExtra(INTENT_KEY_ROOM_BEAN) as? RtcRoomBean
        if (mRoomBean == null) {
            toast("\u83b7\u53d6\u623f\u95f4\u53c2\u6570\u5931\u8d25")
            finish()
            return
        }
        // Starts the duration from the online time the room already has.
        mViewModel.postCallDuration(mRoomBean!!.onlineTime)

    }

    override fun onShowContented(savedInstanceState: Bundle?) {
        super.onShowContented(savedInstanceState)
        initView()
        collectData()
        initRoom()

    }

    private fun collectData() {
        mViewModel.callDurationString.collectIn(this) {
            vBinding.tvCallDuration.text = it
        }
    }


    private fun initView() {

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


    }

    private fun initRoom() {
        enterRoom()
        initListener()
    }

    private fun enterRoom() {
        // The callback listener is registered before enterRoom runs on the manager, so it is in
        // place for the room's events.
        mVideoRtcManager = RtcVideoManager(this, vBinding, mRoomBean!!).apply {
            setOnRtcCallBackListener(object : RtcVideoManager.OnRtcListener {
                override fun onEnterRoom() {
                    launch {
                        mViewModel.recordEnterLog(mRoomBean!!.appointNo)
                    }
                }

                override fun onRemoteUserEnterRoom(userId: String) {
                    // The call duration advances only while the remote user is present; their
                    // leaving stops it below.
                    mViewModel.updateTime(mRoomBean!!)
                }

                override fun onRemoteUserLeaveRoom(userId: String) {
                    mViewModel.stopUpdateTime()
                    toast("\u5bf9\u65b9\u5df2\u6302\u65ad")
                    // Uses the same exit rule as closeVideo: a finished room or a short call
                    // closes without asking.
                    if (mRoomBean!!.isFinish != 0 || mRoomBean!!.onlineTime <= EXIT_REMINDER_TIME) {

                        // The delayed block checks the activity state again, since it may have
                        // closed during the 1500 delay.
                        postRun(1500) {
                            if (!isFinishing && !isDestroyed)
                                finish()
                        }
                        return
                    }

                    showExitDialog()
                }

            })
        }
        mVideoRtcManager?.enterRoom()
    }


    private fun initListener() {
        setViews(
            object : SingleClickListener() {
                override fun onSingleClick(v: View) {
                    // A single listener handles all six views passed after it, telling them apart
                    // by identity.
                    if (v == vBinding.llCloseRtc) {
                        closeVideo()
                    } else if (v == vBinding.llSwitchMic) {
                        mVideoRtcManager?.switchMicState()

                    } else if (v == vBinding.llSwitchVideo) {
                        mVideoRtcManager?.switchVideo()

                    } else if (v == vBinding.ivReverseCamera) {
                        mVideoRtcManager?.reverseCamera()

                    } else if (v == vBinding.llSwitchHandfree) {
                        mVideoRtcManager?.switchHandFree()

                    } else if (v == vBinding.ivSwitchBeauty) {
                        mVideoRtcManager?.showBeautySwitchPopWindow()
                    }
                }
            },
            vBinding.llCloseRtc,
            vBinding.llSwitchMic,
            vBinding.llSwitchHandfree,
            vBinding.llSwitchVideo,
            vBinding.ivReverseCamera,
            vBinding.ivSwitchBeauty
        )
    }

    private fun closeVideo() {

        if (mRoomBean!!.isFinish != 0 || mRoomBean!!.onlineTime <= EXIT_REMINDER_TIME) {
            finish()
            return
        }

        showExitDialog()


    }

    private fun showExitDialog() {
        // Skips the dialog and just finishes when the activity is already going away or has no
        // window.
        if (isFinishing || isDestroyed || window == null) {
            finish()
            return
        }

        val targetActivity = this

        DialogBuilder(supportFragmentManager)
            .setContent("\u662f\u5426\u5df2\u6b63\u5e38\u5b8c\u6210\u54a8\u8be2")
            .setLeftButton("\u672a\u5b8c\u6210")
            .setRightButton("\u5df2\u5b8c\u6210\u54a8\u8be2")
            .setTitle("\u7ed3\u675f\u54a8\u8be2")
            .setLeftBtnAction {
                it.close()
                // The left button only records the leave log and then exits.
                targetActivity.recordLogAndBack()
            }
            .setRightBtnAction {
                it.close()

                // finishRtc runs behind a loading indicator; recordLogAndBack follows only through
                // the empty-data callback.
                targetActivity.launchLoadingForResponse({
                    mViewModel.finishRtc(mRoomBean!!.appointNo)
                }) {
                    setOnDataEmpty {
                        targetActivity.recordLogAndBack()
                    }
                }
            }
            .build()
    }


    private fun recordLogAndBack() {
        val targetActivity = this

        // The leave-log request runs in the background, and the activity finishes whether the
        // response is empty or fails.
        launchBackgroundResponse({
            mViewModel.recordLeaveLog(mRoomBean!!.appointNo)
        }) {
            setOnDataEmpty {
                targetActivity.finish()
            }
            setOnError {
                targetActivity.finish()
            }
        }
    }

    override fun onDestroy() {
        // Leaves the room before the base class tears down the activity.
        mVideoRtcManager?.exitRoom()

        super.onDestroy()

    }

    override fun onCustomBackPressed(): Boolean {
        // Returns true for every back press, whatever the call state.
        return true
    }

}
