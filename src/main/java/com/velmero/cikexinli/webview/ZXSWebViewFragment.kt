/*
 * Shows a page in a ZXSWebView inside a fragment, with a title bar, pull-to-refresh and a
 * no-network view. Setup runs once, in onFirstViewCreated. It registers with EventBus and the
 * lifecycle observer, then initWithLoad builds the title, hands the web view to the callback,
 * wires refresh and the page listener, and loads the URL from the arguments if the network is up.
 * Page events such as title, progress, refresh completion and finished loads come back through the
 * anonymous OnWebViewListener, which updates fields like isPullRefreshEnable, lastPageUrl and
 * mPullRefreshJob. Teardown is split: onDestroyView destroys the web view unless it is in a view
 * pager, and onDestroy unregisters EventBus and disposes subscriptions.
 */
package com.velmero.cikexinli.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.NetworkUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.velmero.base.extension1.dp2px
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.extension1.isShowing
import com.velmero.base.extension1.show
import com.velmero.base.extension1.toast
import com.velmero.base.extension1.viewBindingFragment
import com.velmero.base.utils.kotin.RegexUtils
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.cikexinli.IFragmentBackHandler
import com.velmero.cikexinli.R
import com.velmero.cikexinli.ViewPagerBaseFragment
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.databinding.FragmentBaseWebviewBinding
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.source.PayEvent
import com.velmero.source.datas.JsCallOpenNewWebViewBean
import com.velmero.source.http.HttpHost
import com.velmero.source.view.WebTitleView
import com.velmero.source.webview.BaseWebView
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * Back handling reports through the IFragmentBackHandler result: true means the press was absorbed
 * by the page or its history.
 */
open class ZXSWebViewFragment : ViewPagerBaseFragment(), IFragmentBackHandler {
    /**
     * Page-side switch for pull-to-refresh. initRefresh ANDs it with the web view's own refresh
     * state, so false from JS keeps refresh off whatever the web view reports.
     */
    private var isPullRefreshEnable = true
    /**
     * When true, doRefresh asks the page to refresh through JS instead of reloading the web view.
     */
    private var isAllowJsControlRefresh = false
    private var mWebViewCallBack: WebViewCallBack? = null
    protected var titleView: WebTitleView? = null
    private var mIsAlwaysHideTitle = false
    private var mIsInViewPager = false
    /**
     * Created lazily by getMDisposables; every entry is disposed in onDestroy.
     */
    private var mDisposables: MutableList<Disposable>? = null
    /**
     * The observer holds this fragment only through a weak reference.
     */
    private val lifeCycleObserver = WebViewFragmentLifeCycleObserver(WeakReference(this))
    private val vBinding: FragmentBaseWebviewBinding by viewBindingFragment(FragmentBaseWebviewBinding::bind)
    /**
     * Set by callers before a payment. onPayResult forwards a result to the page only while this
     * is true, and always clears it.
     */
    var mIsPaying = false
    private var mIsInterceptGobBack = false
    /**
     * When false, onBackPressed swallows every back press, including the title bar's back button.
     */
    private var mIsBackPanGestureEnabled = true
    /**
     * Decides whether pausing or hiding the fragment tells the page it is hidden.
     */
    private var mIsWebViewPauseWhenPagePause = true
    /**
     * URL of the last finished page. onPageFinished compares against it to spot navigation away
     * from a page that asked for new pages to open in a separate screen.
     */
    private var lastPageUrl : String? = null
    /**
     * Fallback timer started by doRefresh; it is cancelled when the page reports completion or a
     * load finishes.
     */
    private var mPullRefreshJob: Job? = null

    /**
     * Lets a host receive the created web view and title changes; setTitle and hideTitle default
     * to doing nothing.
     */
    interface WebViewCallBack {
        fun onWebViewCreated(webView: ZXSWebView)
        fun setTitle(title: String?) {}
        fun hideTitle() {}
    }

    private fun getMDisposables(): MutableList<Disposable>? {
        if (null == mDisposables) {
            mDisposables = ArrayList()
        }
        return mDisposables
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the layout root's XML layout attributes are not applied.
        return inflater.inflate(R.layout.fragment_base_webview, null)
    }

    override fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onFirstViewCreated(view, savedInstanceState)
        // This registration is paired with the unregister in onDestroy, not in onDestroyView.
        EventBus.getDefault().register(this)
        lifecycle.addObserver(lifeCycleObserver)
        initWithLoad()
    }

    protected open fun initWithLoad() {
        // Nothing is set up if the base class has no root view.
        mRootView ?: return
        vBinding.webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initTitle()
        // Called after the title exists but before listeners are set and the URL loads, so the
        // host can configure the web view before the first request.
        mWebViewCallBack?.onWebViewCreated(vBinding.webView)

        initRefresh()
        initListener()

        // Listeners are installed first so progress and title events from the first load are
        // handled.
        checkNetBeforeLoad()
    }

    private fun initRefresh() {
        val layout = vBinding.refreshLayout
        // Only pull-down refresh is used; load-more and the overscroll effects are turned off.
        layout.setEnableAutoLoadMore(false)
        layout.setEnableOverScrollDrag(false)
        layout.setEnableOverScrollBounce(false)
        layout.setEnableLoadMore(false)
        layout.setOnRefreshListener {
            // With no network the spinner stops at once instead of waiting for a load that cannot
            // start.
            if (!NetworkUtils.isConnected()) {
                toast(getString(R.string.network_invalid))
                vBinding.refreshLayout.finishRefresh()
            } else {
                doRefresh()
            }
        }
        // The web view reports whether refresh may be allowed, but the page switch can still veto
        // it.
        vBinding.webView.mRefreshStateChange = { isEnable ->
            vBinding.refreshLayout.setEnableRefresh(isEnable && isPullRefreshEnable)
        }
    }

    private fun checkNetBeforeLoad() {
        if (NetworkUtils.isConnected()) {
            loadWebPage()
        } else {
            // The error view's reload button hides the view and runs this check again, so the user
            // can retry any number of times; the page loads on the first attempt that finds a
            // connection.
            vBinding.viewNetError.show()
            vBinding.viewNetError.setReloadListener {
                vBinding.viewNetError.gone()
                checkNetBeforeLoad()
            }
        }
    }

    private fun loadWebPage() {
        val useLocalArgs = arguments?.getString(INTENT_KEY_URL)
        val jsCallOpenNewWebViewBean = arguments?.get(INTENT_KEY_JS_CALL_OPEN_NEW_WEBVIEW)

        // With no URL in the arguments nothing loads and the fragment stays blank.
        if (useLocalArgs == null || useLocalArgs.isEmpty()) {
            return
        }

        // Public query parameters are appended before loading, so the logged URL differs from the
        // argument.
        val finalUrl = H5UrlManager.appendPublicUrlParams(useLocalArgs)
        JSHookAop.loadUrl(vBinding.webView,finalUrl)
        vBinding.webView.loadUrl(finalUrl)
        DebugLogUtils.d("=====webview", finalUrl)
    }


    private fun initTitle() {

        val useLocalArgs = arguments?.getString(INTENT_KEY_URL)

        // A missing argument counts as showing the title.
        val isShowTitle = (arguments?.getBoolean(INTENT_KEY_SHOW_TITLE, true)
            ?: true)

        // True when the URL lacks the literal text hideNavigationBar=1; false when it contains it,
        // or when there is no URL at all.
        val isTitleBarHidden = arguments?.getString(INTENT_KEY_URL)?.contains("hideNavigationBar=1") == false
        // Case-insensitive query value: 0, no and false give false; 1, yes and true give true. Any
        // other number gives true unless it is zero, and non-numbers or a missing parameter give
        // false. For example, hideNavigationBar=2 gives true and hideNavigationBar=abc gives
        // false.
        val isHideNavigationBarByQueryString = H5UrlManager.getParams(useLocalArgs ?: "", "hideNavigationBar")?.let {
            when (it.lowercase()) {
                // falses:
                "0", "no", "false" -> {
                    false
                }

                // trues:
                "1", "yes", "true" -> {
                    true
                }

                // other:
                else -> {
                    // if none of above values, cause error, it is false.
                    (it.toIntOrNull() ?: 0) != 0
                }
            }
        } ?: false

        // The title shows only when all three checks agree. For example, ?hideNavigationBar=YES
        // passes the substring check but fails the query check, so no title.
        val curShowTitle = if (isShowTitle && isTitleBarHidden && !isHideNavigationBarByQueryString) {
            true
        } else {
            false
        }

        // Defaults to true when the key is absent, while createInstance stores false by default.
        // When true, the bar starts hidden; later JS calls to onSetTitle or onSwitchTitleBar can
        // still show it.
        mIsAlwaysHideTitle = arguments?.getBoolean(INTENT_KEY_ALWAYS_HIDE_TITLE, true) ?: true
        vBinding.titleBar.show(curShowTitle && !mIsAlwaysHideTitle)
        // Needs a non-null baseActivity. The title view is built even when the bar is hidden, so
        // later title calls have a target.
        titleView = WebTitleView(baseActivity!!)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, baseActivity!!.dp2px(44F)
        )
        titleView!!.layoutParams = layoutParams
        vBinding.titleBar.setSplitLineShow(true)?.setCustomTitleBar(titleView!!, baseActivity!!) {
            /*状态栏字色黑色*/
            statusBarDarkFont(true)
            this.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        // The back button first tries the fragment's own back handling and closes the activity
        // only if the press was not consumed.
        titleView!!.setBackClickListener {
            if (!onBackPressed()) {
                baseActivity?.finish()
            }
        }
    }

    /**
     * Loads the URL exactly as given, without the public parameters that loadWebPage appends.
     */
    fun loadUrl(url: String) {
        JSHookAop.loadUrl(vBinding.webView, url)
        vBinding.webView.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        vBinding.webView.onResume()
        // The page is told it is visible on every resume, whatever mIsWebViewPauseWhenPagePause
        // holds.
        vBinding.webView.tellJsWebViewShow()
    }

    override fun onPause() {
        super.onPause()
        if (mIsWebViewPauseWhenPagePause) {
            vBinding.webView.tellJsWebViewHide()
        }
    }

    fun setPauseWebViewWhenPagePause(isPause: Boolean) {
        mIsWebViewPauseWhenPagePause = isPause
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Every case except hidden-with-pausing tells the page it is shown, including hidden while
        // the flag is off.
        if (hidden && mIsWebViewPauseWhenPagePause) {
            vBinding.webView.tellJsWebViewHide()
        } else {
            vBinding.webView.tellJsWebViewShow()
        }
    }

    private fun initListener() {
        vBinding.webView.setWebViewListener(object : OnWebViewListener() {
            override fun getTitleHeight(): Int {
                // Reports 0 until the title view exists.
                return titleView?.getTitleBarHeight() ?: 0
            }

            override fun onSetTitle(title: String) {
                // A title set by the page also makes the bar visible, overriding the hidden state
                // chosen in initTitle.
                vBinding.titleBar.show()
                titleView?.setTitle(title)
            }

            override fun onSwitchTitleBar(isHidden: Int) {
                // 0 shows the bar; any other value hides it.
                vBinding.titleBar.show(isHidden == 0)
            }

            override fun onProgressChange(newProgress: Int) {
                // The loading animation starts only on the first progress value below 100, so
                // repeated updates do not restart it; reaching 100 stops and hides it.
                if (newProgress >= 100) {
                    vBinding.loadingView.pauseAnimation()
                    vBinding.loadingView.gone()
                } else {
                    if (!vBinding.loadingView.isShowing()) {
                        vBinding.loadingView.show()
                        vBinding.loadingView.repeatMode = LottieDrawable.REVERSE
                        vBinding.loadingView.repeatCount = LottieDrawable.INFINITE
                        vBinding.loadingView.playAnimation()
                    }
                }
            }

            override fun nativeHandle(url: String): Boolean {
                //开启系统浏览器或者打开应用market、phone、mailto等等
                if (!url.startsWith("http://") && !url.startsWith("https://") && RegexUtils.isURL(url)) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
                return false
            }

            override fun onSetBackPanGestureStatus(status: Int) {
                // Only 1 enables back handling; any other value makes onBackPressed swallow
                // presses.
                mIsBackPanGestureEnabled = status == 1
            }

            override fun onReceiveTitle(title: String?) {

                // Titles that look like a URL (starting with http or containing .com) are ignored,
                // so the bar keeps its previous text and the callback is not told.
                if (title?.startsWith("http") == true
                    || title?.startsWith("https") == true
                    || title?.contains(".com") == true) {
                    return
                }
                titleView?.setTitle(title ?: "")

                mWebViewCallBack?.setTitle(title)
            }

            override fun onChooseImgByWebform(maxSize: Int) {
            }

            override fun onAllowJsControlRefresh(isAllow: Boolean) {
                isAllowJsControlRefresh = isAllow
            }

            override fun onJsCallRefreshCompleted(code: Int, message: String?) {
                // Cancels the 5-second fallback from doRefresh so it cannot end a later refresh.
                if (mPullRefreshJob != null) {
                    mPullRefreshJob?.cancel()
                }

                vBinding.refreshLayout.finishRefresh()
                // A toast appears only for code 1 with a non-empty message.
                if (code == 1 && message.isNotEmpty()) {
                    toast(message!!)
                }
            }

            override fun onSetPullRefreshEnable(enable: Boolean) {
                vBinding.refreshLayout.setEnableRefresh(enable)
                // Stored as well, so later mRefreshStateChange events cannot turn refresh back on.
                isPullRefreshEnable = enable
            }

            override fun onShouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?,
            ): WebResourceResponse? {
                // A null request becomes the text null, which never matches, so null is returned.
                val url = request?.url.toString()
                if (url.startsWith(RESOURCE_HOST)) {
                    // Requests under RESOURCE_HOST are answered from native resources. Returning
                    // null for anything else lets the WebView fetch the resource itself.
                    return WebRequestNativeResourceUtils.requestNativeResource(url)
                }
                return null
            }

            override fun onReceiveError(errorCode: Int, errorMsg: String, url: String) {
            }

            override fun onLoadResource(webview: WebView, url: String) {
            }

            override fun onPageFinished(webview: WebView, url: String) {

                // A load that finishes during a pull-to-refresh ends it and drops the fallback
                // timer.
                if (vBinding.refreshLayout.isRefreshing) {
                    vBinding.refreshLayout.finishRefresh()

                    if (mPullRefreshJob != null) {
                        mPullRefreshJob?.cancel()
                    }
                }

                // The first finished page, or a reload of the same URL, only records the URL.
                if (null == lastPageUrl || lastPageUrl!!.isEmpty() || url == lastPageUrl) {
                    this@ZXSWebViewFragment.lastPageUrl = url
                } else {

                    try {
                        // Only the previous page's query is checked. For example, if the last page
                        // was a.html?openPageMode=webview and b.html finishes, b.html opens with
                        // openByApp=1 in a new BaseWebViewActivity.
                        val lastArg = getUrlArgs(this@ZXSWebViewFragment.lastPageUrl!!)
                        val openPageMode = lastArg?.get("openPageMode")

                        // In this branch lastPageUrl is not updated, so the opening page stays the
                        // reference after goBack returns to it.
                        if ("webview" == openPageMode && url != "about:blank") {

                            val openByApp = HttpHost.joinParams(url, "openByApp", "1")
                            BaseWebViewActivity.launch(openByApp, false)

                            // if current view can go back,
                            // navigate this webview
                            // address to previous info,
                            // let current view
                            // back to previous up once.
                            if (webview.canGoBack()) {
                                webview.goBack()
                            }
                        } else {
                            // In any other mode, the new page becomes the reference for the next
                            // comparison.
                            this@ZXSWebViewFragment.lastPageUrl = url
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    private fun doRefresh() {
        // JS-controlled refresh relies on the page calling back through onJsCallRefreshCompleted.
        if (isAllowJsControlRefresh) {
            vBinding.webView.callJs("refreshing", null)
            mPullRefreshJob = lifecycleScope.launch { 
                // If the page never reports completion, the spinner stops after 5 seconds. The job
                // runs in lifecycleScope, so it ends with the fragment's lifecycle.
                delay(5000)
                vBinding.refreshLayout.finishRefresh()
            }
        } else {
            // Without JS control, a plain reload; onPageFinished then ends the refresh.
            vBinding.webView.reload()
        }
    }

    /**
     * Returns null when there is no ? or it is the first character. Only the text between the
     * first and second ? is parsed. Each pair splits on =, so a=b=c stores b under a, and a
     * repeated key keeps its last value. Example: x?openPageMode=webview&flag gives
     * {openPageMode=webview, flag=}.
     */
    private fun getUrlArgs(url: String): Map<String, String>? {
        val isHasParams = url.indexOf("?")
        if (isHasParams > 0) {
            val newUrl = url.split("?")[1]
            val urlParamKV = newUrl.split("&")
            val hashMap = HashMap<String, String>()
            if (urlParamKV.isNotEmpty()) {
                for (kv in urlParamKV) {
                    val kvString = kv.split("=")
                    // a parameter without "=" has an empty value
                    hashMap[kvString[0]] = kvString.getOrElse(1) { "" }
                }
            }
            return hashMap
        }
        return null
    }

    protected open fun createWebView(): ZXSWebView {
        return ZXSWebView(baseActivity!!)
    }

    /**
     * Installs the same back-button behaviour as initTitle after changing whether the title shows.
     */
    fun setTitleShow(isShow: Boolean) {
        vBinding.titleBar.setTitleShow(isShow)
        titleView?.setBackClickListener {
            if (!onBackPressed()) {
                baseActivity?.finish()
            }
        }
    }

    fun setNoTitleBar() {
        vBinding.titleBar.gone()
    }

    /**
     * True means the press was absorbed: the gesture is disabled, the press is handed to the page,
     * or the web view steps back in history (which also hides the network error view). False lets
     * the caller close the screen; exceptions are logged and treated as false.
     */
    override fun onBackPressed(): Boolean {
        return try {
            if (!mIsBackPanGestureEnabled) {
                return true
            }
            if (mIsInterceptGobBack) {
                vBinding.webView.callGoBack()
                return true
            } else if (vBinding.webView.canGoBack()) {
                vBinding.webView.goBack()
                vBinding.viewNetError.gone()
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the web view's file-chooser request is forwarded; other results go no further than
        // the base class.
        if (requestCode == BaseWebView.FILE_CHOOSER_REQUEST_CODE) {
            vBinding.webView.onSelectedFileBack(resultCode, data)
        }
    }

    @Subscribe
    fun onPayResult(payEvent: PayEvent) {
        if (mIsPaying) {
            // Only 101 and 103 have their own mapping; every other state reports payFailure. The
            // result goes to the page under the code 10002 unchanged.
            val result = when (payEvent.state) {
                101 -> "paySuccess"
                103 -> "payCancel"
                else -> "payFailure"
            }
            vBinding.webView.callJsActivityStatusChange("10002", result)
        }
        // Cleared even when no payment was in progress, so a single event ends the paying state.
        mIsPaying = false
    }

    fun setIsInViewPager(mIsInViewPager: Boolean) {
        this.mIsInViewPager = mIsInViewPager
    }

    override fun onDestroyView() {
        // Inside a view pager, the web view survives the destruction of the view.
        if (!mIsInViewPager)
            destroyWebView()
        super.onDestroyView()
    }

    protected open fun destroyWebView() {
        try {
            val webView = vBinding.webView
            // The web view is stripped of its chrome client, JavaScript, cache and children, then
            // detached from its parent before destroy. clearCache(false) leaves disk files, and
            // any error is only logged.
            webView.webChromeClient = null
            webView.settings.javaScriptEnabled = false
            webView.clearCache(false)
            webView.removeAllViews()
            if (webView.parent is ViewGroup) {
                (webView.parent as ViewGroup).removeView(webView)
            }
            vBinding.webView.destroy()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        // Disposables are released after unregistering, then the list is emptied.
        if (null != mDisposables) {
            for (disposable in mDisposables!!) {
                disposable.dispose()
            }
        }
        getMDisposables()?.clear()
    }

    fun callJs(toDoSomething: String, `object` : JSONObject) {
        vBinding.webView.callJs(toDoSomething, `object`.toString())
    }

    companion object {
        /**
         * Argument keys read by initTitle and loadWebPage.
         */
        const val INTENT_KEY_URL = "intent_key_url"
        const val INTENT_KEY_SHOW_TITLE = "intent_key_show_title"
        const val INTENT_KEY_ALWAYS_HIDE_TITLE = "intent_key_always_hide_title"
        const val INTENT_KEY_JS_CALL_OPEN_NEW_WEBVIEW = "intent_key_js_call_open_new_webview"
        private const val RESOURCE_HOST = "zxszj://native/resource"

        /**
         * A null url leaves INTENT_KEY_URL unset, so nothing loads and the title stays hidden. The
         * title flags are stored with putSerializable and read back with getBoolean; a null flag
         * falls back to the default of true given in initTitle.
         */
        fun createInstance(
            url: String? = null,
            urlBean: JsCallOpenNewWebViewBean? = null,
            isShowTitle: Boolean? = true,
            isAlwaysHideTitle: Boolean? = false
        ): ZXSWebViewFragment {
            val fragment = ZXSWebViewFragment()
            val bundle = Bundle()
            if (url != null) {
                bundle.putString(INTENT_KEY_URL, url)
            }
            urlBean?.let {
                bundle.putSerializable(INTENT_KEY_JS_CALL_OPEN_NEW_WEBVIEW, it)
            }
            bundle.putSerializable(INTENT_KEY_SHOW_TITLE, isShowTitle)
            bundle.putSerializable(INTENT_KEY_ALWAYS_HIDE_TITLE, isAlwaysHideTitle)
            fragment.arguments = bundle
            return fragment
        }
    }
}
