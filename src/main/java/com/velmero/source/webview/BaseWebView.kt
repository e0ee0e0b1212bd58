/*
 * Wraps a WebView with fixed settings and its own page and browser-chrome clients, and passes page
 * events to one host-supplied WebViewCallBack. When the main frame fails to load, the page is
 * replaced with about:blank, and canGoBack and goBack are overridden so back navigation skips that
 * blank entry. File-chooser requests park the page's ValueCallback in mChooseFilesCallback. The
 * host must later call onReceiveImg, onCancelSelectImg or onSelectedFileBack to answer it and
 * clear it. destroy runs release first, which drops the callback and clears history.
 */
package com.velmero.source.webview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.openByBrowser
import com.velmero.base.extension1.toast
import com.velmero.base.utils.RequestCodeUtil
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.RxPermissionUtil

import io.reactivex.disposables.Disposable

/**
 * @description: webView基类
 */
open class BaseWebView : WebView {

    private var mChooseFilesCallback: ValueCallback<Array<Uri>>? = null
    private var mWebViewCallBack: WebViewCallBack? = null
    // 首次访问时创建
    private var mSaveImageDispose: MutableList<Disposable>? = null
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }


    /**
     * Every constructor installs this client through initConfiguration, so all navigation runs
     * through customShouldOverrideUrlLoading and the host callback.
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageStarted(webview: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(webview, url, favicon)
        }

        override fun onPageFinished(webview: WebView, url: String) {
            var title = webview.title
            // The blank page shown after a main-frame error has no useful title, so a fixed
            // message is sent instead; a null title is not forwarded at all.
            if (EMPTY_PAGE == url) {
                title = "网页无法打开"
            }
            title?.let {
                mWebViewCallBack?.onReceiveTitle(it)
            }
            mWebViewCallBack?.onPageFinished(webview, url)
        }

        override fun onLoadResource(webview: WebView, url: String) {
            super.onLoadResource(webview, url)
            mWebViewCallBack?.onLoadResource(webview, url)
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // A non-null response from the host replaces the normal network load of that resource;
            // null falls back to the default behaviour.
            mWebViewCallBack?.onShouldInterceptRequest(view, request)?.let {
                return it
            }
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
            //现有WebView处理是否处理
            if (customShouldOverrideUrlLoading(webview, request)) {
                return true
            }
            return super.shouldOverrideUrlLoading(webview, request)
        }

        override fun onReceivedSslError(webview: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // 证书错误时取消加载
            handler?.cancel()
        }

        // Only main-frame failures swap in the blank page and reach the host; failed sub-resources
        // such as images or scripts are ignored here.
        override fun onReceivedError(webview: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(webview, request, error)
            if (request.isForMainFrame) {
                with(webview) {
                    JSHookAop.loadUrl(webview, EMPTY_PAGE)
                    loadUrl(EMPTY_PAGE)
                }
                mWebViewCallBack?.onReceiveError(error.errorCode, error.description.toString(), request.url.toString())
            }
        }

        override fun onReceivedHttpError(webview: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(webview, request, errorResponse)
        }

        override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
            super.onScaleChanged(view, oldScale, newScale)
        }
    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {

        // With a null params object the method returns true without storing or answering the
        // callback.
        override fun onShowFileChooser(webview: WebView?, chooseFileCallBack: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            if (fileChooserParams == null) {
                return true
            }
            val contentTypes = fileChooserParams.acceptTypes
            // Image requests are handed to the host with a maximum of 12 items. The stored
            // callback is answered later through onReceiveImg or onCancelSelectImg.
            if (contentTypes.any { it.contains("image") }) {
                this@BaseWebView.mChooseFilesCallback = chooseFileCallBack
                mWebViewCallBack?.onChooseImgByWebform(12)
                return true
            }
            if (context is FragmentActivity) {
                // Other file types need storage permission first. On grant, the system chooser
                // starts with FILE_CHOOSER_REQUEST_CODE, and the host must route that result into
                // onSelectedFileBack.
                RxPermissionUtil.requestPermission(context as FragmentActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) { permission ->
                    when (permission) {
                        RxPermissionUtil.PERMISSION_STATE.GRANTED -> {
                            val intent = fileChooserParams.createIntent()
                            if (intent != null) {
                                (context as Activity).startActivityForResult(intent,
                                    FILE_CHOOSER_REQUEST_CODE
                                )
                                this@BaseWebView.mChooseFilesCallback = chooseFileCallBack
                            }
                        }
                        else -> {
                            // On refusal the page gets null so its file input is released, and the
                            // user is told to enable file permission.
                            chooseFileCallBack?.onReceiveValue(null)
                            "需开启文件权限".toast()
                        }
                    }
                }
            } else {
                // Outside a FragmentActivity, RxPermissionUtil cannot be used, so false leaves the
                // request to the WebView's default handling.
                return false
            }
            return true
        }

        override fun onProgressChanged(view: WebView?, progress: Int) {
            mWebViewCallBack?.onProgressChange(progress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            mWebViewCallBack?.onReceiveTitle(title)
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            consoleMessage?.let {
                Log.d("MyApplication", "${it.message()} -- From line "
                        + "${it.lineNumber()} of "
                        + it.sourceId())
            }
            // Returning true marks the message as handled after it has been logged with its source
            // and line.
            return true
        }

        override fun onShowCustomView(view: View, callBack: CustomViewCallback) {
            super.onShowCustomView(view, callBack)
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            // android 21+
            try {
                // Only audio and video capture are mapped to Android permissions. For example, a
                // request for audio plus another resource type asks only for RECORD_AUDIO, and
                // grants only the audio resource.
                if (context is FragmentActivity && request?.resources?.isNotEmpty() == true) {
                    val requestResources = mutableListOf<String>()
                    val grantResources = mutableListOf<String>()
                    request!!.resources.forEach {
                        if (it == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                            requestResources.add(Manifest.permission.RECORD_AUDIO)
                            grantResources.add(it)
                        } else if (it == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                            requestResources.add(Manifest.permission.CAMERA)
                            grantResources.add(it)
                        }
                    }
                    RxPermissionUtil.requestPermission(
                        context as FragmentActivity, requestResources.toTypedArray()
                    ) {
                        // If no resource was mapped, grantResources is empty and the request is
                        // denied even when the empty permission request reports GRANTED.
                        if (it == RxPermissionUtil.PERMISSION_STATE.GRANTED && grantResources.isNotEmpty()) {
                            // Only the resources that were mapped are granted.
                            request.grant(grantResources.toTypedArray())
                        } else
                            request.deny()
                    }
                }
            } catch (e: Exception) {
                // Any exception is printed and swallowed, so a failure here does not reach the
                // page.
                e.printStackTrace()
            }
        }

        override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String, jsPromptResult: JsPromptResult): Boolean {
            return this@BaseWebView.onJsPrompt(view, url, message, defaultValue, jsPromptResult)
        }
    }

    /**
     * Subclasses override this to handle JavaScript prompts; returning false leaves the prompt to
     * the WebView.
     */
    open fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String, jsPromptResult: JsPromptResult): Boolean {
        return false
    }

    constructor(context: Context) : super(context) {
        initConfiguration()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initConfiguration()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {
        initConfiguration()
    }

    private fun initConfiguration() {
        webViewClient = mWebViewClient
        webChromeClient = mWebChromeClient
        val webSettings = this.settings
        webSettings.apply {
            // The user agent below appends the device model, OS release, an app marker and the app
            // version name, separated by semicolons, so pages can tell they run inside this app.
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            defaultTextEncodingName = "utf-8"
            //设置内容自适应屏幕大小--(***必须保留****)
            useWideViewPort = true
            //加载进来后为不缩放模式，
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            //启用DOM存储
            domStorageEnabled = true

            //添加UserAgent 表明是APP
            userAgentString = userAgentString + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";cikeApp;" + AppUtils.getVersionName()

            // 支持缩放
            setSupportZoom(true)

            //是否可访问Content
            allowContentAccess = true
            textZoom = 100
            // 允许访问文件数据
            allowFileAccess = true
            //支持自动加载图片
            loadsImagesAutomatically = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            //开启 database storage API 功能
            databaseEnabled = true

            // 设置混合内容模式
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            //视频播放不需要用户手势触发
            mediaPlaybackRequiresUserGesture = false
        }


        requestFocus(View.FOCUS_DOWN)

        // This is a static WebView switch, so it applies to every WebView in the process and
        // follows the app's debug flag.
        setWebContentsDebuggingEnabled(BaseApplication.DEBUG)

        initListener()
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        // 消费长按事件
        this.setOnLongClickListener {
            // Returning true consumes the long press, so the default selection or context menu
            // does not appear.
            true
        }
    }

    fun setWebViewCallBack(webViewCallBack: WebViewCallBack) {
        this.mWebViewCallBack = webViewCallBack
    }

    /**
     * 自定义处理url跳转
     */
    protected open fun customShouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
        // The host gets the first chance to handle the URL; returning true stops the WebView from
        // loading it.
        mWebViewCallBack?.let {
            val result = it.nativeHandle(request.url.toString())
            if (result) {
                return true
            }
        }

        // APK links are opened in an external browser from the current top activity, and the
        // WebView does not navigate.
        if (request.url.toString().endsWith(".apk")) {
            // apk链接交给浏览器打开
            BaseApplication.INSTANCE.activitiesManager.topActivity?.openByBrowser(request.url.toString())
            return true
        }
        return false
    }

    fun onReceiveImg(uris: List<Uri>) {
        // An empty list returns without answering or clearing the pending callback, so the page's
        // chooser stays open.
        if (uris.isEmpty()) {
            return
        }
        mChooseFilesCallback?.onReceiveValue(uris.toTypedArray())

        // Clearing the callback after answering keeps a later answer from reaching an already
        // completed request.
        mChooseFilesCallback = null
    }

    fun onCancelSelectImg() {
        mChooseFilesCallback?.onReceiveValue(null)

        mChooseFilesCallback = null
    }

    fun onSelectedFileBack(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && null != data) {

            val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)

            // When the result is OK but parses to no files, the method returns here and the
            // callback is neither answered nor cleared.
            if (results == null || results.isEmpty()) {
                return
            }
            mChooseFilesCallback?.onReceiveValue(results)

        } else {
            mChooseFilesCallback?.onReceiveValue(null)
        }
        mChooseFilesCallback = null
    }

    override fun canGoBack(): Boolean {
        if (super.canGoBack()) {
            val webBackForwardList = copyBackForwardList()

            // With at most two entries, back is allowed unless the current page is blank. For
            // example, [A, about:blank] with the blank page current gives false.
            if (webBackForwardList.size <= 2) { // 数量不超过2个的话,判断当前页是否是空页面
                val currentItem = webBackForwardList.currentItem
                return EMPTY_PAGE != currentItem?.url
            } else {
                // 判断第二个链接是否是空网页
                val backItem = webBackForwardList.getItemAtIndex(1)
                // With more entries, only index 1 is checked. For example, [A, about:blank, C]
                // gives false, because going back would reach the error page.
                return !backItem.url.equals(EMPTY_PAGE)
            }
        }
        return false
    }

    override fun goBack() {
        val list = copyBackForwardList()
        var firsIndex = -1
        for (i in 0 until list.size) {
            // This finds the first blank entry, which was added by onReceivedError after a failed
            // main-frame load.
            if (list.getItemAtIndex(i).url.equals(EMPTY_PAGE)) {
                firsIndex = i
                break
            }
        }
        if (firsIndex != -1) {
            // If the current page comes before the blank entry, an ordinary one-step back is
            // enough.
            if (list.currentIndex < firsIndex) {
                //当前页不在空白页之后
                super.goBack()
            } else {
                // The step count moves to index firsIndex - 2. For example, with the blank entry
                // at 2 and the current page at 4, the steps are (4 - 0) * -1 = -4, landing on
                // index 0.
                goBackOrForward((list.currentIndex - (firsIndex - 2)) * -1)
            }
        } else {
            super.goBack()
        }
    }

    override fun destroy() {
        // release runs before super.destroy because stopLoading and clearHistory need the WebView
        // to still be live.
        release()
        super.destroy()
    }

    protected open fun release() {
        this.mSaveImageDispose?.let {
            it.forEach {
                it.dispose()
            }
            it.clear()
        }
        stopLoading()
        clearHistory()
        // Dropping the callback stops later client events from reaching a host that is being torn
        // down.
        this.mWebViewCallBack = null
    }

    /**
     * The host implements this to receive titles, progress, errors, URL handling and image-picker
     * requests. It is held in one nullable field, which release sets to null.
     */
    interface WebViewCallBack {

        // 接收页面标题
        fun onReceiveTitle(title: String?)

        // 错误链接收集
        fun onReceiveError(errorCode: Int, errorMsg: String, url: String)

        /**
         * native 处理 url 跳转
         * @return Boolean 是否处理完毕
         */
        fun nativeHandle(url: String): Boolean

        /**
         *  进度变化  0-100
         */
        fun onProgressChange(progress: Int)

        /**
         * 触发图片选择
         */
        fun onChooseImgByWebform(maxSize: Int)

        /**
         * A non-null return is used as the response for that request in place of loading it.
         */
        fun onShouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?

        fun onPageFinished(webview: WebView, url: String)

        fun onLoadResource(webview: WebView, url: String)
    }

    companion object {
        /**
         * This is created once, when the companion object first initialises. Hosts compare against
         * it in onActivityResult before calling onSelectedFileBack.
         */
        val FILE_CHOOSER_REQUEST_CODE = RequestCodeUtil.createRequestCode()
        private const val EMPTY_PAGE = "about:blank"
    }

}
