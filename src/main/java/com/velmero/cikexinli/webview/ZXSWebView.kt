/*
 * Extends BaseWebView with the app's JS bridge, link interception and nested horizontal scrolling.
 * Each constructor builds a JSBridge bound to this view. JavaScript reaches native code through
 * prompt() calls handled in onJsPrompt, and native code reaches JavaScript through callJs and the
 * visibility notices of callJsActivityStatusChange. Navigation passes through
 * CiKeProtocolInterceptor first, after login links are tagged when force-login mode is on. On
 * touch-down the view claims gestures from the nearest horizontally scrollable ancestor and hands
 * them back once the page hits its horizontal edge.
 */
package com.velmero.cikexinli.webview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.velmero.base.BaseApplication
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.jsbridge.JSBridge
import com.velmero.cikexinli.jsbridge.JsCallHandlerContext
import com.velmero.cikexinli.jsbridge.WebViewStatusChangeCallJs
import com.velmero.cikexinli.protocol.CiKeProtocolInterceptor
import com.velmero.source.webview.BaseWebView

open class ZXSWebView : BaseWebView {
    /**
     * Set through setForceLogin and read only when a navigated URL contains open_user_login.
     */
    private var mForceLogin: Boolean = false

    /**
     * Created lazily on the first navigation rather than during construction.
     */
    private val ciKeProtocolInterceptor by lazy {
        CiKeProtocolInterceptor()
    }

    /**
     * Called from each constructor body, which Kotlin runs after property initializers, so the
     * null initializer of mJSBridge cannot overwrite the bridge set here.
     */
    private fun initBridge() {
        val callContext = JsCallHandlerContext(this)
        mJSBridge = JSBridge(this, callContext)
    }

    constructor(context: Context) : super(context) {
        initBridge()
        afterInit(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initBridge()
        afterInit(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initBridge()
        afterInit(context)
    }

    private var mJSBridge: JSBridge? = null

    override fun onJsPrompt(
        view: WebView,
        url: String?,
        message: String?,
        defaultValue: String,
        jsPromptResult: JsPromptResult
    ): Boolean {
        // The string passed to confirm becomes the return value of prompt() in the page, and on
        // any exception the page receives an empty string. Returning true on both paths means
        // WebView shows no prompt dialog of its own.
        return try {
            DebugLogUtils.i("===zxs_webview", "===js调用原生onJsPrompt : $message")
            if (BaseApplication.DEBUG) {
                // Debug builds also mirror each call into the page's console.
                view.evaluateJavascript("console.log('===js调用原生：$message');", null)
            }
            val callJava = mJSBridge?.callJava(message ?: "")
            jsPromptResult.confirm(callJava)
            true
        } catch (e: Exception) {
            DebugLogUtils.e("===zxs_webview", "===js调用原生onJsPrompt Exception: ${e.message}")
            jsPromptResult.confirm("")
            true
        }
    }

    override fun customShouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        var url: String = request.url.toString()

        // For example, with force-login on, a URL containing open_user_login gains force_login=1.
        // Only the interceptor sees this modified url; super still receives the original request.
        if (url.contains("open_user_login") && mForceLogin) {
            url = H5UrlManager.appendUrlParams(url, "force_login", "1")
        }

        // A true result means the URL was handled natively, so the WebView does not load it.
        if (ciKeProtocolInterceptor.intercept(context as AppCompatActivity, url)) {
            return true
        }

        return super.customShouldOverrideUrlLoading(view, request)
    }

    fun callJs(methodName: String, callJSParams: String?) {
        // A null parameter is sent as an empty string; without a bridge nothing is sent, though
        // the debug console line still runs.
        mJSBridge?.callJs(methodName, callJSParams ?: "")
        if (BaseApplication.DEBUG) {
            this.evaluateJavascript(
                "console.log('----原生调用Js: $methodName：${callJSParams ?: ""}');",
                null
            )
        }
    }

    fun callGoBack() {

    }

    /**
     * Assigned only through setWebViewListener, which also registers the same object as the base
     * view's callback.
     */
    var onWebViewListener: OnWebViewListener? = null
        private set


    /**
     * Receives false on each touch-down and, on every over-scroll, whether the vertical scroll
     * reached its limit.
     */
    var mRefreshStateChange: ((Boolean) -> Unit)? = null

    protected var pageLifeCycleObserver: WebViewFragmentLifeCycleObserver? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            //用户触摸的时候当前webview的父view取消拦截
            //判断为横向滑动优先，让view不拦截，用来响应网页横向滑动，滑动到不能再滑动返回true，让viewpage拦截滑动事件
            if (scrollableParent == null) {
                // The lookup result is cached. When no ancestor is found, the field stays null and
                // the search repeats on later touches.
                scrollableParent = findViewParentIfNeeds(this, 10)
            }

            val viewParent = scrollableParent;
            if (viewParent != null) {
                // Stops the scrollable ancestor from intercepting, so the page handles horizontal
                // swipes first.
                viewParent.requestDisallowInterceptTouchEvent(true)
            }

            mRefreshStateChange?.invoke(false)
        }
        return super.onTouchEvent(event)
    }

    private var scrollableParent: ViewGroup? = null;
    /**
     * 横向滑动到边界时，交还父view拦截滑动事件
     */
    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        // clampedX means the page can scroll no further horizontally, so the ancestor is allowed
        // to intercept again, for example to swipe a pager.
        if (clampedX) {
            if (scrollableParent == null) {
                scrollableParent = findViewParentIfNeeds(this, 10)
            }

            val viewParent = scrollableParent;
            if (viewParent != null) {
                viewParent.requestDisallowInterceptTouchEvent(false)
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)

        mRefreshStateChange?.invoke(clampedY)
    }

    /**
     * 向上查找可横向滑动的父view，最多查找i层，返回空代表没有找到
     */
    private fun findViewParentIfNeeds(view: View?, i: Int): ViewGroup? {
        // i counts the levels still allowed. Starting from 10, ancestors are checked for i = 10
        // down to 0, which is up to 11 levels before null is returned.
        if (i < 0) {
            return null;
        }
        val viewParent = view?.parent ?: return null
        // A parent that is not a ViewGroup, such as the view root, ends the search with null.
        if (viewParent is ViewGroup) {
            if (canScrollHorizontal(viewParent)) {
                return viewParent;
            }
            return findViewParentIfNeeds(viewParent, i - 1)
        }
        return null
    }

    /**
     * 设置强制登录模式
     */
    fun setForceLogin(forceLogin: Boolean) {
        this.mForceLogin = forceLogin;
    }

    private fun canScrollHorizontal(view: View): Boolean {
        // canScrollHorizontally uses only the sign of its argument, so this asks whether the view
        // can scroll left or right at all.
        return view.canScrollHorizontally(100) || view.canScrollHorizontally(-100)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ties the base view's release to removal from the window, so cleanup happens even without
        // an explicit release call.
        release()
    }

    private fun afterInit(context: Context) {
    }

    fun setWebViewListener(webViewListener: OnWebViewListener) {
        this.setWebViewCallBack(webViewListener)
        this.onWebViewListener = webViewListener
    }

    override fun release() {
        super.release()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The page is told 10004 with h5Disappear when the view is hidden, and 10003 with h5Appear
     * when it is shown.
     */
    fun tellJsWebViewHide() {
        callJsActivityStatusChange("10004", "h5Disappear")
    }

    fun tellJsWebViewShow() {
        callJsActivityStatusChange("10003", "h5Appear")
    }

    fun getActivity(): FragmentActivity? {
        val context = context
        // Returns null when the view was created with a context that is not itself a
        // FragmentActivity, such as an application context or a wrapper around an activity.
        return when (context) {
            is FragmentActivity -> {
                context
            }
            else -> {
                null
            }
        }
    }

    fun callJsActivityStatusChange(code: String, status: String) {
        // Does nothing when no bridge exists.
        mJSBridge?.let {
            WebViewStatusChangeCallJs.callJs(it, code, status)
        }
    }

    companion object
}
