/*
 * Provides a developer screen where each button in the bound layout runs one debug action. The
 * actions are switching the backend environment, opening bundled test pages in a web view,
 * clearing persisted data, showing the install channel, starting audio or video call flows,
 * resolving protocol URLs, opening a chat and forcing a crash. onCreate first runs initDebugChange
 * and then attaches every click handler, and each handler runs on its own. The environment switch
 * and the cache clear both write through PersistenceManager and then relaunch the app. The two
 * video flows fetch room info through the view model, request runtime permissions, and then either
 * open a call screen with that room info or show a dialog that leads to system settings.
 */
package com.velmero.cikexinli.test

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.AppUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.ActivityViewBindingProperty
import com.velmero.base.extension1.findRootView
import com.velmero.base.extension1.getContentView
import com.velmero.base.extension1.isEmpty
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.extension1.singleClick
import com.velmero.base.extension1.click
import com.velmero.base.extension1.toast
import com.velmero.base.http.v2.launchLoadingForResponse
import com.velmero.base.ui.tdialog.TDialog
import com.velmero.base.ui.tdialog.base.BindViewHolder
import com.velmero.base.ui.tdialog.listener.OnViewClickListener
import com.velmero.base.utils.android.LaunchAndroidSystemSettingUtil
import com.velmero.base.utils.android.RxPermissionUtil
import com.velmero.base.utils.android.ToastUtils
import com.velmero.cikexinli.R
import com.velmero.cikexinli.databinding.ActivityDebugSettingBinding
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.onekeylogin.OneKeyLoginManager
import com.velmero.cikexinli.protocol.CiKeProtocolInterceptor
import com.velmero.cikexinli.rtc.activity.RtcVideoActivity
import com.velmero.cikexinli.rtc.activity.RtcVideoFrontSettingActivity
import com.velmero.source.SourceBaseActivityV2
import com.velmero.source.dialog.DialogBuilder
import com.velmero.source.http.repository.HttpRepositoryFactory
import com.velmero.source.http.repository.TokenHttpRepository
import com.velmero.source.persistence.PersistenceManager
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.ConversationIdentifier

class DebugSettingActivity : SourceBaseActivityV2() {

    /**
     * Built by ActivityViewBindingProperty from the activity's root view, so its views come from
     * the layout returned by getContentViewId.
     */
    private val vBinding by ActivityViewBindingProperty { ActivityDebugSettingBinding.bind(it.findRootView()) }

    /**
     * Activity-scoped view model; only the two video buttons use it, to fetch room info.
     */
    private val vModel by viewModels<DebugSettingViewModel>()

    override fun setTitle(savedInstanceState: Bundle?) {
        super.setTitle(savedInstanceState)
        // The title bar's back button simply finishes this screen.
        vBinding.titleBar.init(this)
        vBinding.titleBar.setBackClickListener { finish() }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_debug_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the click handlers are wired, so the environment label is filled in as soon
        // as the screen is created.
        initDebugChange()
        vBinding.tvToWeb.singleClick { TestUtils.showUrlInputDialog(this) }

        vBinding.tvTestJsCall.singleClick { BaseWebViewActivity.launch("file:///android_asset/js_call_test.html") }

        vBinding.tvTestProtocol.singleClick { BaseWebViewActivity.launch("file:///android_asset/protocol_test.html") }

        // relaunchApp(true) also kills the current process, so nothing still in memory survives
        // the cleared persistence cache.
        vBinding.clearPersistenceCache.singleClick {
            PersistenceManager.clearPersistenceCache()
            AppUtils.relaunchApp(true)
        }
        vBinding.tvTest.singleClick { startActivity(Intent(this, TestActivity::class.java)) }

        vBinding.btnChannel.singleClick {
            // When isEmpty reports the channel empty, a fixed unknown-channel text is shown;
            // otherwise the non-null channel string is toasted.
            val channel: String? = ChannelReaderUtil.getChannel(BaseApplication.appContext)
            toast(if (channel.isEmpty()) "未知渠道" else channel!!)
        }

        vBinding.btnRtcAudio.singleClick {
            // This button requests no permission; it only shows the permission-request dialog at
            // 80% of the screen width, which cannot be dismissed by tapping outside it.
            TDialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.dialog_start_call_permission_request)
                .setDimAmount(0.8f)
                .setScreenWidthAspect(this, 0.8f)
                .setCancleableOutside(false)
                .setDialogAnimationRes(com.velmero.base.R.style.animate_dialog_scale)
                .addOnClickListener(R.id.iv_close, R.id.rtv_to_open)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(viewHolder: BindViewHolder, view: View, tDialog: TDialog) {
                        // Both buttons close the dialog; only the open button also jumps to the
                        // app's system permission settings.
                        when (view.getId()) {
                            R.id.iv_close -> {
                                tDialog.close()
                            }
                            R.id.rtv_to_open -> {
                                tDialog.close()
                                LaunchAndroidSystemSettingUtil.toPermissionSystemSetting(this@DebugSettingActivity)
                            }
                        }
                    }
                })
                .create()
                .show()

        }

        vBinding.btnRtcVideo.singleClick {
            // Runs the room-info request under a loading indicator; only the success branch is
            // handled here, and both video buttons use the same fixed room id.
            launchLoadingForResponse({
                vModel.getTrtcInfo("YY20250905153354QIOt0269")
            }) {
                onSuccess = { roomInfo ->
                    RxPermissionUtil.requestPermission(this@DebugSettingActivity, arrayOf(Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA)) { permission ->
                        when (permission) {
                            RxPermissionUtil.PERMISSION_STATE.GRANTED -> {
                                RtcVideoActivity.launch(this@DebugSettingActivity, Bundle().apply {
                                    // The room info travels as a Serializable under
                                    // "intent_key_room_bean", the same key used by the
                                    // front-setting flow below.
                                    putSerializable("intent_key_room_bean", roomInfo)
                                })
                            }
                            else -> {
                                // Every result other than GRANTED shows the same close or
                                // open-settings dialog as the audio button, but without the
                                // screen-width setting.
                                TDialog.Builder(supportFragmentManager)
                                    .setLayoutRes(R.layout.dialog_start_call_permission_request)
                                    .setDimAmount(0.8f)
                                    .setCancleableOutside(false)
                                    .setDialogAnimationRes(com.velmero.base.R.style.animate_dialog_scale)
                                    .addOnClickListener(R.id.iv_close, R.id.rtv_to_open)
                                    .setOnViewClickListener(object : OnViewClickListener {
                                        override fun onViewClick(viewHolder: BindViewHolder, view: View, tDialog: TDialog) {
                                            when (view.getId()) {
                                                R.id.iv_close -> {
                                                    tDialog.close()
                                                }
                                                R.id.rtv_to_open -> {
                                                    tDialog.close()
                                                    LaunchAndroidSystemSettingUtil.toPermissionSystemSetting(
                                                        this@DebugSettingActivity
                                                    )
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
        }
        vBinding.btnRtcVideoFrontSetting.singleClick {
            launchLoadingForResponse({
                vModel.getTrtcInfo("YY20250905153354QIOt0269")
            }) {
                onSuccess = { roomInfo ->
                    RxPermissionUtil.requestPermission(this@DebugSettingActivity, arrayOf(Manifest.permission.RECORD_AUDIO)) { permission ->
                        when (permission) {
                            RxPermissionUtil.PERMISSION_STATE.GRANTED -> {
                                RtcVideoFrontSettingActivity.launch(this@DebugSettingActivity, Bundle().apply {
                                    putSerializable("intent_key_room_bean", roomInfo)
                                })
                            }
                            else -> {
                                // Denial here uses a titled text dialog instead; only the right
                                // button is given an action, which closes the dialog and opens
                                // permission settings.
                                DialogBuilder(supportFragmentManager).setContent("为了顺利进行咨询，请在设置-应用-此刻心理-权限管理中开启麦克风权限后重新进入")
                                    .setLeftButton("取消")
                                    .setRightButton("去设置")
                                    .setCancleOutsideable(false)
                                    .setTitle("没有权限")
                                    .setRightBtnAction {
                                        it.close()
                                        LaunchAndroidSystemSettingUtil.toPermissionSystemSetting(
                                            this@DebugSettingActivity
                                        )
                                    }
                                    .build()
                            }
                        }
                    }
                }
            }
        }
        // Starts the fast one-key login with an empty string as its argument.
        vBinding.btnOnekeyLogin.singleClick { OneKeyLoginManager.loginWithFast("") }
        vBinding.btnProtocol.singleClick {
            // The typed text goes to CiKeProtocolInterceptor; a false result means no protocol
            // matched and shows a not-found toast, while blank input shows an empty-address toast
            // and skips the interceptor.
            val url = vBinding.editProtocol.text.toString()
            if (url.isNotEmpty()) {
                val intercept = CiKeProtocolInterceptor().intercept(this, url)
                if(!intercept){
                    toast("协议不存在")
                }
            } else {
                toast("输入地址为空")
            }
        }
        vBinding.btnChat.singleClick {
            // Opens a private conversation with a fixed target id, using an empty Bundle for
            // extras.
            val conversationIdentifier = ConversationIdentifier(
                Conversation.ConversationType.PRIVATE,
                "demo-user-0001"
            )
            RouteUtils.routeToConversationActivity(
                this,
                conversationIdentifier,
                false,
                Bundle()
            )
        }

        vBinding.btnCrash.singleClick {
            // Bugly's testJavaCrash throws a Java exception on purpose, so the app really crashes
            // and the crash can be checked in reporting.
            CrashReport.testJavaCrash()
        }
    }

    private fun initDebugChange() {
        // Environment labels in picker order; index 0 is the production label and index 6 is
        // "qc1", the index the picker falls back to.
        val versionName =
            arrayOf(
                "正式环境",
                "box1",
                "box2",
                "box3",
                "box4",
                "box5",
                "qc1",
                "qc2",
                "qc3",
                "qc4",
                "qc5"
            )
        val debugEnvironment = PersistenceManager.appPersistence.getDebugEnvironment()
        // With nothing saved, the label shows "qc1", which matches the picker's default selection.
        vBinding.tvEnvironment.text = "当前环境为： " + (debugEnvironment ?: "qc1")
        vBinding.tvEnvironment.click {
            // Falls back to "qc1" when the saved environment is not in the list
            var selectYunZhi = 6
            // The saved name picks the checked item, e.g. a saved "box3" selects index 3, while
            // null or an unlisted name leaves index 6.
            for ((index, string) in versionName.withIndex()) {
                if (string == debugEnvironment) {
                    selectYunZhi = index
                    break
                }
            }
            AlertDialog.Builder(this)
                .setTitle("切换环境")
                .setSingleChoiceItems(
                    versionName,
                    selectYunZhi
                ) { dialog, which ->
                    dialog.dismiss()
                    // which is the index of the tapped row, e.g. 7 maps to "qc2"; dismissing the
                    // dialog before this means each tap switches at most once.
                    val selectVersion = versionName[which]
                    vBinding.tvEnvironment.text = "当前环境为： " + (selectVersion)
                    ToastUtils.show("已切换为" + selectVersion + "环境,应用将重启")
                    // After saving the new name, the login token and remote config are cleared so
                    // the restarted app does not reuse values fetched under the previous
                    // environment.
                    PersistenceManager.appPersistence.saveDebugEnvironment(selectVersion)
                    (HttpRepositoryFactory.getLoginHttpRepository() as TokenHttpRepository).clearToken()
                    PersistenceManager.appPersistence.clearAppRemoteConfig()
                    // The 2000 ms delay leaves time for the restart toast to show before every
                    // activity is closed and the process is relaunched.
                    getContentView().postDelayed({
                        activitiesManager.exit()
                        AppUtils.relaunchApp(true)
                    }, 2000L)
                }
                .setCancelable(true)
                .create()
                .show()
        }
    }
}
