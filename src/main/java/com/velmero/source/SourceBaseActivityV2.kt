/*
 * Base activity that routes Back presses through an overridable hook, shows a shared loading
 * dialog and handles errors. On the last open activity, Back must be pressed twice within two
 * seconds before the process ends. Errors become toasts, an UnLoginEvent, or a one-time dialog
 * when another device logs in. onCreate registers the back callback, which calls
 * onCustomBackPressed and runs baseHandleBack only when that returns false. onException logs every
 * throwable after it is handled.
 */
package com.velmero.source

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import com.sensorsdata.analytics.android.autotrack.aop.AppAopHelper
import com.velmero.base.exception.UnloginException
import com.velmero.base.http.v1.HttpServiceManager
import com.velmero.base.http.v2.RetrofitClient
import com.velmero.base.mvvm.BaseActivityV2
import com.velmero.base.utils.android.ToastUtils
import com.velmero.base.utils.log.ZLogUtil
import com.velmero.source.dialog.ActionLoadingDialogFragment
import com.velmero.source.dialog.DialogBuilder
import com.velmero.source.http.repository.HttpRepositoryFactory
import javax.net.ssl.SSLHandshakeException
import kotlin.system.exitProcess
import org.greenrobot.eventbus.EventBus
import androidx.activity.addCallback

/**
 * @desc: BaseActivity基类
 */
abstract class SourceBaseActivityV2 : BaseActivityV2() {

    /**
     * Time of the last Back press on the last activity, in ms. It starts at 0, so the first press
     * never exits, because now minus 0 is far above 2000.
     */
    private var lastBackPressed: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback disables itself before handling, so super.onBackPressed inside
        // baseHandleBack goes to the dispatcher's next enabled handler or the default instead of
        // back into this callback. It re-enables itself afterwards.
        onBackPressedDispatcher.addCallback(this) {
            /**
             * 记住，先调用setEnabled(false) 然后再调用onBackPressed 实现回退操作
             */
            isEnabled = false
            /**
             * 是否拦截自定义操作
             */
            if (!onCustomBackPressed()) {
                baseHandleBack()
            }
            isEnabled = true
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
    }

    // 根据自己的项目添加拦截操作，如果不拦截走默认逻辑
    open fun onCustomBackPressed(): Boolean {
        return false
    }

    /**
     * 基础 通用逻辑处理
     *
     */
    private fun baseHandleBack() {
        // Only the last open activity needs a double press. For example, presses at 10000 and
        // 11500 ms are 1500 apart, which is within 2000, so the app exits. Presses at 10000 and
        // 12500 ms only restart the window.
        if (activitiesManager.size() == 1) {
            // 只剩最后一个了，按两次退出应用
            val now = System.currentTimeMillis()
            if (now - lastBackPressed <= QUIT_INTERVAL) {
                // 两次点击时间小于规定间隔，退出应用
                finish()
                // onAppExit must run before exitProcess, because nothing after exitProcess
                // executes.
                AppAopHelper.onAppExit()
                exitProcess(0)
            } else {
                lastBackPressed = now
                ToastUtils.show("再按一次退出应用")
            }
        } else {
            // With other activities still open, the press goes to the default back handling.
            super.onBackPressed()
        }
    }

    /**
     * Loading display is delegated to ActionLoadingDialogFragment for this activity, and
     * dismissLoading removes it through the same class.
     */
    override fun showLoading() {
        ActionLoadingDialogFragment.singleShow(this)
    }

    override fun dismissLoading() {
        ActionLoadingDialogFragment.dismiss(this)
    }

    /**
     * 异常处理
     */
    override fun onException(throwable: Throwable) {
        when (throwable) {
            is UnloginException -> {
                // An identity comparison on the type: only TYPE_OTHER_DEVICE gets the dialog, and
                // every other unlogin type shows its message and posts UnLoginEvent.
                if (throwable.exceptionType === UnloginException.UnLoginExceptionType.TYPE_OTHER_DEVICE) {
                    //其他设备登录
                    showOtherDeviceLoginDialog()
                } else {
                    ToastUtils.show(throwable.message ?: "")
                    EventBus.getDefault().post(UnLoginEvent())
                }
            }
            is SSLHandshakeException -> {
                // After a handshake failure, the maps held by HttpServiceManager,
                // HttpRepositoryFactory and RetrofitClient are cleared before the toast, so later
                // requests are not served from those maps.
                HttpServiceManager.getInstance().clearMapCache()
                HttpRepositoryFactory.clearRepositoryMap()
                RetrofitClient.getInstance().clearMapCache()
                ToastUtils.show("网络连接错误")
            }
            else -> ToastUtils.show(throwable.message ?: "未知错误")
        }
        // Runs for every throwable, after the branch-specific handling.
        ZLogUtil.e("${throwable.javaClass.name}==${throwable.message}")
    }

    /**
     * 其他设备登录对话框
     *
     */
    private fun showOtherDeviceLoginDialog() {
        // 处理弹窗叠加的问题
        val dialogFragment = supportFragmentManager.findFragmentByTag("OTHER_DEVICE_LOGIN_DIALOG")
        // Skipped while a fragment tagged OTHER_DEVICE_LOGIN_DIALOG is visible in this activity,
        // so repeated errors don't stack the same dialog.
        if (dialogFragment == null || !dialogFragment.isVisible) {
            val topActivity = activitiesManager.topActivity
            // The dialog goes on the top activity's manager when that activity is an
            // AppCompatActivity, otherwise on this one's.
            val fragmentmgr =
                if (topActivity is AppCompatActivity) topActivity.supportFragmentManager else supportFragmentManager
            DialogBuilder(fragmentmgr)
                .setContent("此账号已在其它设备登录,请重新登录")
                .setTitle("温馨提示!")
                .setCancleOutsideable(false)
                .setSingleButton("确定")
                .setSingleBtnAction {
                    // The single button posts UnLoginEvent, and the dialog cannot be cancelled by
                    // tapping outside it.
                    EventBus.getDefault().post(UnLoginEvent())
                }
                .setTag("OTHER_DEVICE_LOGIN_DIALOG")
                .build()
        }
    }

    companion object {
        /**
         * Window in ms for the second Back press on the last activity.
         */
        private const val QUIT_INTERVAL = 2000
    }
}
