package com.velmero.cikexinli.webview

import android.webkit.JsPromptResult
import android.webkit.JsResult
import com.velmero.cikexinli.R
import com.velmero.cikexinli.bindLibrariesToThisTestsApplication
import com.velmero.cikexinli.followStarted
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.loginThroughTheServer
import com.velmero.cikexinli.Screens
import com.velmero.source.persistence.PersistenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {

    /** The result object WebView hands onJsPrompt; the page's side of it is not needed here. */
    private fun promptResult(): JsPromptResult {
        val receiverType = Class.forName("android.webkit.JsResult\$ResultReceiver")
        val receiver = Proxy.newProxyInstance(receiverType.classLoader, arrayOf(receiverType)) { _, _, _ -> null }
        return JsPromptResult::class.java.getConstructor(receiverType).newInstance(receiver)
    }

    @Test
    fun aPagesGetTokenCallIsAnsweredOnItsCallback() {
        bindLibrariesToThisTestsApplication()
        PersistenceManager.appPersistence.setHasShowPrivacyDialog()
        loginThroughTheServer("13500000001")
        BaseWebViewActivity.launch("https://h5.app-host.example/page")
        Screens.idle()
        val page = followStarted()
        val webView = page.findViewById<ZXSWebView>(R.id.webView)
        val chrome = shadowOf(webView).webChromeClient!!
        chrome.onJsPrompt(webView, webView.url, "jsbridge://cike/getToken?{\"callbackName\":\"onToken\"}", "", promptResult())
        Screens.idle()
        val token = PersistenceManager.loginPersistence.getToken()
        assertEquals("javascript:onToken('{\"token\":\"$token\"}');", shadowOf(webView).lastEvaluatedJavascript)
    }
}
