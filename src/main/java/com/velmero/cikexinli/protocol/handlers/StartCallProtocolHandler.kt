/*
 * Starts a consultation call from a protocol request carrying an "id" parameter. The handler looks
 * up room info for that id in a coroutine tied to the activity's lifecycle, then picks audio or
 * video from the returned consult mode. Each path asks for its runtime permissions. When they are
 * granted it opens the matching call screen with the room bean in a Bundle; otherwise it shows a
 * dialog that can lead to the system permission settings.
 */
package com.velmero.cikexinli.protocol.handlers

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.velmero.base.extension1.gone
import com.velmero.base.extension1.toast
import com.velmero.base.ui.tdialog.TDialog
import com.velmero.base.ui.tdialog.base.BindViewHolder
import com.velmero.base.ui.tdialog.listener.OnBindViewListener
import com.velmero.base.ui.tdialog.listener.OnViewClickListener
import com.velmero.base.utils.android.LaunchAndroidSystemSettingUtil
import com.velmero.base.utils.android.RxPermissionUtil
import com.velmero.cikexinli.R
import com.velmero.cikexinli.protocol.IProtocolHandler
import com.velmero.cikexinli.rtc.activity.RtcAudioActivity
import com.velmero.cikexinli.rtc.activity.RtcVideoFrontSettingActivity
import com.velmero.source.datas.RtcRoomBean
import com.velmero.source.http.repository.HttpRepositoryFactory

import kotlinx.coroutines.launch

/**
 *  拨打电话
 */
class StartCallProtocolHandler : IProtocolHandler {

    /**
     * Only an AppCompatActivity is handled, since lifecycleScope and supportFragmentManager need
     * one. Any other activity type is skipped silently, but the method still reports the request
     * as handled.
     */
    override fun handle(activity: Activity, param: Map<String, String>): Boolean {
        (activity as? AppCompatActivity)?.run {
            // If the map has no "id" key, the !! throws a NullPointerException here, before any
            // request is made.
            param["id"]!!.let { counselorId ->
                lifecycleScope.launch {
                    // This runs inside lifecycleScope, so the work ends if the activity is
                    // destroyed before the response comes back.
                    HttpRepositoryFactory.getRtcHttpRepository()
                        .getTrtcInfo(counselorId)
                        .apply {
                            // On failure the server's msg is shown as a toast, or the built-in
                            // fallback text if msg is null.
                            if (isSuccess) {
                                data?.let {
                                    // Null data, or a consult mode that is neither video nor
                                    // audio, ends the coroutine with no feedback to the user.
                                    when (it.consultMode) {
                                        RtcRoomBean.CONSULT_MODE_VIDEO -> startVideoCall(this@run, it)//视频
                                        RtcRoomBean.CONSULT_MODE_AUDIO -> startAudioCall(this@run, it)//语音
                                        else -> return@launch
                                    }
                                } ?: return@launch
                            } else {
                                (msg ?: "获取房间信息出错了").toast()
                            }
                        }
                }
            }
        }
        // The return happens at once, before the room lookup finishes, so true does not mean a
        // call was started.
        return true
    }

    /**
     * 以语音方式进入房间
     */
    private fun startAudioCall(activity: AppCompatActivity, rtcRoomBean: RtcRoomBean) {
        // Audio calls only need the microphone. Any result whose name is not exactly "GRANTED"
        // goes to the settings dialog.
        RxPermissionUtil.requestPermission(activity, arrayOf(Manifest.permission.RECORD_AUDIO)) {
            when (it.name) {
                "GRANTED" -> {
                    Bundle().run {
                        // putSerializable compiles here only because RtcRoomBean is Serializable.
                        // The launched screen gets the bean under this key.
                        putSerializable("intent_key_room_bean", rtcRoomBean)
                        RtcAudioActivity.launch(activity, this)
                    }
                }
                else -> {
                    // Permission denied: offer to open the system settings, camera hint hidden for audio
                    TDialog.Builder(activity.supportFragmentManager)
                        .setLayoutRes(R.layout.dialog_start_call_permission_request)
                        .setScreenWidthAspect(activity, 0.8f)
                        .setDimAmount(0.8f)
                        .setCancleableOutside(true)
                        .setDialogAnimationRes(com.velmero.base.R.style.animate_dialog_scale)
                        .setOnBindViewListener(object : OnBindViewListener {
                            override fun bindView(viewHolder: BindViewHolder) {
                                viewHolder.getView<View>(R.id.cstl_camera_permission).gone()
                            }
                        })
                        .addOnClickListener(R.id.iv_close, R.id.rtv_to_open)
                        .setOnViewClickListener(object : OnViewClickListener {
                            // Both buttons close the dialog. The open button closes it before
                            // leaving for system settings, so it is not still showing when the
                            // user comes back.
                            override fun onViewClick(viewHolder: BindViewHolder, view: View, tDialog: TDialog) {
                                when (view.id) {
                                    R.id.iv_close -> tDialog.close()
                                    R.id.rtv_to_open -> {
                                        tDialog.close()
                                        LaunchAndroidSystemSettingUtil.toPermissionSystemSetting(activity)
                                    }
                                }
                            }
                        })
                        .create()
                        .show()
                }
            }
        }
    }

    /**
     * 以视频方式进入房间
     */
    private fun startVideoCall(activity: AppCompatActivity, rtcRoomBean: RtcRoomBean) {
        // Video needs both the microphone and the camera. The dialog appears unless the combined
        // result is named "GRANTED", for example when only one of the two is allowed.
        RxPermissionUtil.requestPermission(
            activity,
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        ) {
            when (it.name) {
                "GRANTED" -> {
                    Bundle().run {
                        putSerializable("intent_key_room_bean", rtcRoomBean)
                        RtcVideoFrontSettingActivity.launch(activity, this)
                    }
                }
                else -> {
                    // Permission denied: offer to open the system settings
                    TDialog.Builder(activity.supportFragmentManager)
                        .setLayoutRes(R.layout.dialog_start_call_permission_request)
                        .setScreenWidthAspect(activity, 0.8f)
                        .setDimAmount(0.8f)
                        .setCancleableOutside(true)
                        .setDialogAnimationRes(com.velmero.base.R.style.animate_dialog_scale)
                        .addOnClickListener(R.id.iv_close, R.id.rtv_to_open)
                        .setOnViewClickListener(object : OnViewClickListener {
                            // Same click handling as the audio dialog: close alone, or close and
                            // then open the app's permission settings.
                            override fun onViewClick(viewHolder: BindViewHolder, view: View, tDialog: TDialog) {
                                when (view.id) {
                                    R.id.iv_close -> tDialog.close()
                                    R.id.rtv_to_open -> {
                                        tDialog.close()
                                        LaunchAndroidSystemSettingUtil.toPermissionSystemSetting(activity)
                                    }
                                }
                            }
                        })
                        .create()
                        .show()
                }
            }
        }
    }
}
