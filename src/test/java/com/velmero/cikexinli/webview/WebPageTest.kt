/*
 * Tests how the page screen loads and drives its web view: the parameters appended to the app's
 * own URLs, the two tab pages, the title bar, back handling, the offline error view,
 * pull-to-refresh, and the visibility events sent to the page. Pages are opened through Page.open,
 * and page calls go through Page.call. Time-based behaviour is driven by advancing the main
 * looper's clock with idleFor rather than waiting in real time.
 */
package com.velmero.cikexinli.webview

import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.velmero.cikexinli.R
import com.velmero.cikexinli.Screens
import com.velmero.cikexinli.bindLibrariesToThisTestsApplication
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.loginThroughTheServer
import com.velmero.cikexinli.webview.Page.webView
import com.velmero.source.persistence.PersistenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    private val page = "https://h5.app-host.example/page"

    /**
     * Advances the main looper's clock, so delayed tasks due within that many seconds run.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun ownHostsLoadWithThePublicParametersAndTheTokenOthersAsGiven() {
        bindLibrariesToThisTestsApplication()
        // The login happens before the page opens, so the token is in the loaded URL.
        loginThroughTheServer("13500000002")
        val webView = Page.open(page).webView
        val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("/page", loaded.path)
        assertEquals("3.0.1", loaded.getQueryParameter("_version"))
        // The same version also ends the user agent, after a ";cikeApp;" marker.
        assertTrue(webView.settings.userAgentString.endsWith(";cikeApp;3.0.1"))
        assertEquals("cike", loaded.getQueryParameter("_appSource"))
        assertEquals("android", loaded.getQueryParameter("_platform"))
        assertEquals(PersistenceManager.loginPersistence.getToken(), loaded.getQueryParameter("ckToken"))
        // A URL on a host other than the app's own loads exactly as given, with no parameters
        // added.
        assertEquals("https://other.example/x", shadowOf(Page.open("https://other.example/x").webView).lastLoadedUrl)
    }

    @Test
    fun theTabsLoadTheConfiguredHomeAndProfilePages() {
        // Page.open is called only to mark the privacy popup as agreed before MainActivity starts.
        Page.open(page)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.idle()
        fun loadedIn(tag: String) = shadowOf(main.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
            .findViewById<ZXSWebView>(R.id.webView)).lastLoadedUrl!!
        // _appSource comes first in the query appended to the configured home URL; the profile
        // tab's page only loads once the "我的" tab is clicked.
        assertTrue(loadedIn(MainActivity.TAG_FRAGMENT_HOME).startsWith(H5UrlManager.getHomePageUrl() + "?_appSource=cike"))
        Screens.click("我的")
        assertTrue(loadedIn(MainActivity.TAG_FRAGMENT_MINE).startsWith(H5UrlManager.getProfileUrl() + "?_appSource=cike"))
    }

    @Test
    fun theTitleBarShowsThePageTitleAndFollowsThePage() {
        val screen = Page.open(page)
        val webView = screen.webView
        val titleBar = screen.get().findViewById<View>(R.id.title_bar)
        assertTrue(titleBar.isShown)
        shadowOf(webView).webChromeClient!!.onReceivedTitle(webView, "咨询师介绍")
        assertTrue(Screens.texts().contains("咨询师介绍"))
        // an address is never shown as the title
        shadowOf(webView).webChromeClient!!.onReceivedTitle(webView, "https://h5.app-host.example/page")
        assertTrue(Screens.texts().contains("咨询师介绍"))
        // A title set by the page replaces the one received from the document.
        Page.call(webView, "setTitle", "{\"title\":\"预约\"}")
        assertTrue(Screens.texts().contains("预约"))
        // isHidden 1 hides the title bar and 0 shows it again.
        Page.call(webView, "switchTitleBar", "{\"isHidden\":1}")
        assertFalse(titleBar.isShown)
        Page.call(webView, "switchTitleBar", "{\"isHidden\":0}")
        assertTrue(titleBar.isShown)

        // hideNavigationBar=1 in the page's own URL also opens it without a title bar.
        assertFalse(Page.open("$page?hideNavigationBar=1").get().findViewById<View>(R.id.title_bar).isShown)
    }

    @Test
    fun backIsTheTitleBarsAndOffWhileThePageTurnedItOff() {
        val screen = Page.open(page)
        // With enable 0, neither system back nor the title bar's back button finishes the screen;
        // after enable 1 the title bar's back button does.
        Page.call(screen.webView, "setBackPanGestureStatus", "{\"enable\":0}")
        screen.get().onBackPressedDispatcher.onBackPressed()
        screen.get().findViewById<View>(com.velmero.source.R.id.iv_back).performClick()
        assertFalse(screen.get().isFinishing)
        Page.call(screen.webView, "setBackPanGestureStatus", "{\"enable\":1}")
        screen.get().findViewById<View>(com.velmero.source.R.id.iv_back).performClick()
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun withoutANetworkTheErrorViewShowsAndItsReloadLoads() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The active network is kept so the test can restore it after going offline.
        @Suppress("DEPRECATION") val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val webView = Page.open(page).webView
        // Offline, nothing is loaded and the error view is shown instead.
        assertNull(shadowOf(webView).lastLoadedUrl)
        assertTrue(Screens.texts().contains("网络连接失败"))

        shadowOf(connectivity).setActiveNetworkInfo(network)
        Screens.click("重新加载")
        // After the network returns, reloading loads the page, with the parameters appended after
        // it.
        assertTrue(shadowOf(webView).lastLoadedUrl!!.startsWith(page))
        assertFalse(Screens.texts().contains("网络连接失败"))
    }

    @Test
    fun pullToRefreshAsksThePageWhenAllowedAndEndsOnItsAnswerOrAfterFiveSeconds() {
        val screen = Page.open(page)
        val webView = screen.webView
        val refresh = screen.get().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // With isAllowed 1, a pull hands the refresh to the page through refreshing('') instead of
        // reloading.
        Page.call(webView, "allowJSControlRefresh", "{\"isAllowed\":1}")
        refresh.autoRefresh()
        idleFor(1)
        assertEquals("javascript:refreshing('');", Page.evaluated(webView))
        assertTrue(refresh.isRefreshing)
        // statusCode 1 ends the refresh and shows the message as a toast.
        Page.call(webView, "refreshCompleted", "{\"statusCode\":1,\"message\":\"已是最新\"}")
        idleFor(1)
        assertFalse(refresh.isRefreshing)
        assertEquals("已是最新", ShadowToast.getTextOfLatestToast())

        // the page never answers: the spinner stops after five seconds
        refresh.autoRefresh()
        idleFor(1)
        assertTrue(refresh.isRefreshing)
        // Six seconds after the pull in all, past the five-second limit, so the spinner stops
        // without an answer.
        idleFor(5)
        assertFalse(refresh.isRefreshing)

        // the page did not take refreshing: a pull reloads it
        Page.call(webView, "allowJSControlRefresh", "{\"isAllowed\":0}")
        refresh.autoRefresh()
        idleFor(1)
        assertEquals(1, shadowOf(webView).reloadInvocations)
        // After the reload, the refresh ends only when the page finishes loading.
        shadowOf(webView).webViewClient.onPageFinished(webView, page)
        idleFor(1)
        assertFalse(refresh.isRefreshing)

        Page.call(webView, "isPullRefreshEnable", "{\"enable\":0}")
        // Once the page disables pulling, autoRefresh refuses and returns false.
        assertFalse(refresh.autoRefresh())
    }

    @Test
    fun thePageIsToldWhenItShowsAndHides() {
        val screen = Page.open(page)
        // On opening, the page is told "h5Appear" with code 10003; pausing sends "h5Disappear"
        // with 10004, and resuming sends the appear event again.
        assertEquals("javascript:appBecomeActiveStatus('{\"data\":{\"status\":\"h5Appear\"},\"code\":\"10003\"}');", Page.evaluated(screen.webView))
        screen.pause()
        Screens.idle()
        assertEquals("javascript:appBecomeActiveStatus('{\"data\":{\"status\":\"h5Disappear\"},\"code\":\"10004\"}');", Page.evaluated(screen.webView))
        screen.resume()
        Screens.idle()
        assertTrue(Page.evaluated(screen.webView)!!.contains("h5Appear"))
    }
}
