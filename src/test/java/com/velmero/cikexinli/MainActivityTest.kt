/*
 * Exercises MainActivity with the privacy popup already marked shown. It covers the splash path
 * without a token, tab switching, the home URL's public parameters, intent extras that choose a
 * tab and route a URL, and the press-back-again prompt. startMain builds the activity with the
 * given extras and drains the main thread. Started activities are read from the application's
 * shadow, one per nextStartedActivity call, oldest first.
 */
package com.velmero.cikexinli

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.config.RemoteConfigManager
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.homepage.SplashActivity
import com.velmero.cikexinli.homepage.fragment.IndexHomePageFragment
import com.velmero.cikexinli.homepage.fragment.IndexMessageUpFragment
import com.velmero.cikexinli.login.LoginActivity
import com.velmero.source.persistence.PersistenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Read on each use, since every test gets a new Application.
     */
    private val app get() = org.robolectric.RuntimeEnvironment.getApplication()

    @Before
    fun pastThePrivacyPopup() {
        bindLibrariesToThisTestsApplication()
        PersistenceManager.appPersistence.setHasShowPrivacyDialog()
    }

    private fun startMain(extras: Bundle = Bundle()): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtras(extras))
            .setup().get()
        Screens.idle()
        return main
    }

    @Test
    fun laterRunWithoutTokenOpensMainAskingForLogin() {
        // No login has run in this test, so the splash goes on without a token.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        Screens.idle()
        val main = followStarted()
        assertTrue(main is MainActivity)
        assertTrue(main.intent.getBooleanExtra(MainActivity.INTENT_KEY_NEED_LOGIN, false))
        // one-key sign-in is unavailable without a SIM: the login screen opens, one-key hidden
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The default is true, so a missing extra fails this check.
        assertEquals(false, login.getBooleanExtra("intent_key_can_one_login", true))
    }

    @Test
    fun tabsSwitchAndLoggedOutMessageTabAsksForLogin() {
        val main = startMain()
        // Home is the tab shown first.
        assertTrue(main.supportFragmentManager.findFragmentByTag(MainActivity.TAG_FRAGMENT_HOME) is IndexHomePageFragment)
        Screens.click("消息")
        val message = main.supportFragmentManager.findFragmentByTag(MainActivity.TAG_FRAGMENT_MESSAGE)
        assertTrue(message is IndexMessageUpFragment && message.isVisible)
        assertTrue(Screens.texts().contains("登录"))
        // Opening the message tab while logged out also starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        Screens.click("首页")
        assertTrue(main.supportFragmentManager.findFragmentByTag(MainActivity.TAG_FRAGMENT_HOME)!!.isVisible)
    }

    @Test
    fun homeTabLoadsTheConfiguredPageWithPublicParameters() {
        startMain()
        val url = H5UrlManager.getHomePageUrl()
        assertEquals("https://h5.app-host.example/home", url)
        // Public parameters are added to app-host URLs only; a URL on another host comes back
        // unchanged.
        assertTrue(H5UrlManager.appendPublicUrlParams(url).contains("_appSource=cike"))
        assertEquals("https://other.example/x", H5UrlManager.appendPublicUrlParams("https://other.example/x"))
    }

    @Test
    fun intentExtrasPickTheTabAndRouteTheUrlUnlessLoginIsNeeded() {
        val page = "https://h5.app-host.example/page"
        val screen = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtras(bundleOf(
            MainActivity.INTENT_KEY_FRAGMENT_TAG to MainActivity.TAG_FRAGMENT_HOME,
            MainActivity.INTENT_KEY_URL to page
        ))).setup().also { Screens.idle() }
        // The home tab stays visible while the URL opens in a separate BaseWebViewActivity.
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag(MainActivity.TAG_FRAGMENT_HOME)!!.isVisible)
        val web = shadowOf(app).nextStartedActivity
        assertEquals(BaseWebViewActivity::class.java.name, web.component?.className)
        assertEquals(page, web.getStringExtra(BaseWebViewActivity.INTENT_KEY_URL))
        // turning the screen does not open the page again
        screen.recreate().also { Screens.idle() }
        assertNull(shadowOf(app).nextStartedActivity)

        // asking for login ends the handling: the url is not routed
        startMain(bundleOf(MainActivity.INTENT_KEY_NEED_LOGIN to true, MainActivity.INTENT_KEY_URL to page))
        // Needing login wins over the URL: only LoginActivity is started.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Null here means nothing else, and in particular no web page, was started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun backOnTheLastScreenAsksToPressAgain() {
        val main = startMain()
        main.onBackPressedDispatcher.onBackPressed()
        // The first back press shows this toast and keeps the activity open.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertTrue(!main.isFinishing)
    }
}
