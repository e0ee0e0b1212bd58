package com.velmero.cikexinli.webview

import android.net.Uri
import android.webkit.JsPromptResult
import android.webkit.WebResourceRequest
import com.velmero.cikexinli.R
import com.velmero.cikexinli.Screens
import com.velmero.cikexinli.agreedToThePrivacyPopup
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.lang.reflect.Proxy

/**
 * A page's side of the app: no page script runs under Robolectric, so this sends what a page
 * would (prompts and navigations) to the clients the app set on its web view.
 */
object Page {

    /** Opens [url] in a page screen as openWebView does, once the privacy popup was agreed to. */
    fun open(url: String, showTitle: Boolean = true): ActivityController<BaseWebViewActivity> {
        // The popup counts as agreed before the screen opens.
        agreedToThePrivacyPopup()
        BaseWebViewActivity.launch(url, showTitle)
        // launch() only starts an intent. The screen is then built from that same intent, so it
        // gets every extra launch() put there.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val controller = Robolectric.buildActivity(BaseWebViewActivity::class.java, intent).setup()
        Screens.idle()
        return controller
    }

    val ActivityController<BaseWebViewActivity>.webView: ZXSWebView get() = get().findViewById(R.id.webView)

    /** The page calls `prompt(message)`; returns whether the app took the prompt. */
    fun prompt(webView: ZXSWebView, message: String): Boolean {
        // JsResult.ResultReceiver is not public, so it is loaded by name. A proxy that does
        // nothing is enough to build a JsPromptResult whose confirm and cancel have no effect.
        val receiverType = Class.forName("android.webkit.JsResult\$ResultReceiver")
        val receiver = Proxy.newProxyInstance(receiverType.classLoader, arrayOf(receiverType)) { _, _, _ -> null }
        val result = JsPromptResult::class.java.getConstructor(receiverType).newInstance(receiver)
        // The empty string is the prompt's default value.
        val taken = shadowOf(webView).webChromeClient!!.onJsPrompt(webView, webView.url, message, "", result)
        // Idling runs any main-thread work the prompt posted before the result is returned.
        Screens.idle()
        return taken
    }

    /** The page calls the bridge's [method] with [params] as its JSON. */
    fun call(webView: ZXSWebView, method: String, params: String) = prompt(webView, "jsbridge://cike/$method?$params")

    /** What the app last evaluated in the page. */
    fun evaluated(webView: ZXSWebView): String? = shadowOf(webView).lastEvaluatedJavascript

    /** A small PNG on the device, as a page's `file://` image URL. */
    fun image(name: String): String {
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, name)
        // An 8×8 ARGB bitmap saved as PNG. PNG is lossless, so the quality value has no effect.
        file.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        return "file://${file.path}"
    }

    /**
     * Describes a top-level GET that the user tapped, with no redirect, which is what a page's own
     * navigation looks like.
     */
    fun request(url: String): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The page navigates to [url]; returns whether the app took the navigation over. */
    fun navigate(webView: ZXSWebView, url: String): Boolean {
        // True means the app handled the URL. False means the web view loads it itself.
        val taken = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(url))
        Screens.idle()
        return taken
    }
}
