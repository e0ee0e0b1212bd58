/*
 * Runs the screen for a one-to-one audio call, whose room is described by an RtcRoomBean passed in
 * the launch intent. onCreate reads the bean, closes the screen if it is missing, and seeds the
 * call duration in the view model. Once the content is shown, it fills the views, binds the view
 * model's duration text to a label, and then creates an RtcAudioManager and enters the room. The
 * manager's callbacks drive the view model: entering records a log, a remote user arriving starts
 * time updates, and a remote user leaving stops them and then either asks through a dialog or
 * closes the screen. onDestroy makes the manager leave the room.
 */
package com.velmero.cikexinli.rtc.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import com.velmero.base.extension1.ActivityViewBindingProperty
import com.velmero.base.extension1.SingleClickListener
import com.velmero.base.extension1.findRootView
import com.velmero.base.extension1.loadImageWithSize
import com.velmero.base.extension1.setViews
import com.velmero.base.extension1.toast
import com.velmero.base.http.v2.collectIn
import com.velmero.base.http.v2.launch
import com.velmero.base.http.v2.launchBackgroundResponse
import com.velmero.base.http.v2.launchLoadingForResponse
import com.velmero.cikexinli.R
import com.velmero.cikexinli.databinding.ActivityRtcAudioBinding
import com.velmero.cikexinli.rtc.RtcAudioManager
import com.velmero.cikexinli.rtc.viewmodel.RtcAudioViewModel
import com.velmero.source.SourceBaseActivityV2
import com.velmero.source.datas.RtcRoomBean
import com.velmero.source.dialog.DialogBuilder

class RtcAudioActivity : SourceBaseActivityV2() {

    companion object {
        const val INTENT_KEY_ROOM_BEAN = "intent_key_room_bean"

        /**
         * The caller must put the room bean into the bundle under INTENT_KEY_ROOM_BEAN, because
         * onCreate reads it from there.
         */
        fun launch(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, RtcAudioActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    private val mViewModel: RtcAudioViewModel by viewModels()
    private var mRtcAudioManager: RtcAudioManager? = null
    var mRoomBean: RtcRoomBean? = null

    override fun getContentViewId(): Int = R.layout.activity_rtc_audio
    /**
     * The binding is created from the root view of the layout given by getContentViewId.
     */
    private val vBinding: ActivityRtcAudioBinding by ActivityViewBindingProperty {
        ActivityRtcAudioBinding.bind(findRootView(it))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With as?, both a missing extra and an extra of another type give null, and either one
        // closes the screen.
        mRoomBean = intent.getSerializableExtra(INTENT_KEY_ROOM_BEAN) as? RtcRoomBean
        if (mRoomBean == null) {
            toast("获取房间参数失败")
            finish()
            return
        }

        // This runs before onShowContented starts collecting, so the starting duration is already
        // set when the label is first bound.
        mViewModel.postCallDuration(mRoomBean!!.onlineTime)
    }

    override fun onShowContented(savedInstanceState: Bundle?) {
        super.onShowContented(savedInstanceState)
        initView()

        collectData()

        initRoom()
    }

    private fun initView() {
        // Keeps the screen awake for the length of the call.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        mRoomBean?.apply {
            // A null avatar is passed on as an empty string.
            vBinding.civHeader.loadImageWithSize(remoteAvatar ?: "")
            vBinding.tvTeacherName.text = remoteName
        }
    }

    private fun collectData() {
        mViewModel.callDurationString.collectIn(this@RtcAudioActivity) {
            vBinding.tvCallDuration.text = this
        }
    }

    private fun initRoom() {
        enterRoom()
        initListener()
    }

    private fun enterRoom() {
        // The !! depends on onCreate having returned early when the bean was null.
        mRtcAudioManager = RtcAudioManager(this, vBinding, mRoomBean!!).apply {
            setOnRtcCallBackListener(object : RtcAudioManager.OnRtcListener {
                override fun onEnterRoom() {
                    launch {
                        mViewModel.recordEnterLog(mRoomBean!!.appointNo)
                    }
                }

                override fun onRemoteUserEnterRoom(userId: String) {
                    mViewModel.updateTime(mRoomBean!!)
                }

                override fun onRemoteUserLeaveRoom(userId: String) {
                    mViewModel.stopUpdateTime()
                    toast("对方已挂断")
                    // The dialog appears only if the consultation is not marked finished and has
                    // run more than 1800. For example, isFinish 0 with onlineTime 1801 shows the
                    // dialog, while onlineTime 1800 closes the screen after 1500 ms.
                    if (mRoomBean!!.isFinish == 0 && mRoomBean!!.onlineTime > 1800) {
                        showExitDialog()
                    } else {
                        postRun(1500) {
                            // The delayed block can run after the user has already closed the
                            // screen, so it finishes only if the activity is still alive.
                            if (!isFinishing && !isDestroyed) {
                                finish()
                            }
                        }
                    }
                }
            })
        }
        mRtcAudioManager?.enterRoom()
    }

    private fun initListener() {
        setViews(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                // Clicks are matched by comparing the clicked view with the bound views.
                when (v) {
                    vBinding.llCloseRtc -> closeVideo()
                    vBinding.llSwitchMic -> mRtcAudioManager?.switchMicState()
                    vBinding.llSwitchHandfree -> mRtcAudioManager?.switchHandFree()
                }
            }
        }, vBinding.llCloseRtc, vBinding.llSwitchMic, vBinding.llSwitchHandfree)
    }

    /**
     * 退出房间
     */
    private fun closeVideo() {
        // Uses the same rule as a remote hang-up: an unfinished consultation over 1800 asks first,
        // and any other case closes at once.
        if (mRoomBean!!.isFinish == 0 && mRoomBean!!.onlineTime > 1800) {
            showExitDialog()
        } else {
            finish()
        }
    }

    private fun showExitDialog() {
        // A dialog cannot be attached to an activity that is finishing or has no window, so in
        // that case the screen simply closes.
        if (isFinishing || isDestroyed || window == null) {
            finish()
            return
        }
        DialogBuilder(supportFragmentManager)
            .setContent("是否已正常完成咨询")
            .setLeftButton("未完成")
            .setRightButton("已完成咨询")
            .setTitle("结束咨询")
            .setLeftBtnAction {
                it.close()
                recordLogAndBack()
            }
            .setRightBtnAction {
                it.close()
                // finishRtc runs behind a loading indicator, and only its empty-data outcome goes
                // on to record the leave log and close.
                launchLoadingForResponse({
                    mViewModel.finishRtc(mRoomBean!!.appointNo)
                }) {
                    setOnDataEmpty {
                        recordLogAndBack()
                    }
                }
            }
            .build()
    }

    private fun recordLogAndBack() {
        // The leave log is sent in the background, and the screen closes on both an empty-data
        // result and an error.
        launchBackgroundResponse({
            mViewModel.recordLeaveLog(mRoomBean!!.appointNo)
        }) {
            setOnDataEmpty {
                finish()
            }
            setOnError {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // The room is exited before the base class tears the activity down.
        mRtcAudioManager?.exitRoom()
        super.onDestroy()
    }

    override fun onCustomBackPressed(): Boolean {
        // Always returns true, whatever the state of the call.
        return true
    }

}
