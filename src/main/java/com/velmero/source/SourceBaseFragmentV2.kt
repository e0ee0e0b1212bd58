/*
 * A shared base for fragments that route loading and error handling through common UI. showLoading
 * and dismissLoading drive a loading dialog on the host activity. onException sorts failures into
 * three cases: a not-logged-in error, a TLS handshake failure that clears three network caches,
 * and any other error shown as a toast. Every failure is then logged, whichever case handled it.
 * onHiddenChanged writes a visibility line to two debug log tags; the other lifecycle overrides
 * only call through to the base.
 */
package com.velmero.source

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.velmero.base.exception.UnloginException
import com.velmero.base.http.v1.HttpServiceManager
import com.velmero.base.http.v2.RetrofitClient
import com.velmero.base.mvvm.BaseFragmentV2
import com.velmero.base.utils.android.ToastUtils
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.base.utils.log.ZLogUtil
import com.velmero.source.dialog.ActionLoadingDialogFragment
import com.velmero.source.dialog.DialogBuilder
import com.velmero.source.http.repository.HttpRepositoryFactory
import javax.net.ssl.SSLHandshakeException
import org.greenrobot.eventbus.EventBus

abstract class SourceBaseFragmentV2 : BaseFragmentV2 {
    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)

    override fun onViewCreated(savedInstanceState: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Example: a hidden fragment logs "MyFragment(12345):onHiddenChanged-hidden", built from
        // the class simple name and the identity hash.
        val pageLog = "${javaClass.simpleName}(${hashCode()}):onHiddenChanged-${if (hidden) "hidden" else "show"}"
        DebugLogUtils.d("===zxs_page_lifecycle", pageLog)
        DebugLogUtils.d("===LifeCycle-Fragment", pageLog)
    }

    override fun showLoading() {
        // If mActivity is null, no dialog is shown; dismissLoading uses the same null check, so
        // both act on the same activity.
        mActivity?.let { ActionLoadingDialogFragment.singleShow(it) }
    }

    override fun dismissLoading() {
        mActivity?.let { ActionLoadingDialogFragment.dismiss(it) }
    }

    override fun onException(throwable: Throwable) {
        // The error log at the end runs after whichever branch handled the throwable.
        when (throwable) {
            is UnloginException -> {
                when (throwable.exceptionType) {
                    // A login from another device shows a blocking dialog instead of a toast. Here
                    // UnLoginEvent is posted only when the user confirms that dialog.
                    UnloginException.UnLoginExceptionType.TYPE_OTHER_DEVICE -> {
                        showOtherDeviceLoginDialog()
                    }
                    else -> {
                        ToastUtils.show(throwable.message ?: "")
                        // In every other not-logged-in case, the event is posted at once, right
                        // after the toast.
                        EventBus.getDefault().post(UnLoginEvent())
                    }
                }
            }
            is SSLHandshakeException -> {
                //ssl异常，清除网络缓存
                HttpServiceManager.getInstance().clearMapCache()
                // The HTTP service map, the repository map and the Retrofit client map are cleared
                // together, so no cached entry from before the handshake failure is left in any of
                // them.
                HttpRepositoryFactory.clearRepositoryMap()
                RetrofitClient.getInstance().clearMapCache()
                ToastUtils.show("网络连接错误")
            }
            else -> {
                // A throwable with no message falls back to a generic "unknown error" text.
                ToastUtils.show(throwable.message?:"未知错误")
            }
        }
        ZLogUtil.e("${throwable.javaClass.name}==${throwable.message}")
    }

    private fun showOtherDeviceLoginDialog() {

        // Prefers the top activity's manager so the dialog can show even when this fragment is not
        // in front, and falls back to the child manager otherwise. The earlier dialog is looked
        // for in the same manager.
        val fragmentManager = (ActivityUtils.getTopActivity() as? AppCompatActivity)?.supportFragmentManager
            ?: childFragmentManager
        val oldDialog = fragmentManager.findFragmentByTag("OTHER_DEVICE_LOGIN_DIALOG")
        // An existing dialog with this tag that is still visible stops a second one from stacking.
        // One that exists but is not visible does not block a new one.
        if (oldDialog != null && oldDialog.isVisible) return
        DialogBuilder(fragmentManager).setContent("此账号已在其它设备登录,请重新登录").setTitle("温馨提示!")
            .setCancleOutsideable(false).setSingleButton("确定").setSingleBtnAction {
                EventBus.getDefault().post(UnLoginEvent())
            }.setTag("OTHER_DEVICE_LOGIN_DIALOG").build()
    }

}
