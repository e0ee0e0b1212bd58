/*
 * Maps each method name a page may call to a handler object. Each handler is created the first
 * time its name is used and is then reused for later calls on this instance. handle looks up the
 * name and passes the ZXSWebView given at construction, together with the parsed params, to that
 * handler's handle. A name with no entry is ignored, and nothing is reported back to the page.
 * JSBridge.parseUri passes names here after stripping the leading slash from the URL path.
 */
package com.velmero.cikexinli.jsbridge

import com.velmero.cikexinli.jsbridge.handlers.IJSHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallAllowJsControlRefreshHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallCancelWebViewHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallCheckLoginHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallCheckNotificationPermissionAndAuthorizationHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallCheckNotificationPermissionHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallCheckNotificationSettingHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallDownloadImageHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallGetImeiHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallGetNavigationBarHeightHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallGetTitleBarHeightHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallGetTokenHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallGetWeChatInfoHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallGoToSystemPermissionSettingHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallHasNotchHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallIsPullRefreshEnableHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallLaunchWXMiniProgramHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallOpenWebViewHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallQuickShareHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallRefreshCompletedHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallReloadWebViewHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallSetBackPanGestureStatusHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallSetHomeBarColorHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallSetStatusBarStyleHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallSetTitleHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallShareReportHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallShowPrivacyAgreementDialogHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallShowShareHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallShowToastHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallSwitchTitleBarHandler
import com.velmero.cikexinli.jsbridge.handlers.JsCallTopFunBtnConfigHandler
import com.velmero.cikexinli.webview.ZXSWebView

import org.json.JSONObject

class JsCallHandlerContext(private val webView:ZXSWebView) {

    /**
     * The string values, not the constant names, are what pages send. Each value is a key in
     * strategies, so changing one breaks every page that still sends the old text.
     */
    companion object {
        const val JS_CALL_SHOW_TOAST = "showToast" //显示toast

        const val JS_CALL_SHARE = "share"//显示分享弹窗

        const val JS_CALL_GET_TOKEN = "getToken"//获取token

        const val JS_CALL_SET_TITLE = "setTitle"//设置标题

        const val JS_CALL_CANCEL_WEBVIEW = "cancelWebView"//关闭webview

        const val JS_CALL_TOP_FUNC_BTN_CONFIG = "topFuncBtnConfig" //顶部按钮配置
        const val JS_CALL_OPEN_WEBVIEW = "openWebView" //打开另一个webview
        const val JS_CALL_RELOAD_WEBVIEW = "reloadWebView" //刷新当前webview
        const val JS_CALL_SET_STATUS_BAR_STYLE = "setStatusBarStyle" //设置状态栏前背景颜色

        const val JS_CALL_HAS_NOTCH = "hasNotch" //是否含有劉海
        const val JS_CALL_SWITCH_TITLE_BAR = "switchTitleBar" //切换标题栏

        const val JS_CALL_SET_BACK_PAN_GESTURE_STATUS = "setBackPanGestureStatus" //设置webview返回手势事件状态

        const val JS_CALL_SET_HOME_BAR_COLOR = "setHomeBarColor"//设置导航栏背景颜色

        const val JS_CALL_ALLOW_JS_CONTROL_REFRESH = "allowJSControlRefresh"//设置是否允许通过js控制刷新

        const val JS_CALL_REFRESH_COMPLETED = "refreshCompleted"//下拉刷新完成，手动关闭刷新
        const val JS_CALL_IS_PULL_REFRESH_ENABLE = "isPullRefreshEnable"//通知下拉刷新状态（开启，关闭）

        const val JS_CALL_GET_IMEI = "getImei"//获取手机imei信息
        const val JS_CALL_LAUNCH_WX_MINI_PROGRAM = "launchWXMiniProgram"//微信小程序跳转
        const val JS_CALL_DOWNLOAD_IMAGE = "downloadImage"//保存图片到相册
        const val JS_CALL_CHECK_NOTIFICATION_SETTING = "checkNotificationSetting"//验证通知设置总开关开启了么
        const val JS_CALL_CHECK_NOTIFICATION_PERMISSION = "checkNotificationPermission"//检查通知权限是否打开
        const val JS_CALL_CHECK_NOTIFICATION_PERMISSION_AND_AUTHORIZATION = "checkNotificationPermissionAndAuthorization"//检查通知权限是否打开，并处理授权
        /**
         * The value spells "goto" in lowercase, unlike the constant name, and lookup is
         * case-sensitive, so a page must send exactly gotoSystemPermissionSetting.
         */
        const val JS_CALL_GO_TO_SYSTEM_PERMISSION_SETTING = "gotoSystemPermissionSetting"//跳转系统应用设置页
        const val JS_CALL_CHECK_LOGIN = "checkLogin"//检查登录
        const val JS_CALL_GET_TITLE_BAR_HEIGHT = "getTitleBarHeight"//获取titlebar高度
        /**
         * The constant name repeats GET, but its value is plain getNavigationBarHeight.
         */
        const val JS_CALL_GET_GET_NAVIGATION_BAR_HEIGHT = "getNavigationBarHeight"//获取虚拟导航栏高度

        const val JS_CALL_GET_WECHAT_INFO = "getWeChatInfo" //获取微信信息

        /**
         * The value is showAgreementDialog, shorter than the constant name; pages must send that
         * shorter text.
         */
        const val JS_CALL_SHOW_PRIVACY_AGREEMENT_DIALOG = "showAgreementDialog"

        const val JS_CALL_QUICK_SHARE = "quickShare"

        const val JS_CALL_SHARE_REPORT = "shareReport"
    }

    /**
     * There are 30 entries, one per constant, all with distinct keys. Each handler is wrapped in
     * lazy, so none is built until its name is first called; Kotlin's default lazy is
     * synchronized, so even concurrent first calls produce one instance. To add a method, a
     * constant and an entry here are both needed; a constant without an entry is silently ignored
     * by handle.
     */
    private val strategies:Map<String,Lazy<IJSHandler>> = mapOf(
        JS_CALL_SHOW_TOAST to lazy { JsCallShowToastHandler() },
        JS_CALL_SHARE to lazy { JsCallShowShareHandler() },
        JS_CALL_GET_TOKEN to lazy { JsCallGetTokenHandler() },
        JS_CALL_SET_TITLE to lazy { JsCallSetTitleHandler() },
        JS_CALL_CANCEL_WEBVIEW to lazy { JsCallCancelWebViewHandler() },
        JS_CALL_TOP_FUNC_BTN_CONFIG to lazy { JsCallTopFunBtnConfigHandler() },
        JS_CALL_OPEN_WEBVIEW to lazy { JsCallOpenWebViewHandler() },
        JS_CALL_RELOAD_WEBVIEW to lazy { JsCallReloadWebViewHandler() },
        JS_CALL_SET_STATUS_BAR_STYLE to lazy { JsCallSetStatusBarStyleHandler() },
        JS_CALL_HAS_NOTCH to lazy { JsCallHasNotchHandler() },
        JS_CALL_SWITCH_TITLE_BAR to lazy { JsCallSwitchTitleBarHandler() },
        JS_CALL_SET_BACK_PAN_GESTURE_STATUS to lazy { JsCallSetBackPanGestureStatusHandler() },
        JS_CALL_SET_HOME_BAR_COLOR to lazy { JsCallSetHomeBarColorHandler() },
        JS_CALL_ALLOW_JS_CONTROL_REFRESH to lazy { JsCallAllowJsControlRefreshHandler() },
        JS_CALL_REFRESH_COMPLETED to lazy { JsCallRefreshCompletedHandler() },
        JS_CALL_IS_PULL_REFRESH_ENABLE to lazy { JsCallIsPullRefreshEnableHandler() },
        JS_CALL_GET_IMEI to lazy { JsCallGetImeiHandler() },
        JS_CALL_LAUNCH_WX_MINI_PROGRAM to lazy { JsCallLaunchWXMiniProgramHandler() },
        JS_CALL_DOWNLOAD_IMAGE to lazy { JsCallDownloadImageHandler() },
        JS_CALL_CHECK_NOTIFICATION_SETTING to lazy { JsCallCheckNotificationSettingHandler() },
        JS_CALL_CHECK_NOTIFICATION_PERMISSION to lazy { JsCallCheckNotificationPermissionHandler() },
        JS_CALL_CHECK_NOTIFICATION_PERMISSION_AND_AUTHORIZATION to lazy { JsCallCheckNotificationPermissionAndAuthorizationHandler() },
        JS_CALL_GO_TO_SYSTEM_PERMISSION_SETTING to lazy { JsCallGoToSystemPermissionSettingHandler() },
        JS_CALL_CHECK_LOGIN to lazy { JsCallCheckLoginHandler() },
        JS_CALL_GET_TITLE_BAR_HEIGHT to lazy { JsCallGetTitleBarHeightHandler() },
        JS_CALL_GET_GET_NAVIGATION_BAR_HEIGHT to lazy { JsCallGetNavigationBarHeightHandler() },
        JS_CALL_GET_WECHAT_INFO to lazy { JsCallGetWeChatInfoHandler() },
        JS_CALL_SHOW_PRIVACY_AGREEMENT_DIALOG to lazy { JsCallShowPrivacyAgreementDialogHandler() },
        JS_CALL_QUICK_SHARE to lazy { JsCallQuickShareHandler() },
        JS_CALL_SHARE_REPORT to lazy { JsCallShareReportHandler() },
    )

    /**
     * The lookup is an exact, case-sensitive match. For example, "ShowToast" finds nothing and the
     * call does nothing. Reading value on a first call constructs that handler before running it.
     */
    fun handle(methodName: String,param:JSONObject?) {
        strategies[methodName]?.value?.let {
            it.handle(webView,param)
        }
    }

}
